// Stand-in for the app's backend server (and for Baidu's reverse-geocoding web API): the records
// it keeps in memory, loaded from data.json. Field names are the JSON keys that the app's entity
// classes bind (LoginEntity, BikeEntity, CarEntity, UnfishedOrderEntity, BookOrderEntity,
// TradeJournalEntity, DepoditTakeBackEntity, RegionPromotion, ServiceConfigEntity, PayAccountEntity).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Data {
    public JsonObject serviceConfig, payAccount;
    public List<Box> regionPromotions;
    public List<City> openedCities;
    public List<Vehicle> bikes, cars;
    public List<User> users;
    public List<Ride> rides;
    public List<Booking> bookings;
    /** Completed trades: the trade journal. */
    public List<Trade> trades;
    /** Trades signed for Alipay; Alipay never confirms here, so they stay pending. */
    public List<Trade> pendingTrades = new ArrayList<>();
    public List<TakeBack> takeBacks;

    static Data load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Data data = new Gson().fromJson(in, Data.class);
            long now = System.currentTimeMillis();
            for (Ride ride : data.rides) {
                ride.startTime = now - ride.minutesAgo * 60_000L;
            }
            for (Booking booking : data.bookings) {
                booking.setStatus(booking.status);
            }
            return data;
        }
    }

    /** A user as LoginEntity.EntityEntity binds it; a new user starts with these defaults. */
    public static class User {
        public int id;
        public String mobile, realName, idCardNo, portraitPath;
        public int score;
        public boolean valid = true;
        public double balance, yaJin, baoZhengJin;
        public boolean hasYaJin, hasBaoZhengJin;
        public int daysToakebackBaoZhengJin;
        public String yajinOrerNo, baoZhengJinOrerNo;
        /** NONE, NOT_START, ACCEPTEDT or REJECTED. */
        public String takeBackStatus = "NONE";
        /** NONE, NOT_START, PASSED or FAILED (with its fail message). */
        public String idcardAuditStatus = "NONE", dirverLicenseAuditStatus = "NONE";
        public String idcardAuditFailMsg, dirverLicenseAuditFailMsg;
        public String dirverLicenseByHand, dirverLicenseFrontSheet, dirverLicenseSecondSheet;
        public long createdDate, lastLoginDate;
        @SerializedName("Token")
        public String token;
    }

    /** A bike (bikeNo) or a car (carNo, brand, plate, picture); status AVAIL, IN_USE, SUSPEND or NOT_AVIAL. */
    public static class Vehicle {
        public String bikeNo, carNo, lockNo, carBrandName, plateNo, pic, status;
        public double latitude, longitude;

        String no() {
            return bikeNo != null ? bikeNo : carNo;
        }
    }

    /** A ride in progress: the user's bike or car, from startTime on. */
    public static class Ride {
        public String mobile, no;
        public boolean car;
        public long startTime;
        int minutesAgo;
    }

    public static class Booking {
        static final Map<String, String> STATUS_STR = Map.of("NOT_CONFIRMED", "待受理", "NOT_ARRIVED", "待收车",
                "REFUNDING", "退款中", "FINISHED", "已完成", "CLOSED", "已关闭");
        public int id;
        public String ownerMobile, orderNo, contactName, contactMobile, userMobile, province, city, county, address;
        public boolean car, buJiMianPei;
        public String carType, useDate, returnDate, remark, orderInfo, status, statusStr, createdDateStr;
        public double amount;

        void setStatus(String status) {
            this.status = status;
            this.statusStr = STATUS_STR.get(status);
        }
    }

    public static class Trade {
        public int id;
        public String mobile, orderNo, tradeType, payType, lastModifiedDateStr, orderInfo;
        public double fee;
        /** false for refunds. */
        public boolean pay;
    }

    /** A YaJin take-back request as DepoditTakeBackEntity.EntityEntity binds it. */
    public static class TakeBack {
        public int id, userId, yaJin, dayDiff;
        public long createdDate, lastModifiedDate, requestDate, balance;
        public String userMobile, takeBackStatus, remark, depositOrerNo, portraitPath, createdDateStr, lastModifiedDateStr;
    }

    public static class Box {
        public double minLatitude, maxLatitude, minLongitude, maxLongitude;

        boolean holds(double latitude, double longitude) {
            return latitude >= minLatitude && latitude <= maxLatitude
                    && longitude >= minLongitude && longitude <= maxLongitude;
        }
    }

    public static class City extends Box {
        public String province, city;
        public List<District> districts;
    }

    public static class District extends Box {
        public String district;
    }
}
