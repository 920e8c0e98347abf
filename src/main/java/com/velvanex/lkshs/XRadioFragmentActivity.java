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

import unnamed.IntentUtils;
import unnamed.SettingManager;
import unnamed.StringResources;

/** Base of the app's screens: binding, toolbar, player service actions and shared dialogs. */
public abstract class XRadioFragmentActivity<T extends ViewBinding> extends Activity {
    private static final int[] SLEEP_MINUTES = {0, 5, 10, 15, 30, 45, 60, 90, 120};

    protected T viewBinding;
    protected XRadioDataManager dataManager;
    protected Bundle savedState;
    protected View backgroundView;
    private Toolbar toolbar;
    private boolean isMainScreen;

    protected abstract T createViewBinding();

    /** Hands the screen's toolbar to setToolbar. */
    protected abstract void setUpToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        dataManager = XRadioDataManager.getInstance(this);
        viewBinding = createViewBinding();
        setContentView(viewBinding.getRoot());
        onSetupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshState();
    }

    @Override
    public void onBackPressed() {
        // The main screen leaves through onBeforeExit; other screens go back as usual.
        if (isMainScreen) {
            onBeforeExit();
        } else {
            super.onBackPressed();
        }
    }

    public void onSetupViews() {
        // Screens set up their views here, once the binding is the content.
    }

    public void onBeforeExit() {
        finish();
    }

    public void onMirrorLayout() {
        // Screens flip what does not mirror by itself in a right-to-left layout.
    }

    public void onRefreshState() {
        // Screens re-read state that may have changed while they were away.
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
        setUpToolbar();
        setActionBar(toolbar);
    }

    /** 0 shows no navigation icon. */
    public void setActionBarIcon(int iconRes) {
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
        return String.format(Locale.US, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** Starts the player service with the package name followed by the action. */
    public void sendPlayerAction(String action) {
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
                    getString(StringResources.info_share_radio, radio.getName(), radio.getStreamUrl()));
            startActivity(Intent.createChooser(intent, getString(StringResources.title_share_radio)));
        }
    }

    public void reportRadio(RadioModel radio) {
        if (radio != null) {
            IntentUtils.sendEmail(this, "care@radio-app.example",
                    getString(StringResources.format_report_radio, radio.getName()), radio.getStreamUrl());
        }
    }

    /** Stores the chosen minutes and has the player service count them down; "off" is 0. */
    public void showSleepTimerDialog() {
        String[] items = new String[SLEEP_MINUTES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = i == 0 ? getString(StringResources.title_off)
                    : getString(StringResources.format_minutes, SLEEP_MINUTES[i]);
        }
        new AlertDialog.Builder(this).setTitle(StringResources.title_sleep_mode).setItems(items, (dialog, which) -> {
            SettingManager.setSleepTime(this, SLEEP_MINUTES[which]);
            sendPlayerAction(".action.ACTION_UPDATE_SLEEP_MODE");
        }).show();
    }
}
