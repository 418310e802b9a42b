/*
 * Stores one cart line per goods size in Realm. Most fields have setters so a row can be filled
 * from a goods size before it is saved. goodsType and reserve have only getters, so they keep
 * their default 0 unless they are read from a stored row.
 */
package com.ixvalio.cyt.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A goods size kept in the local (Realm) cart; one row per size id.
 */
public class GoodsCartBean extends RealmObject {
    /**
     * As the primary key, sizeId can't repeat: two rows for the same size can't coexist, so adding
     * an existing size has to update its row.
     */
    @PrimaryKey
    private long sizeId;
    private long goodsId;
    private long goodsType;
    private String name;
    private String img;
    /**
     * A string, so totals need parsing, e.g. through BigDecimal as App.handleStr does.
     */
    private String price;
    private String mtype;
    private String mname;
    private String skuName;
    private String size;
    private int num;
    private int buyNum;
    private int reserve;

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

    public long getGoodsType() {
        return goodsType;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getReserve() {
        return reserve;
    }
}
