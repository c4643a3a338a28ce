// Stand-in for the ad service's AdRequest: the ad service is not rebuilt; it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * Only build exists here; the real AdRequest.Builder also has setters for request options such
     * as keywords.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
