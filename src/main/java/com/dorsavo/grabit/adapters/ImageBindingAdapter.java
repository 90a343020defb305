/*
 * Provides a data binding adapter that lets layouts load an image URL into an ImageView with
 * Glide, cropping the image to fill the view and caching it on disk.
 */
package com.dorsavo.grabit.adapters;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageBindingAdapter {

    /**
     * With requireAll false, the adapter runs when either attribute is set; an unset imageUrl
     * arrives as null and an unset showToolTip as false.
     */
    @BindingAdapter(requireAll = false, value = {"imageUrl", "showToolTip"})
    public static void loadImage(ImageView view, String imageUrl, boolean showToolTip) {
        // A null or empty URL, or a null view, leaves the view's current image unchanged.
        if (imageUrl != null && !imageUrl.isEmpty() && view != null) {
            // The request center-crops, skips Glide's cross-fade, and with DiskCacheStrategy.ALL
            // keeps both the original download and the cropped result on disk.
            Glide.with(view.getContext())
                    .load(imageUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks means the listener does not handle
                        // the result, so Glide goes on to set the image or the error drawable on
                        // the target itself.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        }
    }

}
