/*
 * Builds the wallpaper customization screen. On one shared background worker it loads the choice
 * map, attaches callbacks to the options and creates one category button per card category, then
 * posts all view work to the UI handler. The category row and a three-column grid of option cards
 * track each other: tapping a category scrolls the grid to that category's first card, and
 * scrolling the grid highlights the category of the first fully visible card. Saving or deleting a
 * background goes through updatePreference, which resizes the background option range, rebuilds
 * previews, moves the stored selection and resets the grid. The Preview/Edit button hides or shows
 * the editing controls, and back leaves preview before it leaves the screen.
 */
package com.cylatra.application.selector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.ExternalCrashing;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.TornadoUtilApplication;
import com.cylatra.application.selector.adapter.CustomizeCardPreference;
import com.cylatra.application.selector.adapter.CustomizeRecyclerAdapter;
import com.cylatra.application.selector.adapter.HelperCustomize;
import com.cylatra.application.selector.graphics.Previews;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.TAppConfig;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CustomizeUIActivity extends CustomizeRateActivity {

    protected ConstraintLayout parentLayout;

    protected LinearLayout mLayoutSelectorItems;
    private RecyclerView mRecyclerCustomize;
    protected Button mButtonSaveApply, mButtonApplyBasic, mButtonPreview;

    protected View mViewBackground;

    private CustomizeRecyclerAdapter mAdapter;

    protected final List<View> mViewsCategories = new ArrayList<>(); // Category buttons

    // One worker for every instance of the screen, so that none is left behind by a destroyed one
    private static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper in posting order; nearly every view change below goes through it, even when it is
     * called from the worker.
     */
    protected Handler mHandlerUI = new Handler();

    private int mSelectedDaily = -1;
    /**
     * Index of the highlighted category button, or -1 before the first highlight; setColorFilter
     * compares against it so a repeated index starts no new animation.
     */
    private int mSelectedView = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawing activity content
        setContentView(R.layout.activity_customize);

        // The choice map is read and the preference listener registered off the main thread, and
        // only then are the setup steps posted, so the adapter built later in initOptions receives
        // an already loaded mChoiceMap.
        mExecutorService.execute(()-> {
            mChoiceMap = ChoiceManager.getNewMapFromPersistent();

            // Listen for changes in preferences
            TornadoAppPreferences.getPrefs().registerOnSharedPreferenceChangeListener(prefListener);

            // initViews and initControls each post a further runnable, and the handler runs them
            // in posting order, so the view fields are assigned before the click listeners are
            // attached to them.
            mHandlerUI.post(()-> {
                // Initialize ad
                initAd();
                // Initialize user interface
                initViews();
                // Initialize button controls
                initControls();
                // Build all options
                initOptions();

                getIntent();
            });
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        mHandlerUI.post(()-> {
            // Initialize views
            parentLayout = findViewById(R.id.parent);

            mLayoutSelectorItems = findViewById(R.id.layout_selector_items);

            mRecyclerCustomize = findViewById(R.id.recycler_customize);
            mButtonSaveApply = findViewById(R.id.button_done);
            mButtonApplyBasic = findViewById(R.id.button_apply_basic);
            mButtonPreview = findViewById(R.id.button_preview);
            mViewBackground = findViewById(R.id.view_overlay);

            // Styling bottom buttons
            mButtonSaveApply.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
            mButtonPreview.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
            mButtonApplyBasic.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
        });
    }

    /**
     * Initialize button controls
     */
    private void initControls() {
        mHandlerUI.post(()-> {
            // Preview button
            mButtonPreview.setOnClickListener(view-> {
                // Preview clicked
                if (mButtonPreview.getText().equals("Preview")) {
                    mLayoutSelectorItems.setVisibility(View.GONE);
                    mRecyclerCustomize.setVisibility(View.GONE);
                    mViewBackground.setVisibility(View.GONE);
                    mButtonPreview.setText("Edit");
                    // In preview the rate prompt appears only while the stored rating is zero or
                    // below; returning to edit always hides it.
                    if (TornadoAppPreferences.USER_RATE.getValue() <= 0) {
                        rateVisibility(true);
                    } else {
                        rateVisibility(false);
                    }
                }
                // Edit clicked
                else {
                    mLayoutSelectorItems.setVisibility(View.VISIBLE);
                    mRecyclerCustomize.setVisibility(View.VISIBLE);
                    mViewBackground.setVisibility(View.VISIBLE);
                    mButtonPreview.setText("Preview");
                    rateVisibility(false);
                }
            });

            // Done button
            mButtonSaveApply.setOnClickListener(view-> {
                // Save preferences
                tryToSave();
            });

            // Just apply button
            mButtonApplyBasic.setOnClickListener(view-> {
                justApply();
            });
        });

    }

    /**
     * Apply button clicked, but no customization was done
     */
    private void justApply() {
        try {
            // Asks the system to set this package's own live wallpaper service, named by class, as
            // the live wallpaper.
            final ComponentName componentName = new ComponentName(getPackageName(), "com.cylatra.wallpaperengine.WallpaperImplementation");
            final Intent intent = new Intent();
            try {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            } catch (final ActivityNotFoundException e) {
                ExternalCrashing.log(e); // No live wallpaper found, show live wallpaper menu
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivityForResult(intent, 0);
        } catch (final ActivityNotFoundException e) {
            ExternalCrashing.log(e);
            // If no activity handles the live wallpaper request, a generic chooser for setting a
            // wallpaper is shown instead.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "Select Live Wallpaper"));
        }
    }

    /**
     * Runs on the shared worker. It attaches callbacks to the background, add-background and
     * MagicTouch options, posts one category button per category, and finally posts a runnable
     * that lays the buttons out and builds the grid; because posts run in order, every category
     * view is already in mViewsCategories when that last runnable adds them.
     */
    private void initOptions() {
        // Final options
        mExecutorService.execute(()-> {
            for (int i = 0; i < HelperCustomize.getCardsCategories().size(); i++) {

                for (CustomizeCardPreference c : HelperCustomize.getCardsCategories().get(i).getPreferences()) {

                    // Entries without a descriptor get no callbacks, and options are recognised
                    // only by comparing their descriptor text with string resources.
                    if (c == null || c.getDescriptor() == null) { continue; }

                    if (c.getDescriptor().equals(ContextCarrier.get().getResources().getString(R.string.option_background))) { // For background
                        // Long-pressing a background card deletes it. The callback's value is the
                        // background's index, which is passed negated so updatePreference handles
                        // it as a removal.
                        c.setLongListener(value->{
                            // Must be on UI
                            mHandlerUI.post(()-> {

                                LoaderImageBackground.ImageTypeIndex itype =
                                        LoaderImageBackground.getType(value);

                                // Implementation is here
                                if (itype != null) {
                                    // Only gallery and camera images are removed from memory and
                                    // disk; daily and default backgrounds show a message and stay,
                                    // and an unknown type does nothing.
                                    switch (itype.type) {

                                        case GALLERY:
                                        case CAMERA:
                                            // Removes the background from memory and disk
                                            LoaderImageBackground.remove(itype);

                                            // Remove view and update choices
                                            updatePreference(-value);
                                            break;

                                        case DAILY:
                                            TornadoUtilApplication.makeStyledTst(this, "We cannot delete purchased wallpapers at this time");
                                            break;

                                        default:
                                            TornadoUtilApplication.makeStyledTst(this, "We cannot delete default images");
                                            break;

                                    }
                                }
                            });
                        });

                    } else if (c.getDescriptor().equals(getResources().getString(R.string.option_background_add))) { // For add background

                        c.setListener(value-> {
                            // Must be on UI
                            mHandlerUI.post(()-> {
                                // Value 0 opens the camera and 1 the gallery; any other value does
                                // nothing.
                                switch (value) {
                                    // Camera
                                    case 0:
                                        if (c.getPreference() != null) {
                                            TornadoAnalytics.trackRecyclerOption(c.getPreference());
                                            TornadoAnalytics.trackRecyclerOptionCamera();
                                        }
                                        requestImageFromCamera();
                                        break;
                                    // Gallery
                                    case 1:
                                        if (c.getPreference() != null) {
                                            TornadoAnalytics.trackRecyclerOption(c.getPreference());
                                            TornadoAnalytics.trackRecyclerOptionGallery();
                                        }
                                        requestImageFromGallery();
                                        break;

                                }
                            });
                        });
                    } else if(c.getDescriptor().equals(getResources().getString(R.string.option_magic_touch_sound))
                                || c.getDescriptor().equals(getResources().getString(R.string.option_magic_touch_volume))){ // For MagicTouch sound / volume
                        // Previewing MagicTouch
                        c.setListener(value -> {
                            // Any change to the MagicTouch sound or volume plays a short preview
                            // with the currently stored values.
                            playMagicTouch();
                        });
                    }
                }

                // Captured by the click listener so that each button scrolls to its own category.
                int finalI = i;

                // Draw the view
                mHandlerUI.post(()-> {
                    final View viewCategory = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_option_category, mLayoutSelectorItems,false);
                    // setDeselected posts again, so the accent tint and normal background are
                    // applied after this runnable has finished.
                    setDeselected(viewCategory); // Reset colors

                    // Get preview image from options
                    HelperCustomize.getCardsCategories()
                            .get(finalI)
                            .updateImageView(viewCategory.findViewById(R.id.image_option));

                    // Add category
                    mViewsCategories.add(viewCategory);
                    viewCategory.setOnClickListener(view-> {
                        // Track
                        TornadoAnalytics.trackOptionCategory();
                        mRecyclerCustomize.setVisibility(View.VISIBLE);
                        mButtonPreview.setText("Preview");

                        // Scrolling proximity
                        if (mAdapter != null) {
                            // The click does nothing until the final runnable has created
                            // mAdapter.
                            int firstPosition = mAdapter.getFirstPositionOfCategory(finalI);
                            smoothScrollTo(firstPosition);
                        }

                    });
                });
            }

            // Adding possible views in the horizontal scroll
            mHandlerUI.post(()-> {

                // Clears the row so it holds only the buttons added below.
                mLayoutSelectorItems.removeAllViews();

                ConstraintSet constraintCategories = new ConstraintSet();
                constraintCategories.clone(parentLayout);

                // With three or fewer categories the row is anchored to the half-height guideline;
                // with four or more it sits directly above the preview button.
                if (mViewsCategories.size() <=3) {
                    // Align to bottom
                    constraintCategories.connect(R.id.layout_selector_items, ConstraintSet.BOTTOM, R.id.guideline_half, ConstraintSet.BOTTOM, 0);
                } else {
                    // Align next to buttons
                    constraintCategories.connect(R.id.layout_selector_items, ConstraintSet.BOTTOM, R.id.button_preview, ConstraintSet.TOP, 0);
                }
                // Apply constraints
                constraintCategories.applyTo(parentLayout);

                // Adding all
                for (int i = 0; i < mViewsCategories.size(); i++) {
                    View view = mViewsCategories.get(i);
                    mLayoutSelectorItems.addView(view);

                    // Adding spaces for layouts
                    if (i != mViewsCategories.size()-1) {
                        Space sp = new Space(this);
                        sp.setLayoutParams(new LinearLayout.LayoutParams(1, 0, 1.0f));
                        mLayoutSelectorItems.addView(sp);
                    }
                }

                // Set first item as filter
                setColorFilter(0);

                // Three columns; the span each position takes comes from the adapter through
                // GridLayoutSpanLookuop.
                final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                mAdapter = new CustomizeRecyclerAdapter(this, mChoiceMap);

                // Setup recycler
                mRecyclerCustomize.setHasFixedSize(true);
                mRecyclerCustomize.setAdapter(mAdapter);

                // Adding scroll listener for custom layout proximy
                mRecyclerCustomize.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // The category of the first completely visible card is highlighted.
                        // setColorFilter ignores an unchanged index, so steady scrolling inside
                        // one category starts no animations.
                        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();

                        if (mAdapter != null) {
                            int categoryIndexFromPos = mAdapter.getCardIndexFromAdapterPosition(pos);

                            // Custom highlight of selection
                            setColorFilter(categoryIndexFromPos);
                        }
                    }
                });

                mRecyclerCustomize.setLayoutManager(layoutManager);
                mAdapter.setDisplayCards(HelperCustomize.getCardsCategories());

                mAdapter.setRecycler(mRecyclerCustomize);
                // The span lookup is installed after the adapter has its cards, because it reads
                // spans from the adapter.
                layoutManager.setSpanSizeLookup(new GridLayoutSpanLookuop(mAdapter));
            });
        });
    }

    /**
     * result is a background index: positive after a save and negated after a deletion. On the
     * worker it sets the background option range to the current number of backgrounds, rebuilds
     * the previews past the defaults and moves the stored selection; on the UI thread it then
     * resets the grid and scrolls to the background category.
     */
    protected void updatePreference(int result) {
        // Recycling options
        mExecutorService.execute(()-> {
            // Add preference and invalidate options
            ChoiceManager.getDefaultChoiceMap().setMaxOptions("background_style_v3", LoaderImageBackground.getNumberOfTotalBackgrounds());
            // Both the default map and the working map are resized, so both accept the same range
            // of background indices.
            mChoiceMap.setMaxOptions("background_style_v3",  LoaderImageBackground.getNumberOfTotalBackgrounds());

            // Force reload of all backgrounds past the defaults, then dry-load them
            Previews.invalidate("background_style_v3", TAppConfig.getApplicationBackgroundDefault() - 1, Integer.MAX_VALUE);
            Previews.dryLoad();

            // If result returned is negative then we deleted it, we need to go to default
            int newOption = result >= 0 ? result - 1 : result;

            // The removed background was the selected one, fall back to the first
            int selected = (int) mChoiceMap.getValue("background_style_v3");
            // Worked cases: deleting index 3 while 3 is selected gives selection 0; deleting 2
            // while 5 is selected shifts the selection to 4; deleting 7 while 3 is selected leaves
            // newOption at -7, so nothing is stored; a save returning 5 selects 4.
            if (-result == selected) {
                newOption = 0;
            } else if (result < 0 && -result < selected) {
                // A background before the selected one was removed: the selected one moved up by one
                newOption = selected - 1;
            }

            // Only store non-negative selections
            if (newOption >= 0) {
                mChoiceMap.setValue("background_style_v3", newOption);
            }

            // Copy for the lambda; it may be negative, which is why the scroll below clamps it to
            // zero.
            int finalResult = newOption;
            // Update UI
            mHandlerUI.post(()-> {
                // Removing background view
                if (mAdapter != null) {
                    // Designate main recycler
                    mAdapter.resetDisplayCard();
                }

                // Find background option
                int backgroundCategory = 0;
                for (int i = 0; i < HelperCustomize.getCardsCategories().size(); i++) {
                    // The background category is found by a case-insensitive match on its
                    // descriptor; if none matches, category 0 is used.
                    if (HelperCustomize.getCardsCategories().get(i).getDescriptor().equalsIgnoreCase(getString(R.string.options_background))) {

                        backgroundCategory = i;
                        break;
                    }
                }

                // Nearest wallpaper to scroll (the first one when nothing new is selected)
                if (mAdapter != null) {
                    // For example, if the background category starts at position 10 and newOption
                    // is 4, the grid scrolls to 14; a negative newOption scrolls to 10.
                    smoothScrollTo(mAdapter.getFirstPositionOfCategory(backgroundCategory) + Math.max(finalResult, 0));
                }
            });
        });
    }

    /**
     * Handling custom color filter
     */
    private void setColorFilter(int currentView) {
        mHandlerUI.post(()-> {

            // The swap happens on the UI thread, so calls from scroll events and from initOptions
            // are applied one at a time and in order.
            int previousView = mSelectedView;
            mSelectedView = currentView;

            // Same value
            if (previousView == currentView) {
                return;
            }

            // Color ID retrieve
            int colorHighlight = getResources().getColor(R.color.colorAccent);
            int colorNormal = getResources().getColor(R.color.colorPrimary);

            // Wait until the category views exist
            while (mViewsCategories.size() <previousView || mViewsCategories.size() < currentView) {  }

            // Unhighlight previos
            if (previousView != -1) {
                // The previous button shrinks from 1.25 back to normal size and its icon tint goes
                // back to the accent color that setDeselected uses.
                View viewLoad = mViewsCategories.get(previousView);
                viewLoad.setBackgroundResource(R.drawable.bkg_customize_selector);
                // Animate color
                animateCategory(viewLoad, 200, 1.25f, 1f, colorNormal, colorHighlight);
            }

            // Highlight current
            if (currentView != -1) {
                // The current button grows to 1.25 times its size and its icon tint moves from
                // accent to primary.
                View viewLoad = mViewsCategories.get(currentView);
                viewLoad.setBackgroundResource(R.drawable.bkg_customize_selector_on);
                // Animate color
                animateCategory(viewLoad, 200, 1f, 1.25f, colorHighlight, colorNormal);
            }
        });
    }

    /**
     * Set view as deselected. styling
     */
    private void setDeselected(View v) {
        mHandlerUI.post(()-> {
            ImageView viewSet = v.findViewById(R.id.image_option);
            v.setBackgroundResource(R.drawable.bkg_customize_selector);
            viewSet.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        });
    }

    /**
     * Handling anim
     */
    private void animateCategory(View viewAnim, int durationMs, float sStart, float sEnd, int c0, int c1) {
        mHandlerUI.post(()-> {
            // Handling animation
            Animation anim = new ScaleAnimation(
                    sStart, sEnd, // Start and end values for the X axis scaling
                    sStart, sEnd, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
            // Without fill-after the view would snap back to its original scale once the 200 ms
            // had passed.
            anim.setFillAfter(true); // Needed to keep the result of the animation
            anim.setDuration(durationMs);
            viewAnim.startAnimation(anim);

            // Handling colors
            ImageView view = viewAnim.findViewById(R.id.image_option);
            ValueAnimator colorAnimation = new ValueAnimator();
            colorAnimation.setIntValues(c0, c1);
            // ArgbEvaluator blends alpha, red, green and blue separately, so the tint passes
            // through intermediate colors rather than jumping between the two packed ints.
            colorAnimation.setEvaluator(new ArgbEvaluator());
            // Only the category's icon is tinted on each frame; the button background was already
            // switched before the animation starts.
            colorAnimation.addUpdateListener(animation -> view.setColorFilter((int) animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP));
            colorAnimation.setDuration(durationMs);
            colorAnimation.start();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first and also treats any OK result that carries data as a picked
        // image.
        super.onActivityResult(requestCode, resultCode, data);

        // Permission requests
        if (requestCode == PERMISSION_CODE_CAMERA) {
            // Results coming back with the permission request codes retry the camera or gallery
            // request when the result is OK, and otherwise show a toast.
            if (resultCode == Activity.RESULT_OK) {
                // From camera
                requestImageFromCamera();
            } else {
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_CODE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // From gallery
                requestImageFromGallery();
            } else {
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Custom back pressed handling
     */
    @Override
    public void onBackPressed() {
        // In preview the grid is hidden, so back acts like pressing Edit; while the grid has not
        // been found yet, back leaves at once.
        if (mRecyclerCustomize != null && mRecyclerCustomize.getVisibility() != View.VISIBLE) {
            mButtonPreview.callOnClick();
        } else {
            // Tracking back pressed click
            TornadoAnalytics.trackControlOptionsBack();
            super.onBackPressed();
        }
    }

    @Override
    protected void saveBackground(Context context, Bitmap bitmap, LoaderImageBackground.ImageType type) {

        // Saving happens on the worker; updatePreference queues its own task on the same single
        // thread, so it runs only after this save has returned its index.
        mExecutorService.execute(()-> {
            // Save background
            int result = LoaderImageBackground.save(bitmap, type);

            updatePreference(result);
        });

    }

    /**
     * Smooth scrolling to position
     */
    private void smoothScrollTo(int position) {

        mHandlerUI.post(()-> {
            // SNAP_TO_START brings the target card to the top of the grid instead of the nearest
            // edge.
            LinearSmoothScroller smoother = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            smoother.setTargetPosition(position);
            // An IllegalArgumentException from starting the scroll is printed and the scroll is
            // skipped.
            try {
                mRecyclerCustomize.getLayoutManager().startSmoothScroll(smoother);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Supplies each grid position's span count by asking the adapter, which it holds only weakly
     * so the lookup does not keep the adapter alive.
     */
    private static class GridLayoutSpanLookuop extends GridLayoutManager.SpanSizeLookup {

        private WeakReference<CustomizeRecyclerAdapter> mAdapter;

        GridLayoutSpanLookuop(final CustomizeRecyclerAdapter adapter) {

            // Weak reference is important
            this.mAdapter = new WeakReference<>(adapter);
        }

        @Override
        public int getSpanSize(int position) {
            return mAdapter.get().getObjectSpan(position);
        }
    }

    /**
     * Play MagicTouch sound / preview
     */
    private void playMagicTouch() {

        // Get Resource file from selected option
        String fileURI = TAppConfig.getMagicTouchSound((Integer) mChoiceMap.getValue("magictouch_sound_v3"));
        // Returns early when the configured sound path is empty.
        if("".equals(fileURI)) { return; }

        // MediaPlayer.create returns null when the player cannot be prepared, and then nothing
        // plays.
        MediaPlayer mp = MediaPlayer.create(ContextCarrier.get(), Uri.parse(fileURI));
        if (mp == null) { return; }

        // Get Volume from selected option
        float volume = TAppConfig.getMagicTouchVolume((Float) mChoiceMap.getValue("magictouch_volume_v4"));

        // Same volume on both channels
        mp.setVolume(volume, volume);

        // Free the player once the preview has played
        mp.setOnCompletionListener(MediaPlayer::release);
        // The player is released only when playback completes.
        mp.start();
    }
}
