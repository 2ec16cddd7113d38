/*
 * One past order as the history API returns it. OrderDetailActivity receives it as the "orderData"
 * extra, which works because it and its DeliveryDetails, OrderDetail and Rating types are all
 * Serializable.
 */
package com.brarenia.KimMunChinese.models.orderHistory;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable {
    private Integer id;
    /**
     * The number shown as "Order No", separate from the record id.
     */
    private Integer dailyOrderId;
    private Integer total;
    private String orderDate;
    private String status;
    /**
     * The status comes both as text and as this numeric id.
     */
    private Integer statusId;
    private DeliveryDetails deliveryDetails;
    private List<OrderDetail> orderDetails;

    public Integer getId() {
        return id;
    }

    public Integer getDailyOrderId() {
        return dailyOrderId;
    }

    public Integer getTotal() {
        return total;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }
}
