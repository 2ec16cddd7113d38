/*
 * Position in a trackOrder reply; Gson fills both coordinates, which stay null if absent.
 */
package com.brarenia.KimMunChinese.models.trackOrder;

public class Data {
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
