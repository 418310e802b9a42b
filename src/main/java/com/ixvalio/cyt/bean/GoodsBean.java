package com.ixvalio.cyt.bean;

import java.io.Serializable;

/**
 * A goods entry of the lists and orders; mtype "0" means not self-run. sku holds the price, stock
 * and sizes.
 */
public class GoodsBean implements Serializable {
    private long id;
    private long goodsType;
    private String name;
    private String imgUrl;
    private String mtype;
    private String mname;
    private String mid;
    private String mgid;
    private SkuBean sku;

    public long getId() {
        return id;
    }

    public long getGoodsType() {
        return goodsType;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMtype() {
        return mtype;
    }

    public String getMname() {
        return mname;
    }

    public String getMid() {
        return mid;
    }

    public String getMgid() {
        return mgid;
    }

    public SkuBean getSku() {
        return sku;
    }
}
