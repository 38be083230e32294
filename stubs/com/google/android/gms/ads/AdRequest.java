// Stand-in for Google Mobile Ads (not served here); not the real SDK.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder() {}

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
