/*
 * Settings screen that reads and writes stored preferences through its presenter and wires buttons
 * to dialogs, intents and permission requests. onCreate must inject the presenter before binding
 * the layout, because refreshView reads the autosave and service flags from it. The
 * background-service toggle is posted as a DownloadSettings event on the default EventBus instead
 * of going through the presenter. Storage permission gates both autosave (request code 102) and
 * the folder picker (request code 103). The permission result runs whichever of those two actions
 * matches the request code.
 */
package com.dorsavo.grabit.mvp.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dorsavo.grabit.GIApplication;
import com.dorsavo.grabit.R;
import com.dorsavo.grabit.analytics.AnswersLogger;
import com.dorsavo.grabit.databinding.SettingBinding;
import com.dorsavo.grabit.mvp.BaseActivity;
import com.dorsavo.grabit.mvp.guideline.GuideLineActivity;
import com.dorsavo.grabit.mvp.tos.PrivacyPoliciesActivity;
import com.dorsavo.grabit.pojo.DownloadSettings;
import com.dorsavo.grabit.pojo.SaveMode;
import com.dorsavo.grabit.util.AppIntents;
import com.dorsavo.grabit.util.DialogHelper;
import com.dorsavo.grabit.util.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

import lib.folderpicker.FolderPicker;

public class SettingActivity extends BaseActivity implements SettingContract.SettingView {

    /**
     * Request code that onActivityResult matches to recognise the folder picker's reply.
     */
    private static int folderPickerRequestCode = 1005;
    /**
     * Filled by SettingActivityInjections during onCreate. It stays null until then, so nothing
     * may read it earlier.
     */
    SettingContract.SettingPresenter presenter;
    private SettingBinding binding;
    /**
     * Each dialog callback is kept as a field that forwards to a private handler below, so every
     * dialog reuses the same listener object.
     */
    private DialogInterface.OnClickListener clearListener =
            (dialog, which) -> clearHistory(dialog, which);
    private DialogInterface.OnClickListener dismissListener =
            (dialog, which) -> dismissDialog(dialog, which);
    private DialogInterface.OnClickListener rateListener =
            (dialog, which) -> onRateConfirmed(dialog, which);
    private DialogInterface.OnClickListener feedbackListener =
            (dialog, which) -> sendFeedback(dialog, which);

    /**
     * Positive button of the clear-history dialog. The presenter clears storage off the main
     * thread and shows its own success message later, while the log call here runs at once.
     */
    private void clearHistory(DialogInterface dialog, int which) {
        presenter.clearHistory();
        AnswersLogger.logClearHistory();
    }

    /**
     * Negative button of the clear-history dialog. It only closes the dialog and leaves history
     * untouched.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive button of the rate dialog. Rating eligibility is cleared only after
     * AppIntents.rateApp returns. If anything in the block throws, the error string is shown
     * instead.
     */
    private void onRateConfirmed(DialogInterface dialog, int which) {
            try {
                AppIntents.rateApp(this);
                presenter.setRatingEligible(false);
                AnswersLogger.logRating();
            } catch (Exception ignored) {
                showMessage(getString(R.string.insta_error));
            }
    }

