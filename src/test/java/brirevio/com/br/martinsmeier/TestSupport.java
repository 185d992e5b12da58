package brirevio.com.br.martinsmeier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.widget.SwipeRefreshLayout;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;
import brirevio.com.br.martinsmeier.util.JsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Starts the school-service stand-in once, and waits for the app's background work. */
public final class TestSupport {
    private static Process service;

    private TestSupport() { }

    /** Starts stubs/service/school_service.py at the address R.string.URL names, if none is up. */
    public static synchronized void startService() throws Exception {
        // One process serves all tests in this JVM. If something already answers at the URL, none
        // is started and stopService leaves it running.
        if (service == null && !serviceUp()) {
            service = new ProcessBuilder("python3", new File("stubs/service/school_service.py").getAbsolutePath())
                    .inheritIO().start();
            // Kills the Python process when the JVM exits, even if no test calls stopService.
            Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
            // Allows 10 s for start-up, polling every 100 ms. fail throws, which ends the loop.
            long deadline = System.currentTimeMillis() + 10000;
            while (!serviceUp()) {
                if (System.currentTimeMillis() > deadline) fail("service stand-in did not start");
                Thread.sleep(100);
            }
        }
    }

    /** Stops the stand-in the tests started, so the app's calls fail as with no network. */
    public static synchronized void stopService() throws Exception {
        if (service != null) {
            service.destroy();
            service.waitFor();
            service = null;
        }
    }

    private static boolean serviceUp() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + "/backend/api/register").openConnection();
            // Only a 200 from the register endpoint counts as up. A refused connection or any
            // other error counts as down.
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    public static String url() {
        return context().getString(R.string.URL);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, letting AsyncTasks finish meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows 15 s. Each pass runs the queued main-looper tasks before checking, and the sleep
        // gives background threads time to post their results.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Waits for the next activity the app starts from the given one. */
    public static Intent nextStarted(android.app.Activity activity) throws Exception {
        // Peeking leaves the intent queued; getNextStartedActivity then removes it, so repeated
        // calls return started activities in order.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The service's login report for this user, as the app parses it. */
    public static RelatorioLogin report(String user, String password) throws Exception {
        return JsonUtil.parseRelatorioLogin(get("/ServiceRestFull.svc/Login/" + user + "/" + password + "/gcm"));
    }

    public static String get(String path) throws Exception {
        try (Scanner in = new Scanner(new URL(url() + path).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token. An empty body makes next() throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Pulls to refresh: calls the listener the screen gave its SwipeRefreshLayout. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by name, so a rename in the support library breaks
        // every refresh test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turned on first, as a real pull would, so a test can check that the screen clears it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static void saveUser(String user, String password) {
        // commit writes synchronously, so both values are stored before any activity is built.
        context().getSharedPreferences("usuario", Context.MODE_PRIVATE).edit().putString("usuario", user).commit();
        context().getSharedPreferences("senha", Context.MODE_PRIVATE).edit().putString("senha", password).commit();
    }
}
