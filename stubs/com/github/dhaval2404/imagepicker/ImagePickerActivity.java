// Stand-in for the dhaval2404 ImagePicker library (not served here): returns a gallery Uri as is,
// or saves the camera thumbnail as a JPEG scaled to maxResultSize; not the real library.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            if (getIntent().getBooleanExtra(ImagePicker.CAMERA, false)) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimeTypes = getIntent().getStringArrayExtra(ImagePicker.MIME_TYPES);
            if (mimeTypes != null && mimeTypes.length > 0) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            startActivityForResult(pick, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            // Camera results are taken from the small thumbnail in the "data" extra and saved here
            // as a JPEG, whereas the library has the camera write a full-size image to a file it
            // supplies.
            uri = requestCode == REQUEST_CAMERA ? saveBitmap(data) : data.getData();
        }
        if (uri == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(uri));
        }
        finish();
    }

    @SuppressWarnings("deprecation")
    private Uri saveBitmap(Intent data) {
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return null;
        }
        int maxW = getIntent().getIntExtra(ImagePicker.MAX_WIDTH, 0);
        int maxH = getIntent().getIntExtra(ImagePicker.MAX_HEIGHT, 0);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (maxW > 0 && maxH > 0 && (w > maxW || h > maxH)) {
            float scale = Math.min((float) maxW / w, (float) maxH / h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        String dirPath = getIntent().getStringExtra(ImagePicker.SAVE_DIR);
        File dir = dirPath != null ? new File(dirPath) : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? Uri.fromFile(file) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
