/*
 * A plain pair of strings for a payment type, a value and a name, with no checks; both are null
 * until set.
 */
package com.lanrilia.gxqcdc.entity;

public class PayTypeEntity {

    private String payTypeValue ;
    private String payTypeName ;

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
