/*
 * Carries the account verification record as the server returns it: applicant and unit details, a
 * location given both as ids and names, image addresses of the identity and licence documents, and
 * their dates. Only authType and the four licence date strings have setters, so only these can
 * change on a loaded record.
 */
package com.ixvalio.cyt.bean;

/**
 * The account verification record. authType "1" village doctor, "2" pharmacy; dates are in ms
 * (0 = permanent), the *Data dates of the pharmacy licences are strings of ms.
 */
public class AuthBean {
    private int status;
    private String authType;
    private String name;
    private String phoneNum;
    /**
     * Location ids at three levels; regionStr, cityStr and areaStr hold the matching names for
     * display.
     */
    private int region;
    private int city;
    private int area;
    private String regionStr;
    private String cityStr;
    private String areaStr;
    private String address;
    private String unitName;
    /**
     * Image addresses of the two sides of the identity card; idcardDate is the date that goes with
     * the card.
     */
    private String idcardUpImg;
    private String idcardDownImg;
    private long idcardDate;
    private String cerImg;
    private String licenseImg;
    /**
     * A long, unlike the date fields of the pharmacy licences below, which are strings.
     */
    private long licenseDate;
    private String pharmacyLicense;
    /**
     * Each licence (pharmacyLicense, businessPermit, foodLicense, mddel) is followed by its *Data
     * date. Because the date is text, it has to be parsed to a long before it can be compared with
     * idcardDate or licenseDate.
     */
    private String pharmacyData;
    private String businessPermit;
    private String businessData;
    private String foodLicense;
    private String foodData;
    private String mddel;
    private String mddelData;

    public int getStatus() {
        return status;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * authType is a string here, while CountBean carries its authType as an int.
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getRegion() {
        return region;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getRegionStr() {
        return regionStr;
    }

    public String getCityStr() {
        return cityStr;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public String getAddress() {
        return address;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getIdcardUpImg() {
        return idcardUpImg;
    }

    public String getIdcardDownImg() {
        return idcardDownImg;
    }

    public long getIdcardDate() {
        return idcardDate;
    }

    public String getCerImg() {
        return cerImg;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public long getLicenseDate() {
        return licenseDate;
    }

    public String getPharmacyLicense() {
        return pharmacyLicense;
    }

    public String getPharmacyData() {
        return pharmacyData;
    }

    public void setPharmacyData(String pharmacyData) {
        this.pharmacyData = pharmacyData;
    }

    public String getBusinessPermit() {
        return businessPermit;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public String getFoodLicense() {
        return foodLicense;
    }

    public String getFoodData() {
        return foodData;
    }

    public void setFoodData(String foodData) {
        this.foodData = foodData;
    }

    public String getMddel() {
        return mddel;
    }

    public String getMddelData() {
        return mddelData;
    }

    public void setMddelData(String mddelData) {
        this.mddelData = mddelData;
    }
}
