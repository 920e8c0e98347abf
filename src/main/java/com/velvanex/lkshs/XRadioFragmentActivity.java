/*
 * Gives each screen a common lifecycle: onCreate builds the view binding, installs it and then
 * calls the onSetupViews hook, onResume calls onRefreshState, and back on a main screen goes
 * through onBeforeExit. Subclasses supply the binding and the toolbar and use the shared helpers
 * for the action bar, sharing, reporting and the sleep timer. Player commands go to
 * XRadioPlayerService as started-service intents whose action carries the package name as prefix.
 */
package com.velvanex.lkshs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import com.velvanex.lkshs.model.RadioModel;

import java.util.Locale;

/** Base of the app's screens: binding, toolbar, player service actions and shared dialogs. */
public abstract class XRadioFragmentActivity<T extends ViewBinding> extends Activity {
    /**
     * Index 0 is off; the dialog list follows this order, so picking the fourth item stores 15
     * minutes.
     */
    private static final int[] SLEEP_MINUTES = {0, 5, 10, 15, 30, 45, 60, 90, 120};

    protected T viewBinding;
    protected XRadioDataManager dataManager;
    protected Bundle savedState;
    protected View backgroundView;
    private Toolbar toolbar;
    private boolean isMainScreen;

    protected abstract T createViewBinding();

    protected abstract void setUpToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Fetched before the binding is built, so createViewBinding and onSetupViews can already
        // use the station data.
        dataManager = XRadioDataManager.getInstance(this);
        viewBinding = createViewBinding();
        setContentView(viewBinding.getRoot());
        // Runs after setContentView, so the binding's views are attached when the hook sets them
        // up.
        onSetupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshState();
    }

    @Override
    public void onBackPressed() {
        // Only a screen flagged through setIsMainScreen gets onBeforeExit; others take the default
        // back handling.
        if (isMainScreen) {
            onBeforeExit();
        } else {
            super.onBackPressed();
        }
    }

    public void onSetupViews() {
        // Hook: screens set up their views.
    }

    public void onBeforeExit() {
        finish();
    }

    public void onMirrorLayout() {
        // Hook: screens flip what a right-to-left layout does not.
    }

    public void onRefreshState() {
        // Hook: screens re-read what changed while away.
    }

    public void setIsMainScreen(boolean isMainScreen) {
        this.isMainScreen = isMainScreen;
    }

    /** The root is the background; a right-to-left layout is mirrored. */
    public void initLayout() {
        backgroundView = viewBinding.getRoot();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            onMirrorLayout();
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setUpActionBar() {
        // setUpToolbar has to hand its toolbar to setToolbar first; otherwise setActionBar
        // receives null.
        setUpToolbar();
        setActionBar(toolbar);
    }

    /** 0 shows no navigation icon. */
    public void setActionBarIcon(int iconRes) {
        // getActionBar is used directly, so setUpActionBar must have run before this is called.
        getActionBar().setDisplayHomeAsUpEnabled(iconRes != 0);
        if (iconRes != 0) {
            getActionBar().setHomeAsUpIndicator(iconRes);
        }
    }

    public void setActionBarTitle(int titleRes) {
        getActionBar().setTitle(titleRes);
    }

    /** Clears the stored sleep time. */
    public void resetState() {
        SettingManager.setSleepTime(this, 0);
    }

    /** Milliseconds as mm:ss. */
    public String formatTime(long milliseconds) {
        // Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3600000 ms gives 60:00.
        return String.format(Locale.US, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void sendPlayerAction(String action) {
        // XRadioPlayerService cuts this package-name prefix off again before matching the action.
        startService(new Intent(this, XRadioPlayerService.class).setAction(getPackageName() + action));
    }

    public boolean isPlayerServiceRunning() {
        return XRadioPlayerService.running;
    }

    public void openWebPage(String title, String url) {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    public void shareRadio(RadioModel radio) {
        if (radio != null) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.info_share_app, radio.getName(), radio.getStreamUrl()));
            startActivity(Intent.createChooser(intent, getString(R.string.title_share_radio)));
        }
    }

    public void reportRadio(RadioModel radio) {
        if (radio != null) {
            IntentUtils.sendEmail(this, "care@radio-app.example",
                    getString(R.string.format_report_radio, radio.getName()), radio.getStreamUrl());
        }
    }

    /** Stores the chosen minutes (0 is off) and has the player service count them down. */
    public void showSleepTimerDialog() {
        String[] items = new String[SLEEP_MINUTES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = i == 0 ? getString(R.string.title_off) : getString(R.string.format_minutes, SLEEP_MINUTES[i]);
        }
        new AlertDialog.Builder(this).setTitle(R.string.title_sleep_mode).setItems(items, (dialog, which) -> {
            // which is the list index, mapped back through SLEEP_MINUTES before the service is
            // told to restart its countdown.
            SettingManager.setSleepTime(this, SLEEP_MINUTES[which]);
            sendPlayerAction(".action.ACTION_UPDATE_SLEEP_MODE");
        }).show();
    }
}
