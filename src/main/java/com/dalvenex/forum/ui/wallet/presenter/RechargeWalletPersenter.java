/*
 * Handles wallet recharge: it loads wallet info and payment switches for the view, and turns a
 * created order into either an Alipay payment or a web page. Payment runs PayTask on a worker
 * thread and posts the raw result string to mHandler. handleMessage then parses it on the
 * handler's thread to choose the toast and decide whether to call returnSucess. mContext must be
 * an Activity, because both the payment task and the web-page branch cast it.
 */
package com.dalvenex.forum.ui.wallet.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalvenex.common.alipay.PayResult;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.LogUtils;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.bean.PaymentSwitchBean;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.wallet.bean.WalletOrderInfo;
import com.dalvenex.forum.ui.wallet.contract.RechargeWalletContract;
import com.alipay.sdk.app.PayTask;

public class RechargeWalletPersenter extends RechargeWalletContract.Presenter {

    /**
     * 生成订单：支付宝支付或跳转网页支付
     * @param requestBody
     */
    @Override
    public void getOrderRequest(String requestBody) {
        mRxManage.add(mModel.getOrder(requestBody).subscribe(new RxSubscriber<WalletOrderInfo>(mContext,true) {


            @Override
            protected void _onNext(WalletOrderInfo orderInfo) {

                // payType "1" pays in-app with the signed string, and "2" opens the returned cfurl
                // in ThreadInfoActivity. Any other value does nothing visible and leaves the user
                // on this screen.
                if("1".equals(orderInfo.getPayType())){
                    alPay(orderInfo.getSignstr());
                }else  if("2".equals(orderInfo.getPayType())){
                    Intent intent=new Intent(mContext,ThreadInfoActivity.class);
                    intent.putExtra("url",orderInfo.getCfurl());
                    // The recharge screen is finished right after the web page starts, so going
                    // back from that page does not return here.
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }


    //sdk支付的回调参数
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     * @param sign
     */
    public void alPay(String sign){
        // 构造PayTask 对象
        final String  sign1=sign;
        // 开启子线程完成支付请求
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why this body runs on
                // payThread instead of the calling thread.
                PayTask  alipay = new PayTask(((Activity) mContext));
                String result = alipay.pay(sign1,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is not handled on the pay thread; it is posted with what set to
                // SDK_PAY_FLAG so that toasts and view calls run on the handler's thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created when the presenter is constructed, so the default constructor binds it to that
     * thread's Looper. The anonymous class keeps a reference to the presenter, which is what the
     * HandlerLeak lint check flags.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask.pay. For example, a status of
                    // "4000" matches none of "9000", "8000" or "6001" and falls through to the
                    // failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    LogUtils.logd("payResult=="+payResult.toString());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。 同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUitl.showShort("支付成功");
                        // Only this branch notifies the view; pending, cancelled and failed
                        // results show at most a toast.
                        mView.returnSucess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUitl.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {  //用户中途取消支付操作

                        }else{
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUitl.showShort("支付失败");
                        }
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 获取钱包信息
     * @param requestBody
     */
    @Override
    public void RequestWalletPresenter(String requestBody) {
        // Passes false to RxSubscriber, whereas every other request in these presenters passes
        // true.
        mRxManage.add(mModel.getWalletinfo(requestBody).subscribe(new RxSubscriber<WalletInfo>(mContext,false) {
            @Override
            protected void _onNext(WalletInfo bean) {
                mView.returnWalletinfo(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * 获取支付方式开关信息
     * @param body
     */
    @Override
    public void getModeOfPaymentSwitch(String body){
        mRxManage.add(mModel.getModeOfPaymentSwitch("").subscribe(new RxSubscriber<PaymentSwitchBean>(mContext,true) {


            @Override
            protected void _onNext(PaymentSwitchBean mPaymentSwitchBean) {

                // The switch bean is forwarded unchanged, and which payment options to offer is
                // decided by the view.
                mView.returnModeOfPaymentSwitch(mPaymentSwitchBean);

            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }


}
