/*
 * Shows the wallet's transaction records for one month as a list, starting with the current month
 * and switching to whatever month the user picks in a date dialog opened from the title bar's
 * right icon. queryData sends a signed JSON request, and its result goes through initData, which
 * flattens the per-month groups into one list for the adapter. When the request fails with the
 * message "401", the stored wallet header is cleared, tokeTimeout fetches a new token, stores it
 * and reruns queryData for the same month. Any other failure shows errView. Tapping a row opens
 * ConsumptionInfoActivity with that row's record.
 */
package com.dalvenex.forum.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.wallet.adapter.TranrecordAdapter;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.bean.WalltranInfo;
import com.dalvenex.forum.ui.wallet.utils.SignUtil;
import com.dalvenex.forum.utils.BaseUtil;
import com.android.datetimepicker.date.DatePickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TranrecordActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.err_view)
    LinearLayout errView;
    /**
     * Formats as a four-digit year, a dash and a two-digit month, so the day and time never reach
     * the request.
     */
    private SimpleDateFormat dateFormat;
    private TranrecordAdapter tranrecordAdapter;
    /**
     * Set only when the dialog opens, and onDateSet writes the picked date into it.
     */
    private Calendar calendar;

    @Override
    public int getLayoutId() {
        return R.layout.tranrecord;
    }

    @Override
    public void initPresenter() {

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("交易记录");
        dateFormat = new SimpleDateFormat("yyyy-MM");
        commonTitleBar.setRightImage(R.mipmap.record_title_icon, new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // A fresh instance makes the dialog preselect today each time it opens.
                calendar = Calendar.getInstance();
                DatePickerDialog dialog = DatePickerDialog.newInstance(TranrecordActivity.this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show(getFragmentManager(), "datePicker");
            }
        });
        commonTitleBar.image_right.setBackgroundColor(BaseUtil.getEndColor_int());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Starts empty, and rows appear only after initData calls setNewData.
        tranrecordAdapter = new TranrecordAdapter(new ArrayList<WalltranInfo.TranBean>());
        recyclerview.setAdapter(tranrecordAdapter);
        tranrecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConsumptionInfoActivity.startAction((Activity) mContext,
                        (WalltranInfo.TranBean) adapter.getItem(position));
            }
        });

        // The first load asks for the current month.
        queryData(dateFormat.format(new Date()));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // month is zero-based here as in Calendar, and the formatter turns it into the usual
        // one-based month. The day is set but dropped by the format.
        calendar.set(year, month, day);
        queryData(dateFormat.format(calendar.getTime()));
    }

    private void queryData(final String date) {
        // Both the success and the error callbacks below call stopProgressDialog.
        startProgressDialog();

        JSONObject map = new JSONObject();
        try {
            map.put("channelcode", BaseUtil.WalletCode);
            map.put("phone", AppApplication.getWalletItem().getPhone());
            map.put("username", AppApplication.getUserItem().getUsername());
            map.put("isdefault", "0");
            map.put("month", date);
            // One page of up to 9999 records, so the whole month comes back in a single request.
            map.put("pageNum", "1");
            map.put("pagesize", "9999");
            // Added last, so the map handed to createSign holds only the seven fields above.
            map.put("sign", SignUtil.createSign(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getWallDefault(7).getTransaction(map.toString())
                .compose(RxHelper.<List<WalltranInfo>>handleResult())
                .subscribe(new RxSubscriber<List<WalltranInfo>>(mContext, false) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(List<WalltranInfo> beans) {
                        stopProgressDialog();
                        initData(beans);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // This branch clears the header before asking for a new one and passes the
                        // month along, so the retry queries the same month.
                        if ("401".equals(message)) {
                            AppApplication.setWalletHead(null, 0);
                            tokeTimeout(date);
                        } else {
                            errView.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    private void initData(List<WalltranInfo> beans) {
        List<WalltranInfo.TranBean> item = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // Months with no records are skipped and add no rows.
            if (!beans.get(i).getRecord().isEmpty()) {
                // Only the first record of each month carries that month and its income and cost
                // totals. Example: groups of 3 and 2 records give 5 rows, and rows 0 and 3 carry
                // the totals.
                beans.get(i).getRecord().get(0).setMonth(beans.get(i).getMonth());
                beans.get(i).getRecord().get(0).setTotalincome(beans.get(i).getTotalincome());
                beans.get(i).getRecord().get(0).setTotalcost(beans.get(i).getTotalcost());
                item.addAll(beans.get(i).getRecord());
            }
        }
        // Also covers an empty beans list.
        if (item.size() == 0) {
            errView.setVisibility(View.VISIBLE);
        } else
            errView.setVisibility(View.GONE);
        // Replaces the adapter's whole data set rather than appending, so a new month's query
        // shows only that month.
        tranrecordAdapter.setNewData(item);
    }

    private void tokeTimeout(final String date) {
        Api.getWallDefault(7).getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(WallTokenbean bean) {
                        // expires_in must be a decimal integer string or parseInt throws. It is
                        // stored together with a header built from the token type and the access
                        // token.
                        int time = Integer.parseInt(bean.getExpires_in());
                        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), time);
                        // Reruns the query with the new header in place.
                        queryData(date);
                    }

                    // A failed token request leaves the progress dialog closed and the list as it
                    // was.
                    @Override
                    protected void _onError(String message) {
                    }
                });
    }
}