    /**
     * Negative button of the rate dialog. It opens a feedback email using the subject and body
     * strings, then logs the event.
     */
    private void sendFeedback(DialogInterface dialog, int which) {
        AppIntents.sendFeedbackEmail(this, getString(R.string.feedback_subject),
                getString(R.string.feedback_body));
        AnswersLogger.logFeedback();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GIApplication) getApplication())
                .getAppComponent()
                .newSettingSubcomponent(new SettingModule(this))
                .injectMembers(this);
        // Runs after injection because refreshView, called at the end of onCreate, reads presenter
        // state.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_setting_activity);
        binding.setSettingActivity(this);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        // Enables the up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");
        refreshView();
    }

    @Override
    public void refreshView() {
        // Pushes the stored flags into the binding, and notifyChange makes the bound expressions
        // re-read them. A switch therefore snaps back to the stored state whenever a change wasn't
        // saved. For example, turning autosave on without storage permission leaves the stored
        // flag false, so the switch is redrawn off.
        binding.setAutoSave(presenter.isAutoSaveEnabled());
        binding.setBackgroundService(presenter.isBackgroundServiceEnabled());
        binding.notifyChange();
    }

    /**
     * The new switch state goes out only as an event. refreshView then redraws from the stored
     * service flag, not from the switch.
     */
    public void onClickBackgroundService(View view) {
        sendServiceToggle(((SwitchCompat) view.findViewById(R.id.settingService)).isChecked());
        refreshView();
    }

    /**
     * OK runs clearListener and Cancel runs dismissListener.
     */
    public void showClearHistoryDialog() {
        DialogHelper.showDialog(this,
                getString(R.string.delete),
                getString(R.string.erase_history_message),
                getString(R.string.ok),
                getString(R.string.cancel),
                clearListener,
                dismissListener,
                true);
    }

    /**
     * Passes the switch state to the presenter, which decides whether to save it. Turning autosave
     * on without storage permission triggers a permission request instead of saving.
     */
    public void onClickAutoSave(View view) {
        boolean autosaveChecked = ((SwitchCompat) view.findViewById(R.id.settingAutoSave)).isChecked();
        presenter.setAutoSave(autosaveChecked);
        refreshView();
    }

    /**
     * With permission already held, the picker opens at once. Otherwise ensureStorageAccess asks
     * for permission, and a grant for code 103 opens the picker from onRequestPermissionsResult.
     */
    public void chooseDownloadFolder() {

        if (hasStoragePermission()) {
            openFolderPicker();
        } else {
            ensureStorageAccess();
        }
    }

    public void onRateClicked() {
            showRateDialog();
    }

    public void shareApp() {
        AppIntents.shareInvite(this);
        AnswersLogger.logShareApp();
    }

    public void openGuideLine() {
        startActivity(new Intent(this,GuideLineActivity.class));
    }

    /**
     * Builds a DownloadSettings tagged SaveMode.SERVICE with the switch state and posts it on the
     * default EventBus. This activity stores no setting itself.
     */
    private void sendServiceToggle(boolean checked) {
        DownloadSettings settings = new DownloadSettings();
        settings.setSaveMode(SaveMode.SERVICE);
        settings.setEnabled(checked);
        EventBus.getDefault().post(settings);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    private void openFolderPicker() {
        Intent intent = new Intent(this, FolderPicker.class);
        // The reply arrives in onActivityResult under folderPickerRequestCode.
        startActivityForResult(intent, folderPickerRequestCode);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored. The picker returns the chosen path
        // in the "data" extra.
        if (requestCode == folderPickerRequestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String folderPath = extras.getString("data");
            // A null or empty path counts as a failure and leaves the stored download path
            // unchanged.
            if (folderPath != null && !folderPath.isEmpty()) {
                presenter.setDownloadPath(folderPath);
                showMessage("Successfully Changed Path to " + folderPath);
                AnswersLogger.logFolder();
            } else {
                showMessage(getString(R.string.insta_error));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The decision rests on the first grant result. When it is granted, code 102 turns
        // autosave on, code 103 opens the folder picker, and any other code does nothing. When it
        // is denied and no rationale is due, the user gets a prompt to change the setting.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 102) {
                        presenter.setAutoSave(true);
                    } else if (requestCode == 103) {
                        openFolderPicker();
                    }
                } else if (!PermissionHelper.shouldShowStorageRationale(this)) {
                    PermissionHelper.showSettingsPrompt(this);
                }
            }
        }
    }

    /**
     * Asks for write-storage access for the folder picker. When a rationale is due, it goes
     * through PermissionHelper.requestStorageIfNeeded. Otherwise it requests directly with code
     * 103, so a grant opens the picker. When access is already held, it opens the picker at once.
     */
    public void ensureStorageAccess() {
        if (!hasStoragePermission()) {
            if (PermissionHelper.shouldShowStorageRationale(this)) {
                PermissionHelper.requestStorageIfNeeded(this);
            } else {
                PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
            }
        } else {
            openFolderPicker();
        }
    }


    /**
     * Called by the presenter when autosave is turned on without access. Code 102 makes a grant
     * turn autosave on. Does nothing when access is already held.
     */
    @Override
    public void requestStoragePermission() {
        if (!hasStoragePermission()) {
            if (PermissionHelper.shouldShowStorageRationale(this)) {
                PermissionHelper.requestStorageIfNeeded(this);
            } else {
                PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
            }
        }
    }

    @Override
    public boolean hasStoragePermission() {
        // True only when write-storage access equals PermissionChecker's granted value.
        return PermissionHelper.checkStoragePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
    }


    /**
     * The positive button runs rateListener and the negative button runs feedbackListener.
     */
    public void showRateDialog() {
        DialogHelper.showDialog(this, getString(R.string.rate_us),
                getString(R.string.rating_question),
                getString(R.string.give_5_star),
                getString(R.string.provide_feedback),
                rateListener,
                feedbackListener,
                true);
    }

    /**
     * Any failure to start the view intent, such as no app able to handle it, shows a generic
     * message.
     */
    public void openRatingPage() {
        try {
            String market_uri = "http://link.example/app";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_uri)));
        } catch (Exception e) {
            showMessage("Something went wrong");
        }
    }

    /**
     * A failure to start the privacy screen is swallowed without any message.
     */
    public void openPrivacyPolicy() {
        try {
            startActivity(new Intent(this, PrivacyPoliciesActivity.class));
        } catch (Exception ignored) {}
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
