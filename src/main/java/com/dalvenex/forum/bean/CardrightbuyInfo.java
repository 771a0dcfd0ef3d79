/*
 * Holds one page of the places where a user's card was used: a page count and rows of shop name,
 * price and time. It has the same shape as the purchase and order pages, but each row names a shop
 * instead of a card or a buyer.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Where the user's five-card has been used, one page at a time.
 */
public class CardrightbuyInfo implements Serializable {
    /**
     * Defaults to 0 when it is never set.
     */
    private int total_page;
    /**
     * Null until it is set; the getter returns the stored list itself.
     */
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        /**
         * shop_name is the only field that sets these rows apart from the purchase rows, which
         * carry card_name instead.
         */
        private String shop_name;
        /**
         * The price is stored as text and is not parsed or checked.
         */
        private String price;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
