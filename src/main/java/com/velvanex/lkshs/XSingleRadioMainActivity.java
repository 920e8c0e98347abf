/*
 * Runs the main screen of a single-station radio player. It builds the views from stored
 * configuration, starts the first station on a fresh launch, and mirrors player state that the
 * playback side sends back. Taps, menu items and hardware keys become action strings passed to
 * sendPlayerAction. A PlayerReceiver, registered in onSetupViews and removed in onDestroy, routes
 * each KEY_ACTION extra to loadCoverArt or handlePlayerAction, which update titles, buttons,
 * spinner, equalizer and cover rotation. The fields artStyle and stationName are shared by the art
 * and title helpers. They must be set in onSetupViews before updateSocialButtons runs.
 */
package com.velvanex.lkshs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import com.velvanex.lkshs.databinding.SingleRadioMainBinding;
import com.velvanex.lkshs.model.ConfigureModel;
import com.velvanex.lkshs.model.RadioModel;
import com.velvanex.lkshs.model.UIConfigModel;
import com.velvanex.lkshs.ypylibs.imageloader.CircleTransformation;
import com.velvanex.lkshs.ypylibs.imageloader.GlideImageLoader;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

/**
 * The generic parameter ties the inherited viewBinding to the layout inflated in
 * createViewBinding, so every viewBinding.content access below refers to that layout.
 */
