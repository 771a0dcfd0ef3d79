/*
 * Models a wallet's transaction history: one month with its income and cost totals, plus a list of
 * TranBean records. Each record also carries month and total fields alongside its own trade data.
 * Both classes are Parcelable and read their fields back in the same fixed order they write them.
 * TranrecordAdapter binds TranBean records directly. It uses a non-empty month to start a month
 * header and trantype to pick the icon, label and sign.
 */
package com.dalvenex.forum.ui.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 钱包交易记录
 */
public class WalltranInfo implements Parcelable {

    private String month;
    private String totalincome;
    private String totalcost;

    /**
     * The list may be null. writeTypedList marks a null list in the parcel, and
     * createTypedArrayList then returns null, so readers still need a null check.
     */
    private List<TranBean> record;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(String totalincome) {
        this.totalincome = totalincome;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public void setTotalcost(String totalcost) {
        this.totalcost = totalcost;
    }

    public List<TranBean> getRecord() {
        return record;
    }

    public void setRecord(List<TranBean> record) {
        this.record = record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.month);
        dest.writeString(this.totalincome);
        dest.writeString(this.totalcost);
        // The list is written last, so the parcel constructor reads the three strings first and
        // then the records. Each record goes through TranBean.writeToParcel.
        dest.writeTypedList(this.record);
    }

    public WalltranInfo() {
    }

    /**
     * Field order here must mirror writeToParcel exactly. TranBean.CREATOR rebuilds each record of
     * the list.
     */
    protected WalltranInfo(Parcel in) {
        this.month = in.readString();
        this.totalincome = in.readString();
        this.totalcost = in.readString();
        this.record = in.createTypedArrayList(TranBean.CREATOR);
    }

    /**
     * Android looks up this object by the name CREATOR when unparcelling. newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<WalltranInfo> CREATOR = new Creator<WalltranInfo>() {
        @Override
        public WalltranInfo createFromParcel(Parcel source) {
            return new WalltranInfo(source);
        }

        @Override
        public WalltranInfo[] newArray(int size) {
            return new WalltranInfo[size];
        }
    };

    /**
     * One transaction record. Its month, totalincome and totalcost repeat the group-level fields,
     * so a flat list of records carries its own month headers. TranrecordAdapter shows a header on
     * a record only when its month is non-empty.
     */
    public static class TranBean implements Parcelable {

        /**
         * When non-empty, TranrecordAdapter shows a header above this record with the month and
         * both totals.
         */
        private String month;
        /**
         * Printed as plain text after ¥ in the header's income slot, with no number formatting;
         * totalcost fills the cost slot the same way.
         */
        private String totalincome;
        private String totalcost;
        // 交易类型 1 充值, 2 消费, 3 提现, 4 打赏, 5 受赏
        private String trantype;
        private String tradeno;
        private String title;
        private String channelname;
        private String orderstatus;
        /**
         * Shown unchanged as the row's date text.
         */
        private String starttime;
        /**
         * Shown as plain text after a sign that trantype chooses; no parsing or number formatting
         * is applied.
         */
        private String fee;
        private String paytype;
        private String appname;
        private String otherusername;


        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getTotalincome() {
            return totalincome;
        }

        public void setTotalincome(String totalincome) {
            this.totalincome = totalincome;
        }

        public String getTotalcost() {
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }

        public String getTrantype() {
            return trantype;
        }

        public void setTrantype(String trantype) {
            this.trantype = trantype;
        }

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChannelname() {
            return channelname;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public String getOtherusername() {
            return otherusername;
        }

        public void setOtherusername(String otherusername) {
            this.otherusername = otherusername;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all thirteen fields as strings in declaration order. The parcel constructor below
         * must read them in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.month);
            dest.writeString(this.totalincome);
            dest.writeString(this.totalcost);
            dest.writeString(this.trantype);
            dest.writeString(this.tradeno);
            dest.writeString(this.title);
            dest.writeString(this.channelname);
            dest.writeString(this.orderstatus);
            dest.writeString(this.starttime);
            dest.writeString(this.fee);
            dest.writeString(this.paytype);
            dest.writeString(this.appname);
            dest.writeString(this.otherusername);
        }

        public TranBean() {
        }

        protected TranBean(Parcel in) {
            this.month = in.readString();
            this.totalincome = in.readString();
            this.totalcost = in.readString();
            this.trantype = in.readString();
            this.tradeno = in.readString();
            this.title = in.readString();
            this.channelname = in.readString();
            this.orderstatus = in.readString();
            this.starttime = in.readString();
            this.fee = in.readString();
            this.paytype = in.readString();
            this.appname = in.readString();
            this.otherusername = in.readString();
        }

        /**
         * WalltranInfo's parcel constructor uses this, through createTypedArrayList, to rebuild
         * each record.
         */
        public static final Creator<TranBean> CREATOR = new Creator<TranBean>() {
            @Override
            public TranBean createFromParcel(Parcel source) {
                return new TranBean(source);
            }

            @Override
            public TranBean[] newArray(int size) {
                return new TranBean[size];
            }
        };
    }
}
