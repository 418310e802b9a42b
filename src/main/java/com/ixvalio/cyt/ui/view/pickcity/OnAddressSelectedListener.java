package com.ixvalio.cyt.ui.view.pickcity;

import com.ixvalio.cyt.bean.CityBean;

/**
 * Called when the selection is complete; levels that had nothing to choose from are null.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(CityBean province, CityBean city, CityBean county, CityBean street);
}
