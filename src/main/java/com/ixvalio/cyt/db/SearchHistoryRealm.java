/*
 * Stores search terms as SearchHistoryBean rows in a Realm the caller passes in, and returns them
 * as detached copies in reversed order. A term already present is skipped, and clearHistory
 * removes every stored term.
 */
package com.ixvalio.cyt.db;

import com.ixvalio.cyt.bean.SearchHistoryBean;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

public class SearchHistoryRealm {
    private static SearchHistoryRealm searchHistoryRealm;

    public static SearchHistoryRealm getInstance() {
        if (searchHistoryRealm == null) {
            synchronized (SearchHistoryRealm.class) {
                if (searchHistoryRealm == null) {
                    searchHistoryRealm = new SearchHistoryRealm();
                }
            }
        }
        return searchHistoryRealm;
    }

    public void saveHistory(Realm realm, SearchHistoryBean searchHistoryBean) {
        SearchHistoryBean existingBean = realm.where(SearchHistoryBean.class).equalTo("history", searchHistoryBean.getHistory()).findFirst();
        // Because an existing term is skipped rather than rewritten, repeating a search leaves its
        // stored position unchanged.
        if (existingBean == null) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(searchHistoryBean);
            realm.commitTransaction();
        }
    }

    public List<SearchHistoryBean> getHistory(Realm realm) {

        RealmResults<SearchHistoryBean> historyBeanList = realm.where(SearchHistoryBean.class).findAll();
        List<SearchHistoryBean> historyBeans = realm.copyFromRealm(historyBeanList);
        // Reverses whatever order findAll returned. No sort field is used, unlike
        // HistoryRealm.getHistory, which sorts by timeStamp.
        Collections.reverse(historyBeans);//逆排序
        return historyBeans;
    }

    public void clearHistory(Realm realm) {
        realm.beginTransaction();
        // Deletes every stored term within one transaction.
        realm.delete(SearchHistoryBean.class);
        realm.commitTransaction();
    }


}
