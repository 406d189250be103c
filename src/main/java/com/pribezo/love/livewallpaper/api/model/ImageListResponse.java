package com.pribezo.love.livewallpaper.api.model;

import java.util.List;

/**
 * The get_images.php answer: status 1 adds fileNames, status 2 replaces the list with them.
 */
public class ImageListResponse {
    private int status;
    private String mainPath;
    private String thumbPath;
    private List<String> fileNames;

    public int getStatus() {
        return status;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public List<String> getFileNames() {
        return fileNames;
    }
}
