/*
 * Wraps the API's list of town blocks, one Datum each.
 */
package com.brarenia.KimMunChinese.models.blocksModel;

import java.util.List;

public class BlocksResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
