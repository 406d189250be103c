/*
 * Sets up the application process. On creation it replaces the StrictMode VM policy, then
 * configures the global Universal Image Loader singleton: thread priority 4, one cached size per
 * image, MD5-named disk cache files, debug logging and a weak-reference memory cache.
 */
package com.pribezo.love.livewallpaper;

import android.content.Context;
import android.os.StrictMode;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends android.support.multidex.MultiDexApplication {
 
	public static void initImageLoader(Context context) {
		com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(4);
		// Keeps only one decoded size of each image in memory instead of one per requested size.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		config.writeDebugLogs();
		// Weak references let the garbage collector reclaim cached bitmaps under memory pressure.
		config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
		// Initialize the image loader with the configuration.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Replace the VM policy with an empty one.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// Runs after the policy change; onCreate runs once per process, so the loader is
		// initialised once.
		initImageLoader(this);
	}
}
