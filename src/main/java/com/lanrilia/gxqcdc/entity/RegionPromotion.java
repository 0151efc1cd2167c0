/*
 * An answer listing promotion regions on top of the common result fields, each region given as
 * four bounds. Nothing in this class tests a point against a box or compares the minimums with the
 * maximums.
 */
package com.lanrilia.gxqcdc.entity;

import java.util.List;

/**
 * Promotion regions: each entry is a latitude/longitude box.
 */
public class RegionPromotion extends ServiceResult {
    /**
     * Null when no regions come back.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        /**
         * Bounds absent from the answer read as 0.0, so a box missing all four collapses to the
         * single point 0, 0.
         */
        private double minLatitude;
        private double maxLatitude;
        private double minLongitude;
        private double maxLongitude;

        public double getMinLatitude() {
            return minLatitude;
        }

        public void setMinLatitude(double minLatitude) {
            this.minLatitude = minLatitude;
        }

        public double getMaxLatitude() {
            return maxLatitude;
        }

        public void setMaxLatitude(double maxLatitude) {
            this.maxLatitude = maxLatitude;
        }

        public double getMinLongitude() {
            return minLongitude;
        }

        public void setMinLongitude(double minLongitude) {
            this.minLongitude = minLongitude;
        }

        public double getMaxLongitude() {
            return maxLongitude;
        }

        public void setMaxLongitude(double maxLongitude) {
            this.maxLongitude = maxLongitude;
        }
    }
}
