/*
 * Empty reply type for the placeOrder call; Gson finds no fields to fill.
 */
package com.brarenia.KimMunChinese.models.placeOrderResponse;

public class PlaceOrderResponse {
}
