/*
 * Holds a response: whatever ServiceResult carries, plus a list of EntityEntity records. Each
 * record ties a user id and mobile string to a request time, a day count, amounts, a status
 * string, a remark and related strings. As with ServiceConfigEntity, every method only stores or
 * returns one value, and none checks or computes anything.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

public class TakeBackDepoditEntity extends ServiceResult{

    /**
     * Null until setEntity is called; getEntity and setEntity hand the same list reference in and
     * out without copying.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * A different class from ServiceConfigEntity.EntityEntity despite the same simple name. It is
     * Serializable, and every field is a primitive or a String.
     */
    public static class EntityEntity implements Serializable {
        private int id;
        private long createdDate;
        private long lastModifiedDate;
        private int userId;
        private String userMobile;
        /**
         * Nothing here computes dayDiff from requestDate or from any other date. The two stay
         * consistent only if the code that sets them keeps them so.
         */
        private long requestDate;
        private int dayDiff;
        /**
         * An int here but a double in ServiceConfigEntity.EntityEntity. Copying a value across
         * needs an explicit cast that drops any fraction; for example, 99.5 becomes 99.
         */
        private int yaJin;
        /**
         * Free text with no fixed set of allowed values, so a null or unexpected status is stored
         * as given.
         */
        private String takeBackStatus;
        private String remark;
        private String depositOrerNo;
        private String portraitPath;
        /**
         * A long while yaJin is an int. Moving a balance into yaJin needs a cast, which wraps
         * around for values above 2147483647.
         */
        private long balance;
        /**
         * Stored beside the long timestamps with no conversion in either direction.
         */
        private String createdDateStr;
        private String lastModifiedDateStr;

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

        public String getLastModifiedDateStr() {
            return lastModifiedDateStr;
        }

        public void setLastModifiedDateStr(String lastModifiedDateStr) {
            this.lastModifiedDateStr = lastModifiedDateStr;
        }
    }
}
