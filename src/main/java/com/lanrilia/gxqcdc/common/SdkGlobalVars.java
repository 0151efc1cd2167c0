/*
 * Process-wide holder for the Application and for stored login and configuration values. Token,
 * mobile and service config are not cached: each getter and setter goes straight to shared
 * preferences through SPManager. A service config entity can be turned into a storable string with
 * Java serialization and back. The region promotion is parsed from JSON once and then cached.
 * setApp must run, as MainApplication.onCreate does, before getApp is used.
 */
package com.lanrilia.gxqcdc.common;

import android.app.Application;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.entity.RegionPromotion;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SdkGlobalVars {
    private static Application mApp;
    private static SdkGlobalVars instance;
    RegionPromotion regionPromotion;

    /**
     * Created on the first call and reused afterwards; the null check is not synchronized.
     */
    public static SdkGlobalVars getInstance() {
        if (instance == null) {
            instance = new SdkGlobalVars();
        }
        return instance;
    }

    public Application getApp() {
        return mApp;
    }

    public void setApp(Application mApp) {
        SdkGlobalVars.mApp = mApp;
    }

    public String getToken() {
        return SPManager.instance().getString(SPKeyManager.SP_TOKEN);
    }

    public void setToken(String token) {
        SPManager.instance().setString(SPKeyManager.SP_TOKEN,token);
    }

    public String getMobile() {
        return SPManager.instance().getString(SPKeyManager.SP_MOBILE);
    }

    public void setMobile(String mobile) {
        SPManager.instance().setString(SPKeyManager.SP_MOBILE,mobile);
    }

    public String getServiceConfig() {
        return SPManager.instance().getString(SPKeyManager.SP_SERVICECONFIG);
    }

    public void setServiceConfig(String serviceconfig) {
        SPManager.instance().setString(SPKeyManager.SP_SERVICECONFIG,serviceconfig);
    }

    /**
     * Writes the object with ObjectOutputStream and maps each byte to one char through ISO-8859-1,
     * which covers all 256 byte values, so no byte is lost. It then URL-encodes the result, so a
     * byte 0xE9 becomes the char é and then "%C3%A9". deSerializationServiceConfig undoes these
     * steps in reverse order.
     */
    public String serializeServiceConfig(ServiceConfigEntity.EntityEntity serviceConfigEntity) throws IOException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(serviceConfigEntity);
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    /**
     * URL-decodes the text, turns each char back into one byte with ISO-8859-1 and reads the
     * object; text not made by serializeServiceConfig makes one of these steps or the cast throw.
     */
    public ServiceConfigEntity.EntityEntity deSerializationServiceConfig(String str) throws IOException, ClassNotFoundException {
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        ServiceConfigEntity.EntityEntity config = (ServiceConfigEntity.EntityEntity) objectInputStream
                .readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return config;

    }

    /**
     * On first use, reads the JSON stored under SP_RegionPromotion and parses it with Gson.
     * Returns null and tries again on the next call while nothing is stored. Once the field is
     * set, later changes in preferences are not seen.
     */
    public RegionPromotion getRegionPromotion(){
        if(regionPromotion == null){
            if(!SPManager.instance().getString(SPKeyManager.SP_RegionPromotion,"").isEmpty()){
                regionPromotion = new Gson().fromJson(SPManager.instance().getString(SPKeyManager.SP_RegionPromotion,""),RegionPromotion.class );
            }
        }

        return regionPromotion;
    }

}
