/*
 * Merchant back-office menu: four bound rows each open a destination, all routed through one click
 * handler. initView registers that handler on the rows and also subscribes to "FIVECODE" events on
 * mRxManager, turning a matching code into a launch of RegistActivity for the carried id. The
 * first row opens the scanner with a five-card flag, the next two open the order and shop-info
 * screens, and the last logs out after confirmation. Logging out replaces the application's stored
 * user with an empty SuserInfo before this screen closes.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.MerchantsInfo;
import com.dalvenex.forum.bean.SuserInfo;
import com.google.zxing.activity.CaptureActivity;

import rx.functions.Action1;

/**
 * 商家后台
 */
public class Merchantsback extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.mback1)
    LinearLayout mback1;//注册
    @Bind(R.id.mback2)
    LinearLayout mback2;//订单
    @Bind(R.id.mback3)
    LinearLayout mback3;//信息
    @Bind(R.id.mback4)
    LinearLayout mback4;//退出
    private MerchantsInfo minfo;

    @Override
    public int getLayoutId() {
        return R.layout.merchantsback;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mback1://注册
                // The scanner is launched with "isfive" set to true, which marks the scan as part
                // of the five-card activity.
                Intent intent2 = new Intent(this, CaptureActivity.class);
                intent2.putExtra("isfive",  true);//5卡活动扫码标志
                startActivity(intent2);
                break;
            case R.id.mback2://订单
                Intent intent1 = new Intent(this, FiveShopcastActivity.class);
                startActivity(intent1);
                break;
            case R.id.mback3://信息
                Intent intent3 = new Intent(this, FiveShopInfoActivity.class);
                startActivity(intent3);
                break;
            case R.id.mback4://退出
                // Nothing happens unless the confirm button is pressed; then the entrance screen
                // is started, the stored user is reset and this screen finishes, so back
                // navigation does not return here.
                ShowAleryDialog("提示", "确定退出当前账号？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Merchantsback.this, MerchantsEntranceActivity.class));
                        AppApplication.setsUserItem(new SuserInfo());
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void initView() {
        mRxManager.on("FIVECODE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The event payload is read as a comma-separated pair. "2,12345" opens
                // registration with uid "12345"; "1,12345" and "2,a,b" are ignored, and "2," is
                // ignored too because split drops the trailing empty piece and leaves one element.
                String[]  data=o.toString().split(",");
                if (data.length==2){
                    if (data[0].equals("2")){
                        Intent intent = new Intent(Merchantsback.this, RegistActivity.class);
                        intent.putExtra("uid",data[1]);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        minfo = (MerchantsInfo) getIntent().getSerializableExtra("ibean");
        // Listeners are attached only after the bound rows exist, which is why this runs in
        // initView rather than at field declaration.
        mback1.setOnClickListener(this);
        mback2.setOnClickListener(this);
        mback3.setOnClickListener(this);
        mback4.setOnClickListener(this);
    }



}
