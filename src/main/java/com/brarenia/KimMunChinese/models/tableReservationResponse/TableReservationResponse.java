/*
 * Empty reply type for reserveTable; Gson maps no fields onto it.
 */
package com.brarenia.KimMunChinese.models.tableReservationResponse;

public class TableReservationResponse {
}
