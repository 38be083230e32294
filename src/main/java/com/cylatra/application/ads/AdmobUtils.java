/*
 * Hands out a new, unconfigured AdRequest builder for each ad load.
 */
package com.cylatra.application.ads;

import com.google.android.gms.ads.AdRequest;

public class AdmobUtils {

    public static AdRequest.Builder getAdmobBuilder() {
        return new AdRequest.Builder();
    }
}
