/*
 * Lazily created singleton with no state of its own that stores ad entries in a Realm the caller
 * passes in. saveAd replaces the whole stored set inside one transaction, getAd returns detached
 * copies, and isAdExist reports whether any ad row is present.
 */
package com.ixvalio.cyt.db;

import com.ixvalio.cyt.bean.AdBean;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class AdRealm {
    private static AdRealm adRealm;

    public static AdRealm getInstance() {
        if (adRealm == null) {
            synchronized (AdRealm.class) {
                if (adRealm == null) {
                    adRealm = new AdRealm();
                }
            }
        }
        return adRealm;
    }

    public void saveAd(Realm realm, List<AdBean> adBeans) {
        realm.beginTransaction();
        // Deleting every AdBean first means entries missing from the new list do not survive the
        // save.
        realm.delete(AdBean.class);
        realm.copyToRealmOrUpdate(adBeans);
        realm.commitTransaction();
    }

    public List<AdBean> getAd(Realm realm) {
        RealmResults<AdBean> adBeans = realm.where(AdBean.class).findAll();
        // copyFromRealm detaches the results, so the returned list stays readable after the Realm
        // closes.
        return realm.copyFromRealm(adBeans);
    }

    //数据库是否存在广告数据
    public boolean isAdExist(Realm realm) {
        return realm.where(AdBean.class).count() > 0;
    }
}
