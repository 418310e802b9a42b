package com.ixvalio.cyt.bean;

import java.io.Serializable;

/**
 * Unread message counts of the goods and order (trade) lists.
 */
public class MessageCountBean implements Serializable {
    private int goods;
    private int order;

    public int getGoods() {
        return goods;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
