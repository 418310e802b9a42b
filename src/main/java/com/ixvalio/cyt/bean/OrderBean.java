/*
 * Holds one order as decoded from a reply, with its merchant, amount, state strings and the
 * ordered sizes in ItemsBean. Only status and closeStatus have setters, so a screen can change an
 * order's state in place without touching the rest. Both classes are Serializable so an order can
 * travel in an Intent or Bundle, which also requires GoodsBean to be Serializable.
 */
package com.ixvalio.cyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of one merchant. status "0".."4" (awaiting confirmation .. done), closeStatus "1"/"2"
 * cancelled; times are in ms, sureOutTime is the automatic-cancel deadline.
 */
public class OrderBean implements Serializable {
    private int id;
    private String code;
    /**
     * amount and mprice stay as the text the reply sent; turning them into numbers is left to
     * whoever shows or sums them.
     */
    private String amount;
    private int addressId;
    private long mid;
    private String mname;
    /**
     * status and closeStatus are strings such as "0" or "1", so they must be compared with equals
     * rather than ==.
     */
    private String status;
    private String closeStatus;
    private String logisticsStatus;
    private long createTime;
    /**
     * sureOutTime is an absolute time in ms, so the time left before the automatic cancel is
     * sureOutTime minus now, e.g. 1,000,000 - 940,000 = 60,000 ms, one minute.
     */
    private long sureOutTime;
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public int getAddressId() {
        return addressId;
    }

    public long getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSureOutTime() {
        return sureOutTime;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One ordered goods size: num pieces at mprice.
     */
    public static class ItemsBean implements Serializable {
        private GoodsBean goods;
        private int num;
        private long skuSizeId;
        private String mprice;

        public GoodsBean getGoods() {
            return goods;
        }

        public int getNum() {
            return num;
        }

        public long getSkuSizeId() {
            return skuSizeId;
        }

        public String getMprice() {
            return mprice;
        }
    }
}
