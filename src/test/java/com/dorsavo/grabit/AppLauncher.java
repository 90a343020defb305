/*
 * Drives a full start-up under Robolectric and dumps the result. The launch intent from the
 * package manager picks the launcher class. When the launcher asked for the guide, the guide is
 * built, its done button is clicked and its result code is fed back. The main screen is then built
 * from the launcher's next intent. An optional link property turns on MediaServer as proxy and the
 * clipboard path before the content view is printed as text and drawn to a PNG. Recursive helpers
 * walk the view tree for row counts and printing.
 */
package com.dorsavo.grabit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;
import com.dorsavo.grabit.mvp.media.MediaActivity;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the Application, the launcher, the guide a new user sees, then
 * the main screen; prints what the main screen shows and saves it as target/main-screen.png. With
 * -Dlink=URL it serves stubs/mediaserver/site through the media-server stand-in and copies the
 * link first. Run: mvn -q test -Dtest=AppLauncher [-Dlink=http://www.instagram.com/p/SAMPLE2/]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bound before the launcher starts, so any bindService call made during start-up receives
        // the service's binder.
        Host.bindGrabItService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than a fixed activity, so whatever the
        // manifest marks as launcher is started.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        // When the launcher did not ask for the guide, the main screen is built straight from its
        // plain start intent.
        if (guide != null) {
            GuideLineActivity guideActivity = Robolectric.buildActivity(GuideLineActivity.class, guide.intent)
                    .setup().get();
            guideActivity.findViewById(R.id.done).performClick();
            // The guide's own result code goes back to the launcher, which then starts the main
            // screen read on the next line.
            shadow.receiveResult(guide.intent, shadowOf(guideActivity).getResultCode(), null);
        }
        MediaActivity main = Robolectric.buildActivity(MediaActivity.class, shadow.getNextStartedActivity())
                .setup().get();

        String link = System.getProperty("link");
        if (link != null) {
            // Port 0 lets the server choose a free port.
            MediaServer server = MediaServer.start(new File("stubs/mediaserver/site"), 0);
            server.useAsProxy();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // This clipboard change is the only trigger for the grab; nothing calls the app
            // directly.
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            View recycler = main.findViewById(android.R.id.content);
            // rowCount searches the whole content tree, so any list with at least one row means
            // the grab finished.
            Host.idleUntil(() -> rowCount(recycler) > 0);
            // After rows appear, two more seconds of looper idling give image loads time to finish
            // before the screenshot.
            long imagesLoaded = System.currentTimeMillis() + 2000;
            Host.idleUntil(() -> System.currentTimeMillis() > imagesLoaded);
            // Stopped before drawing, so the picture shows only what had already loaded.
            server.stop();
        }

        View root = main.getWindow().getDecorView();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        print(root.findViewById(android.R.id.content));
        // Sized to the decor view as laid out for the w360dp-h640dp-mdpi qualifiers in @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // The target directory must already exist for FileOutputStream, which holds when run
        // through Maven as the header shows.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Sums adapter item counts of every RecyclerView under view. A RecyclerView's own children are
     * not walked, and one with no adapter counts 0.
     */
    private static int rowCount(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            return ((android.support.v7.widget.RecyclerView) view).getAdapter() == null ? 0
                    : ((android.support.v7.widget.RecyclerView) view).getAdapter().getItemCount();
        }
        int rows = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows += rowCount(((ViewGroup) view).getChildAt(i));
            }
        }
        return rows;
    }

    /** Prints every shown text, with the state of each switch, in screen order. */
    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so returning here also skips its
        // children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Marks where a list starts, so its rows can be told apart in the output.
        if (view instanceof android.support.v7.widget.RecyclerView) System.out.println("-- list --");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Switches and checkboxes are CompoundButtons and so also TextViews; they print their
            // label followed by on or off.
            String state = view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println(((TextView) view).getText() + state);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
