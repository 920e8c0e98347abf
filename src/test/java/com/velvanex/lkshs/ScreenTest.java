package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.velvanex.lkshs.model.UIConfigModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PlayerManager;
import unnamed.SingleRadioMainBinding;

/** The screen's jobs 2 to 14, through the screen, its player service and the host. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private static final int RED = 0xFFFF0000;
    private Host host;
    private XSingleRadioMainActivity screen;
    private SingleRadioMainBinding.ContentBinding c;

    @Before
    public void open() throws Exception {
        host = new Host();
    }

    @After
    public void close() {
        host.close();
    }

    private void launch() throws Exception {
        screen = host.launch();
        c = screen.viewBinding.content;
    }

    private boolean playing() {
        return PlayerManager.getInstance().isPlaying();
    }

    private int playIcon() {
        return shadowOf(c.fbPlay.getDrawable()).getCreatedFromResId();
    }

    private void offline(NetworkInfo network) {
        shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    @Test
    public void playButtonPlaysWhenOnlineThenPauses() throws Exception {
        NetworkInfo online = host.app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        offline(null);
        launch();
        assertEquals(screen.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(host.service);

        offline(online);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 1000));
        c.fbPlay.performClick();
        host.settle();
        assertEquals(View.VISIBLE, c.loadingProgress.getVisibility());
        host.pass(1);
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertTrue(c.equalizerView.isAnimating());
        assertNotNull(c.imgCover.getAnimation());

        c.fbPlay.performClick();
        host.settle();
        assertFalse(playing());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, playIcon());
        assertFalse(c.equalizerView.isAnimating());
        assertNull(c.imgCover.getAnimation());
    }

    @Test
    public void statusShowsBufferingThenTheEndThenAnError() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(5000, 0);
            info.scheduleEventAtOffset(1000, (player, shadow) -> ReflectionHelpers
                    .<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
                    .onBufferingUpdate(player, 45));
            return info;
        });
        launch();
        host.pass(1);
        assertEquals("Buffering 45%", c.tvStatus.getText().toString());
        assertEquals(View.INVISIBLE, c.layoutPlay.getVisibility());
        host.pass(4);
        assertEquals(screen.getString(R.string.info_radio_ended_title), c.tvTitle.getText().toString());
        assertNull(host.service);

        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(600000, 0);
            info.scheduleErrorAtOffset(1000, 1, 0);
            return info;
        });
        c.fbPlay.performClick();
        host.pass(1);
        assertEquals(screen.getString(R.string.info_play_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, playIcon());
        assertFalse(PlayerManager.getInstance().isPrepared());
    }

    @Test
    public void streamMetadataReplacesTheStationInfoUntilPlayedAgain() throws Exception {
        host.icy = "StreamTitle='The Artist - The Song';StreamUrl='" + host.url + "/cover.png';";
        launch();
        host.await(() -> host.coverRequests > 0);
        assertEquals("The Song", c.tvTitle.getText().toString());
        assertEquals("The Artist", c.tvInfo.getText().toString());
        assertEquals(1, host.coverRequests);

        host.icy = "";
        screen.playStation(PlayerManager.getInstance().getCurrentRadio());
        host.settle();
        assertEquals("Velvanex Radio", c.tvTitle.getText().toString());
        assertEquals("Music around the clock", c.tvInfo.getText().toString());
    }

    /** The centre and corner colours of the cover shown for that art style, once loaded. */
    private int[] cover(int style, String artwork, int centre) throws Exception {
        XRadioDataManager.getInstance(host.app).uiConfigModel = new UIConfigModel(new JSONObject("{'artStyle':" + style + "}"));
        host.station(artwork == null ? "" : ",'artworkUrl':'" + artwork + "'");
        launch();
        host.await(() -> pixel(0.5f) == centre);
        int[] colours = {pixel(0.5f), pixel(0f)};
        host.screen.pause().stop().destroy();
        host.settle();
        return colours;
    }

    private int pixel(float at) {
        Bitmap bitmap = ((BitmapDrawable) c.imgCover.getDrawable()).getBitmap();
        return bitmap.getPixel((int) (at * (bitmap.getWidth() - 1)), (int) (at * (bitmap.getHeight() - 1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverArtIsRoundForRoundStylesSquareOtherwiseAndPlaceholdersMatch() throws Exception {
        int[] round = cover(5, host.url + "/cover.png", RED);
        assertEquals(RED, round[0]);
        assertEquals(0, round[1] >>> 24);
        assertEquals(RED, cover(1, host.url + "/cover.png", RED)[1]);
        assertEquals(0xFF9E9E9E, cover(3, null, 0xFF9E9E9E)[0]);
        assertEquals(0xFF607D8B, cover(4, null, 0xFF607D8B)[1]);
    }

    /** The next activity the screen started, out of its chooser. */
    private Intent started() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void socialButtonsOpenTheStationPagesTitledWithItsName() throws Exception {
        host.station(",'instagramUrl':'" + host.url + "/instagram','twitterUrl':'" + host.url + "/twitter'");
        launch();
        View[] buttons = {c.btnFacebook, c.btnInstagram, c.btnTwitter, c.btnWebsite};
        String[] pages = {"/facebook", "/instagram", "/twitter", "/website"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals("Velvanex Radio", shadowOf(screen).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
            assertEquals(host.url + pages[i], started().getDataString());
        }
    }

    @Test
    public void shareAndReportSendTheStation() throws Exception {
        launch();
        c.btnShare.performClick();
        assertEquals("Listen to Velvanex Radio: " + host.url + "/stream", started().getStringExtra(Intent.EXTRA_TEXT));
        c.btnReport.performClick();
        Intent report = started();
        assertEquals("care@radio-app.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Report on the station Velvanex Radio", report.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private boolean key(int keyCode) {
        boolean consumed = screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        host.settle();
        return consumed;
    }

    @Test
    public void volumeFollowsTheBarOnReleaseAndTheKeysWithinItsRange() throws Exception {
        launch();
        AudioManager audio = host.app.getSystemService(AudioManager.class);
        c.seekBarVolume.setProgress(3);
        assertNotEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(c.seekBarVolume).getOnSeekBarChangeListener().onStopTrackingTouch(c.seekBarVolume);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        host.screen.pause().resume();
        assertEquals(0, c.seekBarVolume.getProgress());
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        for (int i = 0; i <= max; i++) {
            assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max, c.seekBarVolume.getProgress());
    }

    @Test
    public void mediaKeysActOnlyWhenTheyChangeThePlayState() throws Exception {
        launch();
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(playing());
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(playing());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(playing());
        offline(null);
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
    }

    private void chooseSleepTime(int item) {
        shadowOf(screen).clickMenuItem(R.id.action_sleep_mode);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        host.settle();
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlaybackOrTurnsOff() throws Exception {
        launch();
        chooseSleepTime(1);
        assertEquals("05:00", c.tvSleepTimer.getText().toString());
        host.pass(1);
        assertEquals("04:59", c.tvSleepTimer.getText().toString());
        assertTrue(c.tvSleepTimer.isShown());
        host.pass(299);
        assertNull(host.service);
        assertFalse(PlayerManager.getInstance().isPrepared());
        assertFalse(c.tvSleepTimer.isShown());

        chooseSleepTime(2);
        assertEquals("10:00", c.tvSleepTimer.getText().toString());
        chooseSleepTime(0);
        assertFalse(c.tvSleepTimer.isShown());
    }

    @Test
    public void menuOpensTheStoreShareContactAndPolicyPages() throws Exception {
        launch();
        Menu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertFalse(menu.findItem(R.id.action_setting_ads).isVisible());

        String store = "https://play.google.com/store/apps/details?id=com.velvanex.lkshs";
        shadowOf(screen).clickMenuItem(R.id.action_rate_me);
        assertEquals(store, started().getDataString());
        assertTrue(host.app.getSharedPreferences("settings", 0).getBoolean("rated", false));
        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals("Listen to Single Radio: " + store, started().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.action_contact_us);
        assertEquals("care@radio-app.example", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(screen).clickMenuItem(R.id.action_term_of_use);
        assertEquals("https://radio-app.example/admin_panel/term_of_use.php", started().getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("https://radio-app.example/admin_panel/privacy_policy.php", started().getDataString());
    }

    @Test
    public void backOrDestroyStopsPlaybackAndBackClearsTheRunningFlag() throws Exception {
        launch();
        screen.onBackPressed();
        host.settle();
        assertTrue(screen.isFinishing());
        assertFalse(host.app.getSharedPreferences("settings", 0).getBoolean("app_running", true));
        assertNull(host.service);
        assertFalse(PlayerManager.getInstance().isPrepared());

        launch();
        assertTrue(playing());
        host.screen.pause().stop().destroy();
        host.settle();
        assertNull(host.service);
        assertFalse(PlayerManager.getInstance().isPrepared());
    }

    @Test
    public void recreatingWhileTheServiceRunsResyncsWithoutRestarting() throws Exception {
        launch();
        Bundle saved = new Bundle();
        host.screen.saveInstanceState(saved);
        c = Robolectric.buildActivity(XSingleRadioMainActivity.class).setup(saved).get().viewBinding.content;
        assertNull(shadowOf(host.app).getNextStartedService());
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertNotNull(c.imgCover.getAnimation());
        assertTrue(playing());
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftLayoutFlipsTheVolumeBar() throws Exception {
        launch();
        assertEquals(-1f, c.seekBarVolume.getScaleX(), 0f);
        assertEquals(-1f, c.imgVolumeDown.getScaleX(), 0f);
        assertEquals(-1f, c.imgVolumeUp.getScaleX(), 0f);
    }
}
