/*
 * Static helpers shared by the Robolectric tests. One creates GrabItService and registers its
 * binder with the shadow application, so any bind to that component connects. The other pumps the
 * main looper in a polling loop, so work posted back from other threads is delivered while a test
 * waits.
 */
package com.dorsavo.grabit;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.dorsavo.grabit.mvp.service.background.GrabItService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What Android does for the app and Robolectric leaves to the test: creating the bound
 * background service, and running the main looper while background work finishes.
 */
final class Host {

    private Host() {
    }

    /** Creates GrabItService and hands its binder to every bindService call. */
    static GrabItService bindGrabItService() {
        GrabItService service = Robolectric.buildService(GrabItService.class).create().get();
        // Keyed by the service's component name, so binds to other components are unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GrabItService.class),
                service.onBind(null));
        return service;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before checking, so callbacks already queued count toward the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that holds on the last pass still
            // succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short sleep lets worker threads make progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
