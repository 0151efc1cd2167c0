/*
 * A page of booking rows added on top of the common result fields, whose count and totalPage
 * describe the listing. Each row holds the booking id, the contact name and mobile, a status
 * string together with a separate statusStr, a car flag, the address split into province, city,
 * county and a street line, and a remark.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bookings of the user, a page at a time. Rows are Serializable: they travel to BookDetailActivity as an extra.
 */
public class BookOrderEntity extends ServiceResult {
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * changing fields changes that id, which matters only for serialized rows that outlive a
     * change to this class.
     */
    public static class EntityEntity implements Serializable {
        private int id;
        private String contactName;
        private String userMobile;
        /**
         * These are two separate strings; nothing in this class keeps status and statusStr
         * consistent with each other.
         */
        private String status;
        private String statusStr;
        /**
         * A missing car value reads as false, the boolean default.
         */
        private boolean car;
        /**
         * The address arrives in four parts; joining them for display is left to whoever reads the
         * row.
         */
        private String province;
        private String city;
        private String county;
        private String address;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public boolean isCar() {
            return car;
        }

        public void setCar(boolean car) {
            this.car = car;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
