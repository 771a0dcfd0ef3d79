/*
 * Holds fifteen string fields describing an order, among them name, phone, money, remark, trade
 * number, title, detail, callback and expiry. It makes them Parcelable so an instance can travel
 * in an Intent or Bundle. The parcel constructor and writeToParcel move the same fields in the
 * same order. getMoney is the only accessor that reshapes its stored value.
 */
package com.dalvenex.forum.ui.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvenex.forum.utils.StringUtils;

import java.text.DecimalFormat;

public class Castplatbean implements Parcelable {

    private String name;
    private String phone;
    private String money;
    private String remark;
    private String outtradeno;
    private String appcode;
    private String outtradetitle;
    private String outtradedetail;
    private String tid;
    private String type;
    private String authorid;
    private String callback;
    private String attachmsg;
    private String expiredtime;
    private String kkuserid;

    /**
     * Android finds this object by the name CREATOR when unparcelling, so it must stay public
     * static final. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Castplatbean> CREATOR = new Creator<Castplatbean>() {
        @Override
        public Castplatbean createFromParcel(Parcel in) {
            return new Castplatbean(in);
        }

        @Override
        public Castplatbean[] newArray(int size) {
            return new Castplatbean[size];
        }
    };

    public String getKkuserid() {
        return kkuserid;
    }

    public void setKkuserid(String kkuserid) {
        this.kkuserid = kkuserid;
    }

    /**
     * The empty constructor lets callers fill the fields through the setters.
     */
    public Castplatbean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    protected Castplatbean(Parcel in) {
        name = in.readString();
        phone = in.readString();
        money = in.readString();
        remark = in.readString();
        outtradeno = in.readString();
        appcode = in.readString();
        outtradetitle = in.readString();
        outtradedetail = in.readString();
        tid = in.readString();
        type = in.readString();
        authorid = in.readString();
        callback = in.readString();
        attachmsg = in.readString();
        expiredtime = in.readString();
        kkuserid = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(money);
        dest.writeString(remark);
        dest.writeString(outtradeno);
        dest.writeString(appcode);
        dest.writeString(outtradetitle);
        dest.writeString(outtradedetail);
        dest.writeString(tid);
        dest.writeString(type);
        dest.writeString(authorid);
        dest.writeString(callback);
        dest.writeString(attachmsg);
        dest.writeString(expiredtime);
        dest.writeString(kkuserid);

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns money with two decimals and at least one integer digit. Null or blank gives "0.00",
     * "5" gives "5.00", "0.5" gives "0.50" and "12.3" gives "12.30". A non-numeric string throws
     * NumberFormatException. DecimalFormat uses the default locale's symbols, so the decimal
     * separator may not be a dot.
     */
    public String getMoney() {
        java.text.DecimalFormat df = new java.text.DecimalFormat("##0.00");
        return df.format(StringUtils.isBlank(money) ? 0.00 : Double.parseDouble(money));
    }

    /**
     * The value is stored as given; formatting happens only when getMoney reads it.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOuttradeno() {
        return outtradeno;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getOuttradetitle() {
        return outtradetitle;
    }

    public void setOuttradetitle(String outtradetitle) {
        this.outtradetitle = outtradetitle;
    }

    public String getOuttradedetail() {
        return outtradedetail;
    }

    public void setOuttradedetail(String outtradedetail) {
        this.outtradedetail = outtradedetail;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getAttachmsg() {
        return attachmsg;
    }

    public void setAttachmsg(String attachmsg) {
        this.attachmsg = attachmsg;
    }

    public String getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(String expiredtime) {
        this.expiredtime = expiredtime;
    }
}
