/*
 * Order history response; its data list holds one Datum per past order.
 */
package com.brarenia.KimMunChinese.models.orderHistory;

import java.io.Serializable;
import java.util.List;

public class OrderHistory implements Serializable {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
