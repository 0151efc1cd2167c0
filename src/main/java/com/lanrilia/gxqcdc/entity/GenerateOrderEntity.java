/*
 * Answer to an order-number request: common result fields plus a list whose entries each hold one
 * orderNo string.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * A new order number for a payment.
 */
public class GenerateOrderEntity extends ServiceResult {
    /**
     * Null when the answer carries no entity.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
