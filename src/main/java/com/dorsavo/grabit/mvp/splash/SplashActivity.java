package com.dorsavo.grabit.mvp.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorsavo.grabit.GIApplication;
import com.dorsavo.grabit.mvp.BaseActivity;
import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;
import com.dorsavo.grabit.mvp.media.MediaActivity;

/**
 * The launcher: a first-time user sees the guide first, then the media screen opens.
 */
public class SplashActivity extends BaseActivity {

    private static final int GUIDE_REQUEST_CODE = 1;

    SplashPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GIApplication) getApplication())
                .getAppComponent()
                .newSplashSubcomponent(new SplashModule())
                .injectActivity(this);
        if (presenter.shouldShowGuide()) {
            startActivityForResult(new Intent(this, GuideLineActivity.class), GUIDE_REQUEST_CODE);
        } else {
            openMedia();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GUIDE_REQUEST_CODE) {
            presenter.onGuideShown();
            openMedia();
        }
    }

    private void openMedia() {
        startActivity(new Intent(this, MediaActivity.class));
        finish();
    }
}
