/*
 * Checks the launch path: the manifest's launcher intent starts DataBaseActivity full screen and
 * immersive with its action bar hidden, and that activity then starts HtmlWeb. It also checks that
 * the static ad unit IDs DataBaseActivity sets are "0" without an active network and come from
 * string resources with one.
 */
package bd.caller.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    private DataBaseActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        DataBaseActivity activity = Robolectric.buildActivity(DataBaseActivity.class, intent).setup().get();
        assertFalse(activity.getActionBar().isShowing());
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the three flags lets the view carry any other visibility bits without
        // failing the check.
        assertEquals(flags, activity.findViewById(R.id.MainActPage).getSystemUiVisibility() & flags);
        assertEquals(HtmlWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void launcherStartsHtmlWebWithAdIdsOnlyWhenOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is kept so it can be restored for the online launch.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("0", DataBaseActivity.interAdUnitId);
        assertEquals("0", DataBaseActivity.bannerAdUnitId);

        // Both IDs are static, so the online launch below overwrites the offline values.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        DataBaseActivity online = launch();
        assertEquals(online.getString(R.string.ads_full_screen), DataBaseActivity.interAdUnitId);
        assertEquals(online.getString(R.string.ads_banner), DataBaseActivity.bannerAdUnitId);
    }
}
