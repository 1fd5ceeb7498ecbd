// Stand-in for the Mobile Ads SDK's banner view (an ad service, not rebuilt here): it reaches no
// network; a request reports to the listener as AdRequest says.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    /**
     * Ignored here; the SDK needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.send(getContext(), listener, listener::onAdLoaded);
    }

    public void destroy() {
    }
}
