/*
 * Robolectric tests of CustomizeUIActivity's screen. It has five category buttons over a grid of
 * grouped option rows. One button and the back key toggle a preview mode. Done saves the choices
 * and opens the interstitial screen, and the apply button asks the system to set the live
 * wallpaper. State is read from the activity's fields and views, and a second launch shows that
 * saved choices persist.
 */
package com.cylatra.application.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.TornadoHost;
import com.cylatra.application.ads.DisplayInterstitialActivity;
import com.cylatra.application.selector.adapter.CustomizeRecyclerAdapter;
import com.cylatra.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomizeScreenTest {

    /**
     * A category counts as highlighted when its background was created from the "on" selector
     * drawable. The method gives -1 when no button has it.
     */
    private static int highlighted(CustomizeUIActivity activity) {
        for (int i = 0; i < activity.mViewsCategories.size(); i++) {
            if (shadowOf(activity.mViewsCategories.get(i).getBackground()).getCreatedFromResId() == R.drawable.bkg_customize_selector_on) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsCategoriesAndGroupedOptions() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        // Five category buttons, with the first highlighted at start.
        assertEquals(5, activity.mViewsCategories.size());
        assertEquals(0, highlighted(activity));

        RecyclerView list = activity.findViewById(R.id.recycler_customize);
        CustomizeRecyclerAdapter adapter = (CustomizeRecyclerAdapter) list.getAdapter();
        // Each category's first row is a title card, checked in category order.
        String[] titles = {"Background", "Decoration", "Magic touch", "Your name", "Done"};
        for (int card = 0; card < titles.length; card++) {
            View title = TornadoHost.row(activity, adapter.getFirstPositionOfCategory(card)).itemView;
            assertEquals(titles[card], ((TextView) title.findViewById(R.id.text_title)).getText().toString());
        }
        // Returning to the top first makes the later jump and the change of highlight observable.
        list.scrollToPosition(0);
        TornadoHost.settle();

        // A category button scrolls to its first row, and the category in view is highlighted
        activity.mViewsCategories.get(2).performClick();
        TornadoHost.settle();
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        // The button's category's first row must end up as the first visible row, and that
        // category's button takes the highlight.
        assertEquals(adapter.getFirstPositionOfCategory(2), layout.findFirstVisibleItemPosition());
        assertEquals(2, highlighted(activity));
        TornadoHost.finish(controller);
    }

    @Test
    public void previewEditAndBack() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        Button preview = activity.findViewById(R.id.button_preview);
        View list = activity.findViewById(R.id.recycler_customize);
        View rateBar = activity.findViewById(R.id.rate_bar);

        // Preview renames the button to Edit, hides the category bar, the list and the overlay,
        // and shows the rate bar.
        preview.performClick();
        assertEquals("Edit", preview.getText().toString());
        for (int id : new int[]{R.id.layout_selector_items, R.id.recycler_customize, R.id.view_overlay}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, rateBar.getVisibility());

        // Back in preview returns to Edit
        activity.onBackPressed();
        assertEquals("Preview", preview.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, rateBar.getVisibility());
        // The first back only leaves preview; the screen stays open.
        assertTrue(!activity.isFinishing());

        // A second back, now in edit mode, logs the back event and finishes the screen.
        int mark = TornadoHost.eventMark();
        activity.onBackPressed();
        assertEquals(Collections.singletonList("Control_SOptions_BackPressed"), TornadoHost.eventsSince(mark));
        assertTrue(activity.isFinishing());
        TornadoHost.finish(controller);
    }

    @Test
    public void doneStoresTheChoicesAndOpensTheAdScreen() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        // An int and a string are set straight on the choice map. Both must survive a relaunch
        // after Done.
        activity.mChoiceMap.setValue("background_parallax_v3", 2);
        activity.mChoiceMap.setValue("yourname_text_v3", "Ana");

        activity.findViewById(R.id.button_done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayInterstitialActivity.class.getName(), next.getComponent().getClassName());
        // The interstitial gets a source extra and a resultFor extra. The default of 0 makes the
        // check fail if resultFor is missing.
        assertEquals("image", next.getStringExtra("source"));
        assertEquals(1, next.getIntExtra("resultFor", 0));
        TornadoHost.finish(controller);

        // The new launch reads both saved values back.
        ActivityController<CustomizeUIActivity> again = TornadoHost.startLauncher();
        assertEquals(2, again.get().mChoiceMap.getValue("background_parallax_v3"));
        assertEquals("Ana", again.get().mChoiceMap.getValue("yourname_text_v3"));
        TornadoHost.finish(again);
    }

    @Test
    public void applyAsksForTheLiveWallpaper() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        activity.findViewById(R.id.button_apply_basic).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Apply sends the system's change-live-wallpaper action, naming the wallpaper service
        // class in this app's own package.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, next.getAction());
        assertEquals(new ComponentName(activity.getPackageName(), "com.cylatra.wallpaperengine.WallpaperImplementation"),
                next.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        TornadoHost.finish(controller);
    }
}
