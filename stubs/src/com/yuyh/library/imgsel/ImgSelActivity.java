// Stand-in for the yuyh image selector library: a screen built in code that lists the image files on the device and returns the chosen paths under "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final String EXTRA_CONFIG = "imgsel.config";
    private static final int MAX_DEPTH = 5;
    private static final int REQUEST_CAMERA = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private int maxNum;
    private boolean needCrop;
    private File cameraFile;
    private Button confirm;
    private BaseAdapter adapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    /** The fragment gets the result itself. */
    public static void startActivity(android.support.v4.app.Fragment fragment, ImgSelConfig config, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImgSelActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImgSelConfig config = (ImgSelConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ImgSelConfig.Builder().build();
        }
        maxNum = config.maxNum;
        needCrop = config.needCrop && maxNum == 1;
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (config.needCamera) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(camera);
        }
        confirm = new Button(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chosen.isEmpty()) {
                    done(chosen);
                }
            }
        });
        confirm.setVisibility(maxNum > 1 ? View.VISIBLE : View.GONE);
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * dp)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(ImgSelActivity.this);
                    frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(ImgSelActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(ImgSelActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(Color.parseColor("#88000000"));
                    mark.setGravity(Gravity.CENTER);
                    frame.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
                }
                String path = images.get(position);
                Glide.with(ImgSelActivity.this).load(new File(path)).centerCrop().into((ImageView) frame.getChildAt(0));
                TextView mark = (TextView) frame.getChildAt(1);
                int index = chosen.indexOf(path);
                mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
                mark.setVisibility(maxNum > 1 ? View.VISIBLE : View.GONE);
                return frame;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                // This stub finds images by walking external storage itself, skipping names that
                // start with a dot, going at most five folder levels down and listing the newest
                // file first. The yuyh library reads the MediaStore image table instead, so files
                // the media scanner has not indexed show up here but not in the library.
                scan(Environment.getExternalStorageDirectory(), 0, found);
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        for (File f : found) {
                            images.add(f.getAbsolutePath());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(FileUtils.createRootPath(this), "camera_" + System.currentTimeMillis() + ".jpg");
        FileUtils.createFile(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            ArrayList<String> one = new ArrayList<>();
            one.add(needCrop ? cropSquare(cameraFile.getAbsolutePath()) : cameraFile.getAbsolutePath());
            done(one);
        }
    }

    private static void scan(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    scan(f, depth + 1, out);
                }
            } else if (isImage(f.getName())) {
                out.add(f);
            }
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.US);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                || n.endsWith(".webp") || n.endsWith(".bmp");
    }

    private void pick(String path) {
        if (maxNum == 1) {
            ArrayList<String> one = new ArrayList<>();
            one.add(needCrop ? cropSquare(path) : path);
            done(one);
            return;
        }
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= maxNum) {
            Toast.makeText(this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + "/" + maxNum + ")");
    }

    /** A centred square JPEG copy in the app's folder; the original path when it cannot be read. */
    private String cropSquare(String path) {
        // Cropping in this stub is a fixed centred square cut in code, and the config's crop size
        // is never read. The yuyh library hands the picture to the system crop screen, with the
        // aspect and output size taken from its config.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // The sample size doubles while the decoded short side would still be at least 720 pixels.
        // For a 4000x3000 photo, 3000/2 = 1500 and 3000/4 = 750 both pass, and 3000/8 = 375 fails,
        // so it decodes at a quarter size with a short side of 750.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= 720) {
            opts.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, opts);
        if (source == null) {
            return path;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File out = new File(FileUtils.createRootPath(this), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private void done(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }
}
