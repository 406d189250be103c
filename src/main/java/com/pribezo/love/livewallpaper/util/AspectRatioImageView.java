/*
 * Sizes itself to the full measured width and a height that keeps the drawable's aspect ratio,
 * falling back to ImageView's own measuring when there is no drawable or no positive intrinsic
 * width.
 */
package com.pribezo.love.livewallpaper.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable!=null) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int diw = drawable.getIntrinsicWidth();

            // getIntrinsicWidth is -1 for drawables with no intrinsic size, and 0 would divide by
            // zero.
            if (diw > 0) {
                // Multiplying before dividing keeps integer precision: width 300 and a 400x200
                // drawable give 300 * 200 / 400 = 150.
                int height = width * drawable.getIntrinsicHeight() / diw;
                setMeasuredDimension(width, height);
                return;
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
