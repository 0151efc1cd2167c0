/*
 * Wraps a login result whose entity list carries user records, each a bean of account, audit,
 * order and amount fields named after the sample keys. Amounts are doubles and times are longs.
 * Getters return stored values and setters replace them without checks, so nothing keeps related
 * fields consistent, such as a flag and its amount. The record is Serializable, so it can go
 * through Java object streams.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Login response. The sample below shows entity as a one-element list holding the user record; the
 * list stays null until set.
 */
public class LoginEntity extends ServiceResult {


    /**
     * entity : [{"id":0,"mobile":"","realName":"","idCardNo":"","score":0,"yaJin":0,"hasYaJin":true,"payYaJinDate":0,"lastestCarOrderTime":0,"yajinOrerNo":"","yajinRemoteOrerNo":"","valid":true,"daysToakebackBaoZhengJin":0,"takeBackStatus":"","idcardAudit":"","dirverLicenseAudit":"","idcardAuditStatus":"","dirverLicenseAuditStatus":"","idcardAuditFailMsg":"","dirverLicenseAuditFailMsg":"","idCardNoPath1":"","idCardNoPath2":"","dirverLicenseByHand":"","dirverLicenseFrontSheet":"","dirverLicenseSecondSheet":"","createdDate":0,"lastModifiedDate":0,"lastLoginDate":0,"latestCarOrder":"","baoZhengJin":0,"hasBaoZhengJin":true,"payBaoZhengJinDate":0,"baoZhengJinOrerNo":"","balance":0,"portraitPath":"","baoZhengJinRemoteOrerNo":"","Token":""}]
     */

    private List<EntityEntity> entity;

