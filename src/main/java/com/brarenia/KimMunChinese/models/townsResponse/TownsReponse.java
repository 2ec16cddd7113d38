/*
 * Reply to getTowns. Gson fills the data list with one Datum per town, and the list stays null if
 * the key is absent.
 */
package com.brarenia.KimMunChinese.models.townsResponse;

import java.util.List;

public class TownsReponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
