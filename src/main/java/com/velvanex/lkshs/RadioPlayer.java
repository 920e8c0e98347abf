/*
 * Plays one stream through MediaPlayer while a second HTTP connection to the same URL reads the
 * in-band ICY metadata on its own thread. start wires the MediaPlayer callbacks to the Listener,
 * prepares asynchronously and starts the reader; release stops both. The reader posts each parsed
 * Metadata to the main thread, where it is stored and passed on. The volatile released flag is
 * shared by both threads and silences events after release.
 */
package com.velvanex.lkshs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays one stream URL and reads its ICY metadata on a background thread. */
public class RadioPlayer {
    private static final int TIMEOUT_MS = 15000;
    /**
     * The lazy .*? ends each value at the first quote followed by a semicolon, so in
     * StreamTitle='A';StreamUrl='B'; the first match holds just A.
     */
    private static final Pattern ICY_FIELD = Pattern.compile("(\\w+)='(.*?)';");

    /** What the stream says is playing. */
    public static class Metadata {
        public final String title, artist, coverArtUrl;

        Metadata(String title, String artist, String coverArtUrl) {
            this.title = title;
            this.artist = artist;
            this.coverArtUrl = coverArtUrl;
        }
    }

    /** Player events, on the main thread. */
    public interface Listener {
        void onPrepared();

        void onBuffering(int percent);

        void onCompleted();

        void onError();

        void onMetadata(Metadata metadata);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final Listener listener;
    private boolean prepared;
    private volatile boolean released;
    /**
     * Set by the reader thread and read by release on another thread, hence volatile; release
     * disconnecting it unblocks a pending read.
     */
    private volatile HttpURLConnection connection;
    private Metadata metadata;

    public RadioPlayer(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void start() throws IOException {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            listener.onPrepared();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> listener.onBuffering(percent));
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompleted());
        // Returning true marks the error as handled, so MediaPlayer does not also fire the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onError();
            return true;
        });
        mediaPlayer.setDataSource(url);
        // prepareAsync returns at once; playback starts only in the prepared callback, which also
        // sets prepared, so isPrepared stays false until then.
        mediaPlayer.prepareAsync();
        new Thread(this::readMetadata).start();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void resume() {
        mediaPlayer.start();
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** Stops playback and the metadata reader. */
    public void release() {
        // Set before disconnecting so the reader loop and its posted callbacks stop even when the
        // read ends in an exception.
        released = true;
        prepared = false;
        mediaPlayer.release();
        if (connection != null) {
            connection.disconnect();
        }
    }

    // After every icy-metaint bytes of audio comes a length byte (times 16) and that much text:
    // StreamTitle='Artist - Title';StreamUrl='...';
    private void readMetadata() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An absent header gives 0, so the loop never runs and only the connection is closed.
            int interval = connection.getHeaderFieldInt("icy-metaint", 0);
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            while (interval > 0 && !released) {
                in.readFully(new byte[interval]);
                // The length byte counts 16-byte units: 2 means 32 bytes of text, 0 means an empty
                // block that posts nothing.
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                // trim removes every char up to U+0020, which includes NUL bytes padding a block.
                String text = new String(block, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    Metadata next = parseMetadata(text);
                    handler.post(() -> {
                        // Checked again on the main thread because release may run between posting
                        // and running this.
                        if (!released) {
                            metadata = next;
                            listener.onMetadata(next);
                        }
                    });
                }
            }
        } catch (IOException ignored) {
            // The stream ended or failed, or release() closed it.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Metadata parseMetadata(String text) {
        String title = null, coverArtUrl = null;
        for (Matcher field = ICY_FIELD.matcher(text); field.find(); ) {
            if (field.group(1).equals("StreamTitle")) {
                title = field.group(2);
            } else if (field.group(1).equals("StreamUrl")) {
                coverArtUrl = field.group(2);
            }
        }
        // Splits at the first " - ": "A - B - C" gives artist A and title "B - C"; without a
        // separator the whole text is the title and artist is null.
        int dash = title != null ? title.indexOf(" - ") : -1;
        return dash < 0 ? new Metadata(title, null, coverArtUrl)
                : new Metadata(title.substring(dash + 3), title.substring(0, dash), coverArtUrl);
    }
}
