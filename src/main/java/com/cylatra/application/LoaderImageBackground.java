package com.cylatra.application;

import android.graphics.Bitmap;

import com.cylatra.choices.TAppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The user's own backgrounds, kept as image files and numbered after the default ones
 */
public class LoaderImageBackground {

    public enum ImageType {
        DEFAULT, CAMERA, GALLERY, DAILY
    }

    public static class ImageTypeIndex {
        public final ImageType type;
        /** Index among the default backgrounds, or among the user's own */
        public final int index;

        ImageTypeIndex(ImageType type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    /**
     * The user's backgrounds in the order they were added, named "<time>_<type>.jpg"
     */
    private static File[] getFiles() {
        File[] files = getFolder().listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static File getFolder() {
        File folder = new File(ContextCarrier.get().getFilesDir(), "backgrounds");
        folder.mkdirs();
        return folder;
    }

    public static synchronized ImageTypeIndex getType(int option) {
        int defaults = TAppConfig.getApplicationBackgroundDefault();
        if (option < 0) {
            return null;
        }
        if (option < defaults) {
            return new ImageTypeIndex(ImageType.DEFAULT, option);
        }
        File file = getFile(option);
        if (file == null) {
            return null;
        }
        String name = file.getName();
        return new ImageTypeIndex(ImageType.valueOf(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.'))),
                option - defaults);
    }

    /**
     * File of a user background by its option index, null for the default ones
     */
    public static synchronized File getFile(int option) {
        File[] files = getFiles();
        int index = option - TAppConfig.getApplicationBackgroundDefault();
        return index >= 0 && index < files.length ? files[index] : null;
    }

    /**
     * Removes a user background from memory and disk
     */
    public static synchronized void remove(ImageTypeIndex imageTypeIndex) {
        File[] files = getFiles();
        if (imageTypeIndex.type != ImageType.DEFAULT && imageTypeIndex.index < files.length) {
            files[imageTypeIndex.index].delete();
        }
    }

    /**
     * Saves a new user background, returns the new number of backgrounds (0 when it could not be saved)
     */
    public static synchronized int save(Bitmap bitmap, ImageType type) {
        File folder = getFolder();
        long time = System.currentTimeMillis();
        File file;
        while ((file = new File(folder, time + "_" + type.name() + ".jpg")).exists()) {
            time++;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ExternalCrashing.log(e);
            return 0;
        }
        return getNumberOfTotalBackgrounds();
    }

    public static synchronized int getNumberOfTotalBackgrounds() {
        return TAppConfig.getApplicationBackgroundDefault() + getFiles().length;
    }
}
