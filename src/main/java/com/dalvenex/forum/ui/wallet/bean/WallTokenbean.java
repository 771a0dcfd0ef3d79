/*
 * Fields use the server's JSON names. WalletToken joins token_type and access_token with a space
 * to form the stored head, and reads expires_in with Integer.parseInt, so it must hold an integer
 * string.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * A wallet access token; expires_in is in seconds.
 */
public class WallTokenbean implements Serializable {
    private String access_token;
    private String token_type;
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
