/*
 * A dish's rating as a Double; Serializable so a TopDishList holding it can be serialized.
 */
package com.brarenia.KimMunChinese.models.mobileAppMainData;

import java.io.Serializable;

public class Rating implements Serializable {
    private Double rating;

    public Double getRating() {
        return rating;
    }
}
