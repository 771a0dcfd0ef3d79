package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The levels that decide which five-card registration options a merchant may offer ("1" or "2").
 */
public class FiveRegistInfo implements Serializable {
    private String shop_level;
    private String user_level;

    public String getShop_level() {
        return shop_level;
    }

    public void setShop_level(String shop_level) {
        this.shop_level = shop_level;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }
}
