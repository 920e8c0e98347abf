package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlayerManager;
import unnamed.SingleRadioMainBinding;

/** Starts the app as Android would and prints what the screen shows (job 1). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheStationScreenAndPlays() throws Exception {
        Host host = new Host();
        XSingleRadioMainActivity screen = host.launch();
        SingleRadioMainBinding.ContentBinding c = screen.viewBinding.content;
        boolean playing = PlayerManager.getInstance().isPlaying();
        System.out.println("Toolbar: " + screen.getActionBar().getTitle() + "\nTitle:   " + c.tvTitle.getText()
                + "\nInfo:    " + c.tvInfo.getText() + "\nStatus:  " + (c.tvStatus.isShown() ? c.tvStatus.getText() : "-")
                + "\nButton:  " + (c.layoutPlay.isShown() ? playing ? "pause" : "play" : "hidden"));

        assertEquals("Now Playing", screen.getActionBar().getTitle());
        assertEquals("Velvanex Radio", c.tvTitle.getText().toString());
        assertEquals("Music around the clock", c.tvInfo.getText().toString());
        assertEquals(View.VISIBLE, c.layoutFacebook.getVisibility());
        assertEquals(View.GONE, c.layoutTwitter.getVisibility());
        AudioManager audio = screen.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), c.seekBarVolume.getProgress());
        assertEquals(0, ((ColorDrawable) c.layoutBackground.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) screen.backgroundView.getBackground()).getColor());
        assertTrue(playing);
        host.close();
    }
}
