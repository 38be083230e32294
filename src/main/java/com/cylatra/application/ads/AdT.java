/*
 * Groups the ad network enum with three single-method callbacks for an interstitial's load, finish
 * or failure, each passing the network that reported it.
 */
package com.cylatra.application.ads;

/**
 * Ad callbacks and networks
 */
public class AdT {

    public enum AdNetwork {
        ADMOB
    }

    public interface OnInterstitialLoaded {
        void onLoaded(AdNetwork network);
    }

    public interface OnInterstitialFinished {
        void onFinished(AdNetwork network);
    }

    public interface OnInterstitialFailed {
        void onFailed(AdNetwork network);
    }
}
