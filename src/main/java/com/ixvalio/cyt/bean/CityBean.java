package com.ixvalio.cyt.bean;

/**
 * A region (province, city or county); read through its public fields.
 */
public class CityBean {
    public int id;
    public String name;
}
