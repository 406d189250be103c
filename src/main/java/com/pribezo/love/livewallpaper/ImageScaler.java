/*
 * Scales a bitmap into a new ARGB_8888 bitmap by drawing a source rectangle of the input into a
 * target rectangle of the output with bitmap filtering. CROP keeps the full target size and takes
 * a centred slice of the source whose aspect ratio matches the target. FIT keeps the whole source
 * and shrinks the target so the source aspect ratio is preserved.
 */
package com.pribezo.love.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageScaler {

    public static Bitmap applyScale(Bitmap src, int destWidth, int destHeight, ScaleMode m) {
        int bmpWidth = src.getWidth();
        int bmpHeight = src.getHeight();
        // The output bitmap takes its size from destRect, so in FIT mode it can be smaller than
        // destWidth by destHeight.
        Rect sourceRect = getSourceRect(bmpWidth, bmpHeight, destWidth, destHeight, m);
        Rect destRect = getTargetRect(bmpWidth, bmpHeight, destWidth, destHeight, m);
        Bitmap output = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, sourceRect, destRect, paint);
        return output;
    }

    public static Rect getSourceRect(int bmpWidth, int bmpHeight, int destWidth, int destHeight, ScaleMode m) {
        int w, h, x, y;
        if (m == ScaleMode.CROP) {
            float imageRatio = (float)bmpWidth / bmpHeight;
            float targetRatio = (float)destWidth / destHeight;
            // Example: a 1000×500 bitmap into 300×300 gives ratios of 2.0 and 1.0, so w=500 and
            // x=250, and the source becomes Rect(250, 0, 750, 500).
            if (imageRatio > targetRatio) {
                w = (int)(bmpHeight * targetRatio);
                h = bmpHeight;
                x = (bmpWidth - w) / 2;
                y = 0;
            } else {
                w = bmpWidth;
                h = (int)(bmpWidth / targetRatio);
                x = 0;
                y = (bmpHeight - h) / 2;
            }
            return new Rect(x, y, x + w, y + h);
        } else {
            return new Rect(0, 0, bmpWidth, bmpHeight);
        }
    }

    public static Rect getTargetRect(int bmpWidth, int bmpHeight, int destWidth, int destHeight, ScaleMode m) {
        int w, h;
        if (m == ScaleMode.FIT) {
            float imageRatio = (float)bmpWidth / bmpHeight;
            float targetRatio = (float)destWidth / destHeight;
            // Example: a 1000×500 bitmap into 300×300 gives w=300 and h=150, so the output is
            // 300×150 with nothing cropped.
            if (imageRatio > targetRatio) {
                w = destWidth;
                h = (int)(destWidth / imageRatio);
            } else {
                w = (int)(imageRatio * destHeight);
                h = destHeight;
            }
            return new Rect(0, 0, w, h);
        } else {
            return new Rect(0, 0, destWidth, destHeight);
        }
    }

    public enum ScaleMode {CROP, FIT}
}
