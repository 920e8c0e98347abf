package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PlayerManager;
import unnamed.SingleRadioMainBinding;

/** The screen's buttons, menu, volume and layout direction (jobs 6, 7, 8, 10, 11, 14). */
@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    private Host host;
    private XSingleRadioMainActivity screen;
    private SingleRadioMainBinding.ContentBinding content;
    private AudioManager audio;

    @Before
    public void open() throws Exception {
        host = new Host();
        audio = host.app.getSystemService(AudioManager.class);
    }

    @After
    public void close() {
        host.close();
    }

    private void launch() throws Exception {
        screen = host.launch();
        content = screen.viewBinding.content;
    }

    /** The next activity the screen started, unwrapped from its chooser. */
    private Intent started() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void socialButtonsOpenTheStationPagesTitledWithItsName() throws Exception {
        host.station(",'instagramUrl':'" + host.url + "/instagram','twitterUrl':'" + host.url + "/twitter'");
        launch();
        View[] buttons = {content.btnFacebook, content.btnInstagram, content.btnTwitter, content.btnWebsite};
        String[] pages = {"/facebook", "/instagram", "/twitter", "/website"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent chooser = shadowOf(screen).peekNextStartedActivity();
            assertEquals("Velvanex Radio", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            assertEquals(host.url + pages[i], started().getDataString());
        }
    }

    @Test
    public void shareAndReportSendTheStation() throws Exception {
        launch();
        content.btnShare.performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Listen to Velvanex Radio: " + host.url + "/stream", share.getStringExtra(Intent.EXTRA_TEXT));

        content.btnReport.performClick();
        Intent report = started();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("care@radio-app.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Report on the station Velvanex Radio", report.getStringExtra(Intent.EXTRA_SUBJECT));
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
        assertEquals("05:00", content.tvSleepTimer.getText().toString());
        assertEquals(View.VISIBLE, content.tvSleepTimer.getVisibility());
        host.pass(1);
        assertEquals("04:59", content.tvSleepTimer.getText().toString());
        host.pass(299);
        assertFalse(PlayerManager.getInstance().isPrepared());
        assertNull(host.service);
        assertEquals(View.INVISIBLE, content.tvSleepTimer.getVisibility());

        chooseSleepTime(2);
        assertEquals("10:00", content.tvSleepTimer.getText().toString());
        chooseSleepTime(0);
        assertEquals(View.INVISIBLE, content.tvSleepTimer.getVisibility());
        host.pass(600);
        assertEquals(View.INVISIBLE, content.tvSleepTimer.getVisibility());
    }

    @Test
    public void menuOpensTheStoreShareContactAndPolicyPages() throws Exception {
        launch();
        Menu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertFalse(menu.findItem(R.id.action_setting_ads).isVisible());
        assertTrue(menu.findItem(R.id.action_sleep_mode).isVisible());

        shadowOf(screen).clickMenuItem(R.id.action_rate_me);
        assertEquals("https://play.google.com/store/apps/details?id=com.velvanex.lkshs", started().getDataString());
        assertTrue(host.app.getSharedPreferences("settings", 0).getBoolean("rated", false));

        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals("Listen to Single Radio: https://play.google.com/store/apps/details?id=com.velvanex.lkshs",
                started().getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.action_contact_us);
        assertEquals("care@radio-app.example", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(screen).clickMenuItem(R.id.action_term_of_use);
        assertEquals("https://radio-app.example/admin_panel/term_of_use.php", started().getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("https://radio-app.example/admin_panel/privacy_policy.php", started().getDataString());
    }

    @Test
    public void volumeBarSetsTheVolumeOnReleaseAndFollowsItOnReturn() throws Exception {
        launch();
        content.seekBarVolume.setProgress(3);
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3, false);
        shadowOf(content.seekBarVolume).getOnSeekBarChangeListener().onStopTrackingTouch(content.seekBarVolume);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        host.screen.pause().resume();
        assertEquals(9, content.seekBarVolume.getProgress());
    }

    @Test
    public void volumeKeysStepTheVolumeWithinItsRange() throws Exception {
        launch();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, content.seekBarVolume.getProgress());
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftLayoutFlipsTheVolumeBar() throws Exception {
        launch();
        assertEquals(-1f, content.seekBarVolume.getScaleX(), 0f);
        assertEquals(-1f, content.imgVolumeDown.getScaleX(), 0f);
        assertEquals(-1f, content.imgVolumeUp.getScaleX(), 0f);
    }
}
