// Stand-in for the Google Mobile Ads AdRequest (play-services-ads): no registry serves it; an
// empty request object, since the stand-in ads never go to the network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
