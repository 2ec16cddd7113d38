/*
 * Body of the rateDish POST; both ids travel as strings and the rating as an Integer.
 */
package com.brarenia.KimMunChinese.models.setRateDish;

public class SetRateDish {
    private String userId;
    private String dishId;
    private Integer rating;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
