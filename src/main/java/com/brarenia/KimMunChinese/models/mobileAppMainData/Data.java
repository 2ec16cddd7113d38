/*
 * Restaurant-wide settings from the main-data response, read only through getters. Coordinates
 * arrive as strings, the tax and open-state fields are boxed and are null when absent, and the
 * opening hours stay as unparsed strings.
 */
package com.brarenia.KimMunChinese.models.mobileAppMainData;

public class Data {
    private String name;
    private String contactNumber;
    private Integer townId;
    private String currency;
    private String latitude;
    private String longitude;
    private Boolean taxInclude;
    private Double taxPercent;
    private Boolean restaurantOpen;
    private String openTime;
    private String closeTime;
    /**
     * Typed Object, so callers must check which type the JSON value became before using it as a
     * number.
     */
    private Object serviceFee;

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public Integer getTownId() {
        return townId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Boolean getTaxInclude() {
        return taxInclude;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public Boolean getRestaurantOpen() {
        return restaurantOpen;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public Object getServiceFee() {
        return serviceFee;
    }
}
