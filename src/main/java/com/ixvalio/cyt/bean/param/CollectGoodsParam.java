/*
 * Serializable holder for six long fields: ids and a status. Each field is set and read on its
 * own, nothing checks or links them, and any field left unset stays 0.
 */
package com.ixvalio.cyt.bean.param;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization. No serialVersionUID is
 * declared, so one is computed from the class shape.
 */
public class CollectGoodsParam implements Serializable {
    private long id;
    private long mgid;
    private long mid;
    private long skuId;
    private long skuSizeId;
    private long status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMgid() {
        return mgid;
    }

    public void setMgid(long mgid) {
        this.mgid = mgid;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuSizeId() {
        return skuSizeId;
    }

    public void setSkuSizeId(long skuSizeId) {
        this.skuSizeId = skuSizeId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
