/*
 * Describes a single card by its number, name, price, status and end date, all stored as strings.
 * The class does no parsing, so any meaning of status and any date arithmetic on end_time belong
 * to the code that reads it.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * The five-card the user holds (or can buy): number, price, state and end date.
 */
public class CardInfo implements Serializable {
    private String card_no;
    private String card_name;
    /**
     * The price is kept as text; parse it before comparing or adding.
     */
    private String price;
    /**
     * Any string is accepted here, and no set of allowed values is enforced.
     */
    private String status;
    /**
     * The end date is plain text with no format check, so its layout is whatever was stored.
     */
    private String end_time;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
