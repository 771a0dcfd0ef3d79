/*
 * RechargeActivity creates these with a label such as "10元", the bare value "10" and the starting
 * check state. It flips check when an amount is selected and sends the vlue of the first checked
 * entry as money.
 */
package com.dalvenex.forum.ui.wallet.bean;

import java.io.Serializable;

/**
 * A top-up amount button: its label, its value and whether it is chosen.
 */
public class Pricebean implements Serializable {
    private String name;
    private String vlue;
    private boolean check;

    public Pricebean(String name, String vlue, boolean check) {
        this.name = name;
        this.vlue = vlue;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVlue() {
        return vlue;
    }

    public void setVlue(String vlue) {
        this.vlue = vlue;
    }

    public boolean ischeck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
