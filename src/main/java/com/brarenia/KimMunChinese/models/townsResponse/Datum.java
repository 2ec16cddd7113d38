/*
 * One town in a getTowns reply; Gson fills both fields, and only getters expose them.
 */
package com.brarenia.KimMunChinese.models.townsResponse;

public class Datum {
    private Integer id;
    private String townName;

    public Integer getId() {
        return id;
    }

    public String getTownName() {
        return townName;
    }
}
