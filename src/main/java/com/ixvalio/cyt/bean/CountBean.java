/*
 * Bundles the signed-in account's counters, its verification status and type, and its user info
 * into one read-only bean. Order counts come split by order status: statuses 0 and 1 share one
 * counter, and 2 and 3 have one each.
 */
package com.ixvalio.cyt.bean;

/**
 * Counters of the signed-in account (cart, points, orders, collections, history), its
 * verification status and user info.
 */
public class CountBean {
    private int status;
    /**
     * An int here, while AuthBean holds authType as a string.
     */
    private int authType;
    private int cartCount;
    private int points;
    private int markCount;
    private int trackCount;
    private int orderStatus0and1Count;
    private int orderStatus2Count;
    private int orderStatus3Count;
    private UserBean.UserInfoBean info;

    public int getStatus() {
        return status;
    }

    public int getAuthType() {
        return authType;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getPoints() {
        return points;
    }

    public int getMarkCount() {
        return markCount;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public int getOrderStatus0and1Count() {
        return orderStatus0and1Count;
    }

    public int getOrderStatus2Count() {
        return orderStatus2Count;
    }

    public int getOrderStatus3Count() {
        return orderStatus3Count;
    }

    public UserBean.UserInfoBean getInfo() {
        return info;
    }
}
