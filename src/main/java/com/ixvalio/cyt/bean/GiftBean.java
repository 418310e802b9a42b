/*
 * Holds one points-shop gift or exchanged coupon as a read-only bean. The gift fields (points,
 * stock counts, limit) and the coupon fields (useUrl, dates, couponCode) share one type.
 */
package com.ixvalio.cyt.bean;

/**
 * A gift of the points shop, or an exchanged coupon (useUrl, dates, couponCode).
 * status 1 taken down, 2 expired; times are ms.
 */
public class GiftBean {
    private int id;
    private String img;
    private String name;
    private int points;
    private int num;
    private int exchangeNum;
    private int toplimit;
    private int status;
    private String useUrl;
    /**
     * Held as strings although they are ms times, so they must be parsed to a long before any date
     * arithmetic.
     */
    private String beginTime;
    private String expireTime;
    private String info;
    private String couponCode;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getNum() {
        return num;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public int getToplimit() {
        return toplimit;
    }

    public int getStatus() {
        return status;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getInfo() {
        return info;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
