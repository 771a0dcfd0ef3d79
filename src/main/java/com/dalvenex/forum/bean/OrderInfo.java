/*
 * Holds an order's number, title and price as plain strings, with a getter and setter for each.
 * Nothing here checks or converts them.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * An order made for a payment.
 */
public class OrderInfo implements Serializable {
    private String orderno;
    private String title;
    /**
     * price is text, not a number, so any arithmetic on it must parse it first.
     */
    private String price;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
