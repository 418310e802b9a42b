/*
 * Groups the locally stored cart goods of one merchant under that merchant's name, with a
 * merchant-level check flag. The goods list starts empty, and its getter returns the live list, so
 * callers fill it by adding to it.
 */
package com.ixvalio.cyt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart goods of one merchant (grouped by merchant name).
 */
public class CartBean {
    private String mname;
    private List<GoodsCartBean> goodsCartBeans = new ArrayList<>();
    private boolean check;

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public List<GoodsCartBean> getGoodsCartBeans() {
        return goodsCartBeans;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
