/*
 * Robolectric tests of the Done category's rate row, the rate bar shown in preview, and the
 * privacy row. A star tap stores the rating in TornadoAppPreferences.USER_RATE and logs events,
 * and a stored rating hides the rate bar. The privacy row logs an event and opens
 * GDPRDetailActivity, whose yes and no buttons each log their own event and finish the screen.
 */
package com.cylatra.application.selector.adapter;

import static com.cylatra.TornadoHost.adapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.TornadoHost;
import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RateAndPrivacyTest {

    /** The first row of the Done category held by holder */
    private static View doneRow(Activity activity, Class<?> holder) throws InterruptedException {
        // Category 4 is Done. The loop scans forward from its first row for the given holder type
        // and has no end condition, so such a row must exist.
        for (int position = adapter(activity).getFirstPositionOfCategory(4); ; position++) {
            RecyclerView.ViewHolder row = TornadoHost.row(activity, position);
            if (holder.isInstance(row)) {
                return row.itemView;
            }
        }
    }

    @Test
    public void aStarStoresTheRatingAndThePreviewNoLongerAsks() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        int mark = TornadoHost.eventMark();
        ((ViewGroup) doneRow(activity, HolderRate.class)).getChildAt(3).performClick();
        assertEquals(4, TornadoAppPreferences.USER_RATE.getValue());
        assertEquals(Arrays.asList("Control_Rate_4", "Control_Rate_All"), TornadoHost.eventsSince(mark));

        // With a rating now stored, entering preview leaves the rate bar hidden.
        activity.findViewById(R.id.button_preview).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rate_bar).getVisibility());
        TornadoHost.finish(controller);
    }

    @Test
    public void theRateBarHidesOnceRated() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        activity.findViewById(R.id.button_preview).performClick();
        ViewGroup rateBar = activity.findViewById(R.id.rate_bar);
        assertEquals(View.VISIBLE, rateBar.getVisibility());
        // The rate bar's child at index 4 stores 5, one more than its index, like the row above;
        // the bar then hides at once.
        rateBar.getChildAt(4).performClick();
        TornadoHost.settle();
        assertEquals(5, TornadoAppPreferences.USER_RATE.getValue());
        assertEquals(View.GONE, rateBar.getVisibility());
        TornadoHost.finish(controller);
    }

    @Test
    public void privacyRowFallsBackToTheDetailsScreen() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        int mark = TornadoHost.eventMark();
        // The click logs one event and starts the details screen.
        doneRow(activity, HolderPolicyText.class).performClick();
        TornadoHost.settle();
        assertEquals(Collections.singletonList("GDPREU_MoreDetailsFromOptions"), TornadoHost.eventsSince(mark));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GDPRDetailActivity.class.getName(), details.getComponent().getClassName());

        int[] answers = {R.id.button_gdpr_yes, R.id.button_gdpr_no};
        for (int answer : answers) {
            // Each answer gets a fresh screen built from the same intent, because each click
            // finishes its screen.
            ActivityController<GDPRDetailActivity> screen = Robolectric.buildActivity(GDPRDetailActivity.class, details).setup();
            screen.get().findViewById(answer).performClick();
            assertTrue(screen.get().isFinishing());
            TornadoHost.finish(screen);
        }
        // Events since the mark build up across both screens, in the order of the clicks.
        assertEquals(Arrays.asList("GDPREU_MoreDetailsFromOptions", "GDPREU_ResponseYesDetail", "GDPREU_ResponseNoDetail"),
                TornadoHost.eventsSince(mark));
        TornadoHost.finish(controller);
    }
}
