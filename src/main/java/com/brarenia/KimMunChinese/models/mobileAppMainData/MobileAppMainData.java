/*
 * Top-level main-data response that wraps the restaurant settings in data.
 */
package com.brarenia.KimMunChinese.models.mobileAppMainData;

public class MobileAppMainData {
    private Data data;

    public Data getData() {
        return data;
    }
}
