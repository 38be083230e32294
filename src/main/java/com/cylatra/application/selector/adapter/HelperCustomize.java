/*
 * Builds, once and lazily, the fixed list of option categories for the customize screen. It has
 * five cards, each holding options whose preference strings are the ChoiceMap keys that the
 * holders read and write. Titles come from string resources of the context in ContextCarrier, so
 * that context must be set before the first call. The list is then kept for the life of the
 * process, so a later change of language does not rebuild it.
 */
package com.cylatra.application.selector.adapter;

import android.content.Context;

import com.cylatra.application.ContextCarrier;
import com.cylatra.ui.R;

import java.util.Arrays;
import java.util.List;

/**
 * The categories and options of this wallpaper
 */
public class HelperCustomize {

    /**
     * Null until the first call. Arrays.asList gives a fixed-size list, so adding or removing
     * cards throws.
     */
    private static List<CustomizeCard> sCards;

    public static synchronized List<CustomizeCard> getCardsCategories() {
        // Being synchronized, two threads racing on the first call cannot build two lists.
        if (sCards == null) {
            Context context = ContextCarrier.get();
            // A null fineprint makes HolderTitle hide the fineprint line, so only options given a
            // string show one.
            sCards = Arrays.asList(
                    card(context, R.string.options_background, R.drawable.ic_option_background,
                            option(context, R.string.option_background, "background_style_v3", "Long press one of your own images to delete it"),
                            option(context, R.string.option_background_add, "background_add_v3", "From your camera or gallery"),
                            option(context, R.string.option_background_layers, "background_layers_v3", null),
                            option(context, R.string.option_background_frame, "background_frame_v3", null),
                            option(context, R.string.option_background_shuffle, "background_shuffle_v3", "How often the background changes"),
                            option(context, R.string.option_background_parallax, "background_parallax_v3", "Depth when the screen moves")),
                    card(context, R.string.options_decoration, R.drawable.ic_option_decoration,
                            option(context, R.string.option_decoration_style, "decoration_style_v3", null),
                            option(context, R.string.option_decoration_speed, "decoration_speed_v4", null)),
                    card(context, R.string.options_magic_touch, R.drawable.ic_option_magic_touch,
                            option(context, R.string.option_magic_touch_sound, "magictouch_sound_v3", "Played when you touch the wallpaper"),
                            option(context, R.string.option_magic_touch_volume, "magictouch_volume_v4", null)),
                    card(context, R.string.options_your_name, R.drawable.ic_option_your_name,
                            option(context, R.string.option_your_name_text, "yourname_text_v3", "Shown on your wallpaper"),
                            option(context, R.string.option_your_name_typeface, "yourname_typeface_v3", null),
                            option(context, R.string.option_your_name_size, "yourname_size_v4", null)),
                    card(context, R.string.options_done, R.drawable.ic_option_done,
                            option(context, R.string.option_done, "done", "Tell us how you like Tornado")));
        }
        return sCards;
    }

    private static CustomizeCard card(Context context, int descriptor, int icon, CustomizeCardPreference... preferences) {
        String text = context.getString(descriptor);
        // One resource string serves as both descriptor and title, so for cards built here the two
        // never differ.
        return new CustomizeCard(text, text, icon, Arrays.asList(preferences));
    }

    private static CustomizeCardPreference option(Context context, int descriptor, String preference, String fineprint) {
        String text = context.getString(descriptor);
        // As with cards, the option's descriptor and title are the same string; the preference key
        // is passed through unchanged.
        return new CustomizeCardPreference(text, preference, text, fineprint);
    }
}
