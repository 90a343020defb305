/*
 * Declares the views and the two bindable values that a media row exposes. MediaItemBindingImpl
 * fills the view fields once from its constructor and implements both setters, which mark the row
 * dirty so that the image, video mark, title and avatar are refreshed on the next rebind.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.pojo.GrabItMedia;

/**
 * Row binding for one GrabItMedia: owner avatar and name, the media image with its video mark, and
 * the repost, share and save buttons. Clicks are routed to the MediaActivity.
 */
public abstract class MediaItemBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView saveButton;
  @NonNull
  public final android.widget.ImageView mediaImage;
  @NonNull
  public final android.widget.ImageView repostButton;
  @NonNull
  public final android.widget.ImageView shareButton;
  @NonNull
  public final android.widget.ImageView videoMark;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView ownerAvatar;
  /**
   * Read both when the row is rebound and at click time, so a later setItem changes what future
   * button clicks act on.
   */
  @Bindable
  protected GrabItMedia mItem;
  /**
   * May be null; the implementation then ignores every click on the row.
   */
  @Bindable
  protected MediaActivity mMedia;
  protected MediaItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, android.widget.ImageView saveButton, android.widget.ImageView mediaImage, android.widget.ImageView repostButton, android.widget.ImageView shareButton, android.widget.ImageView videoMark, android.widget.TextView title, de.hdodenhof.circleimageview.CircleImageView ownerAvatar) {
    super(bindingComponent, root, localFieldCount);
    this.saveButton = saveButton;
    this.mediaImage = mediaImage;
    this.repostButton = repostButton;
    this.shareButton = shareButton;
    this.videoMark = videoMark;
    this.title = title;
    this.ownerAvatar = ownerAvatar;
  }
  /**
   * The setters may be called in any order; views change only when the scheduled rebind runs.
   */
  public abstract void setMedia(@Nullable MediaActivity media);
  public abstract void setItem(@Nullable GrabItMedia item);
}
