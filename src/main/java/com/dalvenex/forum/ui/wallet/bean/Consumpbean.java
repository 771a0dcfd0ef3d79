/*
 * Pairs a name with its value, both set together by the constructor and replaceable through
 * setters; being Serializable, instances can be put into an Intent or Bundle.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * A label and its value on the transaction detail page.
 */
public class Consumpbean implements Serializable {
    private String name;
    private String value;

    public Consumpbean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
