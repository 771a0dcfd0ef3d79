/*
 * Lists the device's local videos by querying the media store for the path column only, sorted by
 * modification date descending. Each row with a non-null path whose file still exists becomes a
 * LocalVedio with no duration set. Any exception is printed and the list gathered so far is
 * returned, so callers get an empty or partial list rather than an error. The cursor is closed in
 * finally on every path.
 */
package com.dalvenex.forum.ui.shoot.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's video files from the media store, newest first. Files that no longer exist are
 * left out.
 */
public class LocalVideoProvider implements ILocalVideoProvider {

    private Context context;

    public LocalVideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<LocalVedio> getList() {
        List<LocalVedio> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // A row whose file has been removed from disk is skipped here.
                    if (path != null && new File(path).exists()) {
                        list.add(new LocalVedio(path));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
