package com.ixvalio.cyt.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An ad; the open-screen ads are kept in Realm, keyed by their image address.
 * type "1" opens the goods goodsId of goodsType.
 */
public class AdBean extends RealmObject {
    @PrimaryKey
    private String img;
    private String type;
    private long goodsId;
    private long goodsType;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsType() {
        return goodsType;
    }
}
