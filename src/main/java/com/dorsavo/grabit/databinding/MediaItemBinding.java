package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.pojo.GrabItMedia;

/**
 * Row binding for one GrabItMedia: owner avatar and name, thumbnail, and play, download, share and
 * delete buttons. Clicks are routed to the MediaActivity.
 */
public abstract class MediaItemBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView shareButton;
  @NonNull
  public final android.widget.ImageView downloadButton;
  @NonNull
  public final android.widget.ImageView playButton;
  @NonNull
  public final android.widget.ImageView deleteButton;
  @NonNull
  public final android.widget.ImageView thumbnail;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView ownerAvatar;
  /**
   * Both may be null. The subclass leaves owner fields null when the item or its owner is null,
   * and it ignores clicks while media is null.
   */
  @Bindable
  protected GrabItMedia mItem;
  @Bindable
  protected MediaActivity mMedia;
  protected MediaItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView shareButton, android.widget.ImageView downloadButton, android.widget.ImageView playButton, android.widget.ImageView deleteButton, android.widget.ImageView thumbnail, android.widget.TextView title, de.hdodenhof.circleimageview.CircleImageView ownerAvatar) {
    super(bindingComponent, root, localFieldCount);
    this.shareButton = shareButton;
    this.downloadButton = downloadButton;
    this.playButton = playButton;
    this.deleteButton = deleteButton;
    this.thumbnail = thumbnail;
    this.title = title;
    this.ownerAvatar = ownerAvatar;
  }
  public abstract void setMedia(@Nullable MediaActivity media);
  public abstract void setItem(@Nullable GrabItMedia item);
}
