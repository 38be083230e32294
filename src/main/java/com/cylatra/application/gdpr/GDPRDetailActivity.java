/*
 * Shows the privacy detail layout with two buttons. Each button records the user's answer through
 * TornadoAnalytics and closes the screen. No result is set for the calling screen, so the answer
 * is kept only by the analytics call.
 */
package com.cylatra.application.gdpr;

import android.os.Bundle;

import com.cylatra.lib.CallbackTrackingActivity;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

/**
 * In-app privacy details, shown when the privacy options form cannot be
 */
public class GDPRDetailActivity extends CallbackTrackingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_detail);

        findViewById(R.id.button_gdpr_yes).setOnClickListener(view -> {
            TornadoAnalytics.trackGDPRDetailFormYes();
            finish();
        });
        findViewById(R.id.button_gdpr_no).setOnClickListener(view -> {
            TornadoAnalytics.trackGDPRDetailFormNo();
            finish();
        });
    }
}
