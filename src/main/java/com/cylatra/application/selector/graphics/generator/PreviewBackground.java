/*
 * Renders small preview bitmaps for the selector: backgrounds with their overlay layers, single
 * layers with a shadow, frames, gallery and camera add icons, and one cell of a decoration sprite
 * sheet. It also supplies labels for the shuffle and parallax settings. Each builder allocates a
 * bitmap through Util, draws on it with a Canvas and the shared Util.paint, recycles its temporary
 * bitmaps and returns the result, or null when the target bitmap can't be allocated. Layer lookups
 * share the static sDefaultLayersFolder flag, so the folder one call ends on decides where the
 * next call looks first.
 */
package com.cylatra.application.selector.graphics.generator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.ContextCarrier;
import com.cylatra.choices.TAppConfig;
import com.cylatra.ui.R;
import com.cylatra.util.BitmapLoaderUtils;
import com.cylatra.util.TornadoUtilGeneral;

import java.util.Locale;

public class PreviewBackground extends PreviewChoiceSpeed {
    /**
     * Decoration sprite sheet, loaded on first use by getBackgroundDecoration and kept for later
     * calls; if loading fails it stays null and is retried on the next call.
     */
    private static Bitmap sBitmapDecorationSprite;

    // true while layers are found in the shared "layers" folder instead of a per-background one
    private static boolean sDefaultLayersFolder = true;

    /////////////////////////////////////////////////////////////
    // Background
    /////////////////////////////////////////////////////////////
    public static Bitmap getBackgroundPreview(int thumbId){
        Bitmap bmp = Util.getNewEmptyLargeBitmap();
        if(bmp==null){
            return null;
        }

        Canvas canvas=new Canvas(bmp);
        // Util.paint is shared static state, so each builder resets it before setting its own
        // options.
        Util.resetPaint();
        Util.paint.setAntiAlias(true);
        Util.paint.setColor(ContextCarrier.get().getResources().getColor(R.color.colorPrimary));

        // The background is scaled to 96x153 and fills the preview; if it is missing the canvas
        // stays blank, but layers can still be added.
        Bitmap bmpBase = BitmapLoaderUtils.getScaledBackground(thumbId, 96, 153);
        if (bmpBase != null) {
            canvas.drawBitmap(bmpBase, null,
                    new RectF(0, 0, 96, 153),
                    Util.paint);
            bmpBase.recycle();
        }

        // add layers if any
        int layers = TAppConfig.getApplicationBackgroundLayers();
        // Only ids below the configured default count get layers; with a default of 5, thumbIds 0
        // to 4 get overlays and 5 and above don't.
        if (thumbId<TAppConfig.getApplicationBackgroundDefault() && layers > 0) {
            Bitmap bmpOver;
            Util.resetPaint();
            for (int i = 0; i < layers; i++) {

                bmpOver = null;
                // The shared folder is tried only while the flag is set; after a miss clears it,
                // later layers go straight to the per-background folder layers<thumbId>.
                if(sDefaultLayersFolder) {
                    bmpOver = BitmapLoaderUtils.getScaledBitmapFromAsset(
                            String.format(Locale.US, "layers/layer%d.lwp", i),
                            96, 153);
                }
                if(bmpOver==null){
                    sDefaultLayersFolder = false;
                    bmpOver = BitmapLoaderUtils.getScaledBitmapFromAsset(
                            String.format(Locale.US, "layers%d/layer%d.lwp", thumbId, i),
                            96, 153);
                }else{
                    sDefaultLayersFolder = true;
                }

                // Neither folder has layer i, so layering stops here, and the flag is reset so the
                // next call tries the shared folder first. With layers = 3 but only layer0 and
                // layer1 present, two overlays are drawn.
                if (bmpOver == null) {
                    sDefaultLayersFolder = true;
                    break;
                }

                canvas.drawBitmap(bmpOver, null,
                        new RectF(0, 0, 96, 153),
                        Util.paint);
                // Each overlay is recycled once drawn, since only the composed bitmap is returned.
                bmpOver.recycle();
            }
        }

        return bmp;
    }

    /**
     * Draws one layer with a shadow under it, using the same two-folder lookup and shared flag as
     * getBackgroundPreview. A layer found in neither folder yields the blank bitmap, not null.
     */
    public static Bitmap getBackgroundLayerPreview(int layerId, int thumbId, Integer type){
        Bitmap bmp = Util.getNewEmptyLargeBitmap();
        if(bmp==null){
            return null;
        }

        Canvas canvas=new Canvas(bmp);
        Util.resetPaint();
        Util.paint.setAntiAlias(true);
        Util.paint.setColor(ContextCarrier.get().getResources().getColor(R.color.colorPrimary));

        Bitmap bmpOver = null;
        if(sDefaultLayersFolder) {
            bmpOver = BitmapLoaderUtils.getScaledBitmapFromAsset(
                    String.format(Locale.US, "layers/layer%d.lwp", layerId),
                    96, 153);
        }
        if(bmpOver==null){
            sDefaultLayersFolder = false;
            bmpOver = BitmapLoaderUtils.getScaledBitmapFromAsset(
                    String.format(Locale.US, "layers%d/layer%d.lwp", thumbId, layerId),
                    96, 153);
        }else{
            sDefaultLayersFolder = true;
        }

        if (bmpOver == null) {
            sDefaultLayersFolder = true;
            return bmp;
        }

        // The shadow is drawn first so the layer covers it.
        Util.drawShadow(canvas, bmpOver, 96f, 153f);
        Util.paint.setColor(ContextCarrier.get().getResources().getColor(R.color.colorPrimary));

        canvas.drawBitmap(bmpOver, null,
                new RectF(0, 0, 96, 153),
                Util.paint);
        bmpOver.recycle();

        return bmp;
    }

