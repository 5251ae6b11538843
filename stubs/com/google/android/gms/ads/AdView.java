// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// served and nothing goes out on the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner container that layouts inflate; it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the library requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
