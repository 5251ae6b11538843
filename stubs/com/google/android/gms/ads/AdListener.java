// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// served and nothing goes out on the network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
