/*
 * Wraps the SQLite database "LiveWallpaper", version 1, which holds one Images table of thumbnail
 * and main URL pairs. getImages returns all rows in id order, and because SQLite fills in the
 * INTEGER PRIMARY KEY id, that is insertion order. saveImage and clearImages close the connection
 * after each call. onUpgrade drops the table, so a version bump loses all rows.
 */
package com.pribezo.love.livewallpaper.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageDatabaseHelper extends SQLiteOpenHelper{

    public ImageDatabaseHelper(Context context) {
        super(context, "LiveWallpaper", null, 1);
    }

    public List<ImageRecord> getImages() {
        List<ImageRecord> images = new ArrayList<ImageRecord>();
        String selectQuery = "SELECT  * FROM Images ORDER BY id";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImageRecord record = new ImageRecord();
                // Columns come in CREATE TABLE order: id, imgThumb, imgMain.
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setThumbUrl(cursor.getString(1));
                record.setMainUrl(cursor.getString(2));
                images.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return images;
    }

    void saveImage(ImageRecord record)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("imgThumb",record.getThumbUrl());
        values.put("imgMain",record.getMainUrl());

        // No id is written; SQLite assigns one above the current maximum.
        db.insert("Images",null,values);

        db.close();
    }

    public void clearImages()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from Images");
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Images(id INTEGER PRIMARY KEY,imgThumb TEXT,imgMain TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Images");
        onCreate(db);
    }
}
