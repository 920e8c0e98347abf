package unnamed;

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
public class RadioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final int TIMEOUT_MS = 15000;
    private static final Pattern ICY_FIELD = Pattern.compile("(\\w+)='(.*?)';");

    /** What the stream says is playing now. */
    public static class Metadata {
        public final String title;
        public final String artist;
        public final String coverArtUrl;

        Metadata(String title, String artist, String coverArtUrl) {
            this.title = title;
            this.artist = artist;
            this.coverArtUrl = coverArtUrl;
        }
    }

    /** Player events, all on the main thread. */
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
    private volatile HttpURLConnection connection;
    private Metadata metadata;

    public RadioPlayer(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void start() throws IOException {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
        new Thread(this::readMetadata, "icy-metadata").start();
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
        released = true;
        prepared = false;
        mediaPlayer.release();
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        listener.onPrepared();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        listener.onBuffering(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onError();
        return true;
    }

    // Every icy-metaint bytes of audio, the stream sends a length byte (times 16) and that many
    // bytes of text such as StreamTitle='Artist - Title';StreamUrl='...';
    private void readMetadata() {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int interval = connection.getHeaderFieldInt("icy-metaint", 0);
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            byte[] audio = new byte[interval];
            while (interval > 0 && !released) {
                in.readFully(audio);
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                String text = new String(block, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    Metadata next = parseMetadata(text);
                    handler.post(() -> {
                        if (!released) {
                            metadata = next;
                            listener.onMetadata(next);
                        }
                    });
                }
            }
        } catch (IOException ignored) {
            // The stream ended, failed, or release() closed it.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Metadata parseMetadata(String text) {
        String streamTitle = null;
        String streamUrl = null;
        Matcher matcher = ICY_FIELD.matcher(text);
        while (matcher.find()) {
            if (matcher.group(1).equals("StreamTitle")) {
                streamTitle = matcher.group(2);
            } else if (matcher.group(1).equals("StreamUrl")) {
                streamUrl = matcher.group(2);
            }
        }
        int dash = streamTitle != null ? streamTitle.indexOf(" - ") : -1;
        return dash < 0 ? new Metadata(streamTitle, null, streamUrl)
                : new Metadata(streamTitle.substring(dash + 3), streamTitle.substring(0, dash), streamUrl);
    }
}
