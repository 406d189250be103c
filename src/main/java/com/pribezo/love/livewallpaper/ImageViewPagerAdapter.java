/*
 * Serves prepared ImageViews as ViewPager pages. A page's view is attached when the pager creates
 * the page and detached when it destroys it, and the view itself is the page key.
 */
package com.pribezo.love.livewallpaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter with one prepared ImageView per page. Each page object is the view itself.
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public ImageViewPagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        // A view has one parent at a time, so this relies on destroyItem detaching the view before
        // the same position is created again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
