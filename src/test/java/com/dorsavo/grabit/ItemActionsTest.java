/*
 * Tests the row buttons on MediaActivity, each starting from media inserted straight into the
 * repository. setUp serves the site folder through MediaServer, obtains the app's MediaRepository
 * by injecting a SplashActivity with an overriding SplashModule, and binds GrabItService. Clicks
 * find buttons by content description on a laid-out row. Saves start DownloadFileService, which
 * runDownload runs by hand. Outcomes are read from snackbars, files in the download folder,
 * started activities, dialogs and the media scanner shadow.
 */
package com.dorsavo.grabit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsavo.grabit.data.MediaRepository;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.service.download.DownloadFileService;
import com.dorsavo.grabit.mvp.splash.SplashActivity;
import com.dorsavo.grabit.mvp.splash.SplashModule;
import com.dorsavo.grabit.mvp.splash.SplashPresenter;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialog;
import com.dorsavo.grabit.pojo.GrabItMedia;
import com.dorsavo.grabit.pojo.Owner;
import com.dorsavo.grabit.util.AppIntents;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import mediaserver.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The row's actions: save, repost, share, preview and swipe to delete. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    /**
     * Host of every media URL; image and video build their URLs on it.
     */
    private static final String CDN = "http://scontent.cdninstagram.com/";
    /**
     * The site is served as it is, and bytes reads expected file contents from the same folder.
     */
    private static final File SITE = new File("stubs/mediaserver/site");

    private Application app;
    private MediaServer server;
    private MediaRepository repo;
    private File folder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = MediaServer.start(SITE, 0);
        server.useAsProxy();
        repo = repository();
        // The repository's download folder; a test that changes the path also reassigns this
        // field.
        folder = new File(repo.getDownloadPath());
        // Bound after the repository is obtained and before any screen is built.
        Host.bindGrabItService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void saveWritesVideoAndImageIntoTheFolderAndReportsBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Rows are ordered by insert time, newest first: the video (time 2) is row 0 and the image
        // (time 1) is row 1.
        insert(video("ann_V1_0", "clip.mp4", owner("ann"), null, 2), image("ann_P1_0", "sample1.jpg", owner("ann"), null, 1));
        // The folder the settings screen stores.
        folder = new File(folder.getParentFile(), "Chosen");
        repo.setDownloadPath(folder.getPath());
        MediaActivity activity = start(2);
        // Kept so a later check can tell that saving opened no new dialog.
        Dialog launchDialog = ShadowDialog.getLatestDialog();

        click(activity, 0, "Save");
        // Shown right after the click, before the service has run.
        assertSnackbar(activity, "Downloading…");
        // A row grabbed meanwhile shows up with the refresh that follows the result.
        insert(image("bob_P2_0", "sample2a.jpg", owner("bob"), null, 3));
        runDownload();
        assertSnackbar(activity, "Saved to your folder");
        Host.idleUntil(() -> adapter(activity).getItemCount() == 3);
        File mp4 = new File(folder, "ann_V1_0.mp4");
        // Byte for byte the served clip, named after the item plus .mp4.
        assertArrayEquals(bytes("clip.mp4"), Files.readAllBytes(mp4.toPath()));
        // The saved file is passed to the media scanner together with its MIME type.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mp4.getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("video/mp4"));

        // Row 2 is now the image, since the newer row took row 0.
        click(activity, 2, "Save");
        runDownload();
        assertSnackbar(activity, "Saved to your folder");
        assertTrue(new File(folder, "ann_P1_0.jpg").length() > 0);
        // Saving only saves: no caption guide, nothing handed to another app.
        assertSame(launchDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveSkipsSavedFilesAndAsksForStorageFirst() throws Exception {
        // No storage permission is granted at this point.
        insert(video("ann_V1_0", "clip.mp4", owner("ann"), null, 2), image("ann_P1_0", "sample1.jpg", owner("ann"), null, 1));
        folder.mkdirs();
        // A one-byte file already at the target path makes the video count as saved.
        Files.write(new File(folder, "ann_V1_0.mp4").toPath(), new byte[]{1});
        MediaActivity activity = start(2);
        // Kept so the click's own permission request can be told apart from anything requested at
        // launch.
        Object launchRequest = shadowOf(activity).getLastRequestedPermission();

        // Without the permission nothing is downloaded and the permission is asked for.
        click(activity, 1, "Save");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(launchRequest, request);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // No download service starts while the permission is missing.
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 is the video whose one-byte file exists, so it is reported as saved and nothing is
        // fetched.
        click(activity, 0, "Save");
        assertSnackbar(activity, "This post is already saved");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedDownloadReportsTheError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // gone.mp4 and gone.jpg are not in the site, so both fetches fail.
        insert(video("ann_V9_0", "gone.mp4", owner("ann"), null, 2), image("ann_P9_0", "gone.jpg", owner("ann"), null, 1));
        MediaActivity activity = start(2);

        for (int row = 0; row < 2; row++) {
            click(activity, row, "Save");
            runDownload();
            assertSnackbar(activity, "Could not save this post");
        }
        // A failed download leaves no file behind under either name.
        assertFalse(new File(folder, "ann_V9_0.mp4").exists());
        assertFalse(new File(folder, "ann_P9_0.jpg").exists());
    }

    @Test
    public void repostCopiesCaptionShowsGuideThenSendsFileToInstagram() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        insert(video("ann_V1_0", "clip.mp4", owner("ann"), "Sunny day", 1));
        MediaActivity activity = start(1);

        // The file is missing, so Repost starts a download just as Save does.
        click(activity, 0, "Repost");
        runDownload();
        // Caption layout: @owner, the app name, a .. separator line, the title, another separator,
        // then the fixed hashtags.
        String caption = "Reposted from @ann via GrabIt\n..\nSunny day\n..\n#repost #grabit";
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(caption, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The caption guide shows after the download and before anything is sent.
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ((CheckBox) guide.findViewById(R.id.dontshowCaption)).setChecked(true);
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive-button handler run and start the send.
        idle();
        File mp4 = new File(folder, "ann_V1_0.mp4");
        assertArrayEquals(bytes("clip.mp4"), Files.readAllBytes(mp4.toPath()));
        // Goes straight to the Instagram package with the saved file, not through a chooser.
        assertRepost(shadowOf(activity).getNextStartedActivity(), mp4);

        // Saved now, and the guide is hidden: the repost goes straight out.
        click(activity, 0, "Repost");
        // The same dialog object shows that the guide did not open again.
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertRepost(shadowOf(activity).getNextStartedActivity(), mp4);
    }

    @Test
    public void shareOffersTheSavedFileWithItsCaption() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        insert(image("ann_P1_0", "sample1.jpg", owner("ann"), "Hello", 1));
        MediaActivity activity = start(1);

        click(activity, 0, "Share");
        // Share also downloads first when the file is missing.
        runDownload();
        File jpg = new File(folder, "ann_P1_0.jpg");
        assertTrue(jpg.length() > 0);
        // Wrapped in a chooser; the inner send intent carries the file, the image type and the
        // caption.
        assertShare(shadowOf(activity).getNextStartedActivity(), jpg, "image/*",
                "Reposted from @ann via GrabIt\n..\nHello\n..\n#repost #grabit");
    }

    @Test
    public void captionNamesTheOwnerAndTitleOnlyWhenPresent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One item has a null owner and no title, the other a title holding an escaped character.
        insert(video("null_V2_0", "clip.mp4", null, null, 2), image("cy_P3_0", "sample1.jpg", owner("cy"), "Caf\\u00e9 time", 1));
        // Both files are written beforehand, so Share sends at once without a download.
        folder.mkdirs();
        Files.write(new File(folder, "null_V2_0.mp4").toPath(), new byte[]{1});
        Files.write(new File(folder, "cy_P3_0.jpg").toPath(), new byte[]{1});
        MediaActivity activity = start(2);

        click(activity, 0, "Share");
        // A null owner leaves an empty name with no @, and a null title drops the title line
        // together with one separator.
        assertShare(shadowOf(activity).getNextStartedActivity(), new File(folder, "null_V2_0.mp4"), "video/*",
                "Reposted from  via GrabIt\n..\n#repost #grabit");
        click(activity, 1, "Share");
        // The escaped title appears unescaped in the caption.
        assertShare(shadowOf(activity).getNextStartedActivity(), new File(folder, "cy_P3_0.jpg"), "image/*",
                "Reposted from @cy via GrabIt\n..\nCafé time\n..\n#repost #grabit");
        // Calls the builder directly: for this title the leading backslash is dropped and the
        // trailing one is kept.
        assertEquals("Reposted from @cy via GrabIt\n..\nuser \\\n..\n#repost #grabit",
                AppIntents.buildRepostCaption(activity, image("cy_P4_0", "sample1.jpg", owner("cy"), "\\user \\", 1)));
    }

    @Test
    public void previewPlaysTheSavedFileElseTheUrlAndReleasesOnClose() throws Exception {
        // Two videos share one clip and only the second has a saved file, so their player sources
        // differ; order by time is V1, V2, then the image.
        insert(video("ann_V1_0", "clip.mp4", owner("ann"), null, 3), video("ann_V2_0", "clip.mp4", owner("ann"), null, 2),
                image("ann_P1_0", "sample1.jpg", owner("ann"), null, 1));
        folder.mkdirs();
        File saved = new File(folder, "ann_V2_0.mp4");
        Files.write(saved.toPath(), new byte[]{1});
        MediaActivity activity = start(3);

        // Without a saved file, the player is given the clip's URL.
        assertEquals(Uri.parse(CDN + "clip.mp4"), preview(activity, 0));
        // With a saved file, the player is given its file Uri.
        assertEquals(Uri.fromFile(saved), preview(activity, 1));

        Dialog before = ShadowDialog.getLatestDialog();
        ((View) find(row(activity, 2), "Post media").getParent()).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void swipeRemovesTheRowFromListAndDatabase() throws Exception {
        insert(image("ann_P1_0", "sample1.jpg", owner("ann"), null, 2), image("bob_P2_0", "sample2a.jpg", owner("bob"), null, 1));
        MediaActivity activity = start(2);

        RecyclerView list = list(activity);
        View row = row(activity, 0);
        // Vertical centre of row 0, so every event stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = 0;
        // Press near the left edge, move in 30 px steps 16 ms apart across the full width, then
        // lift at the right edge: a swipe to the right.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= list.getWidth(); x += 30) {
            t += 16;
            list.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, t + 16, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        assertSnackbar(activity, "Post deleted");
        assertEquals(1, adapter(activity).getItemCount());
        // The database is read on a worker thread; only the other row is left.
        List<GrabItMedia> left = onWorker(() -> repo.getMedia().toBlocking().first());
        assertEquals(1, left.size());
        assertEquals("bob_P2_0", left.get(0).getName());
    }

    // --- helpers ---

    private static MediaRepository repository() {
        // Captures the repository that the app's component passes to providePresenter while
        // injecting a throwaway SplashActivity through a SplashModule subclass.
        AtomicReference<MediaRepository> out = new AtomicReference<>();
        ((GIApplication) RuntimeEnvironment.getApplication()).getAppComponent()
                .newSplashSubcomponent(new SplashModule() {
                    @Override
                    public SplashPresenter providePresenter(MediaRepository repository) {
                        out.set(repository);
                        // Still returns the normal presenter, so injection completes.
                        return super.providePresenter(repository);
                    }
                }).injectActivity(new SplashActivity());
        // Set synchronously during injectActivity, so the repository is ready here.
        return out.get();
    }

    private static Owner owner(String name) {
        Owner owner = new Owner();
        owner.setUserName(name);
        return owner;
    }

    private static GrabItMedia image(String name, String file, Owner owner, String title, long time) {
        // The ?name suffix keeps two items that share a file from having the same URL. The short
        // code is the text between the first and second underscore, so null_V2_0 gives V2, and a
        // name without an underscore throws.
        GrabItMedia m = new GrabItMedia();
        m.setUrl(CDN + file + "?" + name);
        m.setName(name);
        m.setShortCode(name.split("_")[1]);
        m.setOwner(owner);
        m.setTitle(title);
        m.setLastInsertTime(time);
        return m;
    }

    private static GrabItMedia video(String name, String file, Owner owner, String title, long time) {
        // A video is an image whose url is the thumbnail file, with the clip as videoUrl.
        GrabItMedia m = image(name, "clip_thumb.jpg", owner, title, time);
        m.setIsVideo(true);
        m.setVideoUrl(CDN + file);
        return m;
    }

    private void insert(GrabItMedia... media) throws Exception {
        // The inserts run off the main thread through onWorker.
        onWorker(() -> {
            for (GrabItMedia m : media) repo.insertMedia(m);
            return null;
        });
    }

    /**
     * Runs work on a new thread while pumping the main looper, so work that waits on main-thread
     * callbacks can finish. A Throwable from work is rethrown as an AssertionError, and work
     * lasting over ten seconds fails the wait.
     */
    private static <T> T onWorker(java.util.concurrent.Callable<T> work) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                out.set(work.call());
            } catch (Throwable e) {
                out.set(e);
            }
        });
        thread.start();
        Host.idleUntil(() -> !thread.isAlive());
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    /** Runs the started download service as Android would: the intent goes to its worker thread. */
    private void runDownload() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), intent.getComponent().getClassName());
        IntentServiceController<DownloadFileService> service =
                Robolectric.buildIntentService(DownloadFileService.class, intent).create();
        // Delivered through onStartCommand, so the intent is queued for the service's worker
        // thread.
        service.get().onStartCommand(intent, 0, 1);
        // An IntentService stops itself once its queued intents are handled, which marks the
        // download as finished.
        Host.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Gives the screen time to react to the finished download.
        idle();
    }

    private static byte[] bytes(String file) throws Exception {
        return Files.readAllBytes(new File(SITE, "scontent.cdninstagram.com/" + file).toPath());
    }

    private static void idle() {
        // Advances the main looper clock by 600 ms, so delayed main-thread work due in that time
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private MediaActivity start(int rows) {
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
        // Waits until the adapter holds exactly rows items, meaning the inserted media were read.
        Host.idleUntil(() -> adapter(activity) != null && adapter(activity).getItemCount() == rows);
        idle();
        // Empty loop body: drains started services, so later checks see only services the test
        // itself triggers.
        while (shadowOf(app).getNextStartedService() != null) {
            // the background service started with the screen
        }
        return activity;
    }

    private static RecyclerView list(MediaActivity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView, found);
        // The first RecyclerView in the window; with none, get(0) throws.
        return (RecyclerView) found.get(0);
    }

    private static RecyclerView.Adapter<?> adapter(MediaActivity activity) {
        return list(activity).getAdapter();
    }

    private static View row(MediaActivity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling and then idling lays the row out, so findViewHolderForAdapterPosition does not
        // return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View find(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Matches content descriptions; the first match wins, and no match throws.
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static void click(MediaActivity activity, int position, String label) {
        // performClick returns false when the view has no click listener, which fails the check.
        assertTrue(find(row(activity, position), label).performClick());
        idle();
    }

    private static Uri preview(MediaActivity activity, int position) {
        ((View) find(row(activity, position), "Post media").getParent()).performClick();
        idle();
        VideoPlayerDialog dialog = (VideoPlayerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BetterVideoPlayer player = dialog.findViewById(R.id.player);
        // The player's first child is its VideoView.
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        // Playback must already have started when the dialog opens.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ArrayList<View> close = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog must stop the video.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // Read after closing, so the player still holds its source after close.
        return player.getSource();
    }

    /** Waits for the snackbar shown last to read the text. */
    private static void assertSnackbar(MediaActivity activity, String text) {
        AtomicReference<String> shown = new AtomicReference<>();
        try {
            // Each pass also advances the looper clock, so snackbar animations move on while
            // polling.
            Host.idleUntil(() -> {
                idle();
                List<View> found = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), v -> v.getId() == R.id.snackbar_text, found);
                // The last match in tree order is taken as the newest snackbar.
                if (!found.isEmpty()) shown.set(((TextView) found.get(found.size() - 1)).getText().toString());
                return text.equals(shown.get());
            });
        } catch (AssertionError timedOut) {
            // On timeout the last text seen is compared, so the failure reports what was actually
            // shown.
            assertEquals(text, shown.get());
        }
    }

    /**
     * Pre-order walk that adds every matching view, the root included.
     */
    private static void collect(View view, java.util.function.Predicate<View> test, List<View> out) {
        if (test.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), test, out);
        }
    }

    private static void assertRepost(Intent intent, File file) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.instagram.android", intent.getPackage());
        assertEquals("video/*", intent.getType());
        assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void assertShare(Intent chooser, File file, String type, String caption) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(caption, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
