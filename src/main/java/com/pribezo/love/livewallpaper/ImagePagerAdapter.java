/*
 * Supplies ViewPager pages that each show one image from a URL list, loaded asynchronously through
 * the Universal Image Loader singleton with one set of display options shared by all pages. When
 * an image arrives, the adapter averages the colours of its top rows into a hex colour string. It
 * stores that string and a loaded flag in OnlineImageViewPager's static per-position lists. If the
 * finished page is OnlineImageViewPager.currentPosition, it also sends a local "IMAGELOADED"
 * broadcast that carries the position. Each page is keyed by its own root view, which
 * instantiateItem adds and destroyItem removes.
 */
package com.pribezo.love.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<String> imageUrls;
    private Context context;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;


    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageUrls = imageUrls;

        // Built once per adapter and reused for every page: placeholder drawables for an empty
        // URI, for loading in progress and for failure, memory and disk caching on, and EXIF
        // orientation applied.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.loading)
                .showImageOnFail(R.drawable.failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.online_view_pager_item, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progress);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        // loadImage is not tied to imageView, so the listener sets the bitmap itself; the final
        // locals let each callback reach this page's own views.
        imageLoader.loadImage(imageUrls.get(position), displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View itemView) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View itemView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View itemView, final Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(loadedImage);

                // Colour sampling runs only for a non-null bitmap, and position must be a valid
                // index into OnlineImageViewPager's colorCodes and imageLoaded lists, or List.set
                // throws.
                if (loadedImage != null) {
                    int height = loadedImage.getHeight();
                    int width = loadedImage.getWidth();
                    int redBucket = 0;
                    int greenBucket = 0;
                    int blueBucket = 0;
                    int pixelCount = height * width;
                    // Only the summed top rows are averaged.
                    int sampledCount = Math.min(height, 300) * width;
                    // getPixels copies the whole bitmap with a stride of width, although only the
                    // first min(height, 300) rows are summed.
                    int[] pixels = new int[pixelCount];
                    loadedImage.getPixels(pixels, 0, loadedImage.getWidth(), 0, 0, width, height);
                    // Sum the colour channels of the top rows of the image
                    for (int y = 0; y < 300 && y < height; y++) {
                        for (int x = 0; x < width; ++x) {
                            int pixel = pixels[(y * width) + x];
                            // Each int holds packed ARGB: bits 16–23 are red, 8–15 green and 0–7
                            // blue; alpha is ignored.
                            redBucket += (pixel >> 16) & 0xFF;
                            greenBucket += (pixel >> 8) & 0xFF;
                            blueBucket += pixel & 0xFF;
                        }
                    }

                    // Integer average per channel, written as two lowercase hex digits after an
                    // opaque FF alpha; for example, averages of 200, 100 and 50 give "#FFc86432".
                    String hex = String.format("#FF%02x%02x%02x", redBucket / sampledCount, greenBucket / sampledCount, blueBucket / sampledCount);
                    OnlineImageViewPager.colorCodes.set(position, hex);
                    OnlineImageViewPager.imageLoaded.set(position, true);
                    // Only the page currently shown triggers the broadcast; other pages just store
                    // their colour.
                    if(OnlineImageViewPager.currentPosition==position){
                        Intent intent = new Intent();
                        intent.setAction("IMAGELOADED");
                        intent.putExtra("curPosition", position);
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View itemView) {
            }
        });

        // The root view is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity and destroyItem removes.
        view.addView(imageLayout);
        return imageLayout;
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
