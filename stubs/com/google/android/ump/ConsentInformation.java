// Stand-in for Google UMP consent (not served here); not the real SDK.
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();
}
