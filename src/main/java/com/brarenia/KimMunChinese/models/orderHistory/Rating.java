/*
 * The user's own rating of a dish line. Unlike the other order-history models it has a setter, so
 * the value can change after parsing.
 */
package com.brarenia.KimMunChinese.models.orderHistory;

import java.io.Serializable;

public class Rating implements Serializable {
    private Integer userRating;

    public Integer getUserRating() {
        return userRating;
    }

    public void setUserRating(Integer userRating) {
        this.userRating = userRating;
    }
}
