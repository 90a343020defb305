package com.dorsavo.grabit.adapters;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.b.a.g_2;
import com.b.a.h.b.j;
import com.b.a.h.f_2;

public class ImageBindingAdapter {

    /**
     * With requireAll = false, data binding calls this even when only one attribute is set.
     * Missing ones arrive as null or false.
     */
    @BindingAdapter(requireAll = false, value = {"imageUrl", "showToolTip"})
    public static void loadImage(ImageView view, String imageUrl, boolean showToolTip) {
        // A null or empty URL, or a null view, leaves the ImageView unchanged.
        if (imageUrl != null && !imageUrl.isEmpty() && view != null) {
            g_2.b(view.getContext())
                    .a(imageUrl)
                    .a(new f_2<String, com.b.a.d.d.b.b_2>() {
                        @Override
                        public boolean a(com.b.a.d.d.b.b_2 resource, String model, j<com.b.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean a(Exception e, String model, j<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .b()
                    .d()
                    .a(com.b.a.d.b.b_2.ALL)
                    .a(view);
        }
    }

}
