/*
 * Lists the logged-in merchant's orders page by page. initView builds a BaseQuickAdapter bound to
 * the order item layout and requests page 1. Each scroll to the end calls onLoadMoreRequested,
 * which either raises page and requests again or ends loading. page and total are shared by both
 * paths: total comes from the latest response, so another page is fetched only while the current
 * page is below the server's page count. The first page replaces the list and decides whether the
 * empty notice shows; later pages are appended.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.CardBuyInfoMain;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商家后台---->订单记录，按页加载
 */
public class FiveShopcastActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private TextView empty;
    private BaseQuickAdapter<CardBuyInfoMain.ListBean, BaseViewHolder> adapter;
    /**
     * 1-based; the first request always asks for page 1.
     */
    private int page = 1;
    /**
     * Zero until the first response arrives, so a load-more before then ends loading instead of
     * fetching.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.five_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("订单记录");
        empty = (TextView) findViewById(R.id.empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CardBuyInfoMain.ListBean, BaseViewHolder>(R.layout.five_order_item, new ArrayList<CardBuyInfoMain.ListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, CardBuyInfoMain.ListBean item) {
                helper.setText(R.id.item_name, item.getUsername());
                helper.setText(R.id.item_card, "卡号：" + item.getCard_no());
                helper.setText(R.id.item_date, item.getCreate_time());
                helper.setText(R.id.item_price, "￥" + item.getPrice());
            }
        };
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        queryData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3, load-more fetches pages 2 and 3, and the next request, at page 3,
        // calls loadMoreEnd.
        if (page < total) {
            page++;
            queryData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("sauth", AppApplication.getsUserItem().getSauth());
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(4).getBuyinfo(map.toString())
                .compose(RxHelper.<CardBuyInfoMain>handleResult())
                .subscribe(new RxSubscriber<CardBuyInfoMain>(mContext, page == 1) {
                    @Override
                    public void _onNext(CardBuyInfoMain bean) {
                        // Called before either branch so the adapter leaves its loading state
                        // whichever branch runs.
                        adapter.loadMoreComplete();
                        total = bean.getTotal_page();
                        if (page == 1) {
                            adapter.setNewData(bean.getList());
                            // A null list and an empty list both count as no orders and show the
                            // notice.
                            boolean none = bean.getList() == null || bean.getList().isEmpty();
                            empty.setText("暂无订单记录");
                            empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.addData(bean.getList());
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Puts the load-more footer into its failed state; page keeps the value
                        // that was requested.
                        adapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
