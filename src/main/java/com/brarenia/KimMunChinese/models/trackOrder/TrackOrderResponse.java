/*
 * Reply to trackOrder, holding the position Data that Gson fills.
 */
package com.brarenia.KimMunChinese.models.trackOrder;

public class TrackOrderResponse {
    private Data data;

    public Data getData() {
        return data;
    }
}
