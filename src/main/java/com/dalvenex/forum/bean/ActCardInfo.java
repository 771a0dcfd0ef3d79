package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Result of activating a five-card with a code: the card number and when it expires.
 */
public class ActCardInfo implements Serializable {
    private String card_no;
    private String expire_time;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
