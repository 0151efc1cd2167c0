/*
 * Request body for a booking, with setters only, so its values leave the object solely through
 * serialization. Fields left unset go out as Java defaults: null strings, false for car and
 * buJiMianPei, and 0.0 for amount. Gson omits null fields unless it is configured to write them.
 */
package com.lanrilia.gxqcdc.entity;

/**
 * Body of the book request; Gson names the JSON fields after these fields.
 */
public class ReqBookEntity {
    private String orderNo;
    private String contactName;
    private String contactMobile;
    /**
     * The field name stands as spelled, and the JSON key is the same; renaming the field renames
     * the key.
     */
    private String indentifyCode;
    private String province;
    private String city;
    private String county;
    private String address;
    private boolean car;
    private String carType;
    /**
     * The dates are plain strings, and no format is checked here, so the caller must supply the
     * form the server expects.
     */
    private String useDate;
    private String returnDate;
    private boolean buJiMianPei;
    private String remark;
    private double amount;
    private String orderInfo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setIndentifyCode(String indentifyCode) {
        this.indentifyCode = indentifyCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCar(boolean car) {
        this.car = car;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setBuJiMianPei(boolean buJiMianPei) {
        this.buJiMianPei = buJiMianPei;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
