package com.velvanex.lkshs;

import com.velvanex.lkshs.model.RadioModel;

import java.io.IOException;
import java.util.ArrayList;

/** Holds the playlist, the selected station and the player that plays it. */
public class PlayerManager {
    private static PlayerManager instance;
    private ArrayList<RadioModel> playlist;
    private RadioModel currentRadio;
    private RadioPlayer radioPlayer;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void setPlaylist(ArrayList<RadioModel> playlist) {
        this.playlist = playlist;
    }

    /** Makes the station current; false when it is not in the playlist. */
    public boolean selectRadio(RadioModel radio) {
        if (radio == null || playlist == null || !playlist.contains(radio)) {
            return false;
        }
        currentRadio = radio;
        return true;
    }

    public RadioModel getCurrentRadio() {
        return currentRadio;
    }

    public void play(RadioPlayer.Listener listener) throws IOException {
        release();
        radioPlayer = new RadioPlayer(currentRadio.getStreamUrl(), listener);
        radioPlayer.start();
    }

    /** Pauses a playing stream or resumes a paused one; returns whether it plays now. */
    public boolean togglePlayback() {
        if (isPlaying()) {
            radioPlayer.pause();
        } else if (isPrepared()) {
            radioPlayer.resume();
        }
        return isPlaying();
    }

    public boolean isPrepared() {
        return radioPlayer != null && radioPlayer.isPrepared();
    }

    public boolean isPlaying() {
        return isPrepared() && radioPlayer.isPlaying();
    }

    public RadioPlayer.Metadata getMetadata() {
        return radioPlayer != null ? radioPlayer.getMetadata() : null;
    }

    public void release() {
        if (radioPlayer != null) {
            radioPlayer.release();
            radioPlayer = null;
        }
    }
}
