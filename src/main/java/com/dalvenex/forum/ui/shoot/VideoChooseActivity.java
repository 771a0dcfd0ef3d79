/*
 * Shows the device's local videos in a three-column grid and returns the one the user picks.
 * initView starts a background scan through LocalVideoProvider. The result arrives on the main
 * thread, fills the adapter and the parallel path list, and starts one duration lookup per video,
 * each of which updates its own cell. Tapping a video longer than 2000 ms opens
 * VideoPreviewActivity for a result, and a successful preview result is passed back to this
 * activity's caller through exit. A PUBLISH_SUCCESS event also closes the screen.
 */
package com.dalvenex.forum.ui.shoot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.shoot.video.FileSizeUtil;
import com.dalvenex.forum.ui.shoot.video.ILocalVideoProvider;
import com.dalvenex.forum.ui.shoot.video.LocalVedio;
import com.dalvenex.forum.ui.shoot.video.LocalVideoProvider;
import com.dalvenex.forum.ui.shoot.video.MediaImageLoader;
import com.dalvenex.forum.utils.BaseUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yuyh.library.imgsel.widget.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoChooseActivity extends BaseActivity {

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x00;
    @Bind(R.id.recycle_video)
    RecyclerView recyclerView;

    private List<LocalVedio> localVedios;
    private VideoAdapter videoAdapter;
    private List<String> videoImgUrls;
    private ILocalVideoProvider localVedioProcider;

    /**
     * Request code for VideoPreviewActivity, matched in onActivityResult.
     */
    private int REQUEST_CODE = 0x0064;
    public static final String VIDEODATA = "videoData";
    private String videoData;


    @Override
    public int getLayoutId() {
        return R.layout.act_video_choose;
    }

    /**
     * Shared loader handed to VideoAdapter; Glide shows a loading placeholder until the thumbnail
     * from the video's path is ready.
     */
    public static MediaImageLoader loader = new MediaImageLoader() {
        @Override
        public void displayImage(String uri, ImageView imageView) {
            Glide.with(imageView.getContext()).load(uri).placeholder(R.drawable.ic_image_loading).into(imageView);
        }
    };

    @Override
    public void initPresenter() {
    }

    /**
     * Starting from the fragment routes the result to the fragment's own onActivityResult.
     */
    public static void startAction(Fragment fragment, int RequestCode) {
        Intent intent = new Intent(fragment.getActivity(), VideoChooseActivity.class);
        fragment.startActivityForResult(intent, RequestCode);
    }

    public static void startAction(Activity activity, int RequestCode) {
        Intent intent = new Intent(activity, VideoChooseActivity.class);
        activity.startActivityForResult(intent, RequestCode);
    }

    @Override
    public void initView() {
        showProgressDialog("获取本地视频中");
        commonTitleBar.setMyCenterTitleStyle("请选择视频");
        localVedioProcider = new LocalVideoProvider(this);
        // The scan starts right away even while the permission prompt is open. If the permission
        // is granted later, the scan runs again from onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }
        // The result is delivered on the main thread after initView returns, which is why
        // videoImgUrls and videoAdapter can still be created below this call.
        getLocalVideo(localVedioProcider);
        videoImgUrls = new ArrayList<>();
        HashMap<String, Integer> decorations = new HashMap<>();
        decorations.put("top_decoration", 30);
        decorations.put("right_decoration", 30);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(decorations));
        recyclerView.setNestedScrollingEnabled(false);
        // localVedios is not assigned in this class, so the grid's data comes from setNewData in
        // returnLocalVideo.
        videoAdapter = new VideoAdapter(this, localVedios, loader);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // videoImgUrls is filled in the same order as the adapter data, so position picks
                // the tapped video's path. Durations of 2000 ms or less show a toast saying the
                // video is too short or damaged instead.
                if(FileSizeUtil.getDuration(videoImgUrls.get(position)) >2000) {
                    VideoPreviewActivity.startVideoPagerActivity(VideoChooseActivity.this, videoImgUrls, position, REQUEST_CODE);
                }else ToastUitl.showShort("视频过短或者已损坏");
            }
        });
        // 发布成功的 RxJava 事件到达后关闭界面
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    /**
     * 由于是耗时操作，使用rxjava线程调度来处理
     */
    private void getLocalVideo(ILocalVideoProvider localVedioProcider) {
        Observable.just(localVedioProcider)
                .map(new Func1<ILocalVideoProvider, List<LocalVedio>>() {
                    @Override
                    public List<LocalVedio> call(ILocalVideoProvider localVedioProcider) {
                        return localVedioProcider.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalVedio>>() {
                    @Override
                    public void call(List<LocalVedio> localVedios) {
                        // The dialog is hidden whether or not the list has items.
                        if(BaseUtil.isList(localVedios)){
                            hideProgressDialog();
                        }
                        hideProgressDialog();
                        returnLocalVideo(localVedios);
                    }
                });
    }

    private void returnLocalVideo(List<LocalVedio> localVedios) {
        videoAdapter.setNewData(localVedios);
        // Paths and duration lookups are added only when BaseUtil.isList returns false for the
        // list.
        if(!BaseUtil.isList(localVedios)) {
            for (int i = 0; i < localVedios.size(); i++) {
                videoImgUrls.add(localVedios.get(i).getPath());
                getVideoTime(localVedios.get(i), i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
             // A granted permission reruns the scan. A denial only shows a toast, leaving whatever
             // the first scan found.
             if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                 getLocalVideo(localVedioProcider);
             }else{
                 ToastUitl.showShort("没有权限获取本地视频的权限");
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void getVideoTime(LocalVedio mLocalVedio,final int index)
    {
        // Each video gets its own new thread for reading its duration. The formatted text is set
        // on the item and that one cell is refreshed on the main thread.
        Observable.just(mLocalVedio)
                .map(new Func1<LocalVedio, String>() {
                    @Override
                    public String call(LocalVedio mLocalVedio) {
                        return getDateTimeFromMillisecond(FileSizeUtil.getDuration(mLocalVedio.getPath()));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String duration) {
                        mLocalVedio.setDuration(duration);
                        videoAdapter.notifyItemChanged(index);
                    }
                });
    }



    /**
     * Picks a pattern by length and formats the duration as a time in GMT, so the epoch date reads
     * as elapsed time: 45000 gives 0:45, 125000 gives 02:05, and 3725000 gives 01:02:05.
     */
    String getDateTimeFromMillisecond(Long millisecond){
        SimpleDateFormat simpleDateFormat;
        if(millisecond >= 1*60*1000 && millisecond <60*60*1000){
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        else if(millisecond >= 60*60*1000){
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        }else{
            simpleDateFormat = new SimpleDateFormat("m:ss");
        }
        // Without GMT, the device's zone offset would be added to the elapsed time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Date date = new Date(millisecond);
        return simpleDateFormat.format(date);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful preview result is forwarded.
        if (RESULT_OK == resultCode) {
            // The preview sends back its VIDEODATA string, which is forwarded unchanged.
            if (requestCode == REQUEST_CODE) {
                videoData = data.getStringExtra(VIDEODATA);
                exit(videoData);
            }
        }

    }

    /**
     * Returns the chosen video data with RESULT_OK to whoever started this activity, then closes
     * the screen.
     */
    public void exit(String data) {
        Intent intent = new Intent();
        intent.putExtra(VIDEODATA, data);
        setResult(RESULT_OK, intent);
        finish();
    }


}
