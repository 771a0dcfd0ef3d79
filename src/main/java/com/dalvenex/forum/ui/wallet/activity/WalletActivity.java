/*
 * Shows the wallet home screen: a coloured header sized to the screen that holds the balance, and
 * a list of six fixed action entries. Each time the screen resumes it needs a wallet header.
 * Without one it asks the presenter for a token, and returnToken stores it and then requests
 * wallet info. With one it requests wallet info directly. returnWalletinfo stores the result in
 * AppApplication and shows its balance, while onResume first shows whatever balance is already
 * cached there.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.commonwidget.StatusBarCompat;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.person.contract.PersonIndexContract;
import com.dalvenex.forum.ui.person.model.PersonIndexModel;
import com.dalvenex.forum.ui.person.presenter.PersonIndexPresenter;
import com.dalvenex.forum.ui.wallet.adapter.WalletAdapter;
import com.dalvenex.forum.ui.wallet.bean.OpenWallbean;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.bean.Walletbean;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.MyToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity<PersonIndexPresenter, PersonIndexModel> implements PersonIndexContract.View {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    MyToolbar mToolbar;
    @Bind(R.id.top_ly)
    FrameLayout top_ly;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.balance)
    TextView balance;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_lay;
    }

    @Override
    public void initPresenter() {
        // Hands this activity, as the view, and mModel to the presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The base title bar is hidden and mToolbar takes its place as the action bar, with its
        // own back icon wired to onBackPressed.
        hideTitle();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置titlebar大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is 875/1920 of the screen height, with integer division:
        // 1920 px gives 875, and 1280 px gives 583.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, dm.heightPixels * 875 / 1920);
        top_ly.setLayoutParams(layoutParams);
        // From API 19 on, the header is padded by the status bar height so its content starts
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top_ly.setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);
        }
        title.setText("我的云钱包");
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.btn_back);
        // The header background is built from the app's start and end colours.
        top_ly.setBackground(BaseUtil.drawSystemBar(this, BaseUtil.getStartColor(),
                BaseUtil.getEndColor()));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // initItem fixes both the entries and their order in the list.
        WalletAdapter walletAdapter = new WalletAdapter(initItem());
        mRecyclerView.setAdapter(walletAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not just the first, so a header that
        // TranrecordActivity's 401 handling set to null is fetched again when the user comes back.
        if (AppApplication.getWalletHead() == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("username", BaseUtil.getWalletSDKName());
                json.put("password", BaseUtil.WalletSDKPwd);
                // grant_type password makes this a password-credentials token request.
                json.put("grant_type", "password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.getTokenRequest(json.toString());

        } else
            queryWalletinfo();
        // The cached balance shows at once, and returnWalletinfo overwrites it when fresh wallet
        // info arrives.
        if (AppApplication.getWalletItem()!=null)
        balance.setText(AppApplication.getWalletItem().getBalance());
    }

    /**
     * Six entries, each a label and an icon resource, in display order.
     */
    private List<Walletbean> initItem() {
        List<Walletbean> list = new ArrayList<>();
        Walletbean node = new Walletbean("充值", R.mipmap.wallet_icon1);
        list.add(node);
        node = new Walletbean("提现", R.mipmap.wallet_icon2);
        list.add(node);
        node = new Walletbean("交易记录", R.mipmap.wallet_icon3);
        list.add(node);
        node = new Walletbean("绑定信息", R.mipmap.wallet_icon4);
        list.add(node);
        node = new Walletbean("修改密码", R.mipmap.wallet_icon5);
        list.add(node);
        node = new Walletbean("修改手机", R.mipmap.wallet_icon6);
        list.add(node);

        return list;
    }

    /**
     * The loading and error callbacks from the presenter are left empty, so failures show nothing
     * on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void returnPersonIndexView(PersonIndexBean bean) {

    }

    @Override
    public void returnWalletinfo(final WalletInfo bean) {
        AppApplication.setWalletItem(bean);
        // The balance is read back from AppApplication rather than from bean, and only when a
        // stored item exists.
        if (AppApplication.getWalletItem()!=null)
        balance.setText(AppApplication.getWalletItem().getBalance());
    }

    @Override
    public void returnToken(final WallTokenbean bean) {
        // Stores the header as the token type, a space and the access token, with expires_in
        // parsed as an integer, which throws if it is not a decimal number.
        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), Integer.parseInt(bean.getExpires_in()));
        queryWalletinfo();
    }

    private void queryWalletinfo() {

        OpenWallbean OpenWallbean = new OpenWallbean();
        OpenWallbean.setChannelcode(BaseUtil.WalletCode);
        OpenWallbean.setUsername(AppApplication.getUserItem().getUsername());
        try {
            // The bean is serialized once for signing while its sign field is still unset, and
            // again after setSign so the JSON that is sent includes the sign.
            JSONObject json = new JSONObject(new Gson().toJson(OpenWallbean));
            OpenWallbean.setSign(SignUtil.createSign(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.RequestWalletPresenter(new Gson().toJson(OpenWallbean));
    }
}
