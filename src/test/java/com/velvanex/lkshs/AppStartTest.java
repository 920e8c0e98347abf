/*
 * Launches the app through launch() and checks the station screen it opens: toolbar title, station
 * text, visible social rows, playback, volume and transparent backgrounds.
 */
package com.velvanex.lkshs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;

import org.junit.Test;

/** Starts the app as Android would and prints what the screen shows. */
public class AppStartTest extends Host {
    @Test
    public void launcherOpensTheStationScreenAndPlays() throws Exception {
        launch();
        boolean playing = PlayerManager.getInstance().isPlaying();
        // Printing comes before the asserts, so the screen state is shown even when one of them
        // fails.
        System.out.println("Toolbar: " + screen.getActionBar().getTitle() + "\nTitle:   " + c.tvTitle.getText()
                + "\nInfo:    " + c.tvInfo.getText() + "\nStatus:  " + (c.tvStatus.isShown() ? c.tvStatus.getText() : "-")
                + "\nButton:  " + (c.layoutPlay.isShown() ? playing ? "pause" : "play" : "hidden"));

        assertEquals("Now Playing", screen.getActionBar().getTitle());
        // Title and info text are joined with one space before comparing.
        assertEquals("Velvanex Radio Music around the clock", c.tvTitle.getText() + " " + c.tvInfo.getText());
        assertTrue(c.layoutFacebook.isShown() && !c.layoutTwitter.isShown() && playing);
        int volume = screen.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume seek bar has to start at the current music stream volume.
        assertEquals(volume, c.seekBarVolume.getProgress());
        // Color 0 is ARGB with zero alpha, so both backgrounds must be fully transparent.
        assertEquals(0, ((ColorDrawable) screen.backgroundView.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) c.layoutBackground.getBackground()).getColor());
    }
}
