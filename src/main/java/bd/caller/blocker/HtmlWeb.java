package bd.caller.blocker;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HtmlWeb extends AppCompatActivity {

    public static final String TAG = "MEX";
    private WebView webView;
    /**
     * Counts ad load and load-failure callbacks. The first page loads only on the second one.
     */
    private int loadCount;
    private bannerAction footerBanner;
    private interAdsAction interAds;
    /**
     * Counts page starts in the WebView. It drives both the banner and the interstitial timing.
     */
    private int AdsCount = 0;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        fullScreenStart();

        // The WebView is set up before the ad helpers are built. onPageStarted cannot fire before
        // then, because no URL is loaded until an ad has loaded or failed to load.
        HTMLContent();

        footerBanner = new bannerAction(this);
        interAds = new interAdsAction(this);

        // Builds the exit dialog in onCreate, so alertDialog is non-null by the time back is
        // pressed.
        OverrideBackPress();

    }

    /**
     * Called from both the banner and the interstitial onAdLoaded and onAdFailedToLoad. The page
     * loads only when the count hits exactly 2, normally once each, so it loads offline too. The
     * interstitial reloads after every close and keeps raising the count, but 2 is never matched
     * again.
     */
    private void HTMLStart() {
        //Load HTML Page
        loadCount++;
        if (loadCount == 2) {
            webView.loadUrl(getString(R.string.initail_html_file));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and the WebView, so neither outlives this activity.
        footerBanner.AdMob_Banner.destroy();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back walks the WebView history first. The exit dialog appears only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            alertDialog.show();
        }
    }

    private void OverrideBackPress() {

        //Exit Alert Dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(HtmlWeb.this);
        builder.setTitle(R.string.close_app);
        builder.setMessage(R.string.close_description);
        // Set Configurable
        builder.setCancelable(true);

        // Configure Buttons
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Action For 'Yes' Button
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://apps/collection/featured"));
                // If no store app handles market:, this falls back to the web store and finishes
                // the activity. The app stays open only when the store app handles it.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    //Go Play Store in Browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps")));
                    finish();
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });


        alertDialog = builder.create();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void HTMLContent() {
        //HTML Web View
        webView = findViewById(R.id.WebViewHTML);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AdsCount++;
                // Banner - on the second page start
                if (AdsCount == 2) {
                    footerBanner.showBanner();
                }
                // Interstitial
                interAds.DisplayInterAds(AdsCount);

                super.onPageStarted(view, url, favicon);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @SuppressLint("InlinedApi")
    private void fullScreenStart() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.findViewById(R.id.MainActPage).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    private class bannerAction {

        private final Context context;
        private LinearLayout AdBannerContainer;
        private final AdView AdMob_Banner;
        /**
         * Set to 1 only after the banner loads. showBanner does nothing before then.
         */
        private int myBanner = 0;

        bannerAction(Context context) {
            // Constructor
            this.context = context;

            // Banner Variable
            AdBannerContainer = findViewById(R.id.AdFooter);

            // Banner - AdMob
            AdMob_Banner = new AdView(this.context);
            AdMob_Banner.setAdSize(AdSize.SMART_BANNER);
            AdMob_Banner.setAdUnitId(DataBaseActivity.bannerAdUnitId);
            AdMob_Banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "[** BANNER **] AdMob : Loaded ");
                    myBanner = 1;
                    // The banner's load counts toward the two loads HTMLStart needs.
                    HTMLStart();
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(TAG, "[BANNER] FaceBook : Failed - " + errorCode);
                    HTMLStart();
                    super.onAdFailedToLoad(errorCode);
                }
            });
            AdMob_Banner.loadAd(new AdRequest.Builder().build());

        }

        void showBanner() {
            if (myBanner == 1) {
                // The view is added only once, so a second call cannot attach it again.
                if (AdBannerContainer.getChildCount() == 0) {
                    AdBannerContainer.addView(AdMob_Banner);
                }
                Log.d(TAG, "showBanner: AdMob");

            }
        }
    }

    private class interAdsAction {

        private final Context context;

        private InterstitialAd mInterstitialAd_AdMob;


        /**
         * Nothing here changes this value, so requests are always made.
         */
        private int myInter = 1;

        private final AdRequest adRequest;

        interAdsAction(Context context) {
            this.context = context;

            mInterstitialAd_AdMob = new InterstitialAd(this.context);
            mInterstitialAd_AdMob.setAdUnitId(DataBaseActivity.interAdUnitId);
            mInterstitialAd_AdMob.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Requests the next interstitial once the current one closes. That load also
                    // calls HTMLStart, which raises loadCount past 2.
                    requestNewAds();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(TAG, "[INTER] AdMob : Failed " + errorCode);
                    HTMLStart();
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    HTMLStart();

                    Log.d(TAG, "[** INTER** ] AdMob : Loaded");
                    super.onAdLoaded();
                }

            });

            // AdMob request
            adRequest = new AdRequest.Builder().build();
            // The first interstitial is requested when the helper is built. Its load or failure is
            // one of the two HTMLStart needs.
            requestNewAds();

        }

        private void requestNewAds() {


            if (myInter == 1) {
                try {
                    // Failed loads count toward HTMLStart; an exception here is only logged.
                    mInterstitialAd_AdMob.loadAd(adRequest);
                } catch (Exception e) {
                    Log.e(TAG, "requestNewAds: " + e);
                }
            }
        }


        void DisplayInterAds(int adCount) {

            int adDisplayLoop = 3;
            //Advertisement display on every third page start, beginning with the second
            if (adCount % adDisplayLoop == 2) {

                if (mInterstitialAd_AdMob.isLoaded()) {
                    mInterstitialAd_AdMob.show();
                } else {
                    // If nothing is ready, this starts a load for the next matching page instead
                    // of waiting.
                    requestNewAds();
                }
            }

        }
    }
}
