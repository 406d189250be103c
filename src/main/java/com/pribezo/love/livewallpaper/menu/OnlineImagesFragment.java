/*
 * Lists server image thumbnails stored in the local Images table as a grid and opens
 * OnlineImageViewPager at the tapped index. Unless a sync is running, onViewCreated sets
 * AppConstants.loadingImages, shows a blocking dialog and starts LoadTask, whose LoadThread reads
 * the table off the UI thread and posts the URLs to handler. The handler swaps imageUrls, sets a
 * new ImageAdapter, dismisses the dialog, clears loadingImages and broadcasts Result.Service
 * "Completed", which lets DataSyncService start a sync. A Result.Activity "Completed" broadcast
 * from that service reaches resultReceiver, which is registered only between onResume and onPause,
 * and reruns LoadTask.
 */
package com.pribezo.love.livewallpaper.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.OnlineImageViewPager;
import com.pribezo.love.livewallpaper.R;
import com.pribezo.love.livewallpaper.util.AspectRatioImageView;
import com.pribezo.love.livewallpaper.util.ImageDatabaseHelper;
import com.pribezo.love.livewallpaper.util.ImageRecord;

import java.util.ArrayList;
import java.util.List;

public class OnlineImagesFragment extends Fragment {

    /**
     * Assigned in onViewCreated before any load starts; handler sets the adapter on it.
     */
    GridView gridView;
    /**
     * Replaced by each showProgress call; dismissProgress closes only the most recent dialog.
     */
    public ProgressDialog progressDialog;
    private DisplayImageOptions displayOptions;
    /**
     * Thumbnail URLs in table id order, changed only by handler; position i in the grid is index i
     * here and is the "id" extra given to the viewer.
     */
    ArrayList<String> imageUrls=new ArrayList<>();

    public static OnlineImagesFragment newInstance() {
        Bundle args = new Bundle();
        OnlineImagesFragment fragment = new OnlineImagesFragment();
        args.putString("SN_NAME","History");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows an indeterminate dialog the user cannot cancel. setContentView comes after show()
     * because ProgressDialog builds its own layout when first shown, which would replace content
     * set earlier.
     */
    void showProgress()
    {
        Context context = getActivity();
        progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_view, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the local grid, network thumbnails are cached in memory and on disk, so scrolling
        // back or reopening the grid need not download them again.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        TextView txtHeader=(TextView)view.findViewById(R.id.txtHeader);

        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent=new Intent(getActivity(), OnlineImageViewPager.class);
                intent.putExtra("id",position);
                startActivity(intent);
            }
        });



        // AppConstants.syncing is set by DataSyncService around its table writes, so reading is
        // deferred while it is true.
        if (!AppConstants.syncing)
        {
            // Set before the task starts so DataSyncService's response handler skips writing rows
            // while this read is in flight.
            AppConstants.loadingImages=true;
            showProgress();

            new LoadTask().execute();
        } else {
            // No load is started here; the dialog stays up until DataSyncService's Result.Activity
            // broadcast makes resultReceiver run LoadTask, whose handler dismisses it.
            showProgress();
            Toast.makeText(getActivity(), "Data is loading from server please wait", Toast.LENGTH_SHORT).show();
        }






    }
    void dismissProgress()
    {
        progressDialog.dismiss();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there; msg.obj is the List<String> posted by LoadThread.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The list the grid reads changes only here, on the UI thread.
                imageUrls.clear();
                imageUrls.addAll((List<String>) msg.obj);
                // A new adapter makes the grid reread getCount and rebuild every cell from the
                // updated list.
                gridView.setAdapter(new ImageAdapter(getActivity()));
                dismissProgress();
                // Cleared before the broadcast so that a sync the broadcast starts is allowed to
                // write rows.
                AppConstants.loadingImages = false;
                // resultCode 1 and "Completed" are what DataSyncService.syncReceiver checks; it
                // then syncs only if the network is up, no sync is running and no earlier sync
                // wrote rows (syncDone).
                Intent intent = new Intent("com.pribezo.lovewallpaper.Result.Service");
                intent.putExtra("resultCode", 1);
                intent.putExtra("resultValue", "Completed");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                dismissProgress();
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the fragment's imageUrls on each call rather than a copy; getItemId is constant 0, so
     * cells are identified by position.
     */
    public class ImageAdapter extends BaseAdapter {

        public ImageAdapter(Context c) {
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return imageUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageHolder holder;
            // Inflates and finds views only for new cells; recycled ones carry their ImageHolder
            // in the tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_gallery_image, null);

                holder=new ImageHolder(convertView);
                convertView.setTag(holder);
            }
            else
                holder = (ImageHolder) convertView.getTag();

            Log.e("adapter","yes");

            // Loads this position's thumbnail URL with the caching options; the loader's
            // placeholders stand in until the image arrives or fails, since the listener's methods
            // are empty.
            ImageLoader.getInstance().displayImage(imageUrls.get(position),holder.image, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener()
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

        private class ImageHolder {
            AspectRatioImageView image;
            ProgressBar progress;
            public ImageHolder(View frame) {
                image = (AspectRatioImageView)frame.findViewById(R.id.image);
                progress = (ProgressBar)frame.findViewById(R.id.progress);
            }
        }

    }

    /**
     * The task starts LoadThread and returns at once. The actual load finishes later on that
     * thread.
     */
    private class LoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            LoadThread loadThread=new LoadThread();
            loadThread.start();

            return null;
        }
    }

    /**
     * Copies thumbnail URLs in id order into its own list, which the message hands to the handler
     * on success and on failure, so the dialog is always dismissed.
     */
    private class LoadThread extends Thread {
        public void run() {
            // Created before the try so the failure path posts the rows read so far, possibly
            // none, and the grid shows just those.
            List<String> urls = new ArrayList<>();
            try {
                ImageDatabaseHelper db=new ImageDatabaseHelper(getActivity());
                List<ImageRecord> records = db.getImages();
                for (ImageRecord imageRecord:records)
                {
                    urls.add(imageRecord.getThumbUrl());
                }
                db.close();
                handler.obtainMessage(1, urls).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(1, urls).sendToTarget();
            }
        }
    }
    /**
     * Registers resultReceiver for Result.Activity. The matching unregister is in onPause(), so the two
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.pribezo.lovewallpaper.Result.Activity");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing resultCode reads as 0, which never equals RESULT_OK (-1).
            int resultCode = intent.getIntExtra("resultCode", 0);

            // Only RESULT_OK together with "Completed" triggers a reload. DataSyncService uses
            // those values when a sync has written the table.
            if (resultCode == Activity.RESULT_OK) {
                String resultValue = intent.getStringExtra("resultValue");
                if(resultValue.equals("Completed"))
                {
                    // No dialog is shown for this reload; handler's dismissProgress then dismisses
                    // the dialog from onViewCreated if it is still showing.
                    new LoadTask().execute();
                }
            }
        }
    };

}