    /**
     * Returns the stored list itself, so changes made through it change this response; it is null
     * when no entity was set.
     */
    public List<EntityEntity> getEntity() {
        return entity;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * Every field is a primitive or a String, which keeps the class Serializable with no extra
     * work; nickName and remark have no key in the sample above.
     */
    public static class EntityEntity implements Serializable {
        /**
         * id : 0
         * mobile :
         * realName :
         * idCardNo :
         * score : 0
         * yaJin : 0
         * hasYaJin : true
         * payYaJinDate : 0
         * lastestCarOrderTime : 0
         * yajinOrerNo :
         * yajinRemoteOrerNo :
         * valid : true
         * daysToakebackBaoZhengJin : 0
         * takeBackStatus :
         * idcardAudit :
         * dirverLicenseAudit :
         * idcardAuditStatus :
         * dirverLicenseAuditStatus :
         * idcardAuditFailMsg :
         * dirverLicenseAuditFailMsg :
         * idCardNoPath1 :
         * idCardNoPath2 :
         * dirverLicenseByHand :
         * dirverLicenseFrontSheet :
         * dirverLicenseSecondSheet :
         * createdDate : 0
         * lastModifiedDate : 0
         * lastLoginDate : 0
         * latestCarOrder :
         * baoZhengJin : 0
         * hasBaoZhengJin : true
         * payBaoZhengJinDate : 0
         * baoZhengJinOrerNo :
         * balance : 0
         * portraitPath :
         * baoZhengJinRemoteOrerNo :
         * Token :
         */

        private int id;
        /**
         * Separate from the copy SdkGlobalVars.getMobile reads from preferences; setting this
         * field does not change that one.
         */
        private String mobile;
        private String realName;
        private String nickName;
        private String idCardNo;
        /**
         * An int with default 0, so an unset score and a score of 0 cannot be told apart.
         */
        private int score;
        /**
         * A double here, while DepoditTakeBackEntity keeps yaJin as an int, so moving a value
         * there needs a cast that drops any fraction: 99.5 becomes 99.
         */
        private double yaJin;
        /**
         * Set independently of yaJin, so a true flag with a 0 amount, or the reverse, is not
         * rejected.
         */
        private boolean hasYaJin;
        /**
         * A time kept as a long, reading 0 when never set.
         */
        private long payYaJinDate;
        private long lastestCarOrderTime;
        private String yajinOrerNo;
        private String yajinRemoteOrerNo;
        /**
         * A primitive boolean defaults to false even though the sample shows true, so if a mapper
         * skips a missing key the value stays false.
         */
        private boolean valid;
        /**
         * A count kept as an int, with no range check.
         */
        private int daysToakebackBaoZhengJin;
        private String takeBackStatus;
        /**
         * Each audit area has its own audit, status and fail-message strings; no fixed set of
         * status values is enforced here.
         */
        private String idcardAudit;
        private String dirverLicenseAudit;
        private String idcardAuditStatus;
        private String dirverLicenseAuditStatus;
        private String idcardAuditFailMsg;
        private String dirverLicenseAuditFailMsg;
        /**
         * This and the next four fields hold image paths as received; ImageManager.getPicPath
         * prepends NetUtils.IMAGE_URL to any path not starting with http.
         */
        private String idCardNoPath1;
        private String idCardNoPath2;
        private String dirverLicenseByHand;
        private String dirverLicenseFrontSheet;
        private String dirverLicenseSecondSheet;
        /**
         * createdDate, lastModifiedDate and lastLoginDate are longs only, with no string forms as
         * in DepoditTakeBackEntity.
         */
        private long createdDate;
        private long lastModifiedDate;
        private long lastLoginDate;
        /**
         * A String, while its time sits separately in lastestCarOrderTime as a long; updating one
         * leaves the other unchanged.
         */
        private String latestCarOrder;
        /**
         * A double like yaJin, with its own hasBaoZhengJin flag and payBaoZhengJinDate, none of
         * them checked against the others.
         */
        private double baoZhengJin;
        private boolean hasBaoZhengJin;
        private long payBaoZhengJinDate;
        private String baoZhengJinOrerNo;
        /**
         * A double here, so a fractional balance survives; DepoditTakeBackEntity keeps balance as
         * a long.
         */
        private double balance;
        private String portraitPath;
        private String baoZhengJinRemoteOrerNo;
        private String remark;
        /**
         * Capitalized to match the sample key "Token". Name-matching mappers such as Gson compare
         * names case-sensitively, so renaming the field to token could leave it unfilled.
         */
        private String Token;
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getTakeBackStatus() {
            return takeBackStatus;
        }

        public void setTakeBackStatus(String takeBackStatus) {
            this.takeBackStatus = takeBackStatus;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        /**
         * Boolean getters use the is prefix: isValid here, and isHasYaJin and isHasBaoZhengJin
         * below.
         */
        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Returns the raw double; rounding or formatting for display is left to callers.
         */
        public double getYaJin() {
            return yaJin;
        }

        public void setYaJin(double yaJin) {
            this.yaJin = yaJin;
        }

        /**
         * Named isHasYaJin because the field itself is hasYaJin; bean introspection maps it back
         * to a property named hasYaJin.
         */
        public boolean isHasYaJin() {
            return hasYaJin;
        }

        public void setHasYaJin(boolean hasYaJin) {
            this.hasYaJin = hasYaJin;
        }

        /**
         * Returns 0 when the time was never set.
         */
        public long getPayYaJinDate() {
            return payYaJinDate;
        }

        public void setPayYaJinDate(long payYaJinDate) {
            this.payYaJinDate = payYaJinDate;
        }

        public String getYajinOrerNo() {
            return yajinOrerNo;
        }

        public void setYajinOrerNo(String yajinOrerNo) {
            this.yajinOrerNo = yajinOrerNo;
        }

        public String getYajinRemoteOrerNo() {
            return yajinRemoteOrerNo;
        }

        public void setYajinRemoteOrerNo(String yajinRemoteOrerNo) {
            this.yajinRemoteOrerNo = yajinRemoteOrerNo;
        }

        public double getBaoZhengJin() {
            return baoZhengJin;
        }

        public void setBaoZhengJin(double baoZhengJin) {
            this.baoZhengJin = baoZhengJin;
        }

        public boolean isHasBaoZhengJin() {
            return hasBaoZhengJin;
        }

        public void setHasBaoZhengJin(boolean hasBaoZhengJin) {
            this.hasBaoZhengJin = hasBaoZhengJin;
        }

        public long getPayBaoZhengJinDate() {
            return payBaoZhengJinDate;
        }

        public void setPayBaoZhengJinDate(long payBaoZhengJinDate) {
            this.payBaoZhengJinDate = payBaoZhengJinDate;
        }

        public String getBaoZhengJinOrerNo() {
            return baoZhengJinOrerNo;
        }

        public void setBaoZhengJinOrerNo(String baoZhengJinOrerNo) {
            this.baoZhengJinOrerNo = baoZhengJinOrerNo;
        }

        public String getBaoZhengJinRemoteOrerNo() {
            return baoZhengJinRemoteOrerNo;
        }

        public void setBaoZhengJinRemoteOrerNo(String baoZhengJinRemoteOrerNo) {
            this.baoZhengJinRemoteOrerNo = baoZhengJinRemoteOrerNo;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        /**
         * May be null when unset, so calling equals on this result can throw NullPointerException.
         */
        public String getIdcardAuditStatus() {
            return idcardAuditStatus;
        }

        public void setIdcardAuditStatus(String idcardAuditStatus) {
            this.idcardAuditStatus = idcardAuditStatus;
        }

        public String getDirverLicenseAuditStatus() {
            return dirverLicenseAuditStatus;
        }

        public void setDirverLicenseAuditStatus(String dirverLicenseAuditStatus) {
            this.dirverLicenseAuditStatus = dirverLicenseAuditStatus;
        }

        /**
         * A free-text message kept as received; it may be null or empty whatever the matching
         * status says.
         */
        public String getIdcardAuditFailMsg() {
            return idcardAuditFailMsg;
        }

        public void setIdcardAuditFailMsg(String idcardAuditFailMsg) {
            this.idcardAuditFailMsg = idcardAuditFailMsg;
        }

        public String getDirverLicenseAuditFailMsg() {
            return dirverLicenseAuditFailMsg;
        }

        public void setDirverLicenseAuditFailMsg(String dirverLicenseAuditFailMsg) {
            this.dirverLicenseAuditFailMsg = dirverLicenseAuditFailMsg;
        }

        public String getPortraitPath() {
            return portraitPath;
        }

        public void setPortraitPath(String portraitPath) {
            this.portraitPath = portraitPath;
        }

        public String getIdCardNoPath1() {
            return idCardNoPath1;
        }

        public void setIdCardNoPath1(String idCardNoPath1) {
            this.idCardNoPath1 = idCardNoPath1;
        }

        public String getIdCardNoPath2() {
            return idCardNoPath2;
        }

        public void setIdCardNoPath2(String idCardNoPath2) {
            this.idCardNoPath2 = idCardNoPath2;
        }

        public String getDirverLicenseByHand() {
            return dirverLicenseByHand;
        }

        public void setDirverLicenseByHand(String dirverLicenseByHand) {
            this.dirverLicenseByHand = dirverLicenseByHand;
        }

        public String getDirverLicenseFrontSheet() {
            return dirverLicenseFrontSheet;
        }

        public void setDirverLicenseFrontSheet(String dirverLicenseFrontSheet) {
            this.dirverLicenseFrontSheet = dirverLicenseFrontSheet;
        }

        public String getDirverLicenseSecondSheet() {
            return dirverLicenseSecondSheet;
        }

        public void setDirverLicenseSecondSheet(String dirverLicenseSecondSheet) {
            this.dirverLicenseSecondSheet = dirverLicenseSecondSheet;
        }

        public String getLatestCarOrder() {
            return latestCarOrder;
        }

        public void setLatestCarOrder(String latestCarOrder) {
            this.latestCarOrder = latestCarOrder;
        }

        /**
         * Accessor names copy their field names exactly, spelling included, and name-based mapping
         * relies on that match.
         */
        public long getLastestCarOrderTime() {
            return lastestCarOrderTime;
        }

        public void setLastestCarOrderTime(long lastestCarOrderTime) {
            this.lastestCarOrderTime = lastestCarOrderTime;
        }

        public int getDaysToakebackBaoZhengJin() {
            return daysToakebackBaoZhengJin;
        }

        public void setDaysToakebackBaoZhengJin(int daysToakebackBaoZhengJin) {
            this.daysToakebackBaoZhengJin = daysToakebackBaoZhengJin;
        }

        public long getLastLoginDate() {
            return lastLoginDate;
        }

        public void setLastLoginDate(long lastLoginDate) {
            this.lastLoginDate = lastLoginDate;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIdcardAudit() {
            return idcardAudit;
        }

        public void setIdcardAudit(String idcardAudit) {
            this.idcardAudit = idcardAudit;
        }

        public String getDirverLicenseAudit() {
            return dirverLicenseAudit;
        }

        public void setDirverLicenseAudit(String dirverLicenseAudit) {
            this.dirverLicenseAudit = dirverLicenseAudit;
        }

        /**
         * Returns the token from this response only; SdkGlobalVars.getToken reads a different copy
         * from preferences, and setToken here does not update it.
         */
        public String getToken() {
            return Token;
        }

        /**
         * The parameter named Token shadows the field, hence this.Token on the left of the
         * assignment.
         */
        public void setToken(String Token) {
            this.Token = Token;
        }
    }
}