    /**
     * frameId 0 is the no-frame entry; any other id n loads asset frame n-1, so frameId 1 loads
     * frames/frame0.
     */
    public static Bitmap getBackgroundFrame(int frameId){
        Util.resetPaint();
        if(frameId==0){
            Bitmap bmp = BitmapLoaderUtils.getScaledBitmapFromAsset(
                    String.format(Locale.US, "frames/frame%d.lwp", frameId),
                    96, 153);
            if(bmp==null){
                return null;
            }
            // The result takes its size from frame0, and the disable-choice icon is drawn onto it
            // with the factor 0.3f.
            Bitmap bmpMain = Util.getNewEmptyBitmap(bmp.getWidth(), bmp.getHeight());
            bmp.recycle();
            if(bmpMain==null){
                return null;
            }
            Canvas canvas = new Canvas(bmpMain);

            Bitmap bmpNoBackground = Util.getBitmapFromDrawable(R.drawable.icx_disablechoice);

            Util.drawNormalBitmap(canvas, bmp.getWidth(), bmp.getHeight(), 0.3f, bmpNoBackground);
            return bmpMain;
        }else {
            return BitmapLoaderUtils.getScaledBitmapFromAsset(
                    String.format(Locale.US, "frames/frame%d.lwp", frameId-1),
                    96, 153);
        }
    }

    public static Bitmap getBackgroundAddIcon(int id){
        Bitmap bmpMain = Util.getNewEmptyBitmap();
        if(bmpMain==null){
            return null;
        }
        Canvas canvas = new Canvas(bmpMain);

        Util.resetPaint();

        // id 1 gives the gallery icon; any other id gives the camera icon.
        if(id==1){
            Util.drawNormalBitmap(canvas, 96, true,
                    Util.getBitmapFromDrawable(R.drawable.ic_gallery));
        }else{
            Util.drawNormalBitmap(canvas, 96, true,
                    Util.getBitmapFromDrawable(R.drawable.ic_camera));
        }

        return bmpMain;
    }

    /////////////////////////////////////////////////////////////
    // Decoration
    /////////////////////////////////////////////////////////////

    public static Bitmap getBackgroundDecoration(int stateId, boolean isSelected){
        Bitmap bmpMain = Util.getNewEmptyBitmap();
        if(bmpMain==null){
            return null;
        }
        Canvas canvas = new Canvas(bmpMain);

        int frames = TAppConfig.getApplicationDecorationFrames();
        int states = TAppConfig.getApplicationDecorationStates();
        // The sheet has one column per frame and one row per state, and is requested at 96x96 per
        // cell.
        if(sBitmapDecorationSprite==null) {
            sBitmapDecorationSprite = BitmapLoaderUtils.getScaledBitmapFromAsset("decoration.lwp",
                    frames*96, states*96);
        }
        if(sBitmapDecorationSprite != null){
            float frameWidth = (float)sBitmapDecorationSprite.getWidth()/frames;
            float frameHeight = (float)sBitmapDecorationSprite.getHeight()/states;

            float offsetX = 0f;
            float offsetY = 0f;
            // A non-square cell is fitted inside the 96x96 square and centered. A 120x80 cell
            // gives scale 0.8 and offsetY of 20 * 0.8 = 16, so dest is (0,16,96,80), which is 96
            // by 64.
            float dimensionDifference = Math.abs(frameWidth-frameHeight) / 2f;
            float resizeScale = 96f / Math.max(frameWidth, frameHeight);

            if(frameWidth>frameHeight){
                offsetY += dimensionDifference * resizeScale;
            }else if(frameHeight>frameWidth){
                offsetX += dimensionDifference * resizeScale;
            }

            // The middle column is used: 5 frames give column 2, and 4 frames also give column 2.
            // stateId selects the row and should lie in 0..states-1.
            int midFrame = frames/2;
            if(midFrame<0){
                midFrame = 0;
            }
            Rect rSrc = new Rect((int)(midFrame * frameWidth), (int)(stateId*frameHeight),
                    (int)((midFrame+1) * frameWidth), (int)((stateId+1)*frameHeight));
            RectF rDest = new RectF(offsetX, offsetY
                    , 96f-offsetX
                    , 96f-offsetY);


            // The shadow is drawn under the sprite only for the selected state.
            if(isSelected){
                Util.drawShadow(canvas, sBitmapDecorationSprite, rSrc, rDest);
            }
            canvas.drawBitmap(sBitmapDecorationSprite, rSrc, rDest, TornadoUtilGeneral.getEmptyPaint());
        }

        return bmpMain;
    }
    /////////////////////////////////////////////////////////////
    // Shuffle and parallax names
    /////////////////////////////////////////////////////////////
    public static String getShuffleName(int i){
        // Any index outside 0 to 4 gives an empty string.
        switch (i){
            case 0:
                return "never";
            case 1:
                return "30 min";
            case 2:
                return "1 hour";
            case 3:
                return "1 day";
            case 4:
                return "1 week";
        }
        return "";
    }

    public static String getParallaxName(int i){
        // Any index outside 0 to 2 gives an empty string.
        switch (i){
            case 0:
                return "2D";
            case 1:
                return "3D";
            case 2:
                return "4D";
        }
        return "";
    }
}
