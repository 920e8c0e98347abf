/*
 * Runs playback commands sent as started-service intents and reports every player event as a
 * broadcast limited to this package. onStartCommand dispatches play, toggle, stop and sleep-timer
 * actions to the PlayerManager singleton, which passes this service as the RadioPlayer listener,
 * so prepared, buffering, completion, error and metadata callbacks come back here. A main-thread
 * Handler drives the sleep countdown toward sleepEndTime.
 */
package com.velvanex.lkshs;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/** Plays the station through PlayerManager and broadcasts each event (KEY_ACTION) with its "value". */
public class XRadioPlayerService extends Service implements RadioPlayer.Listener {
    static boolean running; // between onCreate and onDestroy
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long sleepEndTime;
    private boolean buffering;

    private final Runnable sleepTick = this::tickSleepTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sleepTick);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cuts off the package-name prefix sendPlayerAction adds, leaving for example
        // .action.ACTION_PLAY; a null intent or action gives an empty string that matches no
        // branch.
        String action = intent != null && intent.getAction() != null
                ? intent.getAction().substring(getPackageName().length()) : "";
        PlayerManager playerManager = PlayerManager.getInstance();
        if (action.equals(".action.ACTION_PLAY")) {
            send(".action.ACTION_RESET_INFO", 0);
            send(".action.ACTION_LOADING", 0);
            try {
                playerManager.play(this);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached for any exception, including the one from a null current station in
                // PlayerManager.play; it releases the player and broadcasts the error.
                onError();
            }
        } else if (action.equals(".action.ACTION_TOGGLE_PLAYBACK") && playerManager.isPrepared()) {
            // Toggling before the stream is prepared falls through the branch and broadcasts
            // nothing.
            send(playerManager.togglePlayback() ? ".action.ACTION_PLAY" : ".action.ACTION_PAUSE", 0);
        } else if (action.equals(".action.ACTION_STOP")) {
            stop();
        } else if (action.equals(".action.ACTION_UPDATE_SLEEP_MODE")) {
            handler.removeCallbacks(sleepTick);
            int minutes = SettingManager.getSleepTime(this);
            // Computed in long so large minute counts cannot overflow int; with 0 minutes the end
            // is now and the countdown is only cleared.
            sleepEndTime = SystemClock.elapsedRealtime() + minutes * 60000L;
            if (minutes > 0) {
                tickSleepTimer();
            } else {
                send(".action.ACTION_UPDATE_SLEEP_MODE", 0);
            }
        }
        // START_NOT_STICKY: a killed service is not recreated until a new command arrives.
        return START_NOT_STICKY;
    }

    // Sends the sleep time left each second and stops playback when it runs out.
    private void tickSleepTimer() {
        // Clamped at 0, so a late tick past the end still sends 0 and stops playback.
        long left = Math.max(0, sleepEndTime - SystemClock.elapsedRealtime());
        send(".action.ACTION_UPDATE_SLEEP_MODE", left);
        if (left > 0) {
            handler.postDelayed(sleepTick, 1000);
        } else {
            stop();
        }
    }

    private void stop() {
        handler.removeCallbacks(sleepTick);
        PlayerManager.getInstance().release();
        send(".action.ACTION_STOP", 0);
        stopSelf();
    }

    private Intent event(String action) {
        // setPackage restricts delivery to receivers in this app.
        return new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER")
                .setPackage(getPackageName()).putExtra("KEY_ACTION", action);
    }

    private void send(String action, long value) {
        sendBroadcast(event(action).putExtra("value", value));
    }

    @Override
    public void onPrepared() {
        send(".action.ACTION_DIMINISH_LOADING", 0);
        send(".action.ACTION_PLAY", 0);
    }

    @Override
    public void onBuffering(int percent) {
        // A full buffer shows nothing; once full again, the play state returns.
        if (percent < 100) {
            send(".action.ACTION_BUFFERING", percent);
        } else if (buffering) {
            send(PlayerManager.getInstance().isPlaying() ? ".action.ACTION_PLAY" : ".action.ACTION_PAUSE", 0);
        }
        // For example 40 sends BUFFERING 40 and sets the flag; a following 100 resends the play or
        // pause state once and clears it.
        buffering = percent < 100;
    }

    @Override
    public void onCompleted() {
        send(".action.ACTION_COMPLETE", 0);
    }

    @Override
    public void onError() {
        // The player is released before the error is broadcast, so isPrepared is already false for
        // any receiver.
        PlayerManager.getInstance().release();
        send(".action.ACTION_ERROR", 0);
    }

    @Override
    public void onMetadata(RadioPlayer.Metadata metadata) {
        send(".action.ACTION_UPDATE_INFO", 0);
        if (!TextUtils.isEmpty(metadata.coverArtUrl)) {
            // The cover URL goes as a String "value", while every other event carries a long.
            sendBroadcast(event(".action.ACTION_UPDATE_COVER_ART").putExtra("value", metadata.coverArtUrl));
        }
    }
}
