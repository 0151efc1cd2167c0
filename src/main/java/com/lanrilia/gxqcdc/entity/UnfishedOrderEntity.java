/*
 * An answer of rides in progress on top of the common result fields. Each entry pairs an optional
 * bike with an optional car, each described by its own nested class. These classes differ from
 * BikeEntity and CarEntity in the entity package: both add time used and fee, the bike keeps its
 * position, and the car drops its number and position for a pic string.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * Rides in progress: each entry holds the bike or the car in use (null when none).
 */
public class UnfishedOrderEntity extends ServiceResult {
    /**
     * Null when the answer has no entity, so it must be tested before its entries are taken.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        /**
         * Inside EntityEntity these nested types shadow the package's BikeEntity and CarEntity, so
         * the simple names refer to the nested ones; the top-level classes need their full name
         * here.
         */
        private BikeEntity bike;
        private CarEntity car;

        public BikeEntity getBike() {
            return bike;
        }

        public void setBike(BikeEntity bike) {
            this.bike = bike;
        }

        public CarEntity getCar() {
            return car;
        }

        public void setCar(CarEntity car) {
            this.car = car;
        }

        public static class BikeEntity {
            private String bikeNo;
            private String status;
            /**
             * useMin and fee are doubles, so fractional minutes and amounts keep their fraction;
             * when absent, both read as 0.0.
             */
            private double useMin;
            private double fee;
            /**
             * Absent coordinates also read as 0.0.
             */
            private double latitude;
            private double longitude;

            public String getBikeNo() {
                return bikeNo;
            }

            public void setBikeNo(String bikeNo) {
                this.bikeNo = bikeNo;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public double getUseMin() {
                return useMin;
            }

            public void setUseMin(double useMin) {
                this.useMin = useMin;
            }

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * Unlike the search CarEntity, this class has no carNo and no position, so a car in use
         * cannot be placed on a map from this data alone.
         */
        public static class CarEntity {
            private String carBrandName;
            private String plateNo;
            /**
             * A plain string; turning it into an image is left to the caller.
             */
            private String pic;
            private String status;
            private double useMin;
            private double fee;

            public String getCarBrandName() {
                return carBrandName;
            }

            public void setCarBrandName(String carBrandName) {
                this.carBrandName = carBrandName;
            }

            public String getPlateNo() {
                return plateNo;
            }

            public void setPlateNo(String plateNo) {
                this.plateNo = plateNo;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public double getUseMin() {
                return useMin;
            }

            public void setUseMin(double useMin) {
                this.useMin = useMin;
            }

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }
        }
    }
}
