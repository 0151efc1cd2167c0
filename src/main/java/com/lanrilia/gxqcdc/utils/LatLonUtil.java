package com.lanrilia.gxqcdc.utils;

public class LatLonUtil {

    private static final double EARTH_RADIUS = 6378137;

    /**
     * The box of raidus metres around the point, as [minLat, minLng, maxLat, maxLng].
     */
    public static double[] getAround(double lat, double lng, int raidus) {
        double dLat = Math.toDegrees(raidus / EARTH_RADIUS);
        double dLng = Math.toDegrees(raidus / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))));
        return new double[]{lat - dLat, lng - dLng, lat + dLat, lng + dLng};
    }
}
