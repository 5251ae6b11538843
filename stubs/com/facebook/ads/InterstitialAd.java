// Stand-in for Facebook Audience Network: an ad network client is not rebuilt, so no ad is ever
// loaded or shown and nothing goes out on the network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Never calls the listener; the library reports onAdLoaded or onError.
     */
    public void loadAd() {
    }

    /** No ad is ever loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
