/*
 * Shows the details of one wallet transaction that arrives as a Parcelable extra. Callers open the
 * screen through startAction, which stores the bean under the key that initView reads back.
 * initView then sets the title, the amount label and the signed amount, and fills a RecyclerView
 * with label and value rows built by initItem. getType turns the transaction type code into the
 * text used in the title and in most row labels, so those labels depend on the code being one of
 * "1" to "5".
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.wallet.adapter.ConsumpAdapter;
import com.dalvenex.forum.ui.wallet.bean.Consumpbean;
import com.dalvenex.forum.ui.wallet.bean.WalltranInfo;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionInfoActivity extends BaseActivity{


    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.cost_type)
    TextView costType;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.title_two)
    TextView title_two;
    private WalltranInfo.TranBean tranBean;

    @Override
    public int getLayoutId() {
        return R.layout.consuminfo_lay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        // getExtras() is read without a check, so this screen must be started with extras holding
        // a "bean" entry, as startAction does.
        tranBean= getIntent().getExtras().getParcelable("bean");
        assert tranBean != null;
        commonTitleBar.setMyCenterTitleStyle(getType(tranBean.getTrantype())+"详情");
        costType.setText(getType(tranBean.getTrantype())+"金额");
        title_two.setText(getType(tranBean.getTrantype()));

        // Types "1" and "5" are shown as incoming with a leading plus and every other type with a
        // minus. For example, trantype "3" with fee 20 displays "-20".
        if ("1".equals(tranBean.getTrantype()) || "5".equals(tranBean.getTrantype())){
            money.setText("+"+tranBean.getFee());
        }else {
            money.setText("-"+tranBean.getFee());
        }
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        ConsumpAdapter adapter=new ConsumpAdapter(initItem());
        recyclerview.setAdapter(adapter);
    }

    /**
     * The extra key "bean" has to match the key read in initView, or tranBean ends up null there.
     */
    public static void startAction(Activity mActivity, WalltranInfo.TranBean bean){
        Intent intent= new Intent(mActivity,ConsumptionInfoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("bean",bean);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Rows are added in a fixed order: order type, number, then the rows for the given type, and
     * time last. For example, type "3" gives five rows (type, number, withdrawal status,
     * withdrawal method, time), while type "4" gives four (type, number, counterpart account,
     * time).
     */
    private List<Consumpbean> initItem() {
        List<Consumpbean> list=new ArrayList<>();
        list.add(new Consumpbean("订单类型",getType(tranBean.getTrantype())));
        list.add(new Consumpbean(getType(tranBean.getTrantype())+"单号",tranBean.getTradeno()));
        if ("2".equals(tranBean.getTrantype())){
            list.add(new Consumpbean("应用名称",tranBean.getAppname()));
        }
        if ("1".equals(tranBean.getTrantype()) || "2".equals(tranBean.getTrantype())){
            list.add(new Consumpbean("订单状态",tranBean.getOrderstatus()));
        }else if ("3".equals(tranBean.getTrantype())){
            list.add(new Consumpbean("提现状态",tranBean.getOrderstatus()));
        }
        if ("1".equals(tranBean.getTrantype())){
            list.add(new Consumpbean("支付方式",tranBean.getPaytype()));
        }else if ("3".equals(tranBean.getTrantype())){
            list.add(new Consumpbean("提现方式",tranBean.getPaytype()));
        }

        if ("4".equals(tranBean.getTrantype()) || "5".equals(tranBean.getTrantype())){
            String string = "";
            // The account row names the other party, so type "4" takes type "5"'s label and type
            // "5" takes type "4"'s.
            if (TextUtils.equals(getType(tranBean.getTrantype()), "打赏"))string="受赏";
            else if (TextUtils.equals(getType(tranBean.getTrantype()),"受赏")) string="打赏";
            else string =getType(tranBean.getTrantype());

            list.add(new Consumpbean(string+"账号",tranBean.getOtherusername()));
        }
        list.add(new Consumpbean(getType(tranBean.getTrantype())+"时间",tranBean.getStarttime()));
        return list;
    }

    /**
     * trantype must not be null, because a switch on a null String throws NullPointerException.
     * Any code other than "1" to "5" leaves type null, and callers then concatenate that null into
     * their labels.
     */
    private String getType(String trantype) {
        String  type=null;
        switch (trantype) {
            case "1":
                type = "充值";
                break;
            case "2":
                type = "消费";
                break;
            case "3":
                type = "提现";
                break;
            case "4":
                type = "打赏";
                break;
            case "5":
                type = "受赏";
                break;
        }
        return type;
    }
}
