/*
 * WithdrawalsActivcity shows tradeno as the serial number and money as the amount in its success
 * dialog, both as received strings.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * A withdrawal request just made.
 */
public class Withdrawbean implements Serializable {
    private String tradeno;
    private String money;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
