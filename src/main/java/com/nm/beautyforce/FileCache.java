package com.nm.beautyforce;

import android.content.Context;

import java.io.File;

// Disk cache for downloaded images: one file per image URL in the app's cache directory.
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getFile(String url) {
        // identify images by hashcode
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }

    public void remove(String url) {
        File f = getFile(url);
        if (f.exists())
            f.delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null)
            return;
        for (File f : files)
            f.delete();
    }
}
