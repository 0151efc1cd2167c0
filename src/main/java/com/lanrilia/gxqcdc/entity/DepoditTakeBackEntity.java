/*
 * Response type holding a list of take-back records. Each EntityEntity is a Serializable bean
 * whose setters store values as given, with no checks. Times are kept both as long numbers and as
 * separate strings, and nothing here keeps the two in step.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

public class DepoditTakeBackEntity extends ServiceResult {

    /**
     * Null until setEntity is called; getEntity returns this same list, not a copy.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity implements Serializable {
        /**
         * id : 0
         * createdDate : 0
         * lastModifiedDate : 0
         * userId : 0
         * userMobile :
         * yaJin : 0
         * balance : 0
         * requestDate : 0
         * dayDiff : 0
         *createdDateStr : ""
         *lastModifiedDateStr : ""
         */

        private int id;
        private long createdDate;
        private long lastModifiedDate;
        /**
         * Not listed in the sample comment above, like remark, depositOrerNo and portraitPath; all
         * four stay null unless set.
         */
        private String takeBackStatus;
        private int userId;
        private String userMobile;
        /**
         * An int here, so it holds whole amounts only, and 0 reads the same as an unset value.
         */
        private int yaJin;
        /**
         * A long here, while balance in LoginEntity is a double, so copying 12.34 from there needs
         * a cast and stores 12.
         */
        private  long balance ;
        private long requestDate;
        /**
         * An int with no range check; a negative value is stored as given.
         */
        private int dayDiff;
        private String remark;
        /**
         * Set independently of createdDate, so after setCreatedDate the two can disagree until
         * this one is updated too.
         */
        private String createdDateStr;
        private String lastModifiedDateStr;
        private String depositOrerNo;
        private String portraitPath;


        /**
         * id is an int, so a value above 2147483647 would not fit.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public long getLastModifiedDate() {
            return lastModifiedDate;
        }

        public void setLastModifiedDate(long lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }


        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }


        /**
         * Reads 0 when never set, like the other long time fields.
         */
        public long getRequestDate() {
            return requestDate;
        }

        public void setRequestDate(long requestDate) {
            this.requestDate = requestDate;
        }

        public int getDayDiff() {
            return dayDiff;
        }

        public void setDayDiff(int dayDiff) {
            this.dayDiff = dayDiff;
        }

        public int getYaJin() {
            return yaJin;
        }

        public void setYaJin(int yaJin) {
            this.yaJin = yaJin;
        }

        public String getTakeBackStatus() {
            return takeBackStatus;
        }

        public void setTakeBackStatus(String takeBackStatus) {
            this.takeBackStatus = takeBackStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDepositOrerNo() {
            return depositOrerNo;
        }

        public void setDepositOrerNo(String depositOrerNo) {
            this.depositOrerNo = depositOrerNo;
        }

        public String getPortraitPath() {
            return portraitPath;
        }

        public void setPortraitPath(String portraitPath) {
            this.portraitPath = portraitPath;
        }

        /**
         * Returns a long, so only whole units are kept.
         */
        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public String getCreatedDateStr() {
            return createdDateStr;
        }

        public void setCreatedDateStr(String createdDateStr) {
            this.createdDateStr = createdDateStr;
        }

        /**
         * Text form of lastModifiedDate; null until set, and no formatting is done here.
         */
        public String getLastModifiedDateStr() {
            return lastModifiedDateStr;
        }

        public void setLastModifiedDateStr(String lastModifiedDateStr) {
            this.lastModifiedDateStr = lastModifiedDateStr;
        }
    }
}
