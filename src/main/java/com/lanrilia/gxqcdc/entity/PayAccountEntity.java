package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Payment account settings. The sample below shows a one-element list whose strings are empty, so
 * fields may be empty as well as null.
 */
public class PayAccountEntity extends ServiceResult {

    /**
     * entity : [{"app_id":"","partner_id":"","isRSA2":true,"notify_url":""}]
     */

    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * Implements Serializable without a serialVersionUID, so any member change breaks loading
     * copies serialized earlier.
     */
    public static class EntityEntity implements Serializable {
        /**
         * app_id :
         * partner_id :
         * isRSA2 : true
         * notify_url :
         */

        private String app_id;
        private String partner_id;
        /** 是否是rsa2*/
        private boolean isRSA2;
        private String notify_url;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        /**
         * The field already starts with is, so the getter is isIsRSA2 and bean tools report the
         * property as isRSA2.
         */
        public boolean isIsRSA2() {
            return isRSA2;
        }

        public void setIsRSA2(boolean isRSA2) {
            this.isRSA2 = isRSA2;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }
    }
}
