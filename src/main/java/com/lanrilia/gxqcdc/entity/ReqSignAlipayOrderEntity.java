package com.lanrilia.gxqcdc.entity;

/**
 * Body of the signAlipayOrder request; Gson names the JSON fields after these fields.
 */
public class ReqSignAlipayOrderEntity {
    private String orderNo;
    private double amount;
    private String tradeType;
    private String orderInfo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
