/*
 * Robolectric tests that drive the main media screen, the background grab service, the settings
 * screen, the guide and the privacy policy screen through their real views, dialogs, toasts,
 * notifications, alarms and started intents. setUp writes two small post pages into a temporary
 * folder and starts a MediaServer over it in proxy mode, and tearDown stops it after destroying
 * every activity a test left open. Every screen is built through start(), which records its
 * controller so finish() and tearDown can close it by instance. Helpers find views by visible text
 * or content description and dialogs by contained text. Tests rely on settings and counters
 * persisting across launches, and read them through their own PreferencesConfig.
 */
package com.dorsavo.grabit;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavo.grabit.data.AppModule;
import com.dorsavo.grabit.data.local.database.DatabaseDao;
import com.dorsavo.grabit.data.local.prefs.PreferenceStore;
import com.dorsavo.grabit.data.local.prefs.PreferencesConfig;
import com.dorsavo.grabit.databinding.SettingBinding;
import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.service.background.GrabItService;
import com.dorsavo.grabit.mvp.setting.SettingActivity;
import com.dorsavo.grabit.mvp.tos.PrivacyPoliciesActivity;
import com.dorsavo.grabit.pojo.DownloadSettings;
import com.dorsavo.grabit.pojo.GrabItMedia;
import com.dorsavo.grabit.pojo.SaveMode;

import lib.folderpicker.FolderPicker;
import mediaserver.MediaServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Main screen switches and prompts, the background service, settings, guide and policy (issues 5, 6). */
@RunWith(RobolectricTestRunner.class)
public class SwitchesAndSettingsTest {

