package com.brarenia.KimMunChinese.models.placeOrderResponse;

public class Data {

    private Integer id;
    private Integer dailyOrderId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDailyOrderId() {
        return dailyOrderId;
    }

    public void setDailyOrderId(Integer dailyOrderId) {
        this.dailyOrderId = dailyOrderId;
    }
}
