package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Which ways to pay are on ("1"): Alipay in the app, or the web cashier.
 */
public class PaymentSwitchBean implements Serializable {
    private String alipay;
    private String cfpay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getCfpay() {
        return cfpay;
    }

    public void setCfpay(String cfpay) {
        this.cfpay = cfpay;
    }
}
