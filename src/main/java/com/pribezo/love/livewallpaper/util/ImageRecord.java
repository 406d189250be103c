/*
 * Holds one Images row: the database id plus thumbnail and main URLs; the two-argument constructor
 * leaves id at 0, as saveImage never writes it.
 */
package com.pribezo.love.livewallpaper.util;

public class ImageRecord {
    int id;
    String thumbUrl,mainUrl;
    public ImageRecord()
    {

    }
    public ImageRecord(String thumbUrl,String mainUrl)
    {
        this.thumbUrl=thumbUrl;
        this.mainUrl=mainUrl;
    }
    public String getThumbUrl()
    {
        return thumbUrl;
    }
    public void setId(int id)
    {
        this.id=id;
    }
    public void setThumbUrl(String url)
    {
        this.thumbUrl=url;
    }
    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
}
