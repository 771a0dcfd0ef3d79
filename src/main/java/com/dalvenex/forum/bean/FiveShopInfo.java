/*
 * Describes one merchant: id, name, logo, address, phone, discount and praise, all stored as
 * strings. It is the element type for both FiveListMainBean and FivemainBean, so any field change
 * here affects both of those pages.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * A five-card merchant.
 */
public class FiveShopInfo implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String address;
    /**
     * The phone number is stored exactly as given, with no format check.
     */
    private String phone;
    /**
     * discount is text, so it has to be parsed before any arithmetic.
     */
    private String discount;
    /**
     * praise is stored as a string even when it holds a count.
     */
    private String praise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }
}
