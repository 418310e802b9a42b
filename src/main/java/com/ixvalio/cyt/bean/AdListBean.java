package com.ixvalio.cyt.bean;

import java.util.List;

/**
 * Ads of the open screen and of the home banner.
 */
public class AdListBean {
    private List<AdBean> open;
    private List<AdBean> home;

    public List<AdBean> getOpen() {
        return open;
    }

    public List<AdBean> getHome() {
        return home;
    }
}
