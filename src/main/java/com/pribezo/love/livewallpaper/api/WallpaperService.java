/*
 * Declares the image-list call: a POST to get_images.php under the base URL, with list, token and
 * main_base_url sent as query parameters.
 */
package com.pribezo.love.livewallpaper.api;

import com.pribezo.love.livewallpaper.api.model.ImageListResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WallpaperService {
    @POST("get_images.php")
    Call<ImageListResponse> getImages(@Query("list") String listValue, @Query("token") String token, @Query("main_base_url") String mainBaseUrl);
}
