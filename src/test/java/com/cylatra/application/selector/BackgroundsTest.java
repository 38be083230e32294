/*
 * Robolectric tests of adding backgrounds on CustomizeUIActivity from the gallery or the camera,
 * and of deleting them by long press. Native graphics mode is used so that bitmaps really encode,
 * decode and carry EXIF data. Each activity the screen starts for result is driven by the helpers.
 * runForResult builds it, lets a callback act as the user, then feeds its result code and intent
 * back to the screen. pick does this for the image picker, and answer replies to a permission
 * request. Counts are checked both through LoaderImageBackground and through the adapter's rows,
 * with the newest entry read at index count minus one.
 */
package com.cylatra.application.selector;

import static com.cylatra.TornadoHost.choice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.cylatra.TornadoHost;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.application.selector.graphics.Previews;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.tankery.permission.PermissionRequestActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest {

    /**
     * Writes a blank 200 by 100 bitmap in the given format to the cache dir. For any orientation
     * except normal it tags the file with EXIF orientation, so the loader must rotate it. With
     * ROTATE_90 the landscape pixels should end up stored as portrait.
     */
    private static Uri image(Activity activity, String name, Bitmap.CompressFormat format, int exifOrientation) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        if (exifOrientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        return Uri.fromFile(file);
    }

    /** Runs an activity the screen started for result and hands its result back */
    private static void runForResult(Activity activity, ShadowActivity.IntentForResult started,
                                     java.util.function.Consumer<Activity> user) throws Exception {
        // The activity class comes from the started intent's component, so any screen the caller
        // launched can be run. setup takes it through to resumed.
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(started.intent.getComponent().getClassName()), started.intent).setup();
        user.accept(controller.get());
        // The callback must have finished the activity; only then is a final result code and
        // intent in place to hand back.
        assertTrue(controller.get().isFinishing());
        // receiveResult delivers the result to the screen as onActivityResult would, matching it
        // by the original request intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(controller.get()).getResultCode(),
                shadowOf(controller.get()).getResultIntent());
        TornadoHost.finish(controller);
        TornadoHost.settle();
    }

    /** The picker the screen opened gets back from the camera or the gallery what they give */
    private static void pick(CustomizeUIActivity activity, Intent given) throws Exception {
        // The picker must be the next activity the screen started for result; anything started
        // before it makes this fail.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Inside the picker, the activity it started in turn answers RESULT_OK with the given
        // intent, and the picker then finishes with its own result.
        runForResult(activity, picker, opened -> shadowOf(opened).receiveResult(
                shadowOf(opened).getNextStartedActivityForResult().intent, Activity.RESULT_OK, given));
    }

    /** The user answers the system's permission dialog */
    private static void answer(Activity asking, int grant) {
        // The requester's next started activity is taken and discarded so that only its permission
        // request is answered.
        shadowOf(asking).getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // A single grant value is sent, so this assumes one requested permission.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    /**
     * With five backgrounds this gives 4.
     */
    private static int lastBackground() {
        return LoaderImageBackground.getNumberOfTotalBackgrounds() - 1;
    }

    @Test
    public void galleryAsksForThePermissionThenAddsThePickedImage() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        // Option 1 of background_add_v3 is the Gallery button; option 0 opens the camera.
        choice(activity, "background_add_v3", 1).performClick();
        TornadoHost.settle();

        // Refused, then granted
        ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
        // The first click must open the permission screen with the gallery request code rather
        // than the picker.
        assertEquals(ImageLoaderActivity.PERMISSION_CODE_GALLERY, permission.requestCode);
        runForResult(activity, permission, asking -> answer(asking, PackageManager.PERMISSION_DENIED));
        // A denial shows this toast and starts nothing more, so the queue of started activities is
        // empty.
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        choice(activity, "background_add_v3", 1).performClick();
        TornadoHost.settle();
        runForResult(activity, shadowOf(activity).getNextStartedActivityForResult(), asking -> {
            // Robolectric checks permissions against the shadow application, so they are granted
            // there before the granted answer is sent.
            shadowOf(asking.getApplication()).grantPermissions(shadowOf(asking).getLastRequestedPermission().requestedPermissions);
            answer(asking, PackageManager.PERMISSION_GRANTED);
        });

        pick(activity, new Intent().setData(image(activity, "picked.png", Bitmap.CompressFormat.PNG, ExifInterface.ORIENTATION_NORMAL)));
        // Five in total after one add means four existed before. The new one becomes the chosen
        // background and gets its own option row.
        assertEquals(5, LoaderImageBackground.getNumberOfTotalBackgrounds());
        assertEquals(lastBackground(), activity.mChoiceMap.getValue("background_style_v3"));
        assertEquals(5, TornadoHost.adapter(activity).getAllIndexesForCategory("background_style_v3").size());
        // The new preview has the same height as the built-in background previews checked in
        // OptionsListTest.
        assertEquals(153, Previews.get("background_style_v3", lastBackground()).getHeight());

        // A JPEG turned by its EXIF orientation is stored upright (portrait), scaled to cover the screen
        choice(activity, "background_add_v3", 1).performClick();
        TornadoHost.settle();
        pick(activity, new Intent().setData(image(activity, "turned.jpg", Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_ROTATE_90)));
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without loading
        // pixels.
        BitmapFactory.Options stored = new BitmapFactory.Options();
        stored.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(LoaderImageBackground.getFile(lastBackground()).getPath(), stored);
        // The source was 200 wide and 100 high. After the 90-degree turn the stored file must be
        // taller than wide, and at least as wide as the display.
        assertTrue(stored.outHeight > stored.outWidth);
        assertTrue(stored.outWidth >= activity.getResources().getDisplayMetrics().widthPixels);
        TornadoHost.finish(controller);

        // They are still there after a restart
        ActivityController<CustomizeUIActivity> again = TornadoHost.startLauncher();
        assertEquals(6, TornadoHost.adapter(again.get()).getAllIndexesForCategory("background_style_v3").size());
        TornadoHost.finish(again);
    }

    @Test
    public void cameraAddsTheCaptureAndLongPressDeletes() throws Exception {
        ActivityController<CustomizeUIActivity> controller = TornadoHost.startLauncher();
        CustomizeUIActivity activity = controller.get();
        // Option 0 is the camera button. The picker's answer carries the capture as a Bitmap in
        // the data extra.
        choice(activity, "background_add_v3", 0).performClick();
        TornadoHost.settle();
        pick(activity, new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        assertEquals(5, LoaderImageBackground.getNumberOfTotalBackgrounds());
        // The capture is appended at index 4, after the four existing backgrounds, is typed as a
        // camera image and becomes chosen.
        assertEquals(LoaderImageBackground.ImageType.CAMERA, LoaderImageBackground.getType(4).type);
        assertEquals(4, activity.mChoiceMap.getValue("background_style_v3"));

        // A default background stays
        choice(activity, "background_style_v3", 1).performLongClick();
        TornadoHost.settle();
        assertEquals("We cannot delete default images", ShadowToast.getTextOfLatestToast());

        // One of the user's own before the chosen one goes: the chosen image stays chosen
        choice(activity, "background_add_v3", 0).performClick();
        TornadoHost.settle();
        pick(activity, new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        // After the second capture, index 5 is chosen. Its file is kept so it can be followed
        // after index 4 is deleted.
        File chosen = LoaderImageBackground.getFile(5);
        choice(activity, "background_style_v3", 4).performLongClick();
        TornadoHost.settle();
        // Deleting index 4 moves the later entry down one place, and the chosen index moves with
        // it to 4.
        assertEquals(chosen, LoaderImageBackground.getFile(4));
        assertEquals(4, activity.mChoiceMap.getValue("background_style_v3"));

        // The user's own, chosen one goes: the first is chosen instead
        File file = LoaderImageBackground.getFile(4);
        choice(activity, "background_style_v3", 4).performLongClick();
        TornadoHost.settle();
        // Deleting the chosen background removes its file, drops the count back to four and falls
        // back to index 0.
        assertFalse(file.exists());
        assertEquals(4, LoaderImageBackground.getNumberOfTotalBackgrounds());
        assertEquals(0, activity.mChoiceMap.getValue("background_style_v3"));
        assertEquals(4, TornadoHost.adapter(activity).getAllIndexesForCategory("background_style_v3").size());
        TornadoHost.finish(controller);
    }
}
