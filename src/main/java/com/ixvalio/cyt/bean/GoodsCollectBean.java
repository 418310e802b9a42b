/*
 * Holds one collected goods size with its goods, merchant, sku and price fields. Every field
 * except check has only a getter, so a loaded record is read-only apart from the selection flag.
 */
package com.ixvalio.cyt.bean;

/**
 * A collected (marked) goods size; id is the collection record id, status 1 normal. check is the
 * local selection.
 */
public class GoodsCollectBean {
    /**
     * A long record id, while goodsId and the other id fields below are strings.
     */
    private long id;
    private String goodsId;
    private long goodsType;
    private String goodsName;
    private String img;
    private String spec;
    private String mname;
    private String mgid;
    private String mid;
    private String skuId;
    private String skuSizeId;
    /**
     * batchPrice and price are separate strings; both have to be parsed before they are compared
     * or summed.
     */
    private String batchPrice;
    private String price;
    private int reserve;
    private int buyNum;
    /**
     * An int code; only 1 is given a meaning, so other values are not to be read as one fixed
     * state.
     */
    private int status;
    /**
     * Starts false for every parsed record and changes only through setCheck.
     */
    private boolean check;

    public long getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public long getGoodsType() {
        return goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getSpec() {
        return spec;
    }

    public String getMname() {
        return mname;
    }

    public String getMgid() {
        return mgid;
    }

    public String getMid() {
        return mid;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuSizeId() {
        return skuSizeId;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getReserve() {
        return reserve;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
