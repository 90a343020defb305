/*
 * Shows an onboarding guide as a swipeable pager of titled images with a row of indicator dots,
 * then finishes with RESULT_OK when the done button is pressed. The titles and images arrays go to
 * GuidelinePagerAdapter. The dot array is sized from images, and the pager's page-selection
 * callback repaints the dots so exactly one appears selected.
 */
package com.dorsavo.grabit.mvp.guideline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.adapters.GuidelinePagerAdapter;

public class GuideLineActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout dotsLayout;
    /**
     * Titles pair with images by index, and the dot count follows images, so both arrays need the
     * same length.
     */
    private String[] titles = new String[] {"Open Instagram", "Copy Share URL", "Download IGTV Videos","Click to RePost","Click to Share","Click to Save in Gallery","Swipe LEFT/RIGHT to Delete"};
    private int[] images = new int[] {R.drawable.promo_download_options, R.drawable.promo_copy_link, R.drawable.promo_igtv_download, R.drawable.promo_click_to_repost, R.drawable.promo_click_to_share,
                                        R.drawable.promo_click_to_download, R.drawable.promo_delete};
    /**
     * Sized once from images, so addDots and updateDots can index it by page position.
     */
    private ImageView[] dotViews = new ImageView[images.length];


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guideline_activity);
        ViewPager viewpager = findViewById(R.id.viewpager);
        dotsLayout = findViewById(R.id.viewpagerDots);
        Button doneButton = findViewById(R.id.done);

        GuidelinePagerAdapter adapter = new GuidelinePagerAdapter(this, titles, images);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(this);

        //Attaching ViewPager to Adapter
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(this);

        addDots();
        doneButton.setOnClickListener(view -> onDoneClick(view));

    }

    private void onDoneClick(View view) {
        finishWithResult();
    }

    /**
     * Reports RESULT_OK to the activity that started this one for a result, then closes.
     */
    public void finishWithResult() {
        //finish with result ok
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Adds one unselected dot per image with 4px horizontal margins, then marks dot 0 as selected
     * to match the pager's starting item.
     */
    private void addDots() {

        for (int i = 0; i < images.length; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_unselected));

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dotViews[i], params);
        }

        //Setting image to Dot
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_selection));
    }

    @Override
    public void onPageSelected(int position) {

        updateDots(position);
    }

    //Setting fill dot to the selected Dot
    private void updateDots(int position) {

        // Resets every dot, then fills only the one at position; for example, swiping to page 2
        // leaves dots 0, 1 and 3 to 6 unselected.
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_unselected));
        }

        dotViews[position].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_selection));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
