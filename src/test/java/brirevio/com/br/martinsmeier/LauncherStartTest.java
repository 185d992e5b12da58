/*
 * Robolectric test that starts whichever activity the manifest names as the launcher, rather than
 * a fixed class, and checks where it leads when no user is saved.
 */
package brirevio.com.br.martinsmeier;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts as the system starts it, at the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void launcherWithoutSavedUserOpensLoginAfterSplash() throws Exception {
        // The launch intent comes from the package manager, so the test follows any change to the
        // manifest's launcher entry.
        Intent launch = TestSupport.context().getPackageManager()
                .getLaunchIntentForPackage(TestSupport.context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = TestSupport.nextStarted(splash);
        assertEquals(DarkLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
