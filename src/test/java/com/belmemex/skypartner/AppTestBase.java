package com.belmemex.skypartner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.belmemex.skypartner.apputils.PrefsManager;
import com.belmemex.skypartner.network.NetworkUser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.backend.StubBackend;

/**
 * Starts the stub backend on the port of base_url for each test, and waits for the answers, which
 * reach the app's main looper from OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubBackend backend;
    private HttpServer broken;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        backend = StubBackend.start(8080);
        // FileProvider keeps the folders of the first test in a static cache; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (broken != null) broken.stop(0);
    }

    /** In place of the stub, a server that answers every call with an error page, not JSON. */
    protected void serveBroken() throws IOException {
        backend.stop();
        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        broken.createContext("/", exchange -> {
            byte[] page = "<html>Server Error</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        broken.start();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until no request is in flight and each answer has been handled on the main looper. */
    public static void settle() {
        try {
            Field client = NetworkUser.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a login as ActivityLogin does after a 200 answer. */
    protected static void signIn(String uniqueKey) {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.saveBoolean("PLAYER_LOGIN_RESPONSE", true);
        prefs.saveString("INTENT_SAVED_DATA", uniqueKey);
    }
}
