package com.pribezo.love.livewallpaper.api;

import android.os.Build;
import android.util.Log;

import b.ab;
import b.s;
import b.t;
import b.w;
import b.z;

import com.google.a.f;
import com.google.a.g;

import d.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static m retrofit = null;

    public static WallpaperService createService() {

        // This is built on every call but only used on the call that creates the client.
        f gson = new g()
                .a()
                .b();

        // Built once and then reused, so changes to the timeouts, interceptor or base URL only
        // take effect when it is first created.
        if (retrofit == null) {

            w client = new w()
                    .x()
                    .a(120, TimeUnit.SECONDS)
                    .b(120, TimeUnit.SECONDS)
                    .c(120, TimeUnit.SECONDS)
                    .a(new t() {
                        @Override
                        public ab a(t.a_2 chain) throws IOException {
                            z original = chain.a();

                            // Customize the request
                            s formBody = original.a().o()
                                    .a("deviceModel", getDeviceModel())
                                    .a("deviceOsVersion", getOsVersion())
                                    .a("platform", "1")
                                    .c();


                            z request = original.e()
                                    .a(formBody)
                                    .a();


                            ab response = chain.a(request);

                            return response;
                        }
                    }).a();

            retrofit = new m.a_2()
                    .a("http://api.example/app/love_wallpaper/")
                    .a(client)
                    .a(d.a.a.a_2.a(gson))
                    .a();
        }

        Log.e("model",getDeviceModel());
        Log.e("os version",getOsVersion());
        return retrofit.a(WallpaperService.class);

    }

    /**
     * Upper-cases the manufacturer's first letter and appends the model, so "samsung" and
     * "SM-G960F" give "Samsung SM-G960F". substring(0, 1) throws if the manufacturer is empty.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1, manufacturer.length()) + " " + model;

    }

    /**
     * The API level as a decimal string, so 28 becomes "28".
     */
    public static String getOsVersion() {
        int myVersion = Build.VERSION.SDK_INT;
        return myVersion + "";
    }
}
