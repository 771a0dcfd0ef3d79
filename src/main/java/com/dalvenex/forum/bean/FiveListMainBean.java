/*
 * Holds one page of merchant listings: a page count and a list of FiveShopInfo entries. It is the
 * same pair that FivemainBean carries alongside its banners.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of five-card merchants.
 */
public class FiveListMainBean implements Serializable {
    /**
     * Defaults to 0 when it is never set.
     */
    private int total_page;
    private List<FiveShopInfo> list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<FiveShopInfo> getList() {
        return list;
    }

    public void setList(List<FiveShopInfo> list) {
        this.list = list;
    }
}
