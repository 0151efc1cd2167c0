/*
 * Key names for values kept in shared preferences; SdkGlobalVars passes them to SPManager to read
 * and write those values.
 */
package com.lanrilia.gxqcdc.common;

/**
 * sharePerfernces保存字段
 */

public class SPKeyManager {

    /**
     * The leading space is part of the key, as in SP_MOBILE, so changing it would stop values
     * already saved under it from being found.
     */
    public static String SP_TOKEN = " token";

    public static String SP_MOBILE = " mobile";

    public static String SP_SERVICECONFIG ="ServiceConfig";

    public static String SP_USERINFO ="Userinfo";

    public static String SP_ISLOGIN ="IsLogin";

    public static String SP_CUR_VENCHICLE = "CurVehicle";

    public static String key_car = "car";

    public static String key_bike = "bike";

    public static String SP_RegionPromotion ="RegionPromotion";

    public static String SP_LoctionProvince ="LoctionProvince";

    public static String SP_LoctionCity ="LoctionCity";

    public static String SP_LoctionCounty ="LoctionCounty";

    public static String SP_ISHasUnFinishOrder = "ISHasUnFinishOrder";

    public static String SP_LOCATION_GPS ="gps";



}
