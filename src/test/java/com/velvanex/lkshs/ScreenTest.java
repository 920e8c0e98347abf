/*
 * Drives the radio screen through Host: each test launches it, acts on its views, keys or menu,
 * settles the looper, then checks views, toasts, started intents, the music volume and the shared
 * player's state. Playback timing, buffering, completion and errors come from ShadowMediaPlayer's
 * scripted MediaInfo, and the network from the shadow ConnectivityManager. Helpers read the play
 * button icon's resource id, send key events, and unwrap chooser intents to the intent they carry.
 */
package com.velvanex.lkshs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

import com.velvanex.lkshs.model.UIConfigModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the screen does, through its player service and a served stream. */
public class ScreenTest extends Host {
    private static boolean playing() {
        return PlayerManager.getInstance().isPlaying();
    }

    /**
     * Gives the resource id the drawable was created from, so it can be compared with R.drawable
     * ids.
     */
    private int playIcon() {
        return shadowOf(c.fbPlay.getDrawable()).getCreatedFromResId();
    }

    /**
     * Null stands for having no network.
     */
    private void network(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /**
     * Returns whether the screen consumed the key, settling first so any service intent it caused
     * is delivered.
     */
    private boolean key(int keyCode) {
        boolean consumed = screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
        return consumed;
    }

    /**
     * Takes the intent off the started queue; a chooser is unwrapped so tests read the share or
     * view intent inside.
     */
    private Intent started() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    private Intent menu(int item) {
        shadowOf(screen).clickMenuItem(item);
        return started();
    }

    @Test
    public void playButtonPlaysWhenOnlineThenPauses() throws Exception {
        // The default network is kept so it can be restored after going offline.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        launch();
        assertEquals(screen.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        // Launching offline only toasts and starts no service.
        assertNull(service);

        network(online);
        // A one-second preparation delay keeps the loading indicator visible right after the
        // click, until pass(1) moves the clock past it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 1000));
        c.fbPlay.performClick();
        settle();
        assertTrue(c.loadingProgress.isShown());
        pass(1);
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertTrue(c.equalizerView.isAnimating() && c.imgCover.getAnimation() != null);
        c.fbPlay.performClick();
        settle();
        assertFalse(playing() || c.equalizerView.isAnimating() || c.imgCover.getAnimation() != null);
        assertEquals(R.drawable.ic_play_arrow_white_36dp, playIcon());
    }

    @Test
    public void statusShowsBufferingEndAndError() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(5000, 0);
            // One second in, the shadow calls the player's private buffering listener, read by
            // reflection, with 45 percent.
            info.scheduleEventAtOffset(1000, (player, shadow) -> ReflectionHelpers
                    .<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
                    .onBufferingUpdate(player, 45));
            return info;
        });
        launch();
        pass(1);
        assertEquals("Buffering 45%", text(c.tvStatus));
        // pass(4) reaches the five-second length, so playback completes, the ended title shows and
        // the service stops itself.
        pass(4);
        assertEquals(screen.getString(R.string.info_radio_ended_title), text(c.tvTitle));
        assertNull(service);

        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo info = new MediaInfo(600000, 0);
            // An error event one second after the restart started by the click below.
            info.scheduleErrorAtOffset(1000, 1, 0);
            return info;
        });
        c.fbPlay.performClick();
        pass(1);
        assertEquals(screen.getString(R.string.info_play_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_white_36dp, playIcon());
    }

    @Test
    public void streamMetadataReplacesStationInfo() throws Exception {
        // "The Artist - The Song" is split into title and info, and StreamUrl points the cover at
        // the local server.
        icy = "StreamTitle='The Artist - The Song';StreamUrl='" + url + "/cover.png';";
        launch();
        await(() -> coverRequests > 0);
        assertEquals("The Song", text(c.tvTitle));
        assertEquals("The Artist", text(c.tvInfo));
        // Emptying the metadata and playing the current radio again restores the station name.
        icy = "";
        screen.playStation(PlayerManager.getInstance().getCurrentRadio());
        settle();
        assertEquals("Velvanex Radio", text(c.tvTitle));
    }

    /** The cover's corner colour for that style, once its centre has that colour. */
    private int corner(int style, String artwork, int centre) throws Exception {
        // artStyle picks the cover's shape; it is set before launch so the screen reads it.
        XRadioDataManager.getInstance(app).uiConfigModel = new UIConfigModel(new JSONObject("{'artStyle':" + style + "}"));
        station(artwork);
        launch();
        // The cover loads in the background, so the test waits for its centre colour.
        await(() -> pixel(0.5f) == centre);
        assertEquals(centre, pixel(0.5f));
        int corner = pixel(0);
        // Destroyed here so the next call can launch a fresh screen; close() then skips it.
        controller.pause().stop().destroy();
        return corner;
    }

    private int pixel(float at) {
        Bitmap bitmap = ((BitmapDrawable) c.imgCover.getDrawable()).getBitmap();
        // at = 0 gives the top-left pixel and 0.5 the centre, so a 120 by 90 bitmap gives (59,
        // 44).
        return bitmap.getPixel((int) (at * (bitmap.getWidth() - 1)), (int) (at * (bitmap.getHeight() - 1)));
    }

    /**
     * Native graphics make the pixels really drawn, so corner colours can be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverArtIsRoundOrSquareByStyle() throws Exception {
        String artwork = ",'artworkUrl':'" + url + "/cover.png'";
        // Styles 5 and 3 leave the corner transparent, giving a round cover; 1 and 4 keep its
        // colour, giving a square one. Without artwork, the given plain colour fills the cover
        // instead.
        assertEquals(0, corner(5, artwork, 0xFFFF0000));
        assertEquals(0xFFFF0000, corner(1, artwork, 0xFFFF0000));
        assertEquals(0, corner(3, "", 0xFF9E9E9E));
        assertEquals(0xFF607D8B, corner(4, "", 0xFF607D8B));
    }

    @Test
    public void socialButtonsOpenTheStationPages() throws Exception {
        // Adds Instagram and Twitter so all four buttons have a page; each page is url plus the
        // button's lower-cased text, as in "Facebook" giving url + "/facebook".
        station(",'instagramUrl':'" + url + "/instagram','twitterUrl':'" + url + "/twitter'");
        launch();
        for (Button button : new Button[] {c.btnFacebook, c.btnInstagram, c.btnTwitter, c.btnWebsite}) {
            button.performClick();
            // peek leaves the intent queued so started() can then take it and check its data.
            assertEquals("Velvanex Radio", shadowOf(screen).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
            assertEquals(url + "/" + text(button).toLowerCase(), started().getDataString());
        }
    }

    @Test
    public void shareAndReportSendTheStation() throws Exception {
        launch();
        c.btnShare.performClick();
        assertEquals("Listen to Velvanex Radio: " + url + "/stream", started().getStringExtra(Intent.EXTRA_TEXT));
        c.btnReport.performClick();
        assertEquals("Report on the station Velvanex Radio", started().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void volumeFollowsTheBarOnReleaseAndTheKeys() throws Exception {
        launch();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Setting progress alone changes nothing; the volume is applied only when tracking stops.
        c.seekBarVolume.setProgress(3);
        shadowOf(c.seekBarVolume).getOnSeekBarChangeListener().onStopTrackingTouch(c.seekBarVolume);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // A volume changed elsewhere is picked up again on resume.
        controller.pause().resume();
        assertEquals(0, c.seekBarVolume.getProgress());
        // The volume-up key is consumed and raises the bar and the stream by one step.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, c.seekBarVolume.getProgress());
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void mediaKeysActOnlyWhenTheyChangeThePlayState() throws Exception {
        launch();
        // The screen starts playing at launch, so play changes nothing and is not consumed.
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PAUSE) || playing());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY) && playing());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) && !playing());
        network(null);
        // With no network, play-pause cannot start playback, so it is not consumed.
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
    }

    /**
     * item is the dialog list position: 1 sets five minutes, 0 turns the timer off.
     */
    private void sleepTime(int item) {
        shadowOf(screen).clickMenuItem(R.id.action_sleep_mode);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlaybackOrTurnsOff() throws Exception {
        launch();
        sleepTime(1);
        assertEquals("05:00", text(c.tvSleepTimer));
        pass(1);
        assertEquals("04:59", text(c.tvSleepTimer));
        // Together with the earlier second this makes 300 s, so the timer runs out and the service
        // stops.
        pass(299);
        assertNull(service);
        assertFalse(c.tvSleepTimer.isShown());
        sleepTime(2);
        assertTrue(c.tvSleepTimer.isShown());
        sleepTime(0);
        assertFalse(c.tvSleepTimer.isShown());
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        launch();
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // The ads setting stays hidden, as the consent stub never requires privacy options.
        assertFalse(menu.findItem(R.id.action_setting_ads).isVisible());
        String store = "https://play.google.com/store/apps/details?id=com.velvanex.lkshs";
        assertEquals(store, menu(R.id.action_rate_me).getDataString());
        // Rating also records that the user rated.
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("rated", false));
        assertEquals("Listen to Single Radio: " + store, menu(R.id.action_share).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("care@radio-app.example", menu(R.id.action_contact_us).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(menu(R.id.action_term_of_use).getDataString().endsWith("/term_of_use.php"));
        assertTrue(menu(R.id.action_privacy_policy).getDataString().endsWith("/privacy_policy.php"));
    }

    @Test
    public void backOrDestroyStopsPlayback() throws Exception {
        launch();
        screen.onBackPressed();
        settle();
        assertTrue(screen.isFinishing() && service == null);
        // Leaving by back records that the app is no longer running.
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("app_running", true));
        launch();
        controller.pause().stop().destroy();
        settle();
        assertNull(service);
    }

    @Test
    public void recreatingResyncsWithoutRestarting() throws Exception {
        launch();
        Configuration rotated = new Configuration(screen.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreating builds a new binding, so c must be read again.
        c = controller.configurationChange(rotated).get().viewBinding.content;
        // No new service intent is sent; the running playback is only resynced.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(playing());
        assertEquals(R.drawable.ic_pause_white_36dp, playIcon());
        assertNotNull(c.imgCover.getAnimation());
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void rightToLeftLayoutFlipsTheVolumeBar() throws Exception {
        launch();
        // Right to left, each of the three views is mirrored with a scaleX of -1.
        assertEquals(-3f, c.seekBarVolume.getScaleX() + c.imgVolumeDown.getScaleX() + c.imgVolumeUp.getScaleX(), 0f);
    }
}
