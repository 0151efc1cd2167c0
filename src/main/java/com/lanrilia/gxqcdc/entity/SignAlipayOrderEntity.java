/*
 * Answer of the signing call: common result fields plus a list whose entries each carry one sign
 * string.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * The server's signature of an Alipay order string.
 */
public class SignAlipayOrderEntity extends ServiceResult {
    /**
     * Null when the answer has no entity.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
