/*
 * Body of the reserveTable POST, filled through setters and serialised by Gson with the field
 * names as JSON keys. The date and both times travel as strings whose format is not checked here.
 * Only the seat count and the time slot are numeric. A setter never called leaves its field null,
 * and Gson's default settings then leave that key out.
 */
package com.brarenia.KimMunChinese.models.setTableReservation;

public class SetTableReservation {
    private String branchId;
    private String userId;
    private String name;
    private String email;
    private String phoneNum;
    private String reserveDate;
    private Integer totalSeats;
    private Integer timeSlot;
    private String fromTime;
    private String toTime;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public void setTotalSeats(Integer totalSeats) {
        this.totalSeats = totalSeats;
    }

    public void setTimeSlot(Integer timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
