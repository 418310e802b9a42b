/*
 * Carries one sku of a goods as read from a reply: its id, name, image, prices as text, stock in
 * reserve, the buy number and its sizes in SizeBean. Both classes are Serializable so a sku can be
 * passed between screens.
 */
package com.ixvalio.cyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sku of a goods: prices, stock (reserve), minimum buy number and its sizes.
 */
public class SkuBean implements Serializable {
    private long skuId;
    private String name;
    private String img;
    private int reserve;
    private int buyNum;
    private String batchPrice;
    private String price;
    private List<SizeBean> sizeList;

    public long getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getReserve() {
        return reserve;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getBatchPrice() {
        return batchPrice;
    }

    public String getPrice() {
        return price;
    }

    public List<SizeBean> getSizeList() {
        return sizeList;
    }

    /**
     * One size of the sku; skuSizeId is the same id that OrderBean.ItemsBean carries for an
     * ordered size.
     */
    public static class SizeBean implements Serializable {
        private long skuSizeId;
        private String size;

        public long getSkuSizeId() {
            return skuSizeId;
        }

        public String getSize() {
            return size;
        }
    }
}
