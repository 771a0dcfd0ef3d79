/*
 * Holds a logged-in merchant's sauth value, shop id, shop name and username. The class only stores
 * and returns these strings; how sauth is attached to requests is decided elsewhere.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A logged-in five-card merchant; sauth signs its later requests.
 */
public class MerchantsInfo implements Serializable {
    /**
     * sauth is stored in a Serializable field, so it is written out along with the rest of the
     * object.
     */
    private String sauth;
    /**
     * shop_id is kept as text even when it holds a number.
     */
    private String shop_id;
    private String shop_name;
    private String username;

    public String getSauth() {
        return sauth;
    }

    public void setSauth(String sauth) {
        this.sauth = sauth;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
