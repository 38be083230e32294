/*
 * Names the analytics events the app sends and passes each one to ExternalAnalytics, either bare
 * or with one string value. Most methods send a fixed event name. A few build the name or value
 * from input, such as a star count, the trimmed package name, the device maker and model, or a
 * cross-promotion code. Every call goes straight through ExternalAnalytics, so analytics must be
 * set up there before any of these run. The two enums supply a display name for event names and a
 * two-letter code for compact values.
 */
package com.cylatra.tools.analytics;

import android.os.Build;

import com.cylatra.application.ContextCarrier;
import com.cylatra.ui.R;

public class TornadoAnalytics {

    public static void trackCrossPromo() {
        ExternalAnalytics.track("Control_CrossPromo_Liquid_Click");
    }

    public static void trackControlOpenCustomize() {
        ExternalAnalytics.track("Control_SOpen_Customize");
    }

    public static void trackControlOpenBack() {
        ExternalAnalytics.track("Control_SOpen_BackPressed");
    }

    public static void trackControlOptionsBack() {
        ExternalAnalytics.track("Control_SOptions_BackPressed");
    }

    public static void trackControlFeaturedBack() {
        ExternalAnalytics.track("Control_SFeatured_BackPressed");
    }

    /**
     * Sends two events: one per star count, such as Control_Rate_4, and one counting every rating.
     * stars is not range-checked.
     */
    public static void trackControlRate(int stars) {
        ExternalAnalytics.track("Control_Rate_" + stars);
        ExternalAnalytics.track("Control_Rate_All");
    }

    public static void trackReview() {
        ExternalAnalytics.track("Control_ReviewSend");
    }

    /**
     * Rating dialog events: one for showing it and one per star chosen, followed by separate show
     * and store events for the good and bad follow-ups.
     */
    public static void trackDialogAsoRateShow() {
        ExternalAnalytics.track("dgasorate_show");
    }

    public static void trackDialogAsoRateStar1() {
        ExternalAnalytics.track("dgasorate_star1");
    }

    public static void trackDialogAsoRateStar2() {
        ExternalAnalytics.track("dgasorate_star2");
    }

    public static void trackDialogAsoRateStar3() {
        ExternalAnalytics.track("dgasorate_star3");
    }

    public static void trackDialogAsoRateStar4() {
        ExternalAnalytics.track("dgasorate_star4");
    }

    public static void trackDialogAsoRateStar5() {
        ExternalAnalytics.track("dgasorate_star5");
    }

    public static void trackDialogAsoRateGoodShow() {
        ExternalAnalytics.track("dgasorategood_show");
    }

    public static void trackDialogAsoRateGoodStore4() {
        ExternalAnalytics.track("dgasorategood_store4");
    }

    public static void trackDialogAsoRateGoodStore5() {
        ExternalAnalytics.track("dgasorategood_store5");
    }

    public static void trackDialogAsoRateGoodStoreBug() {
        ExternalAnalytics.track("dgasorategood_storebug");
    }

    public static void trackDialogAsoRateBadShow() {
        ExternalAnalytics.track("dgasoratebad_show");
    }

    /**
     * A first launch sends three events in order: the opening with the package name, the account
     * download, and the phone brand.
     */
    public static void trackOpenedAppFirstTime() {
        ExternalAnalytics.trackWithParam("AppOpened_First", ContextCarrier.getTrimmedPackageName());
        trackAccountDownload();
        trackMobileBrand();
    }

    public static void trackAccountDownload() {
        ExternalAnalytics.trackWithParam("Account_Download", ContextCarrier.get().getString(R.string.ack_name));
    }

    public static void trackMobileBrand() {
        // The value joins maker and model with a single space.
        ExternalAnalytics.trackWithParam("Phone_Brand", Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static void trackOpenedApp() {
        ExternalAnalytics.trackWithParam("AppOpened_All", ContextCarrier.getTrimmedPackageName());
    }

    public static void trackOpenedAppFromWallpaper() {
        ExternalAnalytics.track("AppOpened_FromWallpaper");
    }

    /**
     * recyclerName is sent as the value, so all option clicks share one event name.
     */
    public static void trackRecyclerOption(String recyclerName) {
        ExternalAnalytics.trackWithParam("Customize_Item_Click", recyclerName);
    }

    public static void trackRecyclerOptionCamera() {
        ExternalAnalytics.track("Customize_Item_Click_Camera");
    }

    public static void trackRecyclerOptionGallery() {
        ExternalAnalytics.track("Customize_Item_Click_Gallery");
    }

    public static void trackOptionCategory() {
        ExternalAnalytics.track("Customize_Category_Click");
    }

    /**
     * The event name uses the source's display name, as in CrossPromo_Featured. The value is
     * source code + type code + "_" + package, so FEATURED, SERVER and abc give fese_abc. Values
     * longer than 28 characters are cut to their first 28, which keeps 23 characters of the
     * package.
     */
    public static void trackCrossPromo(CrossSource src, CrossType type, String pack) {
        ExternalAnalytics.track("CrossPromo_" + src.getSrc());
        pack = src.shortName + type.shortName + "_" + pack;
        ExternalAnalytics.trackWithParam("CrossPromo_All", pack.substring(0, Math.min(pack.length(), 28)));
    }

    ///////////////////////////////////////////////////
    // GDPR events
    ///////////////////////////////////////////////////
    public static void trackGDPROpenShort() {
        // Consent dialog events for the short form, the detail form and the options screen, each
        // with one fixed name.
        ExternalAnalytics.track("GDPREU_OpenShort");
    }

    public static void trackGDPRMoreDetails() {
        ExternalAnalytics.track("GDPREU_MoreDetailsFromShort");
    }

    public static void trackGDPRShortFormNo() {
        ExternalAnalytics.track("GDPREU_ResponseNoShort");
    }

    public static void trackGDPRShortFormYes() {
        ExternalAnalytics.track("GDPREU_ResponseYesShort");
    }

    public static void trackGDPRDetailFormNo() {
        ExternalAnalytics.track("GDPREU_ResponseNoDetail");
    }

    public static void trackGDPRDetailFormYes() {
        ExternalAnalytics.track("GDPREU_ResponseYesDetail");
    }

    public static void trackGDPRMoreDetailsFromOptions() {
        ExternalAnalytics.track("GDPREU_MoreDetailsFromOptions");
    }

    public static void trackGDPRErrorOpenSettings() {
        ExternalAnalytics.track("GDPREU_ErrorOpenSettings");
    }

    public static void trackGDPRShortFinished() {
        ExternalAnalytics.track("GDPREU_ShortDialogFinished");
    }

    public static void trackGDPRShortBackPressed() {
        ExternalAnalytics.track("GDPREU_ShortDialogBackPressed");
    }

    /**
     * Kind of cross-promotion. trackCrossPromo reads its private shortName directly, which is
     * allowed because the enum is nested in this class.
     */
    public enum CrossType {
        SERVER("Server", "se"),
        LOCAL("local", "lo"),
        ;
        private String src;
        private String shortName;

        CrossType(String src, String shortName) {
            this.src = src;
            this.shortName = shortName;
        }

        public String getSrc() {
            return src;
        }
    }

    /**
     * Where a cross-promotion was clicked: getSrc supplies the event name and shortName starts the
     * value code.
     */
    public enum CrossSource {
        ICON_PAGER("IconOptions", "io"),
        FEATURED("Featured", "fe"),
        ;
        private String src;
        private String shortName;

        CrossSource(String src, String shortName) {
            this.src = src;
            this.shortName = shortName;
        }

        public String getSrc() {
            return src;
        }
    }
}
