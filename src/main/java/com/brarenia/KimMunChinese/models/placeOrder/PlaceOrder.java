/*
 * Body of an order request: the ids for branch, app, order type, user and Facebook account, the
 * ordered MenuItem lines, the totals and tax, and the DeliveryDetails. It is built only through
 * setters, and nothing here checks that the amounts agree with the lines, so the caller must keep
 * them consistent.
 */
package com.brarenia.KimMunChinese.models.placeOrder;

import java.util.List;

public class PlaceOrder {
    private String branchId;
    /**
     * A String here, while LoginActivity parses Constants.appId to an int for its login request.
     */
    private String appId;
    private String orderTypeId;
    private String userId;
    /**
     * Sent alongside userId; both come in the user record of the login response.
     */
    private String fbId;
    private List<MenuItem> menuItems;
    /**
     * The totals are Integers while taxAmount and texPercent are Doubles, so fractional amounts
     * fit only in the tax fields.
     */
    private Integer total;
    private Integer subTotal;
    private Double taxAmount;
    private Double texPercent;
    private DeliveryDetails deliveryDetails;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setSubTotal(Integer subTotal) {
        this.subTotal = subTotal;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTexPercent(Double texPercent) {
        this.texPercent = texPercent;
    }

    public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }
}
