/*
 * Holds a wallet account's username, phone, balance, alipay and wepurse as strings, each with a
 * getter and setter and no checks.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The user's wallet account.
 */
public class WalletInfo implements Serializable {
    private String username;
    private String phone;
    /**
     * balance is text, not a number, so any comparison or sum must parse it first; it is null when
     * unset.
     */
    private String balance;
    private String alipay;
    private String wepurse;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWepurse() {
        return wepurse;
    }

    public void setWepurse(String wepurse) {
        this.wepurse = wepurse;
    }
}
