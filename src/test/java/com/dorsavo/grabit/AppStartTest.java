/*
 * Checks the first-run and second-run start paths of SplashActivity. On the first start the splash
 * must request the guide for a result. Feeding RESULT_OK back must start MediaActivity, finish the
 * splash and record in preferences that the user has been seen. The main screen is then built from
 * that intent and its title checked. A fresh splash must go straight to MediaActivity, because the
 * stored preference outlives the first splash.
 */
package com.dorsavo.grabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorsavo.grabit.data.local.prefs.PreferenceStore;
import com.dorsavo.grabit.data.local.prefs.PreferencesConfig;
import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsGuideToNewUserThenOpensMainScreen() {
        // Bound first, so the splash and the main screen find the background service when they
        // bind.
        Host.bindGrabItService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(GuideLineActivity.class.getName(), guide.intent.getComponent().getClassName());

        shadow.receiveResult(guide.intent, Activity.RESULT_OK, null);
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Read through a new PreferencesConfig over a new store, so the flag must have been
        // written to storage.
        assertTrue(new PreferencesConfig(new PreferenceStore(splash)).isNotFirstTimeUser());

        // Built from the exact intent the splash started, extras included.
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, main).setup().get();
        assertEquals("GrabIt", activity.getSupportActionBar().getTitle().toString());

        // A second start skips the guide.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main screen is the first thing the second splash starts; no guide request comes
        // before it.
        assertEquals(MediaActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
