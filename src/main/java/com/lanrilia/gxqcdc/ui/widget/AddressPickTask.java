/*
 * Builds an address picker from a bundled JSON file. doInBackground stores the names to preselect
 * and parses the provinces off the main thread. onPostExecute, back on the main thread, then
 * either reports failure to the callback or opens the picker. Set the hide flags and callback
 * before execute, as onPostExecute reads them.
 */
package com.lanrilia.gxqcdc.ui.widget;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Reads the provinces, cities and counties of assets/city.json off the main thread, then shows the
 * address picker with the names passed to execute (province, city, county) selected.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private Activity activity;
    private Callback callback;
    /**
     * Empty strings unless execute passes names; they are written in doInBackground and read in
     * onPostExecute.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        if (params != null && params.length > 0) {
            selectedProvince = params[0];
            // Missing trailing names become empty, so a single argument preselects only a
            // province.
            selectedCity = params.length > 1 ? params[1] : "";
            selectedCounty = params.length > 2 ? params[2] : "";
        }
        ArrayList<Province> data = new ArrayList<>();
        try {
            String json = ConvertUtils.toString(activity.getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // With nothing to pick, the callback's failure hook runs instead of showing the picker.
        if (result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnAddressPickListener(callback);
        picker.show();
    }

    public interface Callback extends AddressPicker.OnAddressPickListener {

        void onAddressInitFailed();

        @Override
        void onAddressPicked(Province province, City city, County county);
    }
}
