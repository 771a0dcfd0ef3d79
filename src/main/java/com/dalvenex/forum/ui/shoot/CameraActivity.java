/*
 * Scans up to three folders for image and video files by extension and lists them newest first. A
 * tap returns the chosen file. initView calls collect on each root, which fills the files list. It
 * then sorts that list and builds a names list in the same order. A list position therefore
 * indexes both the adapter and files. isVideo and endsWith classify files by a case-insensitive
 * suffix match against the IMAGES and VIDEOS tables.
 */
package com.dalvenex.forum.ui.shoot;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The shooting screen: instead of shooting, the user picks an image or a video already on the
 * device (external storage and the app's files). Result code 101 for a photo, 102
 * for a video, the file under "path".
 */
public class CameraActivity extends BaseActivity {
    public static final int RESULT_PHOTO = 101;
    public static final int RESULT_VIDEO = 102;
    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};
    private static final String[] VIDEOS = {".mp4", ".3gp", ".mkv", ".webm", ".mov"};

    /**
     * Shared by the scan, the sort and the click handler; it must not change after names is built,
     * or positions stop matching.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_camera;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("拍摄");
        // Depth 4 takes files from the root and from up to four folder levels below it.
        collect(Environment.getExternalStorageDirectory(), 4);
        File external = getExternalFilesDir(null);
        // The app's external files folder is scanned on its own only when it lies outside the
        // external storage root; otherwise the first scan already covered it and its files would
        // be listed twice.
        if (external != null && !external.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            collect(external, 4);
        }
        collect(getFilesDir(), 4);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first. Long.compareTo avoids the overflow that subtracting the two
                // timestamps and narrowing to int could cause.
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // The prefix follows the same suffix test the click handler uses, so the label and the
            // returned result code agree.
            names.add((isVideo(file.getName()) ? "[视频] " : "[图片] ") + file.getName());
        }
        ListView listView = (ListView) findViewById(R.id.camera_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The empty view shows only when no file matched.
        findViewById(R.id.camera_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                // Example: "clip.MP4" matches ".mp4" and returns RESULT_VIDEO (102); "a.png"
                // returns RESULT_PHOTO (101).
                setResult(isVideo(file.getName()) ? RESULT_VIDEO : RESULT_PHOTO,
                        new Intent().putExtra("path", file.getAbsolutePath()));
                finish();
            }
        });
    }

    private void collect(File dir, int depth) {
        // A null dir, or one that listFiles cannot read, yields null and ends that branch without
        // error.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders whose names start with "." are skipped, but files with such names are
                // still tested. At depth 0, files are taken but no folder is entered.
                if (depth > 0 && !child.getName().startsWith(".")) {
                    collect(child, depth - 1);
                }
            } else if (isVideo(child.getName()) || endsWith(child.getName(), IMAGES)) {
                files.add(child);
            }
        }
    }

    private static boolean isVideo(String name) {
        return endsWith(name, VIDEOS);
    }

    private static boolean endsWith(String name, String[] suffixes) {
        // Lower-cased with Locale.US, so "IMG.JPG" matches ".jpg" whatever the device locale is.
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
