/*
 * Supplies the pages of a ViewPager that steps through guideline screens, pairing one title string
 * with the image resource at the same index on each page. instantiateItem inflates a bound page,
 * fills it and adds its root view to the container. It returns that same view as the page key, so
 * isViewFromObject can compare by identity and destroyItem can remove it.
 */
package com.dorsavo.grabit.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.databinding.GuideLineItemBinding;

public class GuidelinePagerAdapter extends PagerAdapter {

    // Context
    private Context context;

    // Inflate Layout
    private LayoutInflater inflater;

    // Resources
    private String[] titles;
    private int[] images;

    // Constructor
    public GuidelinePagerAdapter(Context context, String[] titles, int[] images) {
        this.context = context;
        // The inflater is fetched once here and reused for every page.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count comes from images alone, so titles must hold at least as many entries, or
        // instantiateItem throws ArrayIndexOutOfBoundsException for the later positions.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the root is added to the container explicitly below.
        GuideLineItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_guidline_item, container, false);
        binding.screenTitle.setText(titles[position]);
        binding.screenshot.setImageResource(images[position]);

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root view to be a LinearLayout; any other root type
        // would throw ClassCastException here.
        container.removeView((LinearLayout) object);
    }

}
