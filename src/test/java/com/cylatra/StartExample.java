/*
 * A Robolectric test that starts the app's launcher screen through TornadoHost, then prints the
 * application and activity class names, the number of category buttons, the option rows on screen
 * and the labels of three buttons. It then draws the whole window into a PNG screenshot and
 * finishes the activity so the process lifecycle sees it stop.
 */
package com.cylatra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app as Android would, prints its screen and writes a screenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The screen's background work has already run on the main looper here, so the views read
        // below are laid out and filled.
        ActivityController<Activity> controller = TornadoHost.startLauncher();
        Activity activity = controller.get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());

        ViewGroup categories = activity.findViewById(R.id.layout_selector_items);
        int buttons = 0;
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Space children are skipped, so the count covers only the other views in the row.
            buttons += categories.getChildAt(i) instanceof Space ? 0 : 1;
        }
        System.out.println("Category buttons: " + buttons);

        RecyclerView list = activity.findViewById(R.id.recycler_customize);
        // getItemCount is every row in the adapter, while the list's children are only the rows
        // laid out on screen.
        System.out.println("Options list (" + list.getAdapter().getItemCount() + " rows, those on screen):");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + describe(list.getChildAt(i)));
        }
        for (int id : new int[]{R.id.button_preview, R.id.button_apply_basic, R.id.button_done}) {
            System.out.println("Button: " + ((TextView) activity.findViewById(id)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup, and createBitmap throws if either side
        // is zero.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the test's working directory, so the target folder must already
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screenshot.png");
        TornadoHost.finish(controller);
    }

    /**
     * Recursive one-line text: quoted text views, images as their intrinsic size or a no-image
     * mark, and groups as their children's texts joined by spaces.
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return "\"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            return image == null ? "[no image]" : "[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]";
        }
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(describe(((ViewGroup) view).getChildAt(i))).append(' ');
            }
            return text.toString().trim();
        }
        return view.getClass().getSimpleName();
    }
}
