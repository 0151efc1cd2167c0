/*
 * Shows a Baidu map, centres it on the device's first location fix, and can draw bike or car
 * markers on it. initView wires up the map and starts a LocationClient that reports every second.
 * The listener acts only on the first fix: it saves the address parts and coordinates to SPManager
 * and animates the map there. After that, latitudeSelf/longitudeSelf follow the map centre each
 * time a pan or zoom finishes, and a 2-second debounce then runs searchVenchicle. onDestroy stops
 * location updates and releases the map view.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.BikeEntity;
import com.lanrilia.gxqcdc.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

public class MapLoctionActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.mMapView)
    MapView mMapView;
    /**
     * Created in initView only if not already set, then registered with mLocClient; it reads and
     * writes this activity's location fields and map.
     */
    public MyLocationListenner myListener;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * One marker list is shared by both show methods and emptied before every refill, so only the
     * latest set is drawn.
     */
    List<OverlayOptions> options;
    /**
     * Cleared by the first location callback, so later fixes from the repeating scan no longer
     * recentre the map or overwrite the saved location data.
     */
    boolean isFirstLoc = true;
    /**
     * Start as the first location fix and are then overwritten by the map centre whenever a map
     * status change finishes.
     */
    public double latitudeSelf;
    public double longitudeSelf;


    @Override
    protected int getContentView() {
        // The Baidu map SDK must be initialized with the application context before a MapView is
        // created, so it is done here before the layout id that holds mMapView is returned.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("latitude")) {

            }
        }
        mBaiduMap = mMapView.getMap();
        // Enabling the my-location layer is what lets setMyLocationData draw the device position
        // later.
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(this);

        if (myListener == null) {
            myListener = new MyLocationListenner();
        }

        mLocClient.registerLocationListener(myListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps
        // bd09ll makes the reported latitude/longitude use the Baidu map's own coordinate system,
        // so fixes can be placed on the map without conversion.
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for a fix every second, but isFirstLoc means only the first
        // one changes anything.
        option.setScanSpan(1000);
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        // Address lookup is needed for getProvince, getCity and getDistrict to be filled in the
        // listener.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();


        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {  //长按地图
                // Jumps without animation to the pressed point at zoom 18, the same zoom the first
                // fix uses.
                MapStatus maps = new MapStatus.Builder().target(latLng).zoom(18).build();
                MapStatusUpdate m = MapStatusUpdateFactory.newMapStatus(maps);
                mBaiduMap.setMapStatus(m);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {


            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                latitudeSelf = mapStatus.target.latitude;
                longitudeSelf = mapStatus.target.longitude;
                Log.e(TAG, "NetUtils searchVenchicle1: " + latitudeSelf + "===" + longitudeSelf + "===");
                // Debounce: removing the pending run before reposting means only the last change
                // within 2 s triggers a search; changes that finish at 0 s and 1.5 s give a single
                // searchVenchicle call at 3.5 s.
                searchHandler.removeCallbacks(searcrunnable);
                searchHandler.postDelayed(searcrunnable, 2000);
            }
        });
    }

    /**
     * Built with the constructing thread's looper, which for an activity is the main thread, so
     * searchVenchicle runs on the UI thread.
     */
    Handler searchHandler = new Handler();
    Runnable searcrunnable = new Runnable() {
        @Override
        public void run() {
            searchVenchicle();
        }
    };

    public void searchVenchicle() {
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Setting mMapView to null after destroying it makes a late onReceiveLocation take the
        // early return instead of touching the released map.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            if (isFirstLoc) {

                // Null address parts are stored as empty strings, so these three keys never hold
                // null.
                SPManager.instance().setString(SPKeyManager.SP_LoctionProvince, location.getProvince() == null ? "" : location.getProvince());
                SPManager.instance().setString(SPKeyManager.SP_LoctionCity, location.getCity() == null ? "" : location.getCity());
                SPManager.instance().setString(SPKeyManager.SP_LoctionCounty, location.getDistrict() == null ? "" : location.getDistrict());
                // Stored as "latitude,longitude"; for example, 30.25 and 120.16 become
                // "30.25,120.16".
                SPManager.instance().setString(SPKeyManager.SP_LOCATION_GPS, location.getLatitude() + "," + location.getLongitude());
                latitudeSelf = location.getLatitude();
                longitudeSelf = location.getLongitude();
                isFirstLoc = false;
                Log.e("定位坐标: ", String.valueOf(latitudeSelf) + "===" + String.valueOf(longitudeSelf) + "===" + location.getCity());
                // Accuracy and direction are fixed at 0 rather than taken from the fix.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(latitudeSelf)
                        .longitude(longitudeSelf).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                        .build()));
            }


        }


    }

    ///////////////////显示车辆//////////////////////////////////
    public void showOverlayOptionsBike(BikeEntity bikeEntity) {


        final BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_bike_for_loction);

        if (options == null)
            options = new ArrayList<OverlayOptions>();
        // Cleared first so that markers from an earlier call, bike or car, are not carried over; a
        // count of 0 or less leaves the list empty.
        options.clear();

        if (bikeEntity.getCount() > 0) {
            List<BikeEntity.EntityEntity> entityEntityList = bikeEntity.getEntity();
            for (int i = 0; i < entityEntityList.size(); i++) {
                options.add(getOverlayOptions(bitmap, entityEntityList.get(i).getLatitude(), entityEntityList.get(i).getLongitude()));
            }
        }

        // clear removes every overlay already on the map before the new set is added, so each call
        // replaces what is shown rather than adding to it.
        mBaiduMap.clear();
        mBaiduMap.addOverlays(options);

    }

    /**
     * Follows the same flow as showOverlayOptionsBike with the car icon; because both methods
     * share the list and clear the map, showing cars removes the bike markers and vice versa.
     */
    public void showOverlayOptionsCar(CarEntity carEntity) {
        final BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_car_for_loction);

        if (options == null)
            options = new ArrayList<OverlayOptions>();
        options.clear();

        if (carEntity.getCount() > 0) {
            List<CarEntity.EntityEntity> entityEntityList = carEntity.getEntity();
            for (int i = 0; i < entityEntityList.size(); i++) {
                options.add(getOverlayOptions(bitmap, entityEntityList.get(i).getLatitude(), entityEntityList.get(i).getLongitude()));
            }
        }

        mBaiduMap.clear();
        mBaiduMap.addOverlays(options);
    }

    /**
     * Builds one marker at the given point with the passed icon; a single descriptor is reused for
     * every marker in a call.
     */
    private OverlayOptions getOverlayOptions(BitmapDescriptor bitmap, double latitude, double longitude) {
        LatLng point1 = new LatLng(latitude, longitude);

        return new MarkerOptions().position(point1).icon(bitmap);
    }


}