public class XSingleRadioMainActivity extends XRadioFragmentActivity<SingleRadioMainBinding>
        implements View.OnClickListener {
    /**
     * Holds the cover rotation that is currently running, or null when there is none. stopRotation
     * resets it so startRotation never stacks two animations on the cover.
     */
    private RotateAnimation spinAnimation;
    private XSingleRadioMainActivity.PlayerReceiver playerReceiver;
    /**
     * Set from the UI config, or 0 when there is none. Only the value 1 has an effect:
     * applyUiConfig then clears the backgrounds.
     */
    private int layoutMode;
    private CircleTransformation circleTransform;
    /**
     * Stays 6 until onSetupViews reads the UI config. Styles 2, 3, 5 and 6 draw circular art, and
     * only styles 3 and 6 spin the cover while playing.
     */
    private int artStyle = 6;
    private AudioManager audioManager;

    /**
     * Read from the configure model in loadStationInfo, and null without one. It is passed to
     * every getArtworkUrl lookup.
     */
    public String stationName;
    public String stationId;

    private void startRotation() {
        try {
            // Only styles 3 and 6 rotate. Calling stopRotation first means a repeated call
            // replaces the running animation instead of layering a second one.
            if (artStyle != 3 && artStyle != 6) {
                return;
            }

            stopRotation();

            // Rotates from 0 to 2160 degrees, which is six full turns around the view's centre
            // (0.5 of its width and height).
            spinAnimation = new RotateAnimation(0.0f, 360.0f * 6.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f) {
                private boolean started;

                @Override
                public boolean getTransformation(long currentTime, Transformation outTransformation) {
                    // The start time is pinned to the first frame that is actually drawn, so the
                    // spin begins at 0 degrees when the cover first renders, not when
                    // startAnimation was called.
                    if (!started) {
                        started = true;
                        setStartTime(currentTime);
                    }

                    return super.getTransformation(currentTime, outTransformation);
                }
            };

            // Six turns over 180000 ms gives 30 seconds per turn; with 1000 repeats the cover
            // keeps turning until stopRotation cancels it.
            spinAnimation.setDuration(180000);//defines the duration of the animation
            spinAnimation.setRepeatCount(1000);//number of repetitions
            viewBinding.content.imgCover.startAnimation(spinAnimation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Apart from the social links, this also refreshes the titles and cover art for the configured
     * station. Each link's layout is hidden when its URL is null or empty, since TextUtils.isEmpty
     * treats both the same.
     */
    private void updateSocialButtons() {
        try {
            RadioModel currentRadio = dataManager.getSingleRadio();
            if (currentRadio != null) {
                updateTitles();
                loadCoverArt(currentRadio.getArtworkUrl(stationName));

                String value = currentRadio.getFacebookUrl();
                viewBinding.content.layoutFacebook.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);

                value = currentRadio.getTwitterUrl();
                viewBinding.content.layoutTwitter.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);

                value = currentRadio.getWebsiteUrl();
                viewBinding.content.layoutWebsite.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);

                value = currentRadio.getInstagramUrl();
                viewBinding.content.layoutInstagram.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSleepTimer(long milliseconds) {
        // Any value of 0 or less hides the timer and resets its text. That includes -1, which the
        // receiver passes when a broadcast has no value.
        viewBinding.content.tvSleepTimer.setVisibility(milliseconds > 0 ? View.VISIBLE : View.INVISIBLE);
        viewBinding.content.tvSleepTimer.setText(milliseconds > 0 ? formatTime(milliseconds) : "00:00");
    }

    /**
     * A prepared player is toggled through the service. Otherwise startPlayback loads the playlist
     * and plays from the start.
     */
    private void togglePlayback() {
        if (PlayerManager.getInstance().isPrepared()) {
            sendPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
        } else {
            startPlayback();
        }
    }

    private void stopRotation() {
        if (spinAnimation != null) {
            // Clears the view's animation and cancels the object, then nulls the field so the next
            // startRotation builds a fresh one.
            viewBinding.content.imgCover.clearAnimation();
            spinAnimation.cancel();
            spinAnimation = null;
        }
    }

    private void setDefaultCoverArt() {
        // Uses the same style set as loadCoverArt (2, 3, 5, 6 get the circle placeholder), so the
        // default art matches the shape of loaded art. The background image is also reset.
        if (artStyle == 2 || artStyle == 3 || artStyle == 5 || artStyle == 6) {
            viewBinding.content.imgCover.setImageResource(R.drawable.ic_big_circle_img_default);
        } else {
            viewBinding.content.imgCover.setImageResource(R.drawable.ic_big_rect_img_default);
        }

        viewBinding.imgBackground.setImageResource(R.drawable.background_transparent);
    }

    private void loadStationInfo() {
        ConfigureModel configureModel = dataManager.getConfigureModel();
        setUpActionBar();
        setActionBarIcon(0);
        setActionBarTitle(R.string.title_home_screen);

        // Both values become null when no configure model is stored. Artwork lookups then receive
        // null as the station name.
        stationName = configureModel != null ? configureModel.getStationName() : null;
        stationId = configureModel != null ? configureModel.getStationId() : null;
    }

    private void applyUiConfig() {
        try {
            UIConfigModel uiConfigModel = dataManager.getUIConfigModel();

            layoutMode = (uiConfigModel != null ? uiConfigModel.getLayoutMode() : 0);
            // For layout mode 1, both the content background and the inherited backgroundView
            // (when it exists) are set to colour 0, which is fully transparent.
            if (layoutMode == 1) {
                viewBinding.content.layoutBackground.setBackgroundColor(0);
                if (backgroundView != null) {
                    backgroundView.setBackgroundColor(0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindClickListeners() {
        viewBinding.content.fbPlay.setOnClickListener(this);
        viewBinding.content.btnFacebook.setOnClickListener(this);
        viewBinding.content.btnInstagram.setOnClickListener(this);
        viewBinding.content.btnWebsite.setOnClickListener(this);
        viewBinding.content.btnTwitter.setOnClickListener(this);
        viewBinding.content.btnShare.setOnClickListener(this);
        viewBinding.content.btnReport.setOnClickListener(this);
    }

    public void setLoading(boolean loading) {
        // The play layout is hidden in both branches and only comes back through updatePlayState.
        // The status text is shown exactly when not loading.
        viewBinding.content.layoutPlay.setVisibility(View.INVISIBLE);
        viewBinding.content.tvStatus.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);

        if (loading) {
            viewBinding.content.loadingProgress.setVisibility(View.VISIBLE);
            viewBinding.content.loadingProgress.show();

            // The equalizer bars stop while loading, so they never animate over the spinner.
            if (viewBinding.content.equalizerView.isAnimating()) {
                viewBinding.content.equalizerView.stopBars();
            }
        } else if (viewBinding.content.loadingProgress.getVisibility() == View.VISIBLE) {
            viewBinding.content.loadingProgress.hide();
            viewBinding.content.loadingProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void playStation(RadioModel radioModel) {
        try {
            // PLAY is sent only when selectRadio accepts the station. Any exception sends STOP
            // instead, so the service is not left half-started.
            if (PlayerManager.getInstance().selectRadio(radioModel)) {
                sendPlayerAction(".action.ACTION_PLAY");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sendPlayerAction(".action.ACTION_STOP");
        }
    }

    public void startPlayback() {
        // When offline, a prepared player is stopped and the user gets a toast. Nothing new is
        // started.
        if (!NetworkUtils.isOnline(XSingleRadioMainActivity.this)) {
            if (PlayerManager.getInstance().isPrepared()) {
                sendPlayerAction(".action.ACTION_STOP");
            }

            showToast(R.string.info_connect_to_play);
            return;
        }

        // An already prepared player is left alone. Resuming it is the job of togglePlayback's
        // toggle branch.
        if (PlayerManager.getInstance().isPrepared()) {
            return;
        }

        ArrayList<RadioModel> channels = dataManager.getListRadio(9);
        // A null or empty list does nothing at all. Otherwise the player gets a shallow copy of
        // the list, so adding or removing entries in one list does not change the other, and
        // playback starts with the first entry.
        if (channels != null && channels.size() > 0) {
            ArrayList<RadioModel> stations = (ArrayList<RadioModel>) channels.clone();
            PlayerManager.getInstance().setPlaylist(stations);

            playStation(channels.get(0));
            updateTitles();
        }
    }

    /**
     * Title and info fall back field by field. A missing or empty metadata title shows the station
     * name, and a missing artist shows the station tagline. Without a configured station, both
     * read "unknown".
     */
    public void updateTitles() {
        try {
            RadioModel currentRadio = dataManager.getSingleRadio();
            viewBinding.content.tvTitle.setSelected(true);

            if (currentRadio != null) {
                RadioPlayer.Metadata metaData = PlayerManager.getInstance().getMetadata();

                String title = metaData != null && !TextUtils.isEmpty(metaData.title) ? metaData.title :
                        currentRadio.getName();
                String artist = metaData != null && !TextUtils.isEmpty(metaData.artist) ? metaData.artist :
                        currentRadio.getTagline();

                viewBinding.content.tvTitle.setText(title);
                viewBinding.content.tvInfo.setText(artist);

            } else {
                viewBinding.content.tvTitle.setText(R.string.title_unknown);
                viewBinding.content.tvInfo.setText(R.string.title_unknown);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the ended message, clears the artist line and sends STOP. The receiver's STOP handling
     * then resets the play button and spinner.
     */
    public void onPlaybackEnded() {
        viewBinding.content.tvTitle.setText(R.string.info_radio_ended_title);
        viewBinding.content.tvInfo.setText("");

        sendPlayerAction(".action.ACTION_STOP");
    }

    /**
     * Shows the status text in place of the play controls and stops the cover spin and the
     * equalizer.
     */
    public void showBuffering(long bufferingPercent) {
        viewBinding.content.tvStatus.setVisibility(View.VISIBLE);
        viewBinding.content.layoutPlay.setVisibility(View.INVISIBLE);

        stopRotation();

        // The percentage is written only when positive. For example, 45 becomes "45%" in the
        // format string, while 0 or -1 leaves the previous text in place.
        if (bufferingPercent > 0) {
            String value = String.format(getString(R.string.format_buffering), bufferingPercent + "%");
            viewBinding.content.tvStatus.setText(value);
        }

        if (viewBinding.content.equalizerView.isAnimating()) {
            viewBinding.content.equalizerView.stopBars();
        }
    }

    /**
     * Shows the play controls again after loading or buffering. The button icon, equalizer and
     * cover rotation all follow the same playing flag.
     */
    public void updatePlayState(boolean playing) {
        viewBinding.content.layoutPlay.setVisibility(View.VISIBLE);
        viewBinding.content.tvStatus.setVisibility(View.INVISIBLE);

        int resValue = playing ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;
        viewBinding.content.fbPlay.setImageResource(resValue);

        if (playing) {
            viewBinding.content.equalizerView.animateBars();
        } else {
            viewBinding.content.equalizerView.stopBars();
        }

        // Rotation is limited to the spinning styles. For the others, startRotation would return
        // early anyway.
        if (artStyle == 3 || artStyle == 6) {
            if (playing) {
                startRotation();
            } else {
                stopRotation();
            }
        }
    }

    public void syncVolume() {
        try {
            // The seek bar's range is taken from the music stream's maximum before its position is
            // set, so the volume index maps one to one onto seek bar steps.
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            viewBinding.content.seekBarVolume.setMax(maxVolume);
            viewBinding.content.seekBarVolume.setProgress(currentVolume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the app as not running and resets state. A running service is stopped through an
     * action. Without a service there is nothing to receive the action, so the player is released
     * directly.
     */
    @Override
    public void onBeforeExit() {
        SettingManager.setAppRunning(this, false);

        resetState();
        if (isPlayerServiceRunning()) {
            sendPlayerAction(".action.ACTION_STOP");
        } else {
            PlayerManager.getInstance().release();
        }
        super.onBeforeExit();
    }

    @Override
    public void onSetupViews() {
        // The order below matters. Station info and UI config must be loaded, the audio manager
        // created and artStyle read before updateSocialButtons and the first playback step use
        // them.
        super.onSetupViews();

        SettingManager.setAppRunning(this, true);
        setIsMainScreen(true);

        resetState();
        loadStationInfo();
        initLayout();
        applyUiConfig();
        circleTransform = new CircleTransformation();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        syncVolume();

        bindClickListeners();

        UIConfigModel uiConfigModel = dataManager.getUIConfigModel();
        // Falls back to style 6, the same default as the field, when there is no UI config.
        artStyle = uiConfigModel != null ? uiConfigModel.getArtStyle() : 6;

        updateSocialButtons();

        // The equalizer starts stopped. It only animates once a PLAY action reaches
        // updatePlayState.
        viewBinding.content.equalizerView.setAnimationDuration(2000);
        viewBinding.content.equalizerView.stopBars();

        viewBinding.content.seekBarVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams params) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            // The stream volume changes only when the finger is lifted, not while dragging. Flags
            // 0 means no system volume panel is shown.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                XSingleRadioMainActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        seekBar.getProgress(), 0);
            }
        });

        // The receiver is registered before playback is triggered, so the first loading and play
        // broadcasts are not missed.
        registerPlayerReceiver();

        // When saved state exists, the screen only re-syncs the play state and cover from a
        // running service. A fresh launch starts or toggles playback instead.
        if (savedState != null) {
            if (isPlayerServiceRunning()) {
                updatePlayState(PlayerManager.getInstance().isPlaying());

                RadioPlayer.Metadata metaData = PlayerManager.getInstance().getMetadata();
                loadCoverArt(metaData != null ? metaData.coverArtUrl : null);
            }
        } else {
            togglePlayback();
        }
    }

    @Override
    public void onMirrorLayout() {
        super.onMirrorLayout();
        // A horizontal scale of -1 mirrors the volume bar and its two icons for right-to-left
        // layouts.
        viewBinding.content.seekBarVolume.setScaleX(-1f);

        viewBinding.content.imgVolumeDown.setScaleX(-1f);
        viewBinding.content.imgVolumeUp.setScaleX(-1f);
    }

    @Override
    public void onRefreshState() {
        super.onRefreshState();
        // Re-reads the music volume, which may have been changed outside this screen.
        syncVolume();
    }

    @Override
    protected void setUpToolbar() {
        setToolbar(viewBinding.toolbar);
    }

    public void volumeDown() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Steps down one index and stops at 0. For example, 0 becomes -1, which is clamped
            // back to 0. The seek bar is moved first, then the stream is set.
            currentVolume--;
            if (currentVolume < 0) {
                currentVolume = 0;
            }

            viewBinding.content.seekBarVolume.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Prefers the station the player is using and falls back to the configured single station.
        // Either can be null, so every branch guards it.
        RadioModel currentRadio = PlayerManager.getInstance().getCurrentRadio();
        if (currentRadio == null) {
            currentRadio = dataManager.getSingleRadio();
        }

        String radioName = currentRadio != null ? currentRadio.getName() : null;

        int id = v.getId();
        // Each link opens only when its URL is non-empty. Share and report receive the station
        // even when it is null.
        if (id == R.id.fb_play) {
            togglePlayback();
        } else if (id == R.id.btn_facebook) {
            String facebookUrl = currentRadio != null ? currentRadio.getFacebookUrl() : null;
            if (!TextUtils.isEmpty(facebookUrl)) {
                openWebPage(radioName, facebookUrl);
            }
        } else if (id == R.id.btn_instagram) {
            String instagramUrl = currentRadio != null ? currentRadio.getInstagramUrl() : null;
            if (!TextUtils.isEmpty(instagramUrl)) {
                openWebPage(radioName, instagramUrl);
            }
        } else if (id == R.id.btn_twitter) {
            String twitterUrl = currentRadio != null ? currentRadio.getTwitterUrl() : null;
            if (!TextUtils.isEmpty(twitterUrl)) {
                openWebPage(radioName, twitterUrl);
            }
        } else if (id == R.id.btn_website) {
            String websiteUrl = currentRadio != null ? currentRadio.getWebsiteUrl() : null;
            if (!TextUtils.isEmpty(websiteUrl)) {
                openWebPage(radioName, websiteUrl);
            }
        } else if (id == R.id.btn_share) {
            shareRadio(currentRadio);
        } else if (id == R.id.btn_report) {
            reportRadio(currentRadio);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // Search is always hidden on this screen. The ads settings item shows only when the
            // consent manager reports that privacy options are required.
            menu.findItem(R.id.action_search).setVisible(false);

            String facebookUrl = "";
            menu.findItem(R.id.action_facebook).setVisible(!TextUtils.isEmpty(facebookUrl));

            String instagramUrl = "";
            menu.findItem(R.id.action_insta).setVisible(!TextUtils.isEmpty(instagramUrl));

            String websiteUrl = "";
            menu.findItem(R.id.action_website).setVisible(!TextUtils.isEmpty(websiteUrl));

            String twitterUrl = "";
            menu.findItem(R.id.action_twitter).setVisible(!TextUtils.isEmpty(twitterUrl));

            boolean canChangeConsent =
                    AdsConsentManager.getInstance(XSingleRadioMainActivity.this)
                            .isPrivacyOptionsRequired();
            menu.findItem(R.id.action_setting_ads).setVisible(canChangeConsent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning false here means no options menu is shown if inflating or looking up an
            // item fails.
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops playback when the screen is destroyed, so audio does not outlive it.
        // A rotation keeps it: the recreated screen re-syncs from the running service.
        if (!isChangingConfigurations() && isPlayerServiceRunning()) {
            sendPlayerAction(".action.ACTION_STOP");
        }

        // The spin is stopped before teardown so the animation no longer holds the cover view.
        stopRotation();

        // After unregistering, the field is set to null, so registerPlayerReceiver would register
        // a fresh receiver again.
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are always consumed here, so they adjust the music stream and the seek bar
        // together.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUp();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDown();
            return true;
        } else {
            // Media keys act only when online and the service is running. PAUSE needs the player
            // to be playing; PLAY needs it prepared and not playing. Any other case falls through
            // to the superclass.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (NetworkUtils.isOnline(XSingleRadioMainActivity.this)) {
                    if (isPlayerServiceRunning() && PlayerManager.getInstance().isPlaying()) {
                        sendPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (NetworkUtils.isOnline(XSingleRadioMainActivity.this)) {
                    if (isPlayerServiceRunning() && PlayerManager.getInstance().isPrepared() && !PlayerManager.getInstance().isPlaying()) {
                        sendPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (NetworkUtils.isOnline(XSingleRadioMainActivity.this)) {
                    if (isPlayerServiceRunning()) {
                        sendPlayerAction(".action.ACTION_TOGGLE_PLAYBACK");
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Every branch falls through to the superclass result, so unhandled items keep default
        // behaviour.
        if (itemId == R.id.action_sleep_mode) {
            showSleepTimerDialog();
        } else if (itemId == R.id.action_rate_me) {
            // Opens the store page built from this app's package name and records that the user
            // has rated the app.
            String marketUrl =
                    String.format("https://play.google.com/store/apps/details?id=%1$s",
                            getPackageName());
            IntentUtils.openUrl(XSingleRadioMainActivity.this, marketUrl);

            SettingManager.setRated(XSingleRadioMainActivity.this, true);
        } else if (itemId == R.id.action_share) {
            String marketUrl =
                    String.format("https://play.google.com/store/apps/details?id=%1$s",
                            getPackageName());
            // The share text is built from the app name plus the same store link, and sent through
            // a chooser as plain text.
            String content = String.format(getString(R.string.info_share_app),
                    getString(R.string.app_name), marketUrl);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(intent, getString(R.string.title_menu_share)));
        } else if (itemId == R.id.action_contact_us) {
            IntentUtils.sendEmail(XSingleRadioMainActivity.this,
                    "care@radio-app.example",
                    "",
                    "");
        } else if (itemId == R.id.action_facebook) {
            openWebPage(getString(R.string.title_facebook), "");
        } else if (itemId == R.id.action_twitter) {
            openWebPage(getString(R.string.title_twitter), "");
        } else if (itemId == R.id.action_website) {
            openWebPage(getString(R.string.title_website), "");
        } else if (itemId == R.id.action_insta) {
            openWebPage(getString(R.string.title_instagram), "");
        } else if (itemId == R.id.action_term_of_use) {
            openWebPage(getString(R.string.title_term_of_use),
                    "https://radio-app.example/admin_panel/term_of_use.php");
        } else if (itemId == R.id.action_privacy_policy) {
            openWebPage(getString(R.string.title_privacy_policy),
                    "https://radio-app.example/admin_panel/privacy_policy.php");
        } else if (itemId == R.id.action_setting_ads) {
            // Opens the consent SDK's privacy options form with no completion listener.
            final ConsentSdk consentSDK = ConsentSdk.getInstance();
            consentSDK.showPrivacyOptionsForm(XSingleRadioMainActivity.this, null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected SingleRadioMainBinding createViewBinding() {
        return SingleRadioMainBinding.inflate(getLayoutInflater());
    }

    public void volumeUp() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Steps up one index and stops at the stream maximum. For example, with a maximum of
            // 15, 15 becomes 16, which is clamped back to 15.
            currentVolume++;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }

            viewBinding.content.seekBarVolume.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The action is compared case-insensitively in three separate if-chains. Loading flags, info
     * reset or buffering, and play state are checked independently. The value is -1 when the
     * broadcast has no value extra.
     */
    public void handlePlayerAction(String action, long value) {
        if (action.equalsIgnoreCase(".action.ACTION_LOADING")) {
            setLoading(true);
        }

        if (action.equalsIgnoreCase(".action.ACTION_DIMINISH_LOADING")) {
            setLoading(false);
        }

        if (action.equalsIgnoreCase(".action.ACTION_RESET_INFO")) {
            updateTitles();
            loadCoverArt(null);
        } else if (action.equalsIgnoreCase(".action.ACTION_BUFFERING")) {
            // Buffering clears the loading spinner first, then shows the percentage in the status
            // text.
            setLoading(false);
            showBuffering(value);
        }

        if (action.equalsIgnoreCase(".action.ACTION_COMPLETE")) {
            onPlaybackEnded();
            loadCoverArt(null);
        } else if (action.equalsIgnoreCase(".action.ACTION_PAUSE")) {
            updatePlayState(false);
        } else if (action.equalsIgnoreCase(".action.ACTION_PLAY")) {
            updatePlayState(true);
        } else if (action.equalsIgnoreCase(".action.ACTION_STOP") ||
                action.equalsIgnoreCase(".action.ACTION_ERROR")) {
            // STOP and ERROR share the reset of play state and sleep timer. Only ERROR shows a
            // toast, choosing a play-error or connect-to-play message from the current connection
            // state.
            updatePlayState(false);
            viewBinding.content.tvSleepTimer.setVisibility(View.INVISIBLE);

            if (action.equalsIgnoreCase(".action.ACTION_ERROR")) {
                showToast(NetworkUtils.isOnline(XSingleRadioMainActivity.this) ? R.string.info_play_error :
                        R.string.info_connect_to_play);
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_INFO")) {
            updateTitles();
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_SLEEP_MODE")) {
            updateSleepTimer(value);
        }
    }

    public void loadCoverArt(String coverArtUrl) {
        // A null or empty URL falls back to the current station's artwork. If that is also empty,
        // the default placeholder is shown.
        if (TextUtils.isEmpty(coverArtUrl)) {
            RadioModel currentRadio = PlayerManager.getInstance().getCurrentRadio();
            coverArtUrl = currentRadio != null ? currentRadio.getArtworkUrl(stationName) : null;
        }

        if (!TextUtils.isEmpty(coverArtUrl)) {
            // Circular styles load through the circle transform with the circle placeholder. All
            // other styles use the rectangular placeholder without a transform.
            if (artStyle == 2 || artStyle == 3 || artStyle == 5 || artStyle == 6) {
                GlideImageLoader.displayImage(XSingleRadioMainActivity.this,
                        viewBinding.content.imgCover, coverArtUrl, circleTransform,
                        R.drawable.ic_big_circle_img_default);
            } else {
                GlideImageLoader.displayImage(XSingleRadioMainActivity.this,
                        viewBinding.content.imgCover, coverArtUrl,
                        R.drawable.ic_big_rect_img_default);
            }
        } else {
            setDefaultCoverArt();
        }
    }

    /**
     * Registering is idempotent: a second call returns early while a receiver exists.
     */
    public void registerPlayerReceiver() {
        if (playerReceiver != null) {
            return;
        }

        playerReceiver = new XSingleRadioMainActivity.PlayerReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // The broadcast action is prefixed with this app's package name, and onReceive checks the
        // same prefixed string.
        intentFilter.addAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");

        // When VersionUtils asks for flags, the receiver is registered as not exported, so it does
        // not receive broadcasts sent by other apps.
        if (VersionUtils.shouldSetReceiverFlags()) {
            registerReceiver(playerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, intentFilter);
        }
    }

    // Track player state
    private class PlayerReceiver extends BroadcastReceiver {
        /**
         * Ignores null intents, empty actions and any action other than the package's player
         * broadcast. The player action itself comes from the KEY_ACTION extra.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals(
                                getPackageName() + ".action.ACTION_BROADCAST_PLAYER")) {
                            String playerAction = intent.getStringExtra("KEY_ACTION");
                            if (!TextUtils.isEmpty(playerAction)) {
                                // Cover art updates carry a string value; every other action
                                // carries a long value, read as -1 when absent.
                                if (playerAction.equalsIgnoreCase(".action.ACTION_UPDATE_COVER_ART")) {
                                    String coverArtUrl = intent.getStringExtra("value");
                                    loadCoverArt(coverArtUrl);
                                } else {
                                    // Handle the action
                                    long value = intent.getLongExtra("value", -1);
                                    handlePlayerAction(playerAction, value);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling a broadcast is printed and swallowed, so one
                    // bad broadcast does not crash the screen.
                    ex.printStackTrace();
                }
            }
        }
    }
}
