/*
 * A page of trade journal rows on top of the common result fields. Each row has an id, the trade
 * type and pay type as strings, a fee, a paid flag and a last-modified date that is already a
 * string.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Trade journal of the user, a page at a time. Rows are Serializable: they travel to TradingOrderDetailActivity as an extra.
 */
public class TradeJournalEntity extends ServiceResult {
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * No serialVersionUID is declared, so the derived id changes whenever the fields change; that
     * matters only for serialized rows that outlive a change to this class.
     */
    public static class EntityEntity implements Serializable {
        private int id;
        private String tradeType;
        private String payType;
        /**
         * fee is a double, so it reads as 0.0 when absent, and pay likewise reads as false.
         */
        private double fee;
        private boolean pay;
        private String lastModifiedDateStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public boolean isPay() {
            return pay;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }

        public String getLastModifiedDateStr() {
            return lastModifiedDateStr;
        }

        public void setLastModifiedDateStr(String lastModifiedDateStr) {
            this.lastModifiedDateStr = lastModifiedDateStr;
        }
    }
}
