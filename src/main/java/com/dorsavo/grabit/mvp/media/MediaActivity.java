/*
 * The main media screen: it lists grabbed media and lets the user save, share, repost or preview
 * items, and it switches a background service and an auto-save mode on or off. Dagger injects the
 * presenter and the clipboard watcher at the start of onCreate, before anything else touches them.
 * After that, the presenter drives the screen through the MediaView methods. Results come back
 * through three routes: a local broadcast carrying a download result, EventBus DownloadSettings
 * events, and the bound GrabItService, which is handed this activity. The share receiver is
 * registered in onStart and unregistered in onStop, while the EventBus registration and the
 * presenter last from onCreate to onDestroy.
 */
package com.dorsavo.grabit.mvp.media;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsavo.grabit.GIApplication;
import com.dorsavo.grabit.R;
import com.dorsavo.grabit.adapters.MediaListAdapter;
import com.dorsavo.grabit.analytics.AnswersLogger;
import com.dorsavo.grabit.clipboard.ClipCallback;
import com.dorsavo.grabit.clipboard.ClipboardWatcher;
import com.dorsavo.grabit.databinding.MediaSettingsBinding;
import com.dorsavo.grabit.mvp.BaseActivity;
import com.dorsavo.grabit.mvp.service.background.GrabItService;
import com.dorsavo.grabit.mvp.service.download.DownloadFileService;
import com.dorsavo.grabit.mvp.setting.SettingActivity;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialog;
import com.dorsavo.grabit.pojo.DownloadSettings;
import com.dorsavo.grabit.pojo.GrabItMedia;
import com.dorsavo.grabit.pojo.MediaAction;
import com.dorsavo.grabit.pojo.SaveMode;
import com.dorsavo.grabit.util.AppIntents;
import com.dorsavo.grabit.util.DialogHelper;
import com.dorsavo.grabit.util.InviteMessage;
import com.dorsavo.grabit.util.PermissionHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import it.sephiroth.android.library.tooltip.Tooltip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaActivity extends BaseActivity implements ClipCallback, MediaContract.MediaView,
        GrabItService.Callback {

    /**
     * Package-private so MediaActivityInjector can assign it during onCreate. Every lifecycle
     * method after that dereferences it without a null check.
     */
    MediaContract.MediaPresenter presenter;
    /**
     * Injected next to presenter. setMonitoringEnabled starts and stops it, and onDestroy stops it
     * again. It is also the route for putting repost captions and shared URLs on the clipboard.
     */
    ClipboardWatcher urlMonitor;
    /**
     * Set by setContentView in onCreate. It holds the views and the serviceEnabled, autoSave and
     * loading flags that updateSwitches and updateEmptyState push to the layout.
     */
    private MediaSettingsBinding binding;
    /**
     * Created on the first showMediaList and reused afterwards. The swipe handler assumes it
     * exists, which holds once any row has been shown.
     */
    private MediaListAdapter adapter;
    /**
     * The most recent video preview, kept so onPause can pause it. It stays null until a video is
     * clicked.
     */
    private VideoPlayerDialog previewDialog;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, which an unbind here also
     * calls. Unbinding happens only while it is true, because unbinding a connection that is not
     * bound throws.
     */
    private boolean serviceBound;

    /**
     * Makes registerShareReceiver and unregisterShareReceiver idempotent, so repeated onStart or
     * onStop calls neither register twice nor unregister a receiver that is not registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Wall-clock time of the last back press that showed the exit toast. Starting at 0 guarantees
     * that the first press shows the toast.
     */
    private long lastBackPressTime = 0;


    /**
     * Handles the local "com.dorsavo.insta.share" broadcast with a download result. Any
     * exception is printed and swallowed so a bad extra cannot crash the screen.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            try {
                hideLoading();
                if (intent != null) {
                    boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                    if (isSuccess) {
                        showSnackbar(getString(R.string.media_downloaded));
                        presenter.refresh();
                        // A media with a feature set marks a follow-up repost or share that runs
                        // now the download succeeded. Media without one only gets the snackbar.
                        GrabItMedia media = intent.getParcelableExtra("media");
                        if (media != null && media.getFeature() != null) {
                            handleMediaAction(media);
                        }
                    } else {
                        showSnackbar(getString(R.string.media_error));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GIApplication) getApplication())
                .getAppComponent()
                .newMediaSubcomponent(new MediaViewModule(this))
                .attachActivity(this);
        // The injection just above must come first, because every step from here on, including the
        // swipe handler built in setupViews, reaches presenter or urlMonitor.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_grabit_activity);
        // Exposes this activity to the layout as its media variable, so layout expressions can
        // reach its public methods.
        binding.setMedia(this);
        setupViews();
        // Feeds the presenter's own running check back into setServiceEnabled, so the screen
        // starts in step with a service that may already be running.
        presenter.setServiceEnabled(presenter.isServiceRunning());
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        registerEventBus();
        showInstagramTooltip();
        // Only the intent that created the activity is read for a shared URL. onNewIntent never
        // calls this.
        handleIntentUrl(getIntent());
        // Both update dialogs can appear on the same launch. Each one clears its own pending flag
        // before showing, so each appears once per time its flag is set.
        maybeShowNewsUpdate();
        maybeShowWhatsNew();
    }

    private void showInstagramTooltip() {
        if (presenter.shouldShowTooltip()) {
            Tooltip.make(this,
                    new Tooltip.Builder(101)
                    .withStyleId(R.style.ToolTipLayoutDefaultStyle)
                    .anchor(binding.fab, Tooltip.Gravity.TOP)
                    .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false)
                            .outsidePolicy(true, false), 10000L)
                    .activateDelay(500L)
                    .showDelay(300L)
                    .text("Click to open Instagram")
                    .maxWidth(500)
                    .withArrow(true)
                    .withOverlay(true)
                    .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                    .build())
                    .show();
            // Marking the tooltip right after it is shown stops the presenter from offering it on
            // the next launch.
            presenter.markTooltipShown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the latest preview is checked, because previewDialog is replaced each time a new
        // video is opened.
        if (previewDialog != null && previewDialog.isPlaying()) {
            previewDialog.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // LocalBroadcastManager does not queue, so download results that arrive while the screen
        // is stopped are dropped, not delivered later.
        unregisterShareReceiver();
        presenter.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerShareReceiver();
        // This check runs on every start, not only on create. showRatePrompt clears eligibility,
        // so the prompt appears once.
        maybeShowRatePrompt();
        AnswersLogger.logOldColdStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Service and auto-save state are read again on each resume because they may have changed
        // while the screen was hidden.
        updateSwitches();
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        presenter.close();
        urlMonitor.stop();
        // The service runs on, so it must not keep this screen.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceConnection.onServiceDisconnected(null);
        }
    }

    @Override
    public void updateSwitches() {
        binding.setServiceEnabled(presenter.isServiceRunning());
        binding.setAutoSave(presenter.isAutoSaveEnabled());
        // Re-evaluates all binding expressions once, after both flags are set.
        binding.notifyChange();
    }

    @Override
    public void setMonitoringEnabled(boolean enabled) {
        // This activity is passed as the ClipCallback, so copied links arrive in onClipUrl while
        // monitoring is on.
        if (enabled) {
            urlMonitor.start(this);
        } else {
            urlMonitor.stop();
        }
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    private void updateEmptyState(List<GrabItMedia> media) {
        binding.setLoading(media.size() > 0);
        binding.notifyChange();
    }

    @Override
    public void showInstaError() {
        Toast.makeText(this, getString(R.string.insta_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
        // Finds the Snackbar's text view by the support library id snackbar_text and restyles it:
        // white text at size 19, which setTextSize(float) interprets as sp.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(19);
        snackbar.show();
    }

    @Override
    public void showMediaList(List<GrabItMedia> medias) {
        updateEmptyState(medias);
        // The first list creates the adapter. Later lists replace its data and redraw every row,
        // because no item-level diff is computed.
        if (adapter == null) {
            adapter = new MediaListAdapter(this, medias);
            binding.recycler.setAdapter(adapter);
        } else {
            adapter.setMediaList(medias);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startBackgroundService() {
        Intent intent = new Intent(this, GrabItService.class);
        // Binding hands the service instance to serviceConnection so the service can call back
        // into this activity. Starting it as a foreground service keeps it running after onDestroy
        // unbinds.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        ContextCompat.startForegroundService(this, intent);
    }

    @Override
    public void stopBackgroundService() {
        // A service started with BIND_AUTO_CREATE and still bound is not destroyed until it is
        // unbound, so stopService needs the unbind below.
        stopService(new Intent(this, GrabItService.class));
        if (serviceBound) {
            unbindService(serviceConnection);
            // An unbind reports no disconnect: detach and clear the flag here.
            serviceConnection.onServiceDisconnected(null);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void downloadMedia(GrabItMedia media) {
      DownloadFileService.start(this, media);
    }

    @Override
    public void shareMedia(GrabItMedia media) {
        InviteMessage.shareMedia(this,
                presenter.getFilePath(media),
                AppIntents.buildRepostCaption(this, media),
                media.getIsVideo());
    }

    @Override
    public void repostMedia(GrabItMedia media) {
        try {
            // The caption reaches the clipboard before Instagram opens, so the user can paste it
            // there. A failure anywhere on either branch shows the Instagram error toast.
            copyToClipboard(AppIntents.buildRepostCaption(this, media));
            // Both branches end in repostToInstagram: the guide dialog calls it once OK is
            // pressed.
            if (presenter.shouldShowCaptionGuide()) {
                showCaptionGuide(media);
            } else {
                repostToInstagram(media);
            }
        } catch (Exception e) {
            showInstaError();
        }
    }

    @Override
    public Context provideContext() {
        return this;
    }

    // UI setups
    private void setupViews() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setTitle(getString(R.string.app_awesome_name));
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // Drag directions are 0 and swipes work both ways. onMove returns false, so rows cannot be
        // reordered.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read before anything is removed. The item goes to
                // presenter.removeMedia, then the adapter drops and animates only that row, and
                // the empty state is recomputed from the rows left.
                int position = viewHolder.getAdapterPosition();
                presenter.removeMedia(adapter.getItem(position));
                adapter.removeItem(position);
                adapter.notifyItemRemoved(position);
                updateEmptyState(adapter.getMediaList());
                AnswersLogger.logDelete();
            }
        };

        new ItemTouchHelper(callback).attachToRecyclerView(binding.recycler);
        binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * onServiceDisconnected is also called by hand after unbindService, which is why it ignores
     * the component name and checks service for null before detaching.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        GrabItService service;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only for the in-process binder of GrabItService, which is the only
            // service startBackgroundService binds.
            GrabItService.LocalBinder localBinder = (GrabItService.LocalBinder) binder;
            service = localBinder.getService();
            service.attachActivity(MediaActivity.this);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (service != null) {
                service.detachActivity();
            }
            serviceBound = false;
        }
    };

    /**
     * Takes a View so it can serve as a click handler. It reads the switch's new state and leaves
     * starting or stopping the service to presenter.setServiceEnabled.
     */
    public void onServiceSwitchCheckedChange(View view) {
        if (view != null) {
            boolean checked = ((Switch) view).isChecked();
            presenter.setServiceEnabled(checked);
            if (checked) {
                showSnackbar(getString(R.string.service_started));
            } else {
                showSnackbar(getString(R.string.service_stopped));
            }
        }
    }

    public void onAutoSaveSwitchCheckedChange(View view) {
        if (view != null) {
            presenter.setAutoSaveEnabled(((Switch) view).isChecked());
        }
    }

    public void onSaveClicked(GrabItMedia media) {
        presenter.saveMedia(media);
        AnswersLogger.logDownload();
    }

    public void onRepostClicked(GrabItMedia media) {
        presenter.repostMedia(media);
        AnswersLogger.logRePost();
    }

    public void onShareClicked(GrabItMedia media) {
        presenter.shareMedia(media);
        AnswersLogger.logShareMedia();
    }

    private void handleMediaAction(GrabItMedia media) {
        MediaAction action = media.getFeature();
        // Switching on a null enum throws, so callers must ensure getFeature is non-null, as the
        // share receiver does.
        switch (action) {
            case REPOST:
                repostMedia(media);
                break;
            case SHARE:
                shareMedia(media);
                break;
            default:
                break;
        }
    }

    private void registerShareReceiver() {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    shareReceiver,
                    new IntentFilter("com.dorsavo.insta.share"));
            receiverRegistered = true;
        }
    }

    private void unregisterShareReceiver() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
            receiverRegistered = false;
        }
    }

    public void openSettings() {
        startActivityForResult(new Intent(this, SettingActivity.class), 1);
    }

    @Override
    public boolean hasStoragePermission() {
        return PermissionHelper.checkStoragePermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestStoragePermission() {
        // Does nothing once permission is granted. When a rationale should be shown,
        // PermissionHelper's own flow asks. Otherwise the request goes out directly with code 101,
        // the code onRequestPermissionsResult matches.
        if (PermissionHelper.checkStoragePermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (PermissionHelper.shouldShowStorageRationale(this)) {
                PermissionHelper.requestStorageIfNeeded(this);
            } else {
                PermissionHelper.requestPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled. A denial for which no rationale is offered any longer
        // leads to a settings prompt instead of another request.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            if (!PermissionHelper.shouldShowStorageRationale(this)) {
                                PermissionHelper.showSettingsPrompt(this);
                            }
                        }
                    }
                }
                break;
        }
    }

    public void openInstagram() {
        AppIntents.openInstagram(this);
        AnswersLogger.logLaunchInstagram();
    }

    public void onMediaClicked(GrabItMedia media) {
        // Only videos open a preview. Taps on images or on null media do nothing.
        if (media != null && media.getIsVideo()) {
            showPreviewDialog(media);
            AnswersLogger.logPlayVideo();
        }
    }

    private void showPreviewDialog(GrabItMedia media) {
        // getUrl must not return null, and an empty URL skips the dialog. Each preview creates a
        // new dialog, which replaces the reference onPause uses.
        if (!media.getUrl().isEmpty()) {
            previewDialog = new VideoPlayerDialog(this);
            previewDialog.setMedia(media);
            previewDialog.show();
        }
    }

    @Override
    public void onUpdate() {
        presenter.refresh();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Whole seconds, truncated. A second press 2.5 s after the toast gives 2, which is not
        // above 2, so the task moves back. A press 3.2 s later gives 3 and shows the toast again.
        // The first press ever measures from 0, so it always shows the toast.
        long diff = TimeUnit.MILLISECONDS.toSeconds(currentTime - lastBackPressTime);
        if (diff > 2) {
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
           // The task is sent to the background, not finished, so this activity and a bound
           // service stay alive.
           moveTaskToBack(true);
        }
    }

    private void maybeShowRatePrompt() {
        if (presenter.shouldShowRatePrompt()) {
            showRatePrompt();
            AnswersLogger.logAskForRating();
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void copyToClipboard(String caption) {
        urlMonitor.copyToClipboard(caption);
    }

    /**
     * The view is inflated with no parent because the dialog attaches it. Ticking the checkbox
     * hides the guide for later reposts immediately, not when OK is pressed.
     */
    private void showCaptionGuide(final GrabItMedia media) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater
                .inflate(R.layout.layout_caption_paste_guide, null);
        AppCompatCheckBox checkBox = view.findViewById(R.id.dontshowCaption);
        checkBox.setOnCheckedChangeListener(this::onCaptionGuideToggled);
        DialogHelper.showDialogWithView(this,
                "Caption Copied",
                getString(R.string.paste_caption),
                getString(R.string.ok),
                null,
                (dialog, which) -> onCaptionGuideConfirmed(media, dialog, which),
                null,
                true,
                view,
                false);
        AnswersLogger.logCaptionInfoDialog();
    }

    private void onCaptionGuideToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.setCaptionGuideHidden();
        }
    }

    private void onCaptionGuideConfirmed(GrabItMedia media, DialogInterface dialog, int which) {
        dialog.dismiss();
        repostToInstagram(media);
    }

    private void repostToInstagram(GrabItMedia media) {
        // getOwner must be non-null; the owner's user name goes into the repost.
        InviteMessage.repostMedia(this, presenter.getFilePath(media), media.getIsVideo(), media.getOwner().getUserName());
    }

    public void openSupportLink() {
        // Any failure to start the view intent, for example when no app can open it, shows a
        // generic toast instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://link.example/faq"));
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onClipUrl(String url, String shortCode) {
        // Clipboard callback: grabs the media of the copied link.
        presenter.grabMedia(url,shortCode);
    }

    /**
     * Delivered on the main thread. isEnabled carries the new state for either mode; other save
     * modes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(DownloadSettings settings) {
        if (settings.getSaveMode() == SaveMode.SERVICE) {
            applyServiceState(settings.isEnabled());
        } else if (settings.getSaveMode() == SaveMode.AUTO_SAVE) {
            applyAutoSaveState(settings.isEnabled());
        }
    }

    private void applyServiceState(boolean enabled) {
        presenter.setServiceEnabled(enabled);
    }

    private void applyAutoSaveState(boolean enabled) {
        presenter.setAutoSaveEnabled(enabled);
    }


    private void showRatePrompt() {
        // Eligibility is cleared before the dialog shows, so closing it in any way still stops
        // later prompts.
        presenter.setRatingEligible(false);
        DialogHelper.showDialog(this,
                getString(R.string.rate_us),
                getString(R.string.rating_question),
                getString(R.string.give_5_star),
                getString(R.string.provide_feedback),
                this::onRateClicked,
                this::onFeedbackClicked, false);
        AnswersLogger.logAskForRating();
    }

    private void onRateClicked(DialogInterface dialog, int which) {
        AppIntents.rateApp(this);
    }

    private void onFeedbackClicked(DialogInterface dialog, int which) {
        AppIntents.sendFeedbackEmail(
                this, getString(R.string.feedback_subject), getString(R.string.feedback_body));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch only scrolls back to the first row; this new intent's extras are not read.
        try {
            binding.recycler.scrollToPosition(0);
        } catch (Exception ignored) {
            //no op
        }
    }

    private void handleIntentUrl(Intent intent) {
        if (intent != null && intent.hasExtra("insta_shared_url")) {
            String url = intent.getStringExtra("insta_shared_url");
            urlMonitor.copyToClipboard(url);
        }
    }

    private void maybeShowWhatsNew() {
        if (presenter.shouldShowWhatsNew()) {
            // The flag is cleared before showing, so the dialog does not return even if the
            // activity is recreated while it is open.
            presenter.setWhatsNewPending(false);
            showWhatsNewDialog(getWhatsNewText());
            AnswersLogger.logWhatsNewV21();
        }
    }

    private void maybeShowNewsUpdate() {
        if (presenter.shouldShowNewsUpdate()) {
            presenter.setNewsUpdatePending(false);
            showWhatsNewDialog(getNewsText());
            AnswersLogger.logWhatsNew();
        }
    }

    private void showWhatsNewDialog(String message) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater
                .inflate(R.layout.layout_whats_new, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setCustomTitle(view);
        builder.setMessage(message);
        // OK only closes the dialog; nothing else is recorded.
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Fixed text shown by maybeShowWhatsNew; its sibling getNewsText feeds maybeShowNewsUpdate.
     */
    private String getWhatsNewText() {
        return "- Support Multiple Media\n"
                + "- Download IGTV Videos\n"
                + "- Bug Fixed: Downloaded media not displayed in Gallery\n"
                + "- Can share caption to any platform\n"
                + "- Lots of Improvements";
    }

    private String getNewsText() {
        return "- Support more link\n"
                + "- Support IGTV Videos\n"
                + "- Bug Fixes and performance improvements";
    }
}
