/*
 * Binds one GrabItMedia row. Each setter stores the item or the MediaActivity, sets a dirty bit
 * and requests a rebind; executeBindings later copies the item's url, video flag and owner name
 * and picture into the views. The dirty bits are 0x1 for media, 0x2 for item and 0x4 for a full
 * invalidate. Four PositionClickListeners, each built with a distinct number, are attached on a
 * full invalidate and report back through onItemClick. onItemClick reads the current mMedia and
 * mItem at click time and forwards to the matching MediaActivity handler.
 */
package com.dorsavo.grabit.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.pojo.GrabItMedia;
import com.dorsavo.grabit.ui.listener.PositionClickListener;

public class MediaItemBindingImpl extends MediaItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no ids listed, none of the 9 slots comes from a view-id lookup; every one is filled
        // from the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView card;
    @NonNull
    private final android.widget.FrameLayout mediaFrame;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    public MediaItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MediaItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 card (root), 1 owner avatar, 2 title, 3 media frame, 4 media image, 5
        // video mark, 6 repost, 7 share, 8 save. A cast throws ClassCastException if the layout's
        // view types differ.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.saveButton.setTag(null);
        this.mediaImage.setTag(null);
        this.repostButton.setTag(null);
        this.shareButton.setTag(null);
        this.card = (android.support.v7.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.mediaFrame = (android.widget.FrameLayout) bindings[3];
        this.mediaFrame.setTag(null);
        this.videoMark.setTag(null);
        this.title.setTag(null);
        this.ownerAvatar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 1);
        mCallback2 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 4);
        mCallback4 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 3);
        mCallback3 = new com.dorsavo.grabit.ui.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 rather than ORing it in. executeBindings treats 0x4
                // as "everything": it falls inside both the 0x6 item mask and the 0x4 listener
                // mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 goes to setMedia and id 3 to setItem. A value of the wrong type throws
        // ClassCastException, and any other id returns false without changing anything.
        if (2 == variableId) {
            setMedia((MediaActivity) variable);
        }
        else if (3 == variableId) {
            setItem((GrabItMedia) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedia(@Nullable MediaActivity Media) {
        // Kept for onItemClick. executeBindings reads no view data from it, so bit 0x1 alone
        // leaves the views as they are.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable GrabItMedia Item) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass reloads the image, video mark, title
        // and avatar but does not reattach listeners.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaActivity media = mMedia;
        GrabItMedia item = mItem;
        java.lang.String itemUrl = null;
        boolean itemIsVideo = false;
        java.lang.String commonVisibleGoneItemOwnerProfilePicture = null;
        java.lang.String commonVisibleGoneItemOwnerUserName = null;
        com.dorsavo.grabit.pojo.Owner itemOwner = null;
        int commonVisibleGoneItemIsVideoViewVISIBLEViewGONE = 0;

        // 0x6 means the item changed or everything was invalidated. A null item leaves url, name
        // and picture null and isVideo false, so the video mark is GONE. A null owner leaves only
        // the name and picture null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (item != null) {
                // read item.url
                itemUrl = item.getUrl();
                // read item.isVideo
                itemIsVideo = item.getIsVideo();
                // read item.owner
                itemOwner = item.getOwner();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(itemIsVideo) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.isVideo ? View.VISIBLE : View.GONE
                commonVisibleGoneItemIsVideoViewVISIBLEViewGONE = ((itemIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if (itemOwner != null) {
                // read item.owner.userName
                commonVisibleGoneItemOwnerUserName = itemOwner.getUserName();
                // read item.owner.profilePicture
                commonVisibleGoneItemOwnerProfilePicture = itemOwner.getProfilePicture();
            }
        }
        // Listeners are attached only on a full invalidate. They read mMedia and mItem when
        // clicked, so they need no update when those values change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.saveButton.setOnClickListener(mCallback2);
            this.repostButton.setOnClickListener(mCallback3);
            this.shareButton.setOnClickListener(mCallback4);
            this.mediaFrame.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both image loads pass false as the last argument, and the loader is handed a null
            // url when the item or its owner is null.
            com.dorsavo.grabit.adapters.ImageBindingAdapter.loadImage(this.mediaImage, itemUrl, false);
            this.videoMark.setVisibility(commonVisibleGoneItemIsVideoViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, commonVisibleGoneItemOwnerUserName);
            com.dorsavo.grabit.adapters.ImageBindingAdapter.loadImage(this.ownerAvatar, commonVisibleGoneItemOwnerProfilePicture, false);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the current fields and does nothing when media is null; the item is
        // passed on even when it is null. Example: a tap on the save button arrives as sourceId 4
        // and calls onSaveClicked(item).
        switch(sourceId) {
                case 1: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // item
                    GrabItMedia item = mItem;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {


                        media.onMediaClicked(item);
                    }

                    break;
                }
                case 4: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // item
                    GrabItMedia item = mItem;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {


                        media.onSaveClicked(item);
                    }

                    break;
                }
                case 3: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // item
                    GrabItMedia item = mItem;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {


                        media.onShareClicked(item);
                    }

                    break;
                }
                case 2: {
                    // media != null
                    boolean mediaJavaLangObjectNull = false;
                    // item
                    GrabItMedia item = mItem;
                    // media
                    MediaActivity media = mMedia;
                    mediaJavaLangObjectNull = (media) != (null);
                    if ((mediaJavaLangObjectNull)) {


                        media.onRepostClicked(item);
                    }

                    break;
                }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listeners
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
}
