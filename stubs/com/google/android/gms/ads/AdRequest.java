/*
 * addTestDevice drops its id, where the library records it.
 */
package com.google.android.gms.ads;

/**
 * A plain stand-in written for this project from its callers. No ads are served here: the request
 * carries nothing and nothing ever loads it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
