package com.pribezo.love.livewallpaper.api;

import com.pribezo.love.livewallpaper.api.model.ImageListResponse;

import d.b.o;
import d.b.t;

public interface WallpaperService {
    /**
     * The parameter named selectionCategories is sent under the key "token".
     */
    @o(a = "get_images.php")
    d.b_2<ImageListResponse> getImages(@t(a = "list") String listValue, @t(a = "token") String selectionCategories, @t(a = "main_base_url") String mainBaseUrl);
}
