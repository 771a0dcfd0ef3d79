/*
 * Shows the five-card home screen: a header with the banner and the user's card, followed by a
 * paged shop list. Requests go through FivemainPresenter, and results come back through
 * returnCarddata and returnMaindata from FivemainContract.View. Both requests use parameter JSON
 * built by mainParams. page and total drive paging: page 1 fills the banner and replaces the list,
 * and later pages are appended. Tapping a shop opens FiveShopInfoActivity with its id, and the
 * title bar's right text opens the merchant entrance.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.CardInfo;
import com.dalvenex.forum.bean.FiveShopInfo;
import com.dalvenex.forum.bean.FivemainBean;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.fivecard.contract.FivemainContract;
import com.dalvenex.forum.ui.fivecard.model.FivemainModel;
import com.dalvenex.forum.ui.fivecard.persenter.FivemainPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.GlideImageLoader;
import com.dalvenex.forum.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 五折卡首页：轮播图、我的五折卡和按页加载的商家列表；标题栏右边是商家入口。
 */
public class FivemainActivity extends BaseActivity<FivemainPresenter, FivemainModel> implements FivemainContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Inflated once in initView and added as the adapter header; the card response and the page-1
     * banner both write into its children.
     */
    private View headView;
    private BaseQuickAdapter<FiveShopInfo, BaseViewHolder> adapter;
    private int page = 1;
    /**
     * Page count from the latest home response; zero before it arrives, so an early load-more ends
     * loading.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.five_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("五折卡");
        commonTitleBar.setRightText("商家入口", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FivemainActivity.this, MerchantsEntranceActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<FiveShopInfo, BaseViewHolder>(R.layout.five_shop_item, new ArrayList<FiveShopInfo>()) {
            @Override
            protected void convert(BaseViewHolder helper, FiveShopInfo item) {
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.item_logo), item.getLogo());
                helper.setText(R.id.item_name, item.getName());
                helper.setText(R.id.item_discount, item.getDiscount());
                helper.setText(R.id.item_address, item.getAddress());
            }
        };
        // Inflated with the RecyclerView as parent so its layout params fit the list, but not
        // attached to it; addHeaderView does the attaching.
        headView = LayoutInflater.from(this).inflate(R.layout.five_main_head, recyclerView, false);
        headView.findViewById(R.id.card_lay).setBackground(BaseUtil.leftToRightDrawable(BaseUtil.getStartColor(), BaseUtil.getEndColor(), 20));
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FivemainActivity.this, FiveShopInfoActivity.class);
                intent.putExtra("id", ((FiveShopInfo) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // The card request is sent only here, with page 1; later pages repeat only the list
        // request. The two responses write to different views, so their arrival order does not
        // matter.
        mPresenter.loadcarddataRequest(mainParams().toString());
        mPresenter.lodeMaindataRequest(mainParams().toString());
    }

    /**
     * 请求参数：{"uid","auth","page"}，未登录时只有 page
     */
    private JSONObject mainParams() {
        JSONObject map = new JSONObject();
        try {
            UserItem user = AppApplication.getUserItem();
            if (user != null) {
                map.put("uid", user.getUid());
                map.put("auth", user.getAuth());
            }
            // Built fresh on each call so it always carries the current page.
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 2, the first load-more fetches page 2 and the next one ends loading.
        if (page < total) {
            page++;
            mPresenter.lodeMaindataRequest(mainParams().toString());
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void returnMaindata(FivemainBean bean) {
        adapter.loadMoreComplete();
        total = bean.getTotal_page();
        // Only page 1 touches the banner, so load-more responses leave it as it was.
        if (page == 1) {
            Banner banner = (Banner) headView.findViewById(R.id.banner);
            // With a null or empty banner list the banner view is hidden instead of started.
            if (bean.getBanner() != null && !bean.getBanner().isEmpty()) {
                banner.setImages(bean.getBanner()).setImageLoader(new GlideImageLoader()).start();
            } else {
                banner.setVisibility(View.GONE);
            }
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
    }

    @Override
    public void returnCarddata(CardInfo cardInfo) {
        TextView name = (TextView) headView.findViewById(R.id.card_name);
        TextView no = (TextView) headView.findViewById(R.id.card_no);
        TextView time = (TextView) headView.findViewById(R.id.card_time);
        // An empty card number means the user has no card. The name then falls back to the
        // default, the second line says there is no card, and the third line shows the price when
        // one is given and stays blank otherwise. With a card, the number and the expiry date are
        // shown instead.
        if (StringUtils.isEmpty(cardInfo.getCard_no())) {
            name.setText(StringUtils.isEmpty(cardInfo.getCard_name()) ? "五折卡" : cardInfo.getCard_name());
            no.setText("您还没有五折卡");
            time.setText(StringUtils.isEmpty(cardInfo.getPrice()) ? "" : "价格：￥" + cardInfo.getPrice());
        } else {
            name.setText(cardInfo.getCard_name());
            no.setText("卡号：" + cardInfo.getCard_no());
            time.setText("有效期至：" + cardInfo.getEnd_time());
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
