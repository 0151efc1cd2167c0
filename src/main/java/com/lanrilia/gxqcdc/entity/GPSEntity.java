/*
 * Read-only shape of a reverse-geocoding answer. It has private fields and getters only, so its
 * values can be set only by reflection, as a JSON parser does.
 */
package com.lanrilia.gxqcdc.entity;

/**
 * Answer of the reverse geocoder: status 0 and the address of the point.
 */
public class GPSEntity {
    /**
     * An int, so a missing status reads as 0, the same value the class comment gives for success.
     */
    private int status;
    private ResultEntity result;

    public int getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String formatted_address;
        private AddressComponentEntity addressComponent;

        public String getFormatted_address() {
            return formatted_address;
        }

        public AddressComponentEntity getAddressComponent() {
            return addressComponent;
        }

        public static class AddressComponentEntity {
            private String province;
            private String city;
            private String district;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }
    }
}
