// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: decodes the picture so the region knows its size.
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {

    /**
     * Ignores the atlas and x, y, so the region is placed in no atlas as AndEngine's factory would
     * place it; it only measures the decoded picture.
     */
    public static org.andengine.opengl.c.c.c_2 a(a_2 atlas, Context context, String assetPath, int x, int y) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return region(BitmapFactory.decodeStream(in), assetPath);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open asset " + assetPath, e);
        }
    }

    public static org.andengine.opengl.c.c.c_2 a(a_2 atlas, Context context, int resId, int x, int y) {
        return region(BitmapFactory.decodeResource(context.getResources(), resId), "res:" + resId);
    }

    public static org.andengine.opengl.c.c.c_2 a(a_2 atlas, org.andengine.opengl.c.a.a.a.b_2 source, int x, int y) {
        if (source.getWidth() <= 0 || source.getHeight() <= 0) {
            throw new IllegalArgumentException("Cannot decode " + source.getFile().getPath());
        }
        return new org.andengine.opengl.c.c.c_2(source.getWidth(), source.getHeight(), source.getFile().getPath());
    }

    private static org.andengine.opengl.c.c.c_2 region(Bitmap bitmap, String source) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode " + source);
        }
        final org.andengine.opengl.c.c.c_2 region =
                new org.andengine.opengl.c.c.c_2(bitmap.getWidth(), bitmap.getHeight(), source);
        bitmap.recycle();
        return region;
    }
}
