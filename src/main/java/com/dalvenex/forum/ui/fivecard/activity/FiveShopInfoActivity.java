/*
 * Loads one shop's details and fills the shop layout with them. With an "id" extra the request
 * asks for that shop and the title reads shop details. Without it, the request carries the
 * merchant's stored sauth instead and the title reads merchant information. The request goes to
 * Api.getDefault(4) and passes through RxHelper.handleResult. On success the six fields are
 * written straight into their views; on failure the message is shown as a toast.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.FiveShopInfo;
import com.dalvenex.forum.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情：五折卡首页的商家（传入 "id"），或商家后台---->信息（登录商家自己的店，按 sauth）。
 */
public class FiveShopInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.five_shopinfo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // An empty or missing id picks the merchant's own shop, both for the title and for which
        // key goes into the request.
        String id = getIntent().getStringExtra("id");
        commonTitleBar.setMyCenterTitleStyle(StringUtils.isEmpty(id) ? "商户信息" : "商家详情");
        JSONObject map = new JSONObject();
        try {
            if (StringUtils.isEmpty(id)) {
                map.put("sauth", AppApplication.getsUserItem().getSauth());
            } else {
                map.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(4).getShopinfo(map.toString())
                .compose(RxHelper.<FiveShopInfo>handleResult())
                .subscribe(new RxSubscriber<FiveShopInfo>(mContext, true) {
                    @Override
                    public void _onNext(FiveShopInfo info) {
                        // Each label gets a fixed Chinese prefix before the value; the praise
                        // count is joined to its label with a space.
                        ImageLoaderUtils.display(mContext, (ImageView) findViewById(R.id.shop_logo), info.getLogo());
                        ((TextView) findViewById(R.id.shop_name)).setText(info.getName());
                        ((TextView) findViewById(R.id.shop_discount)).setText("五折卡优惠：" + info.getDiscount());
                        ((TextView) findViewById(R.id.shop_praise)).setText("点赞 " + info.getPraise());
                        ((TextView) findViewById(R.id.shop_address)).setText("地址：" + info.getAddress());
                        ((TextView) findViewById(R.id.shop_phone)).setText("电话：" + info.getPhone());
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }
}
