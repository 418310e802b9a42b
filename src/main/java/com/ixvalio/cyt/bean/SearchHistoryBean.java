/*
 * Stores a search term in Realm. The term text is the primary key, so each distinct string is
 * stored at most once.
 */
package com.ixvalio.cyt.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchHistoryBean extends RealmObject {
    @PrimaryKey
    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }


}
