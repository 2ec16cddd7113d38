/*
 * Delivery part of an order request, built with setters only because it is sent and never read
 * here. PlaceOrder carries it through setDeliveryDetails, and any field left unset stays null.
 */
package com.brarenia.KimMunChinese.models.placeOrder;

public class DeliveryDetails {
    private Integer townId;
    /**
     * A String here, though blocksModel.Datum's id is an Integer, so the caller converts the
     * chosen block's id.
     */
    private String townBlockId;
    /**
     * Free text; no date format is checked here.
     */
    private String dateBirth;
    /**
     * Doubles here, whereas the blocks and main-data models hold coordinates as strings, so values
     * must be parsed before they are set.
     */
    private Double lat;
    private Double lng;
    private String gender;
    private String firstName;
    private String lastName;
    private String email;
    private String mobileNo;
    private String address;
    private String instructions;

    public void setTownId(Integer townId) {
        this.townId = townId;
    }

    public void setTownBlockId(String townBlockId) {
        this.townBlockId = townBlockId;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
