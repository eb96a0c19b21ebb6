// Stand-in for Google Mobile Ads' LoadAdError (not served by any registry here): the reason an ad
// did not load, given to the load callbacks.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
