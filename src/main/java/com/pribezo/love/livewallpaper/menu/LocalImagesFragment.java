/*
 * Shows the images listed in AppConstants.localImages as a grid and opens ImageViewPager when a
 * cell is tapped. onCreateView inflates grid_view, then onViewCreated builds the display options,
 * attaches LocalImageAdapter and installs the click listener, in that order, because the adapter
 * reads displayOptions whenever it binds a cell. The adapter indexes localImages directly, so a
 * cell's position, the array index and the "id" extra sent to the viewer are the same number.
 */
package com.pribezo.love.livewallpaper.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.ImageViewPager;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.util.AspectRatioImageView;

public class LocalImagesFragment extends Fragment {

    private DisplayImageOptions displayOptions;

    /**
     * Puts a single string argument under "SN_NAME"; nothing in this class reads it back.
     */
    public static LocalImagesFragment newInstance() {
        Bundle args = new Bundle();
        LocalImagesFragment fragment = new LocalImagesFragment();
        args.putString("SN_NAME","History");
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_view, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Memory and disk caching are both off, so every bind decodes the drawable again; RGB_565
        // takes 2 bytes per pixel instead of 4, halving bitmap memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageOnFail(R.drawable.failed)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.failed)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        TextView txtHeader=(TextView)view.findViewById(R.id.txtHeader);

        final GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // The adapter constructor ignores its context; the adapter calls getActivity() itself when
        // inflating cells.
        gridView.setAdapter(new LocalImageAdapter(getActivity()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent=new Intent(getActivity(), ImageViewPager.class);
                intent.putExtra("id",position);
                startActivity(intent);
            }
        });

    }


    /**
     * getCount and getItem read AppConstants.localImages on each call, so the grid follows that
     * array's length and order; getItemId is constant 0, so positions, not ids, identify cells.
     */
    public class LocalImageAdapter extends BaseAdapter {

        public LocalImageAdapter(Context c) {
        }

        @Override
        public int getCount() {
            return AppConstants.localImages.length;
        }

        @Override
        public Object getItem(int i) {
            return AppConstants.localImages[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageHolder holder;
            // Inflates and looks up views only for a new cell; a recycled convertView already
            // carries the ImageHolder stored as its tag here.
            if (convertView == null) {
                // With a null parent, the layout_ attributes of the cell's root element are not
                // applied.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_gallery_image, null);

                holder=new ImageHolder(convertView);
                convertView.setTag(holder);
            }
            else
                holder = (ImageHolder) convertView.getTag();


                Log.e("adapter","yes");
                com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache("drawable://" + AppConstants.localImages[position], ImageLoader.getInstance().getDiskCache());
                ImageLoader.getInstance().displayImage("drawable://" + AppConstants.localImages[position],holder.image, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });


            return convertView;
        }

        /**
         * Found once per inflated cell so recycled cells skip findViewById; image is an
         * AspectRatioImageView, so its height follows the loaded bitmap's proportions.
         */
        private class ImageHolder {
            AspectRatioImageView image;
            ProgressBar progress;
            public ImageHolder(View frame) {
                image = (AspectRatioImageView)frame.findViewById(R.id.image);
                progress = (ProgressBar)frame.findViewById(R.id.progress);
            }
        }
    }
}
