/*
 * Application entry point that, when the process starts, sets up crash reporting and analytics
 * through Fabric and builds the Dagger AppComponent with this application as its context. It also
 * installs a default Calligraphy font and starts OneSignal push notifications, which show as
 * notifications even while the app is in the foreground. Other code reaches the shared dependency
 * graph through getAppComponent.
 */
package com.dorsavo.grabit;

import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.dorsavo.grabit.component.AppComponent;
import com.dorsavo.grabit.component.DaggerAppComponent;
import com.dorsavo.grabit.di.context.ContextModule;
import com.onesignal.OneSignal;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Android Application class.
 */
public class GIApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate runs, so getAppComponent returns null if it is called earlier.
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The Crashlytics and Answers kits are both registered in this one Fabric.with call,
        // before the other setup steps.
        Fabric.with(this, new Crashlytics(), new Answers());

        appComponent = DaggerAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build();

        // Views without their own fontPath attribute fall back to the regular sans font from
        // assets.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("sans_fonts/Sans_Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // configure OneSignal for push notifications
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    // Returns the application component.
    public AppComponent getAppComponent() {
        return appComponent;
    }

}
