/*
 * Builds WallpaperService instances that share one lazily created Retrofit object backed by an
 * OkHttp client. Every request through that client passes an interceptor that appends the device
 * model, the SDK level and a fixed platform value as query parameters. Responses are parsed by a
 * lenient Gson converter, and relative paths resolve against AppConstants.apiBaseUrl.
 */
package com.pribezo.love.livewallpaper.api;

import android.os.Build;
import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribezo.love.livewallpaper.AppConstants;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static WallpaperService createService() {

        // Created on every call but used only when the Retrofit instance is first built.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit == null) {

            // Connect, read and write each time out after 120 seconds.
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            // Parameters are added to whatever query the call already has, so
                            // every endpoint receives deviceModel, deviceOsVersion and platform=1.
                            Request original = chain.request();

                            // Customize the request
                            HttpUrl url = original.url().newBuilder()
                                    .addQueryParameter("deviceModel", getDeviceModel())
                                    .addQueryParameter("deviceOsVersion", getOsVersion())
                                    .addQueryParameter("platform", "1")
                                    .build();


                            Request request = original.newBuilder()
                                    .url(url)
                                    .build();


                            Response response = chain.proceed(request);

                            return response;
                        }
                    }).build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.apiBaseUrl)
                    .client(client)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .build();
        }

        Log.e("model",getDeviceModel());
        Log.e("os version",getOsVersion());
        return retrofit.create(WallpaperService.class);

    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Capitalises only the first letter of the manufacturer; for example, "acme" and "X1" give
        // "Acme X1".
        return manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1, manufacturer.length()) + " " + model;

    }

    public static String getOsVersion() {
        int myVersion = Build.VERSION.SDK_INT;
        // Returns the API level as decimal text; for example, 28 becomes "28".
        return myVersion + "";
    }
}
