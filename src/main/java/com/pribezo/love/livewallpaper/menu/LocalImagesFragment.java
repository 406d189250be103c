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

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.ImageViewPager;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.util.AspectRatioImageView;

public class LocalImagesFragment extends Fragment {

    private c_2 displayOptions;

    public static LocalImagesFragment newInstance() {
        Bundle args = new Bundle();
        LocalImagesFragment fragment = new LocalImagesFragment();
        args.putString("SN_NAME","History");
        fragment.b(args);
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
        displayOptions = new c_2.a_2()
                .a(R.drawable.loading)
                .c(R.drawable.failed)
                .b(R.drawable.ic_launcher)
                .c(R.drawable.loading)
                .a(false)
                .b(false)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
        TextView txtHeader=(TextView)view.findViewById(R.id.txtHeader);

        final GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // The adapter is set immediately because the image list is static and needs no background
        // load.
        gridView.setAdapter(new LocalImageAdapter(f()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Only the position is passed to the pager, so the grid order is the order of
                // AppConstants.localImages.
                Intent intent=new Intent(f(), ImageViewPager.class);
                intent.putExtra("id",position);
                startActivity(intent);
            }
        });

    }


    /**
     * Count and items come straight from AppConstants.localImages. Every item id is 0.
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
            if (convertView == null) {
                convertView = f().getLayoutInflater().inflate(R.layout.item_gallery_image, null);

                holder=new ImageHolder(convertView);
                convertView.setTag(holder);
            }
            else
                holder = (ImageHolder) convertView.getTag();


                Log.e("adapter","yes");
                com.a.a.c.a_2.a("drawable://" + AppConstants.localImages[position], d_2.a().c());
                d_2.a().a("drawable://" + AppConstants.localImages[position],holder.image, displayOptions, new com.a.a.b.f.a_2()
                {
                    @Override
                    public void a(String imageUri, View view) {

                    }

                    @Override
                    public void a(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void a(String imageUri, View view, com.a.a.b.a.b_2 failReason) {

                    }

                    @Override
                    public void b(String imageUri, View view) {

                    }
                });


            return convertView;
        }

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
