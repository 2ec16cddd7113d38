/*
 * One town block: its id, the name BlocksAdapter shows, and coordinates kept as strings, which
 * must be parsed before numeric use.
 */
package com.brarenia.KimMunChinese.models.blocksModel;

public class Datum {
    private Integer id;
    private String blockName;
    private String latitude;
    private String longitude;

    public Integer getId() {
        return id;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
