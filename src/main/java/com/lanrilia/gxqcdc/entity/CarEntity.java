/*
 * Response shape for car lookups: common result fields plus a list of cars, each with its number,
 * brand name, plate, status and position. As with bikes, one list type covers both the search
 * answer and the single-car answer.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * Cars found by searchCar, or the car of a single car call.
 */
public class CarEntity extends ServiceResult {
    /**
     * Null when the answer has no entity field.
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
         * carNo and plateNo are separate strings; this class does not relate one to the other.
         */
        private String carNo;
        private String carBrandName;
        private String plateNo;
        private String status;
        /**
         * An absent position reads as 0.0, 0.0, which cannot be told apart here from a real point
         * at those coordinates.
         */
        private double latitude;
        private double longitude;

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
}
