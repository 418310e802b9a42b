/*
 * Holds one browsing-history row with the same goods, merchant and sku fields as a collected goods
 * size, plus updateTime. Only dateStr and select have setters, so a list can add its headings and
 * selection while the server fields stay as parsed.
 */
package com.ixvalio.cyt.bean;

/**
 * A browsing-history (track) row of the server; updateTime is in ms. dateStr (the day heading)
 * and select are set locally.
 */
public class HistoryListData {
    /**
     * A long row id, while goodsId, mid, mgid, skuId and skuSizeId are strings.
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
    private String price;
    private int reserve;
    private int buyNum;
    private int status;
    /**
     * A long in ms, unlike GiftBean's string times, so it can be used as a date without parsing.
     */
    private long updateTime;
    /**
     * Stays null until it is set, since it comes from the list and not from the server.
     */
    private String dateStr;
    private boolean select;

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

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
