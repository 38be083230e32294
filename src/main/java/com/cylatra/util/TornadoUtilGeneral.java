package com.cylatra.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.cylatra.application.ContextCarrier;

import java.io.IOException;
import java.io.InputStream;

public class TornadoUtilGeneral {

    /**
     * Decodes the image of a content or file Uri, null when it cannot
     */
    public static Bitmap getBitmap(Uri uri) {
        try (InputStream in = ContextCarrier.get().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * File path of a file Uri or of a media store one, null when there is none
     */
    public static String getPathFromURI(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = ContextCarrier.get().getContentResolver().query(
                uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Not a media store Uri
        }
        return null;
    }

    public static Paint getEmptyPaint() {
        return new Paint();
    }
}
