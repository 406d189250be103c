package com.pribezo.love.livewallpaper.api;

import com.pribezo.love.livewallpaper.api.model.ImageListResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WallpaperService {
    /**
     * The parameter named selectionCategories is sent under the key "token".
     */
    @POST("get_images.php")
    Call<ImageListResponse> getImages(@Query("list") String listValue, @Query("token") String selectionCategories, @Query("main_base_url") String mainBaseUrl);
}
