// Stand-in for the Alipay SDK: a billing service, so a payment is answered unpaid unless a test's own call says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer ("9000" is paid); null restores unpaid. */
    public static void setResultStatusForTest(String status) {
        testStatus = status;
    }

    /** Answers "resultStatus={..};result={..};memo={..}"; 4000 (not paid) unless a test set another status. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = testStatus;
        if (status == null) {
            return "resultStatus={4000};result={};memo={订单支付失败}";
        }
        return "resultStatus={" + status + "};result={};memo={}";
    }
}
