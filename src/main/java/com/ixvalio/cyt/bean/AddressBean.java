/*
 * Holds one delivery address as a Serializable bean, so it can travel in intent extras. def is the
 * only field with a setter, so the default mark is the only value that can change once the bean is
 * filled.
 */
package com.ixvalio.cyt.bean;

import java.io.Serializable;

/**
 * A delivery address; def 1 marks the default one.
 */
public class AddressBean implements Serializable {
    private int id;
    private int def;
    private int regionId;
    private String name;
    private String phone;
    private String regionStr;
    private String address;
    private String postcode;

    public int getId() {
        return id;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionStr() {
        return regionStr;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }
}
