/*
 * Splits the server cart into three lists by state, each of CartInfoData rows. Every row carries
 * its goods, merchant, price, quantity and sku fields plus a local select flag, and is
 * Serializable so it can travel in intents or bundles. Only normal has a setter, so only the
 * normal list can be replaced locally; soldOut and curb stay as parsed.
 */
package com.ixvalio.cyt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server cart: normal goods, goods taken down (soldOut) and goods over a purchase limit (curb).
 */
public class GoodsCartData {
    private List<CartInfoData> normal;
    private List<CartInfoData> soldOut;
    private List<CartInfoData> curb;

    public List<CartInfoData> getNormal() {
        return normal;
    }

    /**
     * Accepts an ArrayList although the field and getter use List.
     */
    public void setNormal(ArrayList<CartInfoData> normal) {
        this.normal = normal;
    }

    public List<CartInfoData> getSoldOut() {
        return soldOut;
    }

    public List<CartInfoData> getCurb() {
        return curb;
    }

    /**
     * One cart entry (a goods size); status 1 normal, 2 taken down, 3 limited. select is the
     * local check mark.
     */
    public static class CartInfoData implements Serializable {
        /**
         * id is a string here, unlike the long ids of GoodsCollectBean and HistoryListData.
         * goodsId, mid, mgid, skuId and skuSizeId are strings too.
         */
        private String id;
        private String goodsId;
        private long goodsType;
        private String goodsName;
        private String img;
        private String manufacturer;
        private String mgid;
        private String mid;
        private String mname;
        /**
         * An int here, while GoodsBean and GoodsCartBean hold mtype as a string.
         */
        private int mtype;
        /**
         * Kept as text, so it is parsed before any sum is taken.
         */
        private String price;
        private int num;
        private int reserve;
        private int buyNum;
        private String skuId;
        private String skuSizeId;
        private String spec;
        private int status;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsType() {
            return goodsType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * manufacturer, mgid, mtype and skuId have setters but no getters, so nothing in this
         * class reads them back.
         */
        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setMgid(String mgid) {
            this.mgid = mgid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getReserve() {
            return reserve;
        }

        public void setReserve(int reserve) {
            this.reserve = reserve;
        }

        /**
         * buyNum has a getter but no setter, unlike num and reserve, so it keeps the parsed value.
         */
        public int getBuyNum() {
            return buyNum;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuSizeId() {
            return skuSizeId;
        }

        public void setSkuSizeId(String skuSizeId) {
            this.skuSizeId = skuSizeId;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
