/*
 * Keeps one viewed goods size as a Realm row, with the goods, sku and merchant fields copied in so
 * a history list can show the entry on its own. The class runs no logic: every field is plain data
 * behind a getter and setter. Because it extends RealmObject, an instance read from a Realm is
 * managed by that Realm, and changing any field of such a managed row, check included, needs a
 * Realm write transaction.
 */
package com.ixvalio.cyt.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A goods size the user viewed, kept in Realm (one row per size id); time is the "MM-dd" day of
 * timeStamp (ms), check is the selection in the history list.
 */
public class LocaleHistoryBean extends RealmObject {
    /**
     * sizeId is the primary key, so two rows with the same sizeId cannot coexist; several sizes of
     * one goods share a goodsId but each gets its own row.
     */
    @PrimaryKey
    private long sizeId;
    private long goodsId;
    private String name;
    private String img;
    private String price;
    private String mtype;
    private String mname;
    private String propCJNC;
    private String skuName;
    private String size;
    private int buyNum;
    /**
     * time holds only month and day, so views of the same day in different years carry the same
     * text; timeStamp keeps the full instant.
     */
    private String time;
    private long timeStamp;
    private boolean check;

    public long getSizeId() {
        return sizeId;
    }

    public void setSizeId(long sizeId) {
        this.sizeId = sizeId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getPropCJNC() {
        return propCJNC;
    }

    public void setPropCJNC(String propCJNC) {
        this.propCJNC = propCJNC;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * timeStamp has only a setter here, and nothing in this class keeps it in step with time, so
     * whoever sets one should set the matching other.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
