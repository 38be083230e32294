/*
 * Robolectric tests of the option rows built by CustomizeRecyclerAdapter. They cover each
 * preview's bitmap size, that neighbouring previews differ, taps that move the selection, text and
 * slider edits stored in the choice map, and the magic-touch sound played through MediaPlayer. The
 * helpers find rows by preference key. cardOf finds the card holding a key, slider walks rows from
 * that card's position for the SeekBar bound to the key, and drag sends a down-move-up gesture so
 * the slider changes as under a finger.
 */
package com.cylatra.application.selector.adapter;

import static com.cylatra.TornadoHost.adapter;
import static com.cylatra.TornadoHost.choice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylatra.TornadoHost;
import com.cylatra.application.selector.graphics.Previews;
import com.cylatra.choices.TAppConfig;
import com.cylatra.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsListTest {

    @Test
    public void everyOptionHasItsPreviews() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        // The bitmap shown in option 1's image view must already have the preview size checked in
        // the loop below.
        Bitmap shown = ((BitmapDrawable) ((ImageView) choice(controller.get(), "background_style_v3", 1)
                .findViewById(R.id.image_item)).getDrawable()).getBitmap();
        assertEquals(96, shown.getWidth());
        assertEquals(153, shown.getHeight());

        String[] keys = {"background_style_v3", "background_layers_v3", "background_frame_v3", "decoration_style_v3", "background_add_v3"};
        // Heights pair with keys by index, so the decoration and add-button previews are 96 by 96.
        int[] heights = {153, 153, 153, 96, 96};
        for (int k = 0; k < keys.length; k++) {
            List<Integer> rows = adapter(controller.get()).getAllIndexesForCategory(keys[k]);
            // Each category must offer at least two options; the key in the message names the
            // failing category.
            assertTrue(keys[k], rows.size() > 1);
            for (int i = 0; i < rows.size(); i++) {
                // Preview i is checked for each row index i in the category.
                Bitmap preview = Previews.get(keys[k], i);
                assertEquals(keys[k] + i, 96, preview.getWidth());
                assertEquals(keys[k] + i, heights[k], preview.getHeight());
            }
        }
        TornadoHost.finish(controller);
    }

    /**
     * Runs in native graphics mode so that sameAs compares real pixel data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void standInArtTellsTheChoicesAndButtonsApart() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        for (String key : new String[]{"background_layers_v3", "background_frame_v3", "decoration_style_v3", "background_add_v3"}) {
            // Each preview is compared with the one just before it, starting at index 1;
            // background_style_v3 is not checked here.
            for (int i = 1; i < adapter(activity).getAllIndexesForCategory(key).size(); i++) {
                assertFalse(key + i, Previews.get(key, i).sameAs(Previews.get(key, i - 1)));
            }
        }
        // Buttons whose plain shape alone would not tell them apart carry a word
        assertEquals("Gallery", ((TextView) choice(activity, "background_add_v3", 1).findViewById(R.id.text_item)).getText().toString());
        ViewGroup categories = activity.findViewById(R.id.layout_selector_items);
        // The third category button's image carries its category name as its content description.
        assertEquals("Decoration", categories.getChildAt(2).findViewById(R.id.image_option).getContentDescription());
        TornadoHost.finish(controller);
    }

    @Test
    public void tapChoosesMovesTheHighlightAndShowsTheBackground() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        // Tapping option 2 stores 2, gives that row the selected background and clears the
        // background of option 0.
        choice(activity, "background_style_v3", 2).performClick();
        TornadoHost.settle();
        assertEquals(2, adapter(activity).mChoiceMap.getValue("background_style_v3"));
        assertEquals(R.drawable.bkg_choice_selected, shadowOf(choice(activity, "background_style_v3", 2).getBackground()).getCreatedFromResId());
        assertNull(choice(activity, "background_style_v3", 0).getBackground());
        // The stand-in of the wallpaper behind the options shows the third background's colour
        ImageView wallpaper = activity.findViewById(R.id.image_wallpaper);
        // A pixel of the image behind the options is checked against the fixed colour expected for
        // the third background.
        assertEquals(0xFF3A8A5A, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap().getPixel(1, 1));

        // Named choices
        assertEquals("30 min", ((TextView) choice(activity, "background_shuffle_v3", 1).findViewById(R.id.text_item)).getText().toString());
        assertEquals("3D", ((TextView) choice(activity, "background_parallax_v3", 1).findViewById(R.id.text_item)).getText().toString());
        TornadoHost.finish(controller);
    }

    @Test
    public void fieldAndSliderEditTheirValues() throws Exception {
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        CustomizeRecyclerAdapter adapter = adapter(activity);
        ((EditText) choice(activity, "yourname_text_v3", 0)).setText("Tornado");
        assertEquals("Tornado", adapter.mChoiceMap.getValue("yourname_text_v3"));

        SeekBar slider = slider(activity, "yourname_size_v4");
        // The stored float is progress divided by 100. A quarter drag gives roughly 25, so 0.25,
        // which is under 0.4.
        drag(slider, 0.25f);
        float value = (Float) adapter.mChoiceMap.getValue("yourname_size_v4");
        assertEquals(slider.getProgress() / 100f, value, 0.001f);
        assertTrue(value < 0.4f);
        TornadoHost.finish(controller);
    }

    @Test
    public void magicTouchPlaysTheChosenSoundAtItsVolume() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer's shadow, so the list's size counts the
        // players made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int sound = 1; sound <= 2; sound++) {
            // Sounds 1 and 2 are registered with a 100 ms duration and no preparation delay, so
            // Robolectric can prepare and play them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse(TAppConfig.getMagicTouchSound(sound))), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();

        choice(activity, "magictouch_sound_v3", 2).performClick();
        // Choosing sound 2 creates one player and starts it at once, at volume 0.8.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(0.8f, players.get(0).getLeftVolume(), 0.001f);
        TornadoHost.settle();
        // Once the clock has advanced, the 100 ms clip has completed and its player has been
        // released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // Moving the volume slider plays the chosen sound again on a new player, at the newly
        // stored volume.
        drag(slider(activity, "magictouch_volume_v4"), 0.5f);
        assertEquals(2, players.size());
        assertEquals((Float) adapter(activity).mChoiceMap.getValue("magictouch_volume_v4"), players.get(1).getLeftVolume(), 0.001f);

        // "None" plays nothing
        choice(activity, "magictouch_sound_v3", 0).performClick();
        assertEquals(2, players.size());
        TornadoHost.finish(controller);
    }

    /**
     * Starts at the card's position and walks forward with no end condition, so the key must have
     * a slider in that card or in a later row.
     */
    private static SeekBar slider(Activity activity, String key) throws InterruptedException {
        int title = adapter(activity).getAdapterPositionFor(cardOf(key), 0);
        for (int position = title; ; position++) {
            View row = TornadoHost.row(activity, position).itemView;
            if (row instanceof SeekBar && adapter(activity).getPreferenceFromAdapterPosition(position).getPreference().equals(key)) {
                return (SeekBar) row;
            }
        }
    }

    /**
     * Gives the first card that lists key among its preferences, or null when none does.
     */
    private static CustomizeCard cardOf(String key) {
        for (CustomizeCard card : HelperCustomize.getCardsCategories()) {
            for (CustomizeCardPreference preference : card.getPreferences()) {
                if (key.equals(preference.getPreference())) {
                    return card;
                }
            }
        }
        return null;
    }

    /** A finger drag on the slider from its start to fraction of its width */
    private static void drag(SeekBar slider, float fraction) {
        // Touches at mid-height. x is the given fraction of the track between the paddings; for
        // example, width 300 with 20 padding on each side and fraction 0.25 gives 20 + 0.25 × 260
        // = 85.
        float y = slider.getHeight() / 2f;
        float x = slider.getPaddingLeft() + fraction * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        long time = SystemClock.uptimeMillis();
        // The down event lands at the track's start, so the move carries the slider from there to
        // x. All three events share one down time, forming a single gesture.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.getPaddingLeft(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
