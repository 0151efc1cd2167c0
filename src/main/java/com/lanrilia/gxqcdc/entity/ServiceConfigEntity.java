/*
 * Holds a service response: whatever ServiceResult carries, plus a list of EntityEntity records,
 * each a flat set of price and limit values and two timestamps. Every method only stores or
 * returns one value, and none computes, validates or converts anything. Any rule on these numbers
 * therefore lives in the code that fills or reads them. A caller fills the list with setEntity and
 * reads it with getEntity; until then the list is null.
 */
package com.lanrilia.gxqcdc.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceConfigEntity extends  ServiceResult {

    /**
     * Null until setEntity is called, so a caller that reads before any set gets null rather than
     * an empty list.
     */
    private List<EntityEntity> entity;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes what this object holds.
     */
    public List<EntityEntity> getEntity() {
        return entity;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list also show
     * through getEntity.
     */
    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    /**
     * A nested type also named EntityEntity exists in TakeBackDepoditEntity, so code using both
     * must qualify this one as ServiceConfigEntity.EntityEntity. It implements Serializable, which
     * needs every field type to be serializable; all fields here are primitives or String.
     */
    public static class EntityEntity implements Serializable{
        private int id;
        /**
         * Each timestamp is held twice, as a long here and as a String in createdDateStr or
         * lastModifiedDateStr. The setters do not link the two forms, so setting one leaves the
         * other unchanged and they can disagree.
         */
        private long createdDate;
        private long lastModifiedDate;
        private String createdDateStr;
        private String lastModifiedDateStr;
        /**
         * This group of amounts uses double, so a value such as 2.5 is kept as given. The
         * carPricePutong and carPriceGaoduan fields below are int, so copying 2.5 into one needs a
         * cast that yields 2.
         */
        private double carPriceOneHour;
        private double bikeOrderPrice;
        private double carOrderPrice;
        private double bikePrice30Min;
        /**
         * A whole number with no range check, so zero or negative values are stored as given.
         */
        private int bikeMaxSuspendMin;
        private double yaJin;
        private double baoZhengJin;
        private double buJiMianPei;
        /**
         * There are four numbered carPricePutong fields and six numbered carPriceGaoduan fields,
         * each with its own getter and setter rather than an array. Adding another numbered value
         * means adding a field and both accessors.
         */
        private int carPricePutong1;
        private int carPricePutong2;
        private int carPricePutong3;
        private int carPricePutong4;
        private int carPriceGaoduan1;
        private int carPriceGaoduan2;
        private int carPriceGaoduan3;
        private int carPriceGaoduan4;
        private int carPriceGaoduan5;
        private int carPriceGaoduan6;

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

        public double getBikePrice30Min() {
            return bikePrice30Min;
        }

        public void setBikePrice30Min(double bikePrice30Min) {
            this.bikePrice30Min = bikePrice30Min;
        }

        public double getCarPriceOneHour() {
            return carPriceOneHour;
        }

        public void setCarPriceOneHour(double carPriceOneHour) {
            this.carPriceOneHour = carPriceOneHour;
        }

        public double getBikeOrderPrice() {
            return bikeOrderPrice;
        }

        public void setBikeOrderPrice(double bikeOrderPrice) {
            this.bikeOrderPrice = bikeOrderPrice;
        }

        public double getCarOrderPrice() {
            return carOrderPrice;
        }

        public void setCarOrderPrice(double carOrderPrice) {
            this.carOrderPrice = carOrderPrice;
        }

        public int getBikeMaxSuspendMin() {
            return bikeMaxSuspendMin;
        }

        public void setBikeMaxSuspendMin(int bikeMaxSuspendMin) {
            this.bikeMaxSuspendMin = bikeMaxSuspendMin;
        }

        public double getYaJin() {
            return yaJin;
        }

        public void setYaJin(double yaJin) {
            this.yaJin = yaJin;
        }

        public double getBaoZhengJin() {
            return baoZhengJin;
        }

        public void setBaoZhengJin(double baoZhengJin) {
            this.baoZhengJin = baoZhengJin;
        }

        public double getBuJiMianPei() {
            return buJiMianPei;
        }

        public void setBuJiMianPei(double buJiMianPei) {
            this.buJiMianPei = buJiMianPei;
        }

        public int getCarPricePutong1() {
            return carPricePutong1;
        }

        public void setCarPricePutong1(int carPricePutong1) {
            this.carPricePutong1 = carPricePutong1;
        }

        public int getCarPricePutong2() {
            return carPricePutong2;
        }

        public void setCarPricePutong2(int carPricePutong2) {
            this.carPricePutong2 = carPricePutong2;
        }

        public int getCarPricePutong3() {
            return carPricePutong3;
        }

        public void setCarPricePutong3(int carPricePutong3) {
            this.carPricePutong3 = carPricePutong3;
        }

        public int getCarPricePutong4() {
            return carPricePutong4;
        }

        public void setCarPricePutong4(int carPricePutong4) {
            this.carPricePutong4 = carPricePutong4;
        }

        public int getCarPriceGaoduan1() {
            return carPriceGaoduan1;
        }

        public void setCarPriceGaoduan1(int carPriceGaoduan1) {
            this.carPriceGaoduan1 = carPriceGaoduan1;
        }

        public int getCarPriceGaoduan2() {
            return carPriceGaoduan2;
        }

        public void setCarPriceGaoduan2(int carPriceGaoduan2) {
            this.carPriceGaoduan2 = carPriceGaoduan2;
        }

        public int getCarPriceGaoduan3() {
            return carPriceGaoduan3;
        }

        public void setCarPriceGaoduan3(int carPriceGaoduan3) {
            this.carPriceGaoduan3 = carPriceGaoduan3;
        }

        public int getCarPriceGaoduan4() {
            return carPriceGaoduan4;
        }

        public void setCarPriceGaoduan4(int carPriceGaoduan4) {
            this.carPriceGaoduan4 = carPriceGaoduan4;
        }

        public int getCarPriceGaoduan5() {
            return carPriceGaoduan5;
        }

        public void setCarPriceGaoduan5(int carPriceGaoduan5) {
            this.carPriceGaoduan5 = carPriceGaoduan5;
        }

        public int getCarPriceGaoduan6() {
            return carPriceGaoduan6;
        }

        public void setCarPriceGaoduan6(int carPriceGaoduan6) {
            this.carPriceGaoduan6 = carPriceGaoduan6;
        }

        /**
         * The String forms are not built from createdDate or lastModifiedDate anywhere here;
         * whatever text is set, including null, comes back unchanged.
         */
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
