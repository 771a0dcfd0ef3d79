/*
 * Registration form for a scanned card. The card id arrives as the "uid" intent extra; queryLevel
 * then fetches the shop and user levels, which set the card label and decide which level option is
 * shown and preselected. The two radio listeners keep the buttons mutually exclusive and write the
 * chosen level to Checklevel. Pressing the confirm button runs checkInfo, shows the typed values
 * for confirmation, and only on confirming calls queryData, which posts the level, prices, serial
 * number, card id and the stored user's sauth. A successful submit closes the screen after its
 * dialog is dismissed.
 */
package com.dalvenex.forum.ui.fivecard.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.bean.FiveRegistInfo;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台---->注册
 */
public class RegistActivity extends BaseActivity {


    @Bind(R.id.user_p)
    TextView user_p;
    @Bind(R.id.price)
    TextView price;//原价
    @Bind(R.id.cprice)
    TextView cprice;//折扣价
    @Bind(R.id.mNum)
    TextView mNum;
    @Bind(R.id.sure)
    TextView sure;//确定
    @Bind(R.id.rd_ly)
    RadioGroup rd_ly;
    @Bind(R.id.rd1)
    RadioButton rd1;
    @Bind(R.id.rd2)
    RadioButton rd2;

    private String uid;//卡号
    /**
     * Sent as "level" by queryData; it stays "1" unless rd2's listener runs, so a submit before
     * the level query returns still sends level 1.
     */
    private String Checklevel = "1";//选中的等级  1:rd1  2:rd2
    /**
     * Both levels stay "1" until queryLevel succeeds; on failure they keep these defaults.
     */
    private String Shoplevel = "1";//商家等级
    private String Userlevel = "1";//会员等级
    /** A price as the decimal field lets it be typed: digits with at most one point, not a lone point. */
    private static final String PRICE = "\\d+\\.?\\d*|\\.\\d+";

    @Override
    public int getLayoutId() {
        return R.layout.five_regist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        commonTitleBar.setTitle("登记信息");
        // The buttons are also unchecked by hand: checking one unchecks the other, whose listener
        // then sees false and does nothing, so the two listeners cannot loop.
        rd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rd1.setBackgroundColor(BaseUtil.getEndColor_int());
                    rd2.setChecked(false);
                    rd2.setBackgroundColor(getResources().getColor(R.color.white));
                    Checklevel = "1";
                }
            }
        });
        rd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rd2.setBackgroundColor(BaseUtil.getEndColor_int());
                    rd1.setChecked(false);
                    rd1.setBackgroundColor(getResources().getColor(R.color.white));
                    Checklevel = "2";
                }
            }
        });
        //确定
        sure.setBackgroundDrawable(BaseUtil.createShape(1, 15, getResources().getColor(R.color.white),
                BaseUtil.getEndColor_int()));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent from this click: the request only goes out from the confirm
                // callback of one of the dialogs below.
                if (checkInfo()) {
                    // The serial number is optional, so the summary leaves out its line when the
                    // field is empty.
                    if (StringUtils.isEmpty(mNum.getText().toString())) {
                        ShowAleryDialog("提示", "原价：" + price.getText().toString() + "\n折后价：" + cprice.getText().toString() + "\n", null, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                queryData();
                            }
                        });
                    } else {
                        ShowAleryDialog("提示", "原价：" + price.getText().toString() + "\n折后价：" + cprice.getText().toString() + "\n流水号：" + mNum.getText().toString() + "\n", null, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                queryData();
                            }
                        });
                    }
                }
            }
        });
        queryLevel();//查询
    }

    /**
     * 提交数据
     */
    private void queryData() {
        // All values are sent as the typed strings, including an empty "number" when no serial was
        // entered; the card id goes out under the key "imageauth".
        JSONObject map = new JSONObject();
        try {
            map.put("level", Checklevel);
            map.put("price", price.getText().toString());
            map.put("discount_price", cprice.getText().toString());
            map.put("number", mNum.getText().toString());
            map.put("imageauth", uid);
            // Relies on a user already stored in AppApplication; its sauth identifies the merchant
            // for the server.
            map.put("sauth", AppApplication.getsUserItem().getSauth());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were already put.
            e.printStackTrace();
        }

        // Success shows a dialog that closes the screen; an error shows its message and the
        // screen stays open.
        Api.getDefault(4).Recode(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<Object>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void _onNext(Object object) {
                        // The screen closes only when this dialog's button is pressed.
                        ShowAleryDialog("提示", "提交成功！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * 检测输入信息
     */
    private boolean checkInfo() {
        // Checks run in order: original price, then discounted price, then that both are numbers,
        // then the comparison. Equal prices pass, so 100 and 100 is accepted, while 120 against
        // 100 is rejected.
        if (StringUtils.isEmpty(price.getText().toString())) {
            ShowNomalDialog("请输入原价！");
            return false;
        } else if (StringUtils.isEmpty(cprice.getText().toString())) {
            ShowNomalDialog("请输入折后价！");
            return false;
        } else if (!price.getText().toString().matches(PRICE) || !cprice.getText().toString().matches(PRICE)) {
            ShowNomalDialog("请输入正确的价格！");
            return false;
        } else if (Double.parseDouble(cprice.getText().toString()) > Double.parseDouble(price.getText().toString())) {
            ShowNomalDialog("折后价不能大于原价！");
            return false;
        }
        return true;
    }

    /**
     * 校验用户
     */
    private void queryLevel() {
        JSONObject map = new JSONObject();
        try {
            map.put("sauth", AppApplication.getsUserItem().getSauth());
            map.put("imageauth", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks the server for the levels of this card under the current merchant; any error is
        // shown as the card not existing, whatever the server's message was.
        Api.getDefault(4).QueryLevel(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<FiveRegistInfo>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void _onError(String message) {
                        ToastUitl.showShort("发生错误，该卡不存在！");
                    }

                    @Override
                    public void _onNext(FiveRegistInfo registInfo) {
                        // The server's values overwrite the defaults before the label and options
                        // are set, so both steps below see the fetched levels.
                        Shoplevel = registInfo.getShop_level();
                        Userlevel = registInfo.getUser_level();
                        setUserLevel();
                        // If either level is "1", only rd1 is allowed: it is checked and the
                        // group's second child is hidden. Shop "2" with user "1" therefore gives
                        // rd1 only.
                        if ((Shoplevel.equals("1") || (Userlevel.equals("1")))) {
                            rd1.setChecked(true);
                            rd_ly.getChildAt(1).setVisibility(View.GONE);
                        } else {
                            rd_ly.getChildAt(1).setVisibility(View.VISIBLE);
                            // Both levels "2" preselect rd2; any other pair that reached here,
                            // such as shop "3" with user "2", shows both options but preselects
                            // rd1.
                            if (Shoplevel.equals("2") && Userlevel.equals("2")) {
                                rd2.setChecked(true);
                            } else {
                                rd1.setChecked(true);
                            }
                        }
                    }
                });

    }

    /**
     * 设置会员等级
     */
    private void setUserLevel() {
        // Only "1" gives the ordinary-card label; every other value, including unexpected ones,
        // shows the premium label.
        if (Userlevel.equals("1")) {
            user_p.setText("当前卡为普通权益卡");
        } else {
            user_p.setText("当前卡为高级权益卡");
        }
    }
}
