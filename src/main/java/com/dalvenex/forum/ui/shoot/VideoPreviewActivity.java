/*
 * Shows a swipeable preview of local videos handed in by startVideoPagerActivity and returns the
 * chosen one to the caller. initView reads the path list and start index from the intent, feeds
 * them to the inner pager adapter, and keeps mPosition in step with the pager. onClickView then
 * checks the current file's extension, duration and size, and either returns its path at once or
 * first transcodes it to a new file. exit is the single place that sets the OK result, carrying
 * the path under VIDEODATA, and finishes.
 */
package com.dalvenex.forum.ui.shoot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvenex.common.commonwidget.StatusBarCompat;
import com.dalvenex.common.flyn.Eyes;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.biu.activity.PlayActivity;
import com.dalvenex.forum.ui.shoot.video.FileSizeUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.apple.transcodedemo.TranscodeCmd;
import com.example.apple.transcodedemo.TranscodeParam;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

public class VideoPreviewActivity extends BaseActivity {


    /**
     * Intent extra keys: the first two carry input from startVideoPagerActivity, and VIDEODATA
     * carries the chosen path back in the result.
     */
    public static final String INTENT_IMGURLS = "videoImgUrls";
    public static final String INTENT_POSITION = "position";
    public static final String VIDEODATA = "videoData";
    private long begin;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.lay_image_back)
    RelativeLayout lay_image_back;
    @Bind(R.id.rel_titleBar)
    RelativeLayout rel_titleBar;
    @Bind(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.tv_imgNumber)
    TextView tv_imgNumber;
    @Bind(R.id.tv_Confirm)
    TextView tv_Confirm;
    @Bind(R.id.image_back1)
    ImageView image_back;
    /**
     * Paths read from the launching intent; the confirm action indexes them with mPosition.
     */
    private ArrayList<String> videoImgUrls;
    private int mPosition;   //当前位置

    private WindowManager wm;
    /**
     * Progress dialog created only when a transcode starts; the transcode callback dismisses it.
     */
    public ProgressDialog show;
    @Override
    public int getLayoutId() {
        return R.layout.act_videopreview;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The list is copied into an ArrayList because the intent extra needs that type; the result
     * comes back to the caller's onActivityResult under RequestCode, with the path in VIDEODATA.
     */
    public static void startVideoPagerActivity(Activity activity, List<String> videoImgUrls, int position,int RequestCode) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(videoImgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivityForResult(intent,RequestCode);
    }

    @Override
    public void initView() {
        hideTitle();
        Eyes.setStatusTextBlack(this);
        int mTitleBarHeight = StatusBarCompat.getStatusBarHeight(this);
        //状态栏高度留白
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rel_titleBar.setPadding(0, mTitleBarHeight, 0, 0);
        }
        image_back.setBackgroundColor(BaseUtil.getEndColor_int());
        rlTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        tv_Confirm.setTextColor(BaseUtil.getEndColor_int());


        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A missing position defaults to 0; a null list is ignored by setDatas, so the adapter
        // keeps its empty list and the pager shows nothing.
        int startPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        videoImgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        final ImageAdapter mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(videoImgUrls);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(startPosition);
        // Read back from the pager rather than using startPosition, since ViewPager clamps an
        // out-of-range index to the valid item range.
        mPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both callbacks overwrite mPosition; during a drag onPageScrolled reports the
                // leftmost visible page, and onPageSelected reports the page being settled on.
                mPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Closes the preview when mRxManager delivers a PUBLISH_SUCCESS event.
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

    }


    /**
     * Handles both bound views; the binder's listeners call it, so the ids switched on here must
     * match the ids attached there.
     */
    @OnClick({R.id.image_back1, R.id.tv_Confirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.image_back1:
                finish();
                break;
            case R.id.tv_Confirm:
                //仅支持mp4格式
                final String[] name = new File(videoImgUrls.get(mPosition)).getName().split("\\.");
                if (name.length > 1 && !"mp4".equalsIgnoreCase(name[name.length - 1])) {
                    showShortToast("仅支持MP4格式的视频文件上传");
                    return;
                }
                //长度大于15秒的提示
                double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(videoImgUrls.get(mPosition), FileSizeUtil.SIZETYPE_MB);
                long duration = FileSizeUtil.getDuration(videoImgUrls.get(mPosition));
                // The limit is a strict greater-than against 16000: a result of 16000 passes,
                // while 16001 is refused.
                if (duration > 16 * 1000) {
                    showShortToast("仅支持15秒以内的视频哦");
                    return;
                }

                // Files of 5 MB or less, 5.0 included, return their original path unchanged; only
                // larger files reach the transcode, which is why show is set only on this path and
                // the callback can dismiss it.
                if (fileOrFilesSize > 5) {
                    //文件较大时转码，弹出进度框
                    show = ProgressDialog.show(this, null, "执行中...", true);
                } else {
                    exit(videoImgUrls.get(mPosition));
                    return;
                }


                //转码
                final TranscodeParam param = new TranscodeParam();
                param.autorotate = 0;
                param.width = 960;
                param.height = 540;
                param.samplerate = 8000;
                param.audiobitrate = 11;
                param.videobitrate = 2000;
                param.videoframerate = 24;
                param.preset = 9;
                param.srcpath = videoImgUrls.get(mPosition);

                // A millisecond timestamp names the output, so each transcode writes a fresh mp4
                // under the app's root path instead of overwriting the source.
                param.dstpath = FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".mp4";

                TranscodeCmd.exec(param, new TranscodeCmd.OnExecListener() {
                    @Override
                    public void onExecuted(final int ret) {
                        // The callback thread is not known to be the UI thread, so dismissing the
                        // dialog and finishing are posted to it. A nonzero ret is a failed
                        // transcode: the preview stays open and nothing is returned.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show.dismiss();
                                if (ret != 0) {
                                    showShortToast("视频转码失败");
                                    return;
                                }
                                // On success the caller receives the path of the transcoded copy,
                                // not the original file.
                                exit(param.dstpath);
                            }
                        });
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * 退出
     *
     * @param path
     */
    public void exit(String path) {
        // The intent only carries the result; the caller reads RESULT_OK together with the
        // VIDEODATA extra.
        Intent intent = new Intent();
        intent.putExtra(VIDEODATA, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds one inflated page per path: Glide decodes the path as a bitmap for the zoomable
     * image, and a play button opens the player for that path.
     */
    private class ImageAdapter extends PagerAdapter {
        private List<String> datas;
        private LayoutInflater inflater;
        private Context context;

        public ImageAdapter(Context context) {
            this.datas = new ArrayList<>();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is ignored and the current list is kept; a non-null list is stored by
         * reference, not copied.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.item_video_page, container, false);
            if (view != null) {
                final PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
                ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);
                Glide.with(context).load(datas.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();

                        // Scales the picture to the display width while keeping its aspect ratio,
                        // in integer arithmetic: a 1920 by 1080 bitmap on a 1080-wide display
                        // gives 1080 * 1080 / 1920 = 607.
                        int height = wm.getDefaultDisplay().getWidth() * imageHeight / imageWidth;
                        // The existing layout params object is changed in place; setLayoutParams
                        // is not called.
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        para.height = height;
                        para.width = wm.getDefaultDisplay().getWidth();
                        imageView.setImageBitmap(resource);
                    }
                });
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each page, so each play button plays its own
                        // path regardless of mPosition.
                        PlayActivity.startAction(VideoPreviewActivity.this, datas.get(position), null);
                    }
                });
                // The page view is inserted at index 0 and returned as the page key;
                // isViewFromObject compares against it, and destroyItem removes it.
                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
