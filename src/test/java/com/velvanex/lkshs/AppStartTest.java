package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SingleRadioMainBinding;

/** Starts the app as Android would and prints what the screen shows (job 1). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void launcherOpensTheStationScreenAndPlays() throws Exception {
        host = new Host();
        XSingleRadioMainActivity screen = host.launch();
        SingleRadioMainBinding.ContentBinding content = screen.viewBinding.content;

        System.out.println("Toolbar: " + screen.getActionBar().getTitle());
        System.out.println("Title:   " + content.tvTitle.getText());
        System.out.println("Info:    " + content.tvInfo.getText());
        System.out.println("Status:  " + (content.tvStatus.getVisibility() == View.VISIBLE ? content.tvStatus.getText() : "-"));
        System.out.println("Button:  " + (content.layoutPlay.getVisibility() == View.VISIBLE
                ? (screen.isPlayerServiceRunning() && unnamed.PlayerManager.getInstance().isPlaying() ? "pause" : "play") : "hidden"));

        assertEquals("Now Playing", screen.getActionBar().getTitle());
        assertEquals("Velvanex Radio", content.tvTitle.getText().toString());
        assertEquals("Music around the clock", content.tvInfo.getText().toString());
        assertEquals(View.VISIBLE, content.layoutFacebook.getVisibility());
        assertEquals(View.GONE, content.layoutTwitter.getVisibility());
        AudioManager audio = screen.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), content.seekBarVolume.getProgress());
        assertEquals(0, ((ColorDrawable) content.layoutBackground.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) screen.backgroundView.getBackground()).getColor());
        assertTrue(unnamed.PlayerManager.getInstance().isPlaying());
    }
}
