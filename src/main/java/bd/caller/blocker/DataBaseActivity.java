/*
 * Serves as a launch screen. It hides the system bars, and if a network is active or connecting,
 * it copies the ad unit ids from string resources into static fields. Then it starts HtmlWeb,
 * whose ad helpers read those fields when they are built, so the ids must be set before that
 * start.
 */
package bd.caller.blocker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class DataBaseActivity extends AppCompatActivity{
    /**
     * When no network is found at launch, these keep their initial value.
     */
    static String interAdUnitId  = "0";
    static String bannerAdUnitId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase);
        fullScreenStart();
        if (internetChecking()){
            interAdUnitId = getResources().getString(R.string.ads_full_screen);
            bannerAdUnitId = getResources().getString(R.string.ads_banner);
        }
        goWebActivity();
    }

    private void goWebActivity() {
        //Start Main
        Intent go = new Intent(this, HtmlWeb.class);
        startActivity(go);

    }

    private boolean internetChecking()
    {
        //Check Internet Connection
        ConnectivityManager information = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated the same as having no connection.
        NetworkInfo active = information != null ? information.getActiveNetworkInfo() : null;
        // have Internet Connection //
        return active != null && active.isConnectedOrConnecting();
    }
    @SuppressLint("InlinedApi")
    private void fullScreenStart() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The layout must contain this id, or findViewById returns null and this call throws.
        this.findViewById(R.id.MainActPage).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }
}
