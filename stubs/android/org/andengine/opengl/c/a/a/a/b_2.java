// Stand-in for AndEngine's FileBitmapTextureAtlasSource: keeps the file and its decoded size (-1 if undecodable).
package org.andengine.opengl.c.a.a.a;

import android.graphics.BitmapFactory;

import java.io.File;

public class b_2 {
    private final File file;
    private final int width, height;

    private b_2(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * Only bounds are decoded; AndEngine's source can also load the full bitmap.
     */
    public static b_2 a(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new b_2(file, options.outWidth, options.outHeight);
    }

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
