/*
 * Gives each screen test a loopback HTTP server that serves a short ICY stream and a red PNG
 * cover, and points the station data at that server. A test may call station() to add fields, then
 * launch() opens the screen, while settle(), pass() and await() drive the main looper and feed
 * each started-service intent to one ServiceController, since Robolectric only records those
 * intents. The service controller is dropped and set to null once the service stops itself, so
 * tests can check that playback ended. close() tears down the screen, service, server and the
 * singletons that outlive a test.
 */
package com.velvanex.lkshs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velvanex.lkshs.databinding.SingleRadioMainBinding;
import com.velvanex.lkshs.model.RadioModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Android's part: launcher intent, player service, media player; stream and cover served here. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer server;
    String url;
    volatile String icy = ""; // the stream's ICY metadata
    /**
     * Counts hits on /cover.png; it is written on the server's thread and read by the test thread
     * in await(), hence volatile.
     */
    volatile int coverRequests;
    ActivityController<XSingleRadioMainActivity> controller;
    ServiceController<XRadioPlayerService> service;
    XSingleRadioMainActivity screen;
    SingleRadioMainBinding.ContentBinding c;

    @Before
    public void open() throws Exception {
        // Port 0 lets the system pick a free port, which the url is then built from.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/stream", exchange -> {
            // ICY's length byte counts 16-byte units, so the metadata is padded up to a multiple
            // of 16: 40 characters give 48 bytes and a length byte of 3, and an empty string gives
            // 0 bytes and a length byte of 0.
            byte[] block = new byte[(icy.length() + 15) / 16 * 16];
            System.arraycopy(icy.getBytes(), 0, block, 0, icy.length());
            exchange.getResponseHeaders().add("icy-metaint", "16");
            // A length of 0 makes the server send a chunked body of any length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sixteen audio bytes, matching icy-metaint, then the length byte, then the padded
                // metadata.
                out.write(new byte[16]);
                out.write(block.length / 16);
                out.write(block);
            }
        });
        server.createContext("/cover.png", exchange -> {
            coverRequests++;
            // An opaque red 120 by 90 image, whose colour the cover tests look for.
            Bitmap cover = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            cover.eraseColor(0xFFFF0000);
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                cover.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        });
        server.start();
        // Resets the station to its base fields, now that url is known.
        station("");
        // Every source reports ten minutes of length and no preparation delay, so playback starts
        // on the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Frames wait for the clock, or a spinning cover would run to its end at once.
        ShadowChoreographer.setPaused(true);
    }

    /** Puts the data file's station on this machine, with the fields added. */
    void station(String fields) throws Exception {
        // Fields are appended after websiteUrl, so they must start with a comma, as in
        // ",'artworkUrl':'...'"; org.json accepts the single quotes.
        XRadioDataManager.getInstance(app).listRadios.set(0, new RadioModel(new JSONObject("{'name':'Velvanex Radio',"
                + "'tagline':'Music around the clock','streamUrl':'" + url + "/stream','facebookUrl':'" + url
                + "/facebook','websiteUrl':'" + url + "/website'" + fields + "}")));
    }

    /** Opens the screen from the launcher intent, as Android does, and lets a second pass. */
    @SuppressWarnings("unchecked")
    void launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry rather than being named
        // directly.
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity((Class<XSingleRadioMainActivity>) type, launcher).setup();
        screen = controller.get();
        c = screen.viewBinding.content;
        // Runs one idle at the current time and one a second later, each followed by settle().
        pass(1);
    }

    /** Runs a frame and hands each started-service intent to the service, until none is left. */
    void settle() {
        // startId rises by one for each intent delivered, starting at 1.
        for (int startId = 1; ; startId++) {
            // Choreographer is paused, so this advances the clock by one frame to let pending
            // frames run.
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
            // A service that stopped itself is destroyed and nulled, so the next start intent
            // builds a fresh one and tests can assert a null service.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                return;
            }
            // The first intent both creates the service and is then delivered to it.
            if (service == null) {
                service = Robolectric.buildService(XRadioPlayerService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, startId);
        }
    }

    /**
     * Runs seconds + 1 rounds: one with no clock advance, then one per second; pass(4) thus moves
     * the clock 4 s.
     */
    void pass(int seconds) {
        for (int i = 0; i <= seconds; i++) {
            ShadowLooper.idleMainLooper(i > 0 ? 1 : 0, TimeUnit.SECONDS);
            settle();
        }
    }

    /** Settles until the condition holds, while background threads work. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 tries of 50 ms, about 5 s; it returns quietly when time runs out, so callers
        // assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The sleep gives background threads, such as cover fetches, time to finish before the
            // looper is idled.
            Thread.sleep(50);
            settle();
        }
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** Ends the screen and the service, and resets the singletons that outlive a test. */
    @After
    public void close() {
        // Skipped when a test already destroyed the screen itself.
        if (controller != null && !screen.isDestroyed()) {
            controller.pause().stop().destroy();
            settle();
        }
        if (service != null) {
            service.destroy();
        }
        // The player and data manager are singletons, so they are released and cleared for the
        // next test.
        PlayerManager.getInstance().release();
        XRadioDataManager.instance = null;
        server.stop(0);
    }
}
