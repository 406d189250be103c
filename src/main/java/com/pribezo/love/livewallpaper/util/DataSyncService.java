/*
 * Keeps the local Images table in step with a server image list fetched through ApiClient.
 * onStartCommand, when the network is up and no sync is running, hashes the app's signing
 * certificate and starts SyncTask, which spawns SyncThread; syncReceiver does the same when
 * OnlineImagesFragment broadcasts Result.Service "Completed", unless a sync has already written
 * rows. SyncThread reports the stored file names and their folder, and the response then appends
 * rows (status 1) or replaces them (status 2). completionHandler clears AppConstants.syncing and,
 * when rows were written, broadcasts Result.Activity "Completed" so the fragment reloads.
 */
package com.pribezo.love.livewallpaper.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.pribezo.love.livewallpaper.AppConstants;
import com.pribezo.love.livewallpaper.NetworkUtils;
import com.pribezo.love.livewallpaper.api.ApiClient;
import com.pribezo.love.livewallpaper.api.model.ImageListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DataSyncService extends Service {

    /**
     * Base64 SHA digest of the first signing certificate, with newlines stripped by
     * onStartCommand; sent with every image request.
     */
    String packageSignature="";
    /**
     * Static, so it outlives one service instance within the process; set only in
     * completionHandler after a sync wrote rows and never cleared here, so syncReceiver triggers
     * at most one writing sync per process.
     */
    static boolean syncDone=false;

    /**
     * Returns "" when the package is not found, SHA is unavailable or there are no signatures;
     * otherwise the loop returns on its first pass and also stores the result in packageSignature.
     */
    public String getSignature(String packageName) {
        try {
            // Fetch package info from the package manager
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Get all signatures from the package
            Signature[] signatures = packageInfo.signatures;
            for (int i = 0, length = signatures.length; i < length; i++) {
                // Only the first signature is hashed
                Signature signature = signatures[i];
                // Create a new MessageDigest with SHA algorithm
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // "SHA" names SHA-1, whose 20-byte digest encodes to 28 Base64 characters;
                // Base64.DEFAULT appends a line break, which onStartCommand strips.
                return packageSignature = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {}
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients start this service; binding is not supported.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the whole service lifetime and removed in onDestroy, so Result.Service
        // broadcasts can start a sync while the service exists.
        IntentFilter intentFilter = new IntentFilter("com.pribezo.lovewallpaper.Result.Service");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    }

    /**
     * Returns at once; the sync itself runs on the SyncThread it starts.
     */
    private class SyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            SyncThread syncThread=new SyncThread();
            syncThread.start();
            return null;
        }
    }

    private class SyncThread extends Thread {
        @SuppressLint("NewApi")
        public void run() {
            // Shared with the callback; every exit path (response, failure or thrown exception)
            // closes it.
            ImageDatabaseHelper db = new ImageDatabaseHelper(DataSyncService.this);
            try {


                Log.e("adding","start");
                String pathExisting="";
                String[] selectedFiles=null;
                // Joins the last path segment of each stored main URL with commas: main URLs
                // ending in x.jpg and y.jpg give "x.jpg,y.jpg"; an empty table gives "".
                List<ImageRecord> list = db.getImages();
                for (ImageRecord ir : list)
                {
                    selectedFiles = ir.getMainUrl().split("/");

                    if (pathExisting.equals(""))
                    {
                        pathExisting = selectedFiles[selectedFiles.length - 1];
                    }
                    else
                    {
                        pathExisting = pathExisting + "," + selectedFiles[selectedFiles.length - 1];
                    }
                }
                String path="";
                if (selectedFiles!=null) {
                    for (int i = 0; i < selectedFiles.length - 1; i++) {
                        if (path.equals("")) {
                            path = selectedFiles[i];
                        } else {
                            path = path + "/" + selectedFiles[i];
                        }
                    }
                }
                folderPath="";
                // The request runs asynchronously through enqueue, so run() returns before either
                // callback fires.
                ApiClient.createService().getImages(pathExisting,packageSignature,path).enqueue(new Callback<ImageListResponse>() {
                    @Override
                    public void onResponse(Call<ImageListResponse> call, Response<ImageListResponse> response) {
                        Log.e("respose","yes");
                        // 1 once a branch below has written the table.
                        int written = 0;
                        if (response.isSuccessful()) {
                            // Status 1 appends the returned names to the existing rows; a status
                            // other than 1 or 2 leaves the table unchanged.
                            if (response.body().getStatus() == 1) {
                                // Rows are written only while OnlineImagesFragment is not reading.
                                // Setting written here is what makes completionHandler announce a
                                // reload.
                                if (!AppConstants.loadingImages)
                                {
                                    // syncing is set here as well because the onStartCommand path
                                    // never sets it, and completionHandler announces a reload only
                                    // when it is true.
                                    AppConstants.syncing=true;
                                    written = 1;
                                    Log.e("adding", "get data");
                                    try {

                                        String mainPrefix=response.body().getMainPath();
                                        String thumbPrefix=response.body().getThumbPath();
                                        for (int i = 0; i < response.body().getFileNames().size(); ++i) {
                                            // Each name gets both prefixes: thumb path "t/", main
                                            // path "m/" and name "x.jpg" store "t/x.jpg" and
                                            // "m/x.jpg".
                                            ImageRecord record =new ImageRecord(thumbPrefix + response.body().getFileNames().get(i), mainPrefix + response.body().getFileNames().get(i));
                                            db.saveImage(record);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (response.body().getStatus() == 2) {
                                if (!AppConstants.loadingImages)
                                {
                                    AppConstants.syncing=true;
                                    written = 1;
                                    Log.e("adding", "get data");
                                    // Status 2 is a full replacement: all rows are deleted before
                                    // the returned names are inserted, so the table holds only the
                                    // server's list.
                                    db.clearImages();
                                    try {
                                        String mainPrefix=response.body().getMainPath();
                                        String thumbPrefix=response.body().getThumbPath();
                                        for (int i = 0; i < response.body().getFileNames().size(); ++i) {
                                            ImageRecord record =new ImageRecord(thumbPrefix + response.body().getFileNames().get(i), mainPrefix + response.body().getFileNames().get(i));
                                            db.saveImage(record);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        db.close();
                        // arg1 carries written, so the handler can tell a writing sync from one
                        // that changed nothing.
                        completionHandler.obtainMessage(1, written, 0).sendToTarget();

                    }

                    @Override
                    public void onFailure(Call<ImageListResponse> call, Throwable t) {
                        t.printStackTrace();
                        db.close();
                        // An empty message has arg1 0, so the handler only clears syncing and
                        // broadcasts nothing.
                        completionHandler.sendEmptyMessage(1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
                completionHandler.sendEmptyMessage(1);
            }

        }
    }
    String folderPath;
    /**
     * Builds the Result.Activity "Completed" intent only when this sync wrote the table (arg1 1);
     * syncReceiver sets syncing before a sync starts. It clears the flag in every case.
     */
    Handler completionHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.e("adding", "complete");
                if (AppConstants.syncing && msg.arg1 == 1)
                {
                    syncDone=true;
                    Intent intent = new Intent("com.pribezo.lovewallpaper.Result.Activity");
                    intent.putExtra("resultCode", Activity.RESULT_OK);
                    intent.putExtra("resultValue", "Completed");
                    LocalBroadcastManager.getInstance(DataSyncService.this).sendBroadcast(intent);
                }
                // Cleared on every outcome so onStartCommand and syncReceiver can start the next
                // sync.
                AppConstants.syncing=false;
            } catch (Exception e) {
                AppConstants.syncing=false;
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("DataSyncService", "onStartCommand");

        //synchronize local database with server
        if (NetworkUtils.isNetworkAvailable(this)) {

            if (!AppConstants.syncing) {
                packageSignature = getSignature(getPackageName());
                // Removes the line break Base64.DEFAULT adds before the value is sent.
                packageSignature=packageSignature.trim().replace("\n","");
                new SyncTask().execute();
            }
        } else {
            Log.e("DataSyncService", "network not available");
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which retries the sync.
        return START_STICKY;
    }

    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            int resultCode = intent.getIntExtra("resultCode", 0);

            // 1 is the code OnlineImagesFragment sends here, distinct from RESULT_OK (-1) used on
            // the Result.Activity channel.
            if (resultCode == 1) {
                String resultValue = intent.getStringExtra("resultValue");

                if(resultValue.equals("Completed"))
                {
                    if (NetworkUtils.isNetworkAvailable(DataSyncService.this))
                    {
                        if (!AppConstants.syncing)
                        {
                            if(!syncDone)
                            {
                                // Set before the task so a second broadcast arriving meanwhile
                                // does not start another sync.
                                AppConstants.syncing=true;
                                new SyncTask().execute();
                            }
                        }
                    }
                }
            }
        }
    };

}
