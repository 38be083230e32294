/*
 * Shows toasts in the app's colours and bold font. The short form fills in a short duration and a
 * 64 dp offset; the long form builds a padded TextView as the toast's own view and places it
 * centred at the bottom.
 */
package com.cylatra.application;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.cylatra.ui.R;

public class TornadoUtilApplication {

    public static Typeface getTypefaceReadBold() {
        return Typeface.DEFAULT_BOLD;
    }

    public static void makeStyledTst(Context context, String message) {
        // 64 dp becomes pixels by screen density, e.g. 168 px at density 2.625.
        makeStyledTst(context, message, Toast.LENGTH_SHORT, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics()));
    }

    /**
     * The app's toast, yOffset pixels above the bottom
     */
    public static void makeStyledTst(Context context, String message, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);

        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        TextView text = new TextView(context);
        text.setText(message);
        text.setTypeface(getTypefaceReadBold());
        text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        text.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        text.setPadding(padding, padding, padding, padding);
        // The custom view replaces the default toast look, so the message is set on this TextView
        // itself.
        toast.setView(text);

        // With BOTTOM gravity, yOffset counts upward from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
