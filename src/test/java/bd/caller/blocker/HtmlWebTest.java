/*
 * Robolectric tests of HtmlWeb, the activity the launcher activity starts: when its initial page
 * loads, when the banner and interstitial ads appear and are requested again, and how back and the
 * exit dialog behave. Each test reaches HtmlWeb through the manifest's launcher intent and the
 * intent DataBaseActivity starts. Page starts are driven through the WebView's client callbacks.
 * Ad results arrive as main-looper tasks, so tests choose when they land by running or idling that
 * looper. Interstitial loads are counted from HtmlWeb's log lines, not from the ad object.
 */
package bd.caller.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HtmlWebTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are rebuilt by create() before every test, and initialPageLoadsOfflineWhenBothAdsFail
     * calls create() again to replace them.
     */
    private ActivityController<HtmlWeb> controller;
    private HtmlWeb activity;
    private WebView webView;

    /** Launches the app as Android does and creates the HtmlWeb it starts; no ad has loaded yet. */
    @Before
    public void create() {
        // Building DataBaseActivity from the launcher intent and taking the intent it started
        // exercises the real launch path rather than starting HtmlWeb directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        DataBaseActivity launcher = Robolectric.buildActivity(DataBaseActivity.class, launch).setup().get();
        // Only onCreate runs here, and start() later brings the activity to resumed and visible.
        controller = Robolectric.buildActivity(HtmlWeb.class, shadowOf(launcher).getNextStartedActivity()).create();
        activity = controller.get();
        webView = activity.findViewById(R.id.WebViewHTML);
        // This makes loadUrl fire the WebViewClient's page-started and page-finished callbacks;
        // without it, loadUrl would produce no page start.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
    }

    /** Both ads load and the initial page starts: page start 1. */
    private void start() {
        controller.start().resume().visible();
    }

    /** A tapped link: the next page starts. */
    private void openPage() {
        webView.loadUrl("file:///android_asset/about.html");
        // Idling runs any ad request posted during this page start, so its load is logged before
        // the test counts.
        shadowOf(activity.getMainLooper()).idle();
    }

    private int interstitialLoads() {
        int loads = 0;
        // This counts log entries under HtmlWeb.TAG that contain both INTER and Loaded, covering
        // every such load in the current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HtmlWeb.TAG)) {
            if (item.msg.contains("INTER") && item.msg.contains("Loaded")) {
                loads++;
            }
        }
        return loads;
    }

    /** Back with no history left, then a button of the exit dialog. */
    private void clickExit(int button) {
        start();
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // This runs any task posted by the button's listener before the test checks what was
        // started.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void initialPageLoadsOnSecondAdLoadOnly() {
        // Each task delivers one posted ad result, and after the first one the WebView has still
        // loaded nothing.
        shadowOf(activity.getMainLooper()).runOneTask();
        assertNull(shadowOf(webView).getLastLoadedUrl());
        shadowOf(activity.getMainLooper()).runOneTask();
        assertEquals(activity.getString(R.string.initail_html_file), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(activity.getActionBar().isShowing());

        // Page start 2 shows the loaded interstitial, which the test ad closes at once; the new
        // request this triggers loads during idle, giving 2 loads.
        openPage();
        assertEquals(2, interstitialLoads());
        assertEquals("file:///android_asset/about.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void initialPageLoadsOfflineWhenBothAdsFail() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network both ad requests report a network error, and create() is called
        // again so that a fresh HtmlWeb meets that state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        create();
        start();
        assertEquals(activity.getString(R.string.initail_html_file), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bannerJoinsFooterOnSecondPageStartOnce() {
        start();
        LinearLayout footer = activity.findViewById(R.id.AdFooter);
        // Page start 1 adds no banner, page start 2 adds one AdView, and pages 3 and 4 add none,
        // so one child remains.
        assertEquals(0, footer.getChildCount());
        openPage();
        assertTrue(footer.getChildAt(0) instanceof AdView);
        openPage();
        openPage();
        assertEquals(1, footer.getChildCount());
    }

    @Test
    public void interstitialShowsOnPageStarts2And5And8AndNextIsRequested() {
        start();
        // For example, page 2 gives 2 loads, pages 3 and 4 stay at 2, page 5 gives 3 and page 8
        // gives 4; each shown ad closes at once and a fresh one loads during the idle in
        // openPage().
        int loads = 1;
        for (int page = 2; page <= 8; page++) {
            openPage();
            if (page % 3 == 2) {
                loads++;
            }
            assertEquals("page start " + page, loads, interstitialLoads());
        }
    }

    @Test
    public void interstitialNotLoadedOnItsPageStartIsRequestedAnew() {
        start();
        for (int page = 2; page <= 5; page++) {
            // There is no idle between these loads, so ad requests posted on these page starts
            // stay queued until the single idle below.
            webView.loadUrl("file:///android_asset/about.html");
        }
        shadowOf(activity.getMainLooper()).idle();
        // One request after page 2's ad closed, one more on page 5 while that one was loading.
        assertEquals(3, interstitialLoads());
    }

    @Test
    public void backWalksHistoryThenShowsExitDialog() {
        start();
        // Two history entries leave one step back, so the first back press calls goBack and the
        // second finds no history left.
        shadowOf(webView).pushEntryToHistory(activity.getString(R.string.initail_html_file));
        shadowOf(webView).pushEntryToHistory("file:///android_asset/about.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exitYesOpensStoreAppAndStays() {
        clickExit(DialogInterface.BUTTON_POSITIVE);
        // By default Robolectric does not check that an intent resolves, so the market intent
        // counts as started and the activity is not finished.
        assertEquals("market://apps/collection/featured", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitYesWithoutStoreAppOpensWebStoreAndFinishes() {
        // Only a browser for http views is registered and activity checking is turned on, so the
        // market intent cannot resolve and HtmlWeb must fall back to the web store.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);

        clickExit(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http", shadowOf(activity).getNextStartedActivity().getScheme());
        // Only the http intent was recorded, because the failed market start left no entry.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitNoOnlyClosesDialog() {
        clickExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
