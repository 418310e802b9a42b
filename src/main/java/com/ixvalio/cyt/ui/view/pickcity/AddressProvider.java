package com.ixvalio.cyt.ui.view.pickcity;

import com.ixvalio.cyt.bean.CityBean;

import java.util.List;

/**
 * Supplies the AddressSelector one level at a time. Each call must answer through the receiver
 * exactly once; an empty list or null means the level has nothing, which ends the selection.
 */
public interface AddressProvider {
    void provideProvinces(AddressReceiver<CityBean> addressReceiver);

    void provideCitiesWith(int provinceId, AddressReceiver<CityBean> addressReceiver);

    void provideCountiesWith(int cityId, AddressReceiver<CityBean> addressReceiver);

    void provideStreetsWith(int countyId, AddressReceiver<CityBean> addressReceiver);

    interface AddressReceiver<T> {
        void send(List<T> data);
    }
}
