/*
 * Shows the splash layout, starts two network requests whose results are cached for later screens,
 * and after two seconds closes itself and opens the next screen. The service configuration is
 * serialized into SdkGlobalVars and the region promotion JSON into SPManager, each only when the
 * response code is 0. Failed callbacks do nothing. The delayed jump reads the stored login flag to
 * choose between AccountStatusActivity and HomeMainActivity. It does not wait for either request,
 * so both may still be in flight when it fires.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.os.Handler;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.RegionPromotion;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.activity.home.AccountStatusActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import java.io.IOException;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the delayed navigation runnable so that onDestroy can cancel it.
     */
    private Handler handler;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        getServiceConfig();
        getRegionPromotion();
        // The Handler is tied to the calling thread's looper, so run() executes on that thread. A
        // jump still pending when the screen is destroyed is dropped in onDestroy.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // The flag defaults to false when the key was never stored, so a first launch goes
                // to HomeMainActivity.
                if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN,false)) {
                    jumpActivity(AccountStatusActivity.class);
                }else {
                    jumpActivity(HomeMainActivity.class);
                }
                noAnimFinish();
            }
        }, 2000);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // navigation runnable.
        handler.removeCallbacksAndMessages(null);
    }
    private void getServiceConfig() {
        Api.getServiceConfig(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                // Only a zero code counts as success; any other code leaves the previously stored
                // config untouched.
                if (rspData.getCode()==0){
                    // The cast holds because ServiceConfigEntity.class is passed as the parse type
                    // below. Only the first element of the entity list is kept.
                    ServiceConfigEntity.EntityEntity entityEntity = ((ServiceConfigEntity) rspData).getEntity().get(0);
                    try {
                        SdkGlobalVars.getInstance().setServiceConfig(SdkGlobalVars.getInstance().serializeServiceConfig(entityEntity));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failed(String msg) {

            }
        }, ServiceConfigEntity.class);
    }
    private void getRegionPromotion() {
        Api.getRegionPromotion(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode()==0){
                    // The whole parsed response object, not just its payload, is re-serialized
                    // with Gson and stored under SP_RegionPromotion.
                    SPManager.instance().setString(SPKeyManager.SP_RegionPromotion,new Gson().toJson(rspData));
                }
            }

            @Override
            public void failed(String msg) {

            }
        }, RegionPromotion.class);
    }


}
