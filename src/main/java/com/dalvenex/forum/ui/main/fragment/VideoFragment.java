/*
 * Shows a paged list of videos for one channel, with pull-down refresh and load-more at the list's
 * end. initView wires the refresh layout, the adapter and a detach listener, then asks for page 1.
 * queryData posts a JSON body with the channel id, plus the page number past page 1. The fields
 * page and total are shared by the callbacks: onRefresh resets page to 1, onLoadMoreRequested
 * advances it while it is below total, and the response handlers replace or append list data,
 * cache page 1, or step page back on failure.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.bbs.bean.VideoListBean;
import com.dalvenex.forum.ui.main.adapter.VideoListAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener,View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.swipyrefreshVideo)
    SwipyRefreshLayout swipyrefreshVideo;
    @Bind(R.id.list_video)
    RecyclerView list_video;
    private List<VideoListBean.Data.videoList> arrayVideo = new ArrayList<>();
    private VideoListAdapter videoListAdapter;
    /**
     * page is the last page asked for, starting at 1; total is set from each response and caps
     * onLoadMoreRequested. Before any response total is 0, so a load-more request then ends
     * loading at once, since 1 < 0 is false.
     */
    private int page = 1,total;

    @Override
    protected int getLayoutResource() {
        return R.layout.video_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        swipyrefreshVideo.setOnRefreshListener(this);
        videoListAdapter = new VideoListAdapter();
        list_video.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_video.setAdapter(videoListAdapter);
        // The adapter calls onLoadMoreRequested when list_video is scrolled to its end.
        videoListAdapter.setOnLoadMoreListener(this, list_video);
        //设置下拉刷新框的主题颜色
        swipyrefreshVideo.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        list_video.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // A row leaving the window stops playback only if it holds the current player and that
            // player is playing.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JCVideoPlayer videoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                // With no current player there is nothing to stop, and indexOfChild is never
                // reached.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    if (((ViewGroup) view).indexOfChild(videoPlayer) != -1) {//当前释放的view是否正在播放的view
                        if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // The first request runs only after the adapter exists, because both response handlers
        // call into videoListAdapter.
        queryData();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取视频列表
     */
    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("channelid", ApiConstants.ChannelId);
            // Page 1 is asked for by leaving the page key out, so a refresh and the first load
            // send only channelid; page 3 sends channelid and page 3.
            if (page > 1)
                map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscription is kept in mRxManager from BaseFragment, and handleResult is applied
        // before subscribing, so _onNext receives the typed VideoListBean.
        mRxManager.add(Api.getDefault(3).videolist(map.toString()).compose(RxHelper.<VideoListBean>handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(getActivity(), false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(VideoListBean bean) {
                        try {
                            swipyrefreshVideo.setRefreshing(false);
                            videoListAdapter.loadMoreComplete();
                            // total arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the catch below prints, so the list is
                            // then neither updated nor cached, though the spinners were already
                            // stopped.
                            total = Integer.parseInt(bean.getData().getTotal());
                            // Page 1 replaces the whole list and later pages are appended: a
                            // refresh calls setNewData, and the next load-more at page 2 calls
                            // addData.
                            if (page == 1)
                                videoListAdapter.setNewData(bean.getData().getList());
                            else
                                videoListAdapter.addData(bean.getData().getList());
                            // Each successful first page is saved under one key, which _onError
                            // reads back.
                            if (page == 1)
                                CacheServerResponse.saveObject(getActivity(), CacheConstants.VIDEOBEAN, bean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        swipyrefreshVideo.setRefreshing(false);
                        videoListAdapter.loadMoreFail();
                        // A failed later page is asked for again on retry, and the list is left as
                        // it is. When the first page fails, the cached first page replaces whatever
                        // is shown; with no cache, the list is left as it is.
                        VideoListBean cachBean = (VideoListBean)CacheServerResponse.readObject(getActivity(), CacheConstants.VIDEOBEAN);
                        // A failed page 3 sets page back to 2, so the next onLoadMoreRequested
                        // raises it to 3 again.
                        if (page > 1)
                            page--;
                        else if (cachBean!=null)
                            videoListAdapter.setNewData(cachBean.getData().getList());
                    }
                }));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top refreshes; a pull from the bottom does nothing here, since
        // paging goes through onLoadMoreRequested.
        if (direction==SwipyRefreshLayoutDirection.TOP){
            page = 1;
            queryData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // total is compared with page, so it acts as the last page number: with total 4, requests
        // load pages 2 to 4, and a request while page is 4 calls loadMoreEnd.
        if (page < total) {
            page++;
            queryData();
        } else {
            videoListAdapter.loadMoreEnd();
        }
    }
}
