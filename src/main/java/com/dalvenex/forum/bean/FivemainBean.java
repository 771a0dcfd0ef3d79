/*
 * Holds the merchant home page: banner image strings together with the first page of merchants and
 * the total page count. Later pages come in FiveListMainBean, which carries the same list and
 * count without banners.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The five-card home: banner images and the first page of merchants.
 */
public class FivemainBean implements Serializable {
    /**
     * Null until it is set; each entry is a plain string.
     */
    private List<String> banner;
    /**
     * Defaults to 0 when it is never set.
     */
    private int total_page;
    private List<FiveShopInfo> list;

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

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
