// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// served and nothing goes out on the network.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        // Always false; the library checks the ad for video.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
