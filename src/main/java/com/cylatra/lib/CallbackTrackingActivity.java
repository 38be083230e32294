package com.cylatra.lib;

import android.app.Activity;

/**
 * Base of the app's screens, the ads look for it before they load or show
 */
public abstract class CallbackTrackingActivity extends Activity {
}