    /**
     * Permission used for grants and denials, and expected as the only entry in every recorded
     * permission request.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Text of the prompt shown on a refusal without rationale; dialogWith matches it as a
     * substring of a dialog's collected texts.
     */
    private static final String SETTINGS_PROMPT = "Please go to setting and allow ACCESS to STORAGE";
    /**
     * JUnit gives each test a fresh root under which the post pages are written, and deletes it
     * afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every activity built by start() is kept here, so finish() can locate its controller by
     * identity and tearDown can destroy whatever is still open.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MediaServer server;
    private Application app;
    private ShadowApplication shadowApp;
    /**
     * Reads the settings the screens store, so tests can check what a switch stored, or pre-set
     * values such as the cold start count before launching.
     */
    private PreferencesConfig store;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        store = new PreferencesConfig(new PreferenceStore(app));
        // The shortcodes match the post links the tests copy, AAA first and BBB second.
        for (String code : new String[]{"AAA", "BBB"}) {
            // The path mirrors the copied post URL: host folder, then p/<code>/, then index.html.
            File page = new File(tmp.getRoot(), "www.instagram.com/p/" + code + "/index.html");
            // Creates the nested folders; Files.write does not create missing parent directories.
            page.getParentFile().mkdirs();
            // Each page holds a script assigning JSON with
            // entry_data.PostPage[0].graphql.shortcode_media, giving shortcode, display_url,
            // is_video false and owner username "u"; that username reappears in the "[u] photo
            // grabbed" notification checked later.
            Files.write(page.toPath(), ("<script>x = {\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":"
                    + "{\"shortcode\":\"" + code + "\",\"display_url\":\"http://x.test/" + code + ".jpg\",\"is_video\":"
                    + "false,\"owner\":{\"username\":\"u\"}}}}]}};</script>").getBytes("UTF-8"));
        }
        // Started in setUp, before any screen or service is built, so any fetch a test triggers
        // happens only after proxy mode is set.
        server = MediaServer.start(tmp.getRoot(), 0);
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        // The isDestroyed check skips screens already closed by finish(), so each activity is
        // destroyed exactly once.
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Stopped after the screens are destroyed.
        server.stop();
    }

    // ---- Main screen and background service ----

    @Test
    public void serviceSwitchMovesGrabbingBetweenServiceAndScreen() {
        // The returned instance is kept so the test can destroy it by hand once the switch stops
        // it.
        GrabItService service = Host.bindGrabItService();
        // Closing this first screen unbinds its connection, which the next line counts as one
        // unbound connection.
        finish(main()); // the service runs on without the closed screen
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        // Clears the start recorded so far, so the next assertion sees only the start requested by
        // the second screen.
        shadowApp.clearStartedServices();
        MediaActivity activity = main();
        CompoundButton serviceSwitch = (CompoundButton) find(activity, "Background service");
        // The switch starts checked because the service mode has not been changed in this test.
        assertTrue(serviceSwitch.isChecked());
        // With the switch on, opening the screen requests a start of GrabItService.
        assertService(shadowApp.getNextStartedService());
        // One watcher (the service's) starts the grab; the list refreshes through its callback.
        copy("http://www.instagram.com/p/AAA/");
        // A toast count of one proves that only one grab ran for the single copied link, not one
        // from the service and another from the screen.
        Host.idleUntil(() -> listSize(activity) == 1);
        assertEquals(1, ShadowToast.shownToastCount());

        // Turning the switch off stops the service and drops the screen's binding, giving two
        // unbound connections in total.
        serviceSwitch.performClick();
        idle();
        assertFalse(serviceSwitch.isChecked());
        assertService(shadowApp.getNextStoppedService());
        assertEquals(2, shadowApp.getUnboundServiceConnections().size());
        service.onDestroy(); // as Android does once it is stopped and unbound
        // With the service gone, the screen itself must grab the second link: a second list item
        // and a second toast.
        copy("http://www.instagram.com/p/BBB/");
        Host.idleUntil(() -> listSize(activity) == 2);
        assertEquals(2, ShadowToast.shownToastCount());

        // After the switch was turned off, a new screen shows it unchecked and requests no service
        // start.
        finish(activity);
        shadowApp.clearStartedServices();
        assertFalse(checked(main(), "Background service"));
        assertNull(shadowApp.peekNextStartedService());
    }

    @Test
    public void autoSaveSwitchIsStoredAndShownAfterRestart() {
        // Granted up front so that turning auto-save on is stored instead of being diverted into a
        // permission request.
        shadowApp.grantPermissions(STORAGE);
        Host.bindGrabItService();
        MediaActivity activity = main();
        assertFalse(checked(activity, "Auto-save"));
        // The click stores the new value; each relaunch below shows the switch state read back
        // from storage.
        find(activity, "Auto-save").performClick();
        finish(activity);
        activity = main();
        assertTrue(checked(activity, "Auto-save"));
        find(activity, "Auto-save").performClick();
        finish(activity);
        assertFalse(checked(main(), "Auto-save"));
    }

    @Test
    public void logoFabAndUnderlinedTextOpenTheirTargets() {
        Host.bindGrabItService();
        MediaActivity activity = main();
        ShadowActivity shadow = shadowOf(activity);
        // Settings are opened for a result, so the check reads the for-result queue rather than
        // the plain started-activity queue.
        find(activity, "Settings").performClick();
        assertEquals(SettingActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        // With no Instagram launcher installed, the tap falls back to the Play Store page for
        // com.instagram.android.
        find(activity, "Open Instagram").performClick();
        assertEquals("market://details?id=com.instagram.android", shadow.getNextStartedActivity().getDataString());
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launch intent for the package, so the second tap starts that component directly.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        find(activity, "Open Instagram").performClick();
        assertEquals(instagram, shadow.getNextStartedActivity().getComponent());
        TextView help = (TextView) find(activity, "No posts yet. Copy a post link in Instagram to grab it. Need help? Tap here.");
        // Underlining is checked as the UNDERLINE_TEXT_FLAG bit in the paint flags, not through
        // the text content.
        assertTrue((help.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        help.performClick();
        Intent support = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://link.example/faq", support.getDataString());
    }

    @Test
    public void tooltipShowsOnTheFirstThreeLaunchesOnly() {
        Host.bindGrabItService();
        // The tooltip must appear on launches 1, 2 and 3 and be absent on launch 4, so the screen
        // counts launches across instances.
        for (int launch = 1; launch <= 4; launch++) {
            MediaActivity activity = main();
            // Under Robolectric this advances the clock by a second, so main-looper tasks delayed
            // up to a second are due when idle() runs them.
            SystemClock.sleep(1000);
            idle();
            // The tooltip is looked up under the content view by id 101.
            View tooltip = activity.findViewById(android.R.id.content).findViewById(101);
            assertEquals("launch " + launch, launch <= 3, tooltip != null);
            if (tooltip != null) assertNotNull(find(tooltip, "Click to open Instagram"));
            finish(activity);
        }
    }

    @Test
    public void ratePromptOnceColdStartsPassTenThenNeverAgain() {
        shadowApp.grantPermissions(STORAGE);
        Host.bindGrabItService();
        // Eleven starts with no prompt; the prompt is expected on the twelfth start, after the
        // loop.
        for (int start = 1; start <= 11; start++) {
            finish(main());
            // ShadowDialog keeps its list across the loop, so a null here also shows that no
            // earlier start showed the prompt.
            assertNull("start " + start, dialogWith("Rate us"));
        }
        MediaActivity activity = main();
        // Rating opens the Play Store page of this app.
        press(dialogWith("Rate us"), BUTTON_POSITIVE);
        assertEquals("market://details?id=com.dorsavo.grabit", shadowOf(activity).getNextStartedActivity().getDataString());
        finish(activity);
        // Clears recorded dialogs so the checks below see only the new starts.
        ShadowDialog.reset();
        finish(main());
        finish(main());
        // After rating, two more cold starts show no prompt.
        assertNull(dialogWith("Rate us"));
    }

    @Test
    public void ratePromptFeedbackSendsEmail() {
        shadowApp.grantPermissions(STORAGE);
        Host.bindGrabItService();
        // Raises the stored cold start count to eleven without launching, so the first launch is
        // already past the threshold.
        for (int start = 1; start <= 11; start++) store.incrementColdStartCount();
        MediaActivity activity = main();
        // The negative button is the feedback choice and leads to a mail chooser rather than the
        // store.
        press(dialogWith("Rate us"), BUTTON_NEGATIVE);
        assertMailChooser(activity);
    }

    @Test
    public void whatsNewThenNewsDialogShowOnceEach() {
        Host.bindGrabItService();
        finish(main());
        // The first launch shows the what's new dialog and not the news dialog.
        assertNotNull(dialogWith("- Support Multiple Media"));
        assertNull(dialogWith("- Support more link"));
        ShadowDialog.reset();
        finish(main());
        // The second launch shows the news dialog only, and the third shows no dialog at all.
        assertNotNull(dialogWith("- Support more link"));
        assertNull(dialogWith("- Support Multiple Media"));
        ShadowDialog.reset();
        finish(main());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void secondBackPressSoonAfterHintSendsAppToBackground() throws Exception {
        Host.bindGrabItService();
        MediaActivity activity = main();
        // A first press only shows the hint toast and leaves the task in place.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        Thread.sleep(3100); // the screen reads the wall clock: three seconds on, it is a first press again
        // More than three seconds after the hint, this press counts as a first press again: a
        // second toast and no move.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        // An immediate second press moves the task to the back without finishing the activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsEventsSwitchServiceAndAutoSave() {
        shadowApp.grantPermissions(STORAGE);
        Host.bindGrabItService();
        MediaActivity activity = main();
        // Events are posted on the default EventBus the way the settings screen would; service off
        // should stop the service, and auto-save on is allowed because the permission is granted.
        EventBus.getDefault().post(event(SaveMode.SERVICE, false));
        EventBus.getDefault().post(event(SaveMode.AUTO_SAVE, true));
        assertService(shadowApp.getNextStoppedService());
        controllers.get(0).pause().resume(); // back from the settings screen
        idle();
        // Both switches show the new values only after the resume cycle and the idle above.
        assertFalse(checked(activity, "Background service"));
        assertTrue(checked(activity, "Auto-save"));
    }

    @Test
    public void serviceRunsInForegroundGrabsAndRestartsWhenTaskRemoved() {
        // Only created, neither started nor bound; creation alone must put the service in the
        // foreground with its notification.
        ServiceController<GrabItService> controller = Robolectric.buildService(GrabItService.class).create();
        GrabItService service = controller.get();
        assertEquals("GrabIt is running",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        // The service's own clipboard handling grabs the AAA post; the notification text carries
        // the owner username "u" from the page.
        copy("http://www.instagram.com/p/AAA/");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.idleUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "[u] photo grabbed".equals(String.valueOf(shadowOf(n).getContentText()))));

        // Read just before onTaskRemoved so the restart alarm can be expected about one second
        // later, within 100 ms.
        long now = SystemClock.elapsedRealtime();
        service.onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(now + 1000, alarm.getTriggerAtMs(), 100);
        // The alarm's PendingIntent wraps an intent for GrabItService, so firing it restarts the
        // service.
        assertService(shadowOf(alarm.operation).getSavedIntent());

        // After destroy, copying a link adds no toast, showing the clipboard handling ended with
        // the service.
        controller.destroy();
        int toasts = ShadowToast.shownToastCount();
        copy("http://www.instagram.com/p/BBB/");
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void mainScreenStoragePermissionBranches() {
        Host.bindGrabItService();
        // No storage permission is granted in this test, so the screen asks for it as soon as it
        // starts.
        MediaActivity activity = main();
        // Asked on start when missing.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The main screen asks with request code 101.
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        // Auto-save on without it: nothing stored, the switch shows the store, asked again.
        View autoSave = find(activity, "Auto-save");
        autoSave.performClick();
        idle();
        assertFalse(((CompoundButton) autoSave).isChecked());
        assertFalse(store.isAutoSave());
        // Java evaluates the old value of asked before the assignment, so this compares the
        // earlier request with the newly recorded one and proves a second request was made.
        assertNotSame(asked, asked = shadowOf(activity).getLastRequestedPermission());
        assertEquals(101, asked.requestCode);
        // Refused for good: the prompt to open the app's settings.
        activity.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PERMISSION_DENIED});
        assertNotNull(dialogWith(SETTINGS_PROMPT));
        // Refused once: no prompt; the next switch-on explains first, then asks.
        ShadowDialog.reset();
        // With rationale flagged, the same denial counts as a first refusal.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(101, new String[]{STORAGE}, new int[]{PERMISSION_DENIED});
        assertNull(dialogWith(SETTINGS_PROMPT));
        autoSave.performClick();
        idle();
        // The same request object means switching on did not ask again yet; the explanation dialog
        // comes first.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Only the positive button of the explanation leads to a new request, still with code 101.
        press(dialogWith("WE NEED STORAGE PERMISSION to SAVE MEDIA"), BUTTON_POSITIVE);
        assertNotSame(asked, asked = shadowOf(activity).getLastRequestedPermission());
        assertEquals(101, asked.requestCode);
        // Nothing is stored while the permission is missing.
        assertFalse(store.isAutoSave());
    }

    // ---- Settings, guide, privacy policy ----

    @Test
    public void settingsServiceRowAndSwitchSwitchTheMainScreenThenShowTheStore() {
        Host.bindGrabItService();
        MediaActivity main = main();
        // Opened on top of the live main screen, which handles the events the settings switches
        // post.
        SettingActivity settings = settings();
        CompoundButton serviceSwitch = settings.findViewById(R.id.settingService);
        assertTrue(serviceSwitch.isChecked());
        // Switching off from settings stops the service, stores off and unchecks the switch.
        serviceSwitch.performClick();
        idle();
        assertService(shadowApp.getNextStoppedService());
        assertFalse(store.isServiceBackground());
        assertFalse(serviceSwitch.isChecked());
        // The row sends what its switch shows.
        shadowApp.clearStartedServices();
        // The switch is set without a click, then the row is clicked: the row sends the switch's
        // current value, true, so the service starts and true is stored.
        serviceSwitch.setChecked(true);
        ((View) serviceSwitch.getParent()).performClick();
        idle();
        assertNotNull(shadowApp.getNextStartedService());
        assertTrue(store.isServiceBackground());
        // With no main screen to take the event, the switch falls back to the stored state.
        finish(main);
        // With the main screen gone the event has no receiver, so the switch reverts to the stored
        // on state.
        serviceSwitch.performClick();
        idle();
        assertTrue(serviceSwitch.isChecked());
        assertTrue(store.isServiceBackground());
    }

    @Test
    public void settingsAutoSaveRowAndSwitchAreStored() {
        shadowApp.grantPermissions(STORAGE);
        // Permission is granted, so the click stores the value directly; a second settings screen
        // then reads the stored value back.
        CompoundButton autoSave = settings().findViewById(R.id.settingAutoSave);
        autoSave.performClick();
        idle();
        assertTrue(store.isAutoSave());
        assertTrue(((CompoundButton) settings().findViewById(R.id.settingAutoSave)).isChecked());
        // Setting the switch to false and clicking its row stores false, again sending what the
        // switch shows.
        autoSave.setChecked(false);
        ((View) autoSave.getParent()).performClick();
        idle();
        assertFalse(store.isAutoSave());
        assertFalse(autoSave.isChecked());
    }

    @Test
    public void settingsChangedFolderIsWhereTheNextSaveLands() {
        shadowApp.grantPermissions(STORAGE);
        Host.bindGrabItService();
        MediaActivity main = main();
        SettingActivity settings = settings();
        // A folder under the app's files directory; its absolute path appears in the success
        // toast.
        String folder = new File(app.getFilesDir(), "picked").getAbsolutePath();
        pickFolder(settings, folder);
        assertEquals("Successfully Changed Path to " + folder, ShadowToast.getTextOfLatestToast());
        GrabItMedia media = new GrabItMedia();
        media.setName("u_AAA_0");
        // Sharing builds the file path from the stored folder, the media name and ".jpg", wrapped
        // in a chooser's EXTRA_INTENT.
        main.shareMedia(media);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(folder, "u_AAA_0.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void settingsRateRowRatesOrSendsFeedback() {
        SettingActivity settings = settings();
        click(settings, "Rate us or send feedback");
        press(dialogWith("Rate us"), BUTTON_POSITIVE);
        assertEquals("market://details?id=com.dorsavo.grabit", shadowOf(settings).getNextStartedActivity().getDataString());
        // Rating from settings also clears the eligibility flag used by the start-up prompt.
        assertFalse(store.isRatingEligibility());
        ShadowDialog.reset();
        click(settings, "Rate us or send feedback");
        press(dialogWith("Rate us"), BUTTON_NEGATIVE);
        assertMailChooser(settings);
    }

    @Test
    public void settingsInviteLinkGuidePolicyRowsOpenTheirTargetsAndHomeCloses() {
        SettingActivity settings = settings();
        ShadowActivity shadow = shadowOf(settings);
        click(settings, "Invite friends");
        // Invite is a chooser wrapping an ACTION_SEND intent that carries the invite text.
        Intent invite = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(app.getString(R.string.invite_text), invite.getStringExtra(Intent.EXTRA_TEXT));
        click(settings, "Open the app page");
        assertEquals("http://link.example/app", shadow.getNextStartedActivity().getDataString());
        click(settings, "How to use GrabIt");
        assertEquals(GuideLineActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(settings, "Privacy Policy");
        assertEquals(PrivacyPoliciesActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // The Up item finishes the settings screen.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        // The binding is taken from the first child of the content view; setting the title
        // resource and executing pending bindings must update the toolbar title.
        SettingBinding binding = DataBindingUtil.getBinding(((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0));
        binding.toolbarBinding.setTitleRes(R.string.app_awesome_name);
        binding.executePendingBindings();
        assertEquals("GrabIt", binding.toolbarBinding.toolbar.getTitle().toString());
    }

    @Test
    public void settingsEraseHistoryEmptiesTheTableAfterConfirming() throws Exception {
        // Accesses the same database the app uses, so the test can seed and read the media table
        // itself.
        DatabaseDao db = new DatabaseDao(new AppModule().provideDatabase(app));
        GrabItMedia media = new GrabItMedia();
        media.setUrl("http://x.test/a.jpg");
        media.setVideoUrl("");
        // Database work runs on another thread, and the test blocks until it ends.
        background(() -> { db.insertMedia(media); return null; });
        SettingActivity settings = settings();
        click(settings, "Erase history");
        press(dialogWith(app.getString(R.string.erase_history_message)), BUTTON_POSITIVE);
        // The toast marks the end of the erase; the table is read only afterwards.
        Host.idleUntil(() -> "History erased".equals(ShadowToast.getTextOfLatestToast()));
        // toBlocking().first() takes the first list emitted by the query, which must be empty.
        assertTrue(background(() -> db.getAllMedia().toBlocking().first()).isEmpty());
    }

    @Test
    public void settingsPermissionAndPickerBranches() {
        SettingActivity settings = settings();
        // Remembered so the end of the test can show a failed pick kept the folder.
        String before = store.getFilePath();
        // Auto-save without permission: asked with 102 and the switch shows the store; refused ->
        // the settings prompt, nothing stored; granted -> stored.
        CompoundButton autoSave = settings.findViewById(R.id.settingAutoSave);
        autoSave.performClick();
        idle();
        assertFalse(autoSave.isChecked());
        // The settings screen asks with code 102 for auto-save, and the switch stays unchecked
        // meanwhile.
        assertEquals(102, shadowOf(settings).getLastRequestedPermission().requestCode);
        settings.onRequestPermissionsResult(102, new String[]{STORAGE}, new int[]{PERMISSION_DENIED});
        assertNotNull(dialogWith(SETTINGS_PROMPT));
        assertFalse(store.isAutoSave());
        // The result handler stores auto-save only when the grant arrives with code 102.
        shadowApp.grantPermissions(STORAGE);
        settings.onRequestPermissionsResult(102, new String[]{STORAGE}, new int[]{PERMISSION_GRANTED});
        assertTrue(store.isAutoSave());
        // Change folder without permission: asked with 103; the picker opens after the grant.
        shadowApp.denyPermissions(STORAGE);
        click(settings, "Change download folder");
        assertEquals(103, shadowOf(settings).getLastRequestedPermission().requestCode);
        // No picker is opened before the grant arrives.
        assertNull(pickerRequest(settings));
        shadowApp.grantPermissions(STORAGE);
        // The grant with code 103 opens the picker, which the next line finds.
        settings.onRequestPermissionsResult(103, new String[]{STORAGE}, new int[]{PERMISSION_GRANTED});
        // A cancelled pick changes nothing; an empty path shows the error and keeps the folder.
        shadowOf(settings).receiveResult(pickerRequest(settings).intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        // An empty path returned with OK shows the error toast and leaves the stored folder as it
        // was.
        pickFolder(settings, "");
        assertEquals(app.getString(R.string.insta_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.getFilePath());
    }

    @Test
    public void guideShowsSevenPagesWithDotsAndDoneReturnsOk() {
        GuideLineActivity guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        LinearLayout dots = guide.findViewById(R.id.viewpagerDots);
        String[] titles = {"Open Instagram", "Copy Share URL", "Download IGTV Videos", "Click to RePost",
                "Click to Share", "Click to Save in Gallery", "Swipe LEFT/RIGHT to Delete"};
        // The adapter and the dot row must both hold seven entries, one dot per page.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        for (int page = 0; page < 7; page++) {
            // Passing false makes the switch immediate, without a scroll animation, so the page
            // can be checked after idle().
            pager.setCurrentItem(page, false);
            idle();
            View title = find(pager, titles[page]);
            // The page image is expected as the second child of the title's parent and must have a
            // drawable.
            assertNotNull(((ImageView) ((ViewGroup) title.getParent()).getChildAt(1)).getDrawable());
            for (int dot = 0; dot < 7; dot++) {
                // Only the dot at the current page index uses the selection drawable; all others
                // use the unselected one.
                assertEquals(dot == page ? R.drawable.dot_selection : R.drawable.dot_unselected,
                        shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
        }
        // Done returns RESULT_OK and finishes the guide.
        guide.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsUnderToolbarWithUp() {
        PrivacyPoliciesActivity policy = Robolectric.buildActivity(PrivacyPoliciesActivity.class).setup().get();
        ActionBar bar = policy.getSupportActionBar();
        assertEquals("Privacy Policy", bar.getTitle().toString());
        // Up is shown when the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("http://link.example/privacy", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    // ---- helpers ----

    private MediaActivity main() {
        return start(MediaActivity.class);
    }

    private SettingActivity settings() {
        return start(SettingActivity.class);
    }

    /**
     * setup() runs the lifecycle through resume; idle() then runs the work posted during start-up,
     * such as dialogs and list loads.
     */
    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /**
     * The controller is matched by instance; an activity not built by start() is left untouched.
     */
    private void finish(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) c.pause().stop().destroy();
        }
        idle();
    }

    /**
     * Runs every task already due on the main looper; tasks delayed further stay queued until the
     * clock advances.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting the primary clip is what the screen and the service react to; the label "l" is not
     * checked.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", text));
    }

    /**
     * Builds the kind of event the settings screen posts: which mode changed and whether it is now
     * on.
     */
    private static DownloadSettings event(SaveMode mode, boolean on) {
        DownloadSettings settings = new DownloadSettings();
        settings.setSaveMode(mode);
        settings.setEnabled(on);
        return settings;
    }

    /**
     * Submits the work to a new single-thread executor and blocks on get(), which rethrows any
     * failure wrapped in ExecutionException.
     */
    private static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Only the target class name is compared, so this fits start, stop and alarm intents alike.
     */
    private static void assertService(Intent intent) {
        assertEquals(GrabItService.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * The mail intent is the chooser's EXTRA_INTENT, and its data must start with the feedback
     * mailto address.
     */
    private static void assertMailChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:feedback@example.com"));
    }

    /**
     * Takes entries from the for-result queue until one targets FolderPicker, dropping any others
     * on the way; null when the queue runs out.
     */
    private static ShadowActivity.IntentForResult pickerRequest(Activity settings) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(settings).getNextStartedActivityForResult();
        } while (next != null && !new ComponentName(settings, FolderPicker.class).equals(next.intent.getComponent()));
        return next;
    }

    /**
     * Clicks the folder row, expects the picker with request code 1005, and answers OK with the
     * path in the extra "data".
     */
    private static void pickFolder(Activity settings, String path) {
        click(settings, "Change download folder");
        ShadowActivity.IntentForResult picker = pickerRequest(settings);
        assertEquals(1005, picker.requestCode);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", path));
    }

    /**
     * The cast fits dialogs built as support AlertDialogs; idle() then runs the work the button
     * handler posts.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** The shown dialog whose texts include the given one, or null. */
    private static Dialog dialogWith(String text) {
        // Scans every dialog ShadowDialog has recorded since the last reset, in the order shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    /**
     * Collects TextView texts depth-first, each followed by a newline, so a dialog with title
     * "Rate us" and a message yields "Rate us\n" plus the message, and contains() matches any part
     * of it.
     */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Climbs from the matched label to the nearest ancestor with a click listener, such as the row
     * around a text.
     */
    private static void click(Activity activity, String label) {
        View v = find(activity, label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Uses the first RecyclerView in the window; a list with no adapter yet counts as zero items.
     */
    private static int listSize(Activity activity) {
        RecyclerView list = (RecyclerView) find(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean checked(Activity activity, String label) {
        return ((CompoundButton) find(activity, label)).isChecked();
    }

    private static View find(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    /** The view showing the text or content description. */
    private static View find(View root, String label) {
        // Matches a TextView whose whole text equals the label, or any view whose content
        // description equals it.
        return find(root, v -> (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
                || label.equals(String.valueOf(v.getContentDescription())));
    }

    /**
     * Depth-first, parent before children; returns the first view that matches, or null when none
     * does.
     */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
