/*
 * Response shape for bike lookups: the common result fields plus a list of bikes, each with its
 * number, status and position. The one list type covers both the search answer and the one-bike
 * answer.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * Bikes found by searchBike, or the bike of a single bike call.
 */
public class BikeEntity extends ServiceResult {
    /**
     * Null when the answer carries no entity; nothing here turns it into an empty list.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        private String bikeNo;
        private String status;
        /**
         * Latitude and longitude are plain doubles, so a bike without a position reads as 0.0, 0.0
         * rather than null.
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
