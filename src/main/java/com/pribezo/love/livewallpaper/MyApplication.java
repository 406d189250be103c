package com.pribezo.love.livewallpaper;

import android.content.Context;
import android.os.StrictMode;

import com.a.a.b.e_2;

public class MyApplication extends android.support.e.b_2 {
 
	/**
	 * Called from onCreate, so the loader is configured once when the process starts.
	 */
	public static void initImageLoader(Context context) {
		com.a.a.c.f.a(context);
		e_2.a_2 config = new e_2.a_2(context);
		config.a(4);
		config.a();
		config.a(new com.a.a.a.a.b.c_2());
		config.b();
		config.a(new com.a.a.a.b.a.c_2());
		// Initialize the image loader with the configuration.
		com.a.a.b.d_2.a().a(config.c());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Replace the VM policy with an empty one.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// An empty VmPolicy enables no checks, so nothing in this setup is reported as a VM
		// violation.
		initImageLoader(this);
	}
}
