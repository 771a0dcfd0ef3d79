/*
 * Four plain string fields with getters and setters. payType is a string too, so code that uses it
 * compares text such as "1" rather than a number. RechargeActivity requests paytype "1" when
 * Alipay is checked and "2" otherwise.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * A top-up order: payType "1" pays in the app with signstr, "2" on the cashier page cfurl.
 */
public class WalletOrderInfo implements Serializable {
    private String orderno;
    private String payType;
    private String signstr;
    private String cfurl;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSignstr() {
        return signstr;
    }

    public void setSignstr(String signstr) {
        this.signstr = signstr;
    }

    public String getCfurl() {
        return cfurl;
    }

    public void setCfurl(String cfurl) {
        this.cfurl = cfurl;
    }
}
