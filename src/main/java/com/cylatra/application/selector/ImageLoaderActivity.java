/*
 * Turns an image taken with the camera or picked from the gallery into a bitmap that covers the
 * screen and hands it to the subclass through saveBackground. requestImageFromCamera and
 * requestImageFromGallery record the source in type and launch the ImagePicker library. The
 * gallery path first checks the read-image permission that applies to the running Android version
 * and opens a permission request screen when it is missing. When a result comes back OK with data,
 * onActivityResult passes the URI to saveUri, which rotates the bitmap to match its EXIF
 * orientation and scales it to the display.
 */
package com.cylatra.application.selector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.cylatra.application.ExternalCrashing;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.lib.CallbackTrackingActivity;
import com.cylatra.util.TornadoUtilGeneral;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.tankery.permission.PermissionRequestActivity;

public abstract class ImageLoaderActivity extends CallbackTrackingActivity {

    // Request codes
    public static final int PERMISSION_CODE_CAMERA = 1105;
    /**
     * Used as request codes for the permission screen; CustomizeUIActivity.onActivityResult
     * matches them to retry the request.
     */
    public static final int PERMISSION_CODE_GALLERY = 1106;
    public static final int REQUEST_CODE_CAMERA_CAPTURE = 1107;
    public static final int REQUEST_CODE_GALLERY_CAPTURE = 1108;

    /**
     * Source of the current pick, set just before the picker is launched and read when its result
     * arrives; it starts as CAMERA.
     */
    private LoaderImageBackground.ImageType type = LoaderImageBackground.ImageType.CAMERA;

    /**
     * If no path resolves or the EXIF data cannot be read, the bitmap is handed on as it was
     * decoded, without rotation or scaling.
     */
    private void saveUri(Uri uri, LoaderImageBackground.ImageType type) {
        Bitmap bitmap = TornadoUtilGeneral.getBitmap(uri);

        if (bitmap == null) { return; }

        ExifInterface ei = null;

        try {
            String fileName = TornadoUtilGeneral.getPathFromURI(uri);

            if (fileName == null) {
                // Falls back to the URI's own path when no file path can be found for it.
                fileName = uri.getPath();
            }

            ei = new ExifInterface(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Rotating for orientation
        if (ei == null) {
            saveBackground(getApplicationContext(), bitmap, type);
            return;
        }

        int orientation = ei.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        // Any other orientation value, including mirrored ones, leaves the identity matrix, so the
        // bitmap is copied unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }

        if (bitmap == null) { return; }

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if (rotatedBitmap == null) { return; }

        // Scale image to the screen
        float bitmapWidth = rotatedBitmap.getWidth();
        float bitmapHeight = rotatedBitmap.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Using the larger ratio makes the image fill both dimensions. For example, a 1080x2340
        // display and a 1080x1920 image give max(1.0, 1.21875) = 1.21875, which scales the image
        // to 1316x2340, and the extra width overflows.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Find bigger scale
        float scale = Math.max(displayMetrics.widthPixels/ bitmapWidth, displayMetrics.heightPixels/bitmapHeight);

        // Scale so the image covers the screen
        Bitmap downsize = Bitmap.createScaledBitmap(rotatedBitmap, (int) (bitmapWidth*scale), (int) (bitmapHeight*scale), true);

        // Save to disk
        saveBackground(getApplicationContext(), downsize, type);
    }

    /**
     * Save bitmap to local files
     */
    protected abstract void saveBackground(Context context, Bitmap bitmap, LoaderImageBackground.ImageType type);

    /**
     * Check requested permissions
     */
    public static boolean permissionsOK(Activity activity) {

        // Initializing a list of not accepted permissions
        List<String> permissionsList = new ArrayList<>();

        // Only one permission is checked, so the result is true exactly when that permission is
        // granted.
        String permission = permissionChecked();
        // Add permission that we do not have approved
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }

        return permissionsList.isEmpty();
    }

    static String permissionChecked() {
        // Android 13 and later grant image reads through READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Request permissions
     */
    public static void requestPermissions(Activity activity, int code) {
        // code comes back as the requestCode in onActivityResult, and the subclass uses it to
        // decide which request to retry.
        String permission = permissionChecked();

        // Invoking requesting permissions menu
        PermissionRequestActivity.start(
                activity, code,
                new String[]{permission},
                "We need permissions to load images from storage and camera.",
                "Please go to settings and enable " + "WRITE PERMISSION" + " to add images!");
    }


    protected void requestImageFromCamera() {

        // The camera path checks no storage permission before launching the picker.
        type = LoaderImageBackground.ImageType.CAMERA;
        try {
            // Request image from camera
            ImagePicker.with(this)
                    .maxResultSize(1080, 1920)
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Wallpapers"))
                    .cameraOnly()
                    .galleryMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"})
                    .start();
        } catch (Exception e) {
            ExternalCrashing.log(e);
        }

    }

    protected void requestImageFromGallery() {

        // Ask for permission first if not granted
        if (!permissionsOK(this)) {
            requestPermissions(this, PERMISSION_CODE_GALLERY);
            return;
        }

        type = LoaderImageBackground.ImageType.GALLERY;

        try {
            // The picker limits the result to 1080x1920 and writes its files to a Wallpapers
            // folder under the app's external Pictures directory.
            ImagePicker.with(this)
                    .maxResultSize(1080, 1920)
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Wallpapers"))
                    .galleryOnly()
                    .galleryMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"})
                    .start();
        } catch (Exception e) {
            ExternalCrashing.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity result from picking item
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                saveUri(selectedImage, this.type);
            } catch (Exception e) {
                // Any failure while decoding or saving is logged and the result is dropped.
                ExternalCrashing.log(e);
            }
        }
    }
}
