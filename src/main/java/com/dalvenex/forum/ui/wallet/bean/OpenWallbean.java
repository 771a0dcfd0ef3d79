/*
 * Five string fields with plain getters and setters. walletInfoBody sets only channelcode and
 * username, so the JSON it signs has just those two keys before sign is filled in, and phone and
 * paypwd stay unset there.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * Body of the wallet requests. Gson leaves unset fields out, and sign is computed over the others.
 */
public class OpenWallbean implements Serializable {
    private String channelcode;
    private String username;
    private String phone;
    private String paypwd;
    private String sign;

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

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

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
