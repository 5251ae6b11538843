// Stand-in for Facebook Audience Network: an ad network client is not rebuilt, so no ad is ever
// loaded or shown and nothing goes out on the network.
package com.facebook.ads;

public class AdError {
}
