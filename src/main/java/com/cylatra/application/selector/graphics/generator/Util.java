/*
 * Makes blank ARGB_8888 bitmaps in the preview sizes, renders a drawable resource into a bitmap,
 * and draws bitmaps onto a canvas either fitted and centred or stretched, with an optional shadow.
 * Every draw here uses the one static paint, so any setting a caller leaves on it carries into
 * later draws until resetPaint restores the defaults. drawShadow changes only the paint's colour
 * and puts it back afterwards.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.cylatra.application.ContextCarrier;

/**
 * Bitmaps and drawing shared by the preview generators (previews are 96x96, large ones 96x153)
 */
public class Util {
    public static final Paint paint = new Paint();

    public static void resetPaint() {
        paint.reset();
    }

    public static Bitmap getNewEmptyBitmap() {
        return getNewEmptyBitmap(96, 96);
    }

    public static Bitmap getNewEmptyLargeBitmap() {
        return getNewEmptyBitmap(96, 153);
    }

    // null when out of memory
    public static Bitmap getNewEmptyBitmap(int width, int height) {
        try {
            // Only OutOfMemoryError is caught, so a width or height of zero or less still throws
            // from createBitmap.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromDrawable(int drawableId) {
        Drawable drawable = ContextCarrier.get().getResources().getDrawable(drawableId, null);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size reports -1, as colour drawables do, and is drawn into
        // a 96x96 bitmap instead.
        Bitmap bmp = width > 0 && height > 0 ? getNewEmptyBitmap(width, height) : getNewEmptyBitmap();
        if (bmp != null) {
            // A drawable's bounds start empty, so without this step it would draw nothing.
            drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            drawable.draw(new Canvas(bmp));
        }
        return bmp;
    }

    public static void drawShadow(Canvas canvas, Bitmap bitmap, float width, float height) {
        drawShadow(canvas, bitmap, null, new RectF(0, 0, width, height));
    }

    // The alpha of src (whole bitmap when null) in translucent black, offset from dst
    public static void drawShadow(Canvas canvas, Bitmap bitmap, Rect src, RectF dst) {
        // The extracted bitmap holds only alpha, so it is drawn in the paint's colour, here
        // translucent black, and shifted 2 pixels right and down from dst.
        Bitmap alpha = bitmap.extractAlpha();
        RectF shadow = new RectF(dst);
        shadow.offset(2f, 2f);
        int color = paint.getColor();
        paint.setColor(0x66000000);
        canvas.drawBitmap(alpha, src, shadow, paint);
        paint.setColor(color);
        alpha.recycle();
    }

    // Centred in width x height, aspect kept, its larger side at scale of the smaller side
    public static void drawNormalBitmap(Canvas canvas, int width, int height, float scale, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // For 96 x 153, scale 0.8 and a 200 x 100 bitmap, fit = 0.8*96/200 = 0.384. The bitmap is
        // drawn 76.8 x 38.4 with left 9.6 and top 57.3, and the right and bottom edges mirror
        // those.
        float fit = scale * Math.min(width, height) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        float left = (width - bitmap.getWidth() * fit) / 2f;
        float top = (height - bitmap.getHeight() * fit) / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, width - left, height - top), paint);
    }

    public static void drawNormalBitmap(Canvas canvas, int size, boolean keepAspect, Bitmap bitmap) {
        if (keepAspect) {
            drawNormalBitmap(canvas, size, size, 1f, bitmap);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new RectF(0, 0, size, size), paint);
        }
    }
}
