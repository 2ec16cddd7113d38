/*
 * Delivery point of a past order, with coordinates kept as strings; Serializable so the order
 * extra can carry it.
 */
package com.brarenia.KimMunChinese.models.orderHistory;

import java.io.Serializable;

public class DeliveryDetails implements Serializable {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
