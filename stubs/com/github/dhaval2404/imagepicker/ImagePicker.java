// Stand-in for the dhaval2404 ImagePicker library (not served here): starts ImagePickerActivity
// for result with REQUEST_CODE; a small working replacement, not the real library.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    static final String CAMERA = "camera", MAX_WIDTH = "maxWidth", MAX_HEIGHT = "maxHeight";
    static final String SAVE_DIR = "saveDir", MIME_TYPES = "mimeTypes";
    private ImagePicker() {}

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private final Intent intent;

        private Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder maxResultSize(int width, int height) {
            intent.putExtra(MAX_WIDTH, width).putExtra(MAX_HEIGHT, height);
            return this;
        }

        public Builder saveDir(File dir) {
            intent.putExtra(SAVE_DIR, dir == null ? null : dir.getAbsolutePath());
            return this;
        }

        public Builder cameraOnly() {
            intent.putExtra(CAMERA, true);
            return this;
        }

        public Builder galleryOnly() {
            intent.putExtra(CAMERA, false);
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            intent.putExtra(MIME_TYPES, mimeTypes);
            return this;
        }

        /**
         * Always starts the picker activity at once. The library's start() first shows a
         * camera-or-gallery choice dialog when neither cameraOnly nor galleryOnly was called.
         */
        public void start() {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
