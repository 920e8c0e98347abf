package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PlayerManager;
import unnamed.SingleRadioMainBinding;

/** Playback through the screen and the player service (jobs 2, 3, 4, 9, 12, 13). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private Host host;
    private XSingleRadioMainActivity screen;
    private SingleRadioMainBinding.ContentBinding content;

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
        content = screen.viewBinding.content;
    }

    private int playIcon() {
        return shadowOf(content.fbPlay.getDrawable()).getCreatedFromResId();
    }

    private boolean playing() {
        return PlayerManager.getInstance().isPlaying();
    }

    @Test
    public void playButtonPlaysWhenOnlineThenPauses() throws Exception {
        ConnectivityManager network = host.app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        assertEquals(screen.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(host.service);

        shadowOf(network).setActiveNetworkInfo(online);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 1000));
        content.fbPlay.performClick();
        host.settle();
        assertEquals(View.VISIBLE, content.loadingProgress.getVisibility());
        host.pass(1);
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertTrue(content.equalizerView.isAnimating());
        assertNotNull(content.imgCover.getAnimation());

        content.fbPlay.performClick();
        host.settle();
        assertFalse(playing());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, playIcon());
        assertFalse(content.equalizerView.isAnimating());
        assertNull(content.imgCover.getAnimation());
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
        assertEquals("Buffering 45%", content.tvStatus.getText().toString());
        assertEquals(View.INVISIBLE, content.layoutPlay.getVisibility());
        host.pass(4);
        assertEquals(screen.getString(R.string.info_radio_ended_title), content.tvTitle.getText().toString());
        assertNull(host.service);

        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(600000, 0);
            info.scheduleErrorAtOffset(1000, 1, 0);
            return info;
        });
        content.fbPlay.performClick();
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
        assertEquals("The Song", content.tvTitle.getText().toString());
        assertEquals("The Artist", content.tvInfo.getText().toString());
        assertEquals(1, host.coverRequests);

        host.icy = "";
        screen.playStation(PlayerManager.getInstance().getCurrentRadio());
        host.settle();
        assertEquals("Velvanex Radio", content.tvTitle.getText().toString());
        assertEquals("Music around the clock", content.tvInfo.getText().toString());
    }

    private boolean key(int keyCode) {
        boolean consumed = screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        host.settle();
        return consumed;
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

        shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
    }

    @Test
    public void backOnTheMainScreenStopsPlaybackAndClearsTheRunningFlag() throws Exception {
        launch();
        assertTrue(host.app.getSharedPreferences("settings", 0).getBoolean("app_running", false));
        screen.onBackPressed();
        host.settle();
        assertTrue(screen.isFinishing());
        assertFalse(host.app.getSharedPreferences("settings", 0).getBoolean("app_running", true));
        assertNull(host.service);
        assertFalse(PlayerManager.getInstance().isPrepared());
    }

    @Test
    public void destroyingTheScreenStopsPlayback() throws Exception {
        launch();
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
        ActivityController<XSingleRadioMainActivity> again =
                Robolectric.buildActivity(XSingleRadioMainActivity.class, screen.getIntent()).setup(saved);
        content = again.get().viewBinding.content;
        assertNull(shadowOf(host.app).getNextStartedService());
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertNotNull(content.imgCover.getAnimation());
        assertTrue(playing());
    }
}
