/*
 * Home map screen where the user switches between bike and car search, sees the current unfinished
 * order, and pauses, resumes or returns the vehicle. The chosen vehicle type is stored through
 * SPManager under SP_CUR_VENCHICLE. That stored type steers both searchVenchicle, which queries
 * vehicles in a box around the current position, and initUnfishedOrderView, which fills
 * ll_user_detail with a bike or car order panel or with a tip text. Order data comes from
 * getUnfishedOrder, called from initListeners, from onActivityResult, after successful pause or
 * resume calls, and every nine seconds through UpdateInfoThread and mHandler. The SP_ISLOGIN flag
 * decides which buttons show and whether order or vehicle requests are sent.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.ActivityManager;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.imageloader.ImageManager;
import com.lanrilia.gxqcdc.entity.BikeEntity;
import com.lanrilia.gxqcdc.entity.CarEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.UnfishedOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.activity.BookActivity;
import com.lanrilia.gxqcdc.ui.activity.BrowserActivity;
import com.lanrilia.gxqcdc.ui.activity.CenterActivity;
import com.lanrilia.gxqcdc.ui.activity.LoginActivity;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;
import com.lanrilia.gxqcdc.ui.widget.RxTipLoadDialog;
import com.lanrilia.gxqcdc.utils.DateUtil;
import com.lanrilia.gxqcdc.utils.LatLonUtil;
import com.lanrilia.gxqcdc.utils.ScreenUtils;
import com.lanrilia.gxqcdc.utils.ValueResUtil;

import java.lang.reflect.Field;

/**
 * @description 主页
 */
public class HomeMainActivity extends MapLoctionActivity implements View.OnClickListener {

    /**
     * Filled by HomeMainActivity$$ViewBinder from these layout ids; they are usable only after
     * binding and are set to null again on unbind.
     */
    @Bind(R.id.im_btn_loction)
    ImageView im_btn_loction;
    @Bind(R.id.im_btn_userinfo)
    ImageView im_btn_userinfo;
    @Bind(R.id.im_btn_refresh)
    ImageView im_btn_refresh;
    @Bind(R.id.im_btn_regist_login)
    TextView im_btn_regist_login;
    @Bind(R.id.ll_btn_saomajiesuo)
    LinearLayout ll_btn_saomajiesuo;
    @Bind(R.id.radiogroup_list)
    RadioGroup radiogroup_list;
    @Bind(R.id.ll_user_detail)
    LinearLayout ll_user_detail;

    /**
     * Placeholder shown in ll_user_detail whenever no order panel applies; it is built once in
     * initView and re-added by noUnfishedOrderView each time.
     */
    private TextView tipTextView;
    /**
     * Order panels are inflated on first use and then reused, so each refresh rewrites their texts
     * and replaces their click listeners instead of creating new views.
     */
    View useCarDetailView, useBikeDetailView;
    /**
     * A single layout-params object shared by all three tab buttons, created on the first
     * getRadioButton call.
     */
    RadioGroup.LayoutParams layoutParams;

    /**
     * While true, the next initUnfishedOrderView picks the selected vehicle type from the order
     * itself. It is cleared after that, so later refreshes keep the user's tab choice;
     * initListeners and a successful scan result set it again.
     */
    boolean isBooOnResumeLoad = true;
    /**
     * Latest order response. It is seeded from an intent extra in initView, replaced by each
     * successful fetch, and set to null when a fetch fails or returns a non-zero code.
     */
    UnfishedOrderEntity unfishedOrderEntity;
    /**
     * Ids of the bike and car tab buttons, read in initListeners after the buttons join the group.
     * The booking button's id is not kept, so the listener treats any other checked id as booking.
     */
    int bikeRadioButtonId, carRadioButtonId;

    @Override
    protected void initView() {
        super.initView();
        title_tv.setText("共享单车汽车");
        findViewById(R.id.im_btn_back).setVisibility(View.INVISIBLE);

        // A caller may pass the order as JSON under unfishedOrderEntityJson, so the panel can be
        // built before the first network fetch; without the extra the field stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String unfishedOrderEntityJson = getIntent().getExtras().getString("unfishedOrderEntityJson");
            if (unfishedOrderEntityJson != null) {
                unfishedOrderEntity = new Gson().fromJson(unfishedOrderEntityJson, UnfishedOrderEntity.class);
            }
        }

        tipTextView = new TextView(this);
        // Full width and 35 dp high, converted to pixels through ScreenUtils.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(this, 35));
        tipTextView.setLayoutParams(layoutParams);
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setTextColor(getResources().getColor(R.color.white));
        tipTextView.setText("如网络环境差建议拍照开锁二维码至有网络地区开锁后取车");
        tipTextView.setTextSize(13);
        tipTextView.setBackgroundResource(R.color.btn_bg);

        // Sets button visibility for the stored login state before any order data is known.
        loadViewData();

        // The flag must be true before start, because the thread's loop checks it first and would
        // end at once otherwise; onDestroy clears it.
        isUpdateInfo = true;
        updateInfoThread = new UpdateInfoThread();
        updateInfoThread.start();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        im_btn_userinfo.setOnClickListener(this);
        im_btn_loction.setOnClickListener(this);
        im_btn_refresh.setOnClickListener(this);
        im_btn_regist_login.setOnClickListener(this);
        ll_btn_saomajiesuo.setOnClickListener(this);
        // Choosing bike or car stores the type, reruns the vehicle search and redraws the order
        // panel for that type. Checking the third button opens the booking screen instead, and its
        // OK result redraws the panel through REQUEST_BOOK.
        radiogroup_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == bikeRadioButtonId) {
                    // The type is written before searching because both searchVenchicle and
                    // initUnfishedOrderView read SP_CUR_VENCHICLE to decide what to do.
                    SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_bike);
                    searchVenchicle();
                    initUnfishedOrderView();
                } else if (checkedId == carRadioButtonId) {
                    SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_car);
                    searchVenchicle();
                    initUnfishedOrderView();
                } else {
                    jumpActivityForResult(REQUEST_BOOK, BookActivity.class);
                }
            }
        });

        // Buttons are added in the order bike, car, booking; they are created here rather than in
        // the layout and share the params built in getRadioButton.
        RadioButton bikeRadioButton = getRadioButton("单车");
        radiogroup_list.addView(bikeRadioButton);
        RadioButton carRadioButton = getRadioButton("汽车");
        radiogroup_list.addView(carRadioButton);
        RadioButton booRadioButton = getRadioButton("预约用车");
        radiogroup_list.addView(booRadioButton);

        // RadioGroup gives an id to each child added without one, so the ids are read only after
        // addView. Read earlier, they would hold no id, and the comparisons in the listener and
        // the panel methods would fail.
        bikeRadioButtonId = bikeRadioButton.getId();
        carRadioButtonId = carRadioButton.getId();

        // Reset so the first order response chooses the tab. This runs after the ids are known,
        // because both branches below end up checking a button by id.
        isBooOnResumeLoad = true;

        // A logged-in user gets the order fetched from the server; otherwise the panel falls back
        // to the tip text at once.
        if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            getUnfishedOrder();
        } else {
            noUnfishedOrderView();
        }

        // Opens the in-app browser with a fixed title resource and address; no result is awaited.
        findView(R.id.view_btn_sijizq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("title", getString(R.string.sijizhengqian));
                intent.putExtra("url", "http://203.0.113.10:8080/#/");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tracked control maps to one action. The user, login and scan buttons open screens
        // whose results come back in onActivityResult under the matching REQUEST_ code.
        if (v == im_btn_userinfo) {
            jumpActivityForResult(REQUEST_LOGOUT, CenterActivity.class);
        } else if (v == im_btn_loction) {
            // This button only raises the inherited isFirstLoc flag here, the same flag the
            // periodic handler raises.
            isFirstLoc = true;
        } else if (v == im_btn_refresh) {
            searchVenchicle();
        } else if (v == im_btn_regist_login) {
            jumpActivityForResult(REQUEST_LOGIN, LoginActivity.class);
        } else if (v == ll_btn_saomajiesuo) {
            jumpActivityForResult(REQUEST_SCANN, ScanningActivity.class);
        }
    }

    /**
     * Request codes that tell onActivityResult which screen returned; they only need to differ
     * from each other.
     */
    public final static int REQUEST_LOGIN = 1234;
    public final static int REQUEST_LOGOUT = 1235;
    public final static int REQUEST_SCANN = 1236;
    public final static int REQUEST_BOOK = 1237;
    public final static int REQUEST_STATUS = 1238;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code, so a cancelled screen
        // leaves this one unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                // After a successful login this screen closes without animation and
                // AccountStatusActivity opens in its place.
                noAnimFinish();
                jumpActivity(AccountStatusActivity.class);
            } else if (requestCode == REQUEST_LOGOUT) {
                // Coming back from the user center only re-applies button visibility for the
                // current login state.
                loadViewData();
            } else if (requestCode == REQUEST_SCANN) {
                // After a scan the flag is reset so the new order decides which tab is selected;
                // then the order is fetched or the panel cleared, depending on login.
                isBooOnResumeLoad = true;
                if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
                    getUnfishedOrder();
                } else {
                    noUnfishedOrderView();
                }
            } else if (requestCode == REQUEST_BOOK) {
                // The booking result only redraws the panel from the order already held; no new
                // fetch is made.
                initUnfishedOrderView();
            } else if (requestCode == REQUEST_STATUS) {
                // Unlike the scan result, this keeps isBooOnResumeLoad as it is, so the refreshed
                // order is shown under the tab the user already chose.
                if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
                    getUnfishedOrder();
                } else {
                    noUnfishedOrderView();
                }
            }
        }
    }

    /**
     * Logged in, the user button and scan button show and the login text hides; logged out, the
     * reverse. The tab group is visible in both states.
     */
    public void loadViewData() {
        if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            im_btn_userinfo.setVisibility(View.VISIBLE);
            im_btn_regist_login.setVisibility(View.GONE);
            ll_btn_saomajiesuo.setVisibility(View.VISIBLE);
            radiogroup_list.setVisibility(View.VISIBLE);
        } else {
            im_btn_userinfo.setVisibility(View.GONE);
            im_btn_regist_login.setVisibility(View.VISIBLE);
            ll_btn_saomajiesuo.setVisibility(View.GONE);
            radiogroup_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the logged-out case is handled here, so a logout made elsewhere clears any order
        // panel on return; logged-in refreshes come from the fetch paths instead.
        if (!SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            noUnfishedOrderView();
        }
    }

    /**
     * Builds one tab button whose label is also its tag, styled as a text toggle with a selector
     * background and no radio circle.
     */
    private RadioButton getRadioButton(String data) {
        if (layoutParams == null) {
            int wights = ScreenUtils.getScreenWidth(this);
            // Each button is the screen width divided by 4.5, with a quarter of that as margin on
            // each side, so one button takes a third of the width and three fill the row. Example:
            // 1080 px gives 240 px buttons with 60 px margins, and 3 × 360 = 1080.
            int wightW = (int) (wights / 4.5);
            int wightH = ScreenUtils.dp2px(this, 30);
            layoutParams = new RadioGroup.LayoutParams(wightW, wightH);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = wightW / 4;
            layoutParams.rightMargin = wightW / 4;
        }

        RadioButton tempButton = new RadioButton(mContext);
        tempButton.setTag(data);
        tempButton.setTextAppearance(mContext, R.style.style_radiobutton1);
        tempButton.setText(data);
        tempButton.setLayoutParams(layoutParams);
        tempButton.setGravity(Gravity.CENTER);
        // Removing the button drawable leaves only the background selector to show the checked
        // state.
        tempButton.setButtonDrawable(null);
        tempButton.setBackgroundResource(R.drawable.selector_btn_change_bg);

        // On API level 19 and below, the superclass field mButtonDrawable is also cleared by
        // reflection; any failure is only printed and the button is still returned.
        if (Build.VERSION.SDK_INT <= 19) {
            try {
                Class<?> parentclass = tempButton.getClass().getSuperclass();
                Field mButtonDrawable = parentclass.getDeclaredField("mButtonDrawable");
                mButtonDrawable.setAccessible(true);
                mButtonDrawable.set(tempButton, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tempButton;
    }

    /**
     * Redraws the order panel from unfishedOrderEntity for the stored vehicle type and records
     * through SP_ISHasUnFinishOrder whether an order is open. Only the first entry of the entity
     * list is read.
     */
    private void initUnfishedOrderView() {
        if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            // getCount() > 0 is the guard relied on before every get(0) below; a null entity or a
            // zero count clears the open-order flag and shows the tip text.
            if (unfishedOrderEntity != null && unfishedOrderEntity.getCount() > 0) {

                // Choosing the tab from the order: a bike alone selects bike, a car alone selects
                // car, neither falls back to bike, and both present leave the stored type
                // untouched.
                if (isBooOnResumeLoad) {
                    if (unfishedOrderEntity.getEntity().get(0).getBike() != null && unfishedOrderEntity.getEntity().get(0)
                            .getCar() == null) {
                        if (!SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
                            SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_bike);
                        }
                    } else if (unfishedOrderEntity.getEntity().get(0).getBike() == null && unfishedOrderEntity.getEntity()
                            .get(0).getCar() != null) {
                        if (!SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_car)) {
                            SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_car);
                        }
                    } else if (unfishedOrderEntity.getEntity().get(0).getBike() == null && unfishedOrderEntity.getEntity()
                            .get(0).getCar() == null) {
                        SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_bike);
                    }
                    // Cleared after one decision, so later refreshes and tab switches are not
                    // overridden by the order.
                    isBooOnResumeLoad = false;
                }

                // The open-order flag is true when the first entry has a bike or a car, even if
                // that vehicle is not the selected type.
                if (unfishedOrderEntity.getEntity().get(0).getBike() == null && unfishedOrderEntity.getEntity().get(0)
                        .getCar() == null) {
                    SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, false);
                } else {
                    SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, true);
                }

                if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
                    if (unfishedOrderEntity.getEntity().get(0).getBike() != null) {
                        RadioButton childView = (RadioButton) radiogroup_list.findViewById(bikeRadioButtonId);
                        // If the bike button was not already checked, setChecked makes the group
                        // call the listener from initListeners. That listener stores key_bike
                        // again, searches and runs this method once more; on the nested call the
                        // button is already checked, so no further callback follows.
                        childView.setChecked(true);
                        radiogroup_list.check(bikeRadioButtonId);
                        if (ll_user_detail != null) {
                            ll_user_detail.removeAllViews();
                            ll_user_detail.addView(getUseBikeDetailView(unfishedOrderEntity.getEntity().get(0).getBike()));
                            // INVISIBLE rather than GONE hides the scan button while an order is
                            // open but keeps its space in the layout.
                            ll_btn_saomajiesuo.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The selected type has no vehicle in the order, so the tip text is shown
                        // even if a vehicle of the other type is in use.
                        noUnfishedOrderView();
                    }
                } else if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_car)) {
                    if (unfishedOrderEntity.getEntity().get(0).getCar() != null) {
                        RadioButton childView = (RadioButton) radiogroup_list.findViewById(carRadioButtonId);
                        childView.setChecked(true);
                        if (ll_user_detail != null) {
                            ll_user_detail.removeAllViews();
                            ll_user_detail.addView(getUseCarDetailView(unfishedOrderEntity.getEntity().get(0).getCar()));
                            ll_btn_saomajiesuo.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        noUnfishedOrderView();
                    }
                } else {
                    // A stored type that is neither key_bike nor key_car also ends here.
                    noUnfishedOrderView();
                }
            } else {
                SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, false);
                noUnfishedOrderView();
            }

        } else {
            noUnfishedOrderView();
        }

    }

    private void noUnfishedOrderView() {
        if (ll_user_detail != null) {
            // Any stored type other than key_bike checks the car button. Checking a button that
            // was not already checked also fires the group listener from initListeners.
            if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
                RadioButton childView = (RadioButton) radiogroup_list.findViewById(bikeRadioButtonId);
                childView.setChecked(true);
            } else {
                RadioButton childView = (RadioButton) radiogroup_list.findViewById(carRadioButtonId);
                childView.setChecked(true);
            }

            // tipTextView is a single instance that is only ever added to ll_user_detail, so
            // clearing that parent first detaches it; adding a view that still has a parent would
            // throw.
            ll_user_detail.removeAllViews();
            ll_user_detail.addView(tipTextView);

            // Scanning is offered only when logged in; GONE removes the button and its space for a
            // guest.
            if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
                ll_btn_saomajiesuo.setVisibility(View.VISIBLE);
            } else {
                ll_btn_saomajiesuo.setVisibility(View.GONE);
            }
        }
    }

    //单车正在使用中
    private View getUseBikeDetailView(UnfishedOrderEntity.EntityEntity.BikeEntity bikeEntity) {
        // Fills the reused bike panel from one order entry and wires its buttons: fee details,
        // return with confirmation, and a pause or resume toggle whose action follows the current
        // label.
        if (useBikeDetailView == null) {
            useBikeDetailView = View.inflate(mContext, R.layout.view_usebike_detail, null);
        }

        TextView tv_bike_bianhao = (TextView) useBikeDetailView.findViewById(R.id.tv_bike_bianhao);
        TextView tv_bike_usetime = (TextView) useBikeDetailView.findViewById(R.id.tv_bike_usetime);
        TextView tv_feedetail = (TextView) useBikeDetailView.findViewById(R.id.tv_feedetail);
        TextView tv_bike_usestaus = (TextView) useBikeDetailView.findViewById(R.id.tv_bike_usestaus);
        TextView tv_btn_left = (TextView) useBikeDetailView.findViewById(R.id.tv_btn_left);
        TextView tv_btn_right = (TextView) useBikeDetailView.findViewById(R.id.tv_btn_right);

        tv_bike_bianhao.setText(String.format("单车编号：%s", bikeEntity.getBikeNo()));
        // Minutes used are formatted by DateUtil.getStrByMin, and the status line shows the text
        // ValueResUtil maps from the raw status.
        tv_bike_usetime.setText(String.format("使用时间：%s", DateUtil.getStrByMin(bikeEntity.getUseMin())));
        tv_bike_usestaus.setText(ValueResUtil.getValueFromMap(bikeEntity.getStatus()));

        // The right button's label doubles as its state. key_IN_USE offers pausing and key_SUSPEND
        // offers resuming; any other status leaves the label empty, so a click matches neither
        // branch and does nothing.
        if (bikeEntity.getStatus().equals(ValueResUtil.key_IN_USE)) {
            tv_btn_right.setBackgroundResource(R.color.btn_bg);
            tv_btn_right.setText("暂停使用");
            tv_bike_usestaus.setTextColor(getResources().getColor(R.color.light_green));
        } else if (bikeEntity.getStatus().equals(ValueResUtil.key_SUSPEND)) {
            tv_btn_right.setBackgroundResource(R.color.light_green);
            tv_btn_right.setText("继续使用");
            tv_bike_usestaus.setTextColor(getResources().getColor(R.color.btn_bg));
        } else {
            tv_btn_right.setBackgroundResource(R.color.btn_bg);
            tv_btn_right.setText("");
        }

        tv_feedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(FeeExplainActivity.class);

            }
        });

        // Returning the bike goes through a confirmation dialog and then OrderStatusActivity,
        // whose OK result refetches the order via REQUEST_STATUS.
        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();

                        jumpActivityForResult(REQUEST_STATUS, OrderStatusActivity.class);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                rxDialogSureCancel.setTitle("提示");
                rxDialogSureCancel.setContent("确认还车？");
            }
        });

        tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read at click time rather than the status at build time, so the
                // action matches what the button currently says.
                if (tv_btn_right.getText().toString().equals("暂停使用")) {
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();

                            // The response is parsed as BikeEntity. Code 0 means success; any
                            // other code shows the server message and leaves the panel as it was.
                            Api.suspendBike(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if (rspData.getCode() == 0) {
                                        RxTipLoadDialog rxTipLoadDialog = new RxTipLoadDialog(mContext);
                                        rxTipLoadDialog.show();
                                        // A success tip stays for 3000 ms, and the refetch
                                        // rebuilds this same panel with the new status and label.
                                        rxTipLoadDialog.setStatusMode(2, "暂停使用成功", 3000);
                                        getUnfishedOrder();
                                    } else {
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    // A transport failure only shows the message; nothing is
                                    // refetched.
                                    toast(msg);
                                }
                            }, BikeEntity.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                    rxDialogSureCancel.setTitle("提示");
                    rxDialogSureCancel.setContent("暂停使用车车辆将持续计费哦");
                } else if (tv_btn_right.getText().toString().equals("继续使用")) {
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();

                            Api.resumeBike(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if (rspData.getCode() == 0) {
                                        RxTipLoadDialog rxTipLoadDialog = new RxTipLoadDialog(mContext);
                                        rxTipLoadDialog.show();
                                        rxTipLoadDialog.setStatusMode(2, "继续使用成功", 3000);
                                        getUnfishedOrder();
                                    } else {
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    toast(msg);
                                }
                            }, BikeEntity.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                    rxDialogSureCancel.setTitle("提示");
                    rxDialogSureCancel.setContent("继续使用单车？");
                }
            }
        });
        return useBikeDetailView;
    }

    //车车正在使用中
    private View getUseCarDetailView(UnfishedOrderEntity.EntityEntity.CarEntity carEntity) {
        // Car counterpart of getUseBikeDetailView: the same reuse of one inflated view, the same
        // label-driven toggle and return flow, plus the car photo, brand name and plate number.
        if (useCarDetailView == null) {
            useCarDetailView = View.inflate(mContext, R.layout.view_usecar_detail, null);
        }

        ImageView im_car = (ImageView) useCarDetailView.findViewById(R.id.im_car);
        TextView tv_carname = (TextView) useCarDetailView.findViewById(R.id.tv_carname);
        TextView tv_feedetail = (TextView) useCarDetailView.findViewById(R.id.tv_feedetail);
        TextView tv_car_paizhao = (TextView) useCarDetailView.findViewById(R.id.tv_car_paizhao);
        TextView tv_car_status = (TextView) useCarDetailView.findViewById(R.id.tv_car_status);
        TextView tv_usecartime = (TextView) useCarDetailView.findViewById(R.id.tv_usecartime);
        TextView tv_btn_left = (TextView) useCarDetailView.findViewById(R.id.tv_btn_left);
        TextView tv_btn_right = (TextView) useCarDetailView.findViewById(R.id.tv_btn_right);

        // The photo is loaded from the path ImageManager builds out of the order's pic value.
        ImageManager.instance().loadImage(im_car, ImageManager.instance().getPicPath(carEntity.getPic()));
        tv_carname.setText(carEntity.getCarBrandName());
        tv_car_paizhao.setText(carEntity.getPlateNo());
        tv_car_status.setText(ValueResUtil.getValueFromMap(carEntity.getStatus()));
        tv_usecartime.setText(String.format("使用时间：%s", DateUtil.getStrByMin(carEntity.getUseMin())));

        if (carEntity.getStatus().equals(ValueResUtil.key_IN_USE)) {
            tv_btn_right.setBackgroundResource(R.color.btn_bg);
            tv_btn_right.setText("暂停使用");
            tv_car_status.setTextColor(getResources().getColor(R.color.light_green));
        } else if (carEntity.getStatus().equals(ValueResUtil.key_SUSPEND)) {
            tv_btn_right.setBackgroundResource(R.color.light_green);
            tv_btn_right.setText("继续使用");
            tv_car_status.setTextColor(getResources().getColor(R.color.btn_bg));
        } else {
            tv_btn_right.setBackgroundResource(R.color.btn_bg);
            tv_btn_right.setText("");
        }

        tv_feedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(FeeExplainActivity.class);

            }
        });

        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();

                        jumpActivityForResult(REQUEST_STATUS, OrderStatusActivity.class);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                rxDialogSureCancel.setTitle("提示");
                rxDialogSureCancel.setContent("确认还车？");
                // Unlike the bike dialog, returning a car adds a red note with the return
                // conditions under the question.
                rxDialogSureCancel.setContentTip("1.请将车辆归还至您的取车地点。\n2.请保持车内整洁，车灯已熄灭，门窗已关闭，手刹已归位。", R.color.red);
            }
        });

        tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_btn_right.getText().toString().equals("暂停使用")) {
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();

                            // Car pause and resume call their own endpoints and parse the response
                            // as CarEntity; success and failure are handled as in the bike panel.
                            Api.suspendCar(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if (rspData.getCode() == 0) {
                                        RxTipLoadDialog rxTipLoadDialog = new RxTipLoadDialog(mContext);
                                        rxTipLoadDialog.show();
                                        rxTipLoadDialog.setStatusMode(2, "暂停使用成功", 3000);
                                        getUnfishedOrder();
                                    } else {
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    toast(msg);
                                }
                            }, CarEntity.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                    rxDialogSureCancel.setTitle("提示");
                    rxDialogSureCancel.setContent("暂停使用车车辆将持续计费哦");
                } else if (tv_btn_right.getText().toString().equals("继续使用")) {
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();

                            Api.resumeCar(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if (rspData.getCode() == 0) {
                                        RxTipLoadDialog rxTipLoadDialog = new RxTipLoadDialog(mContext);
                                        rxTipLoadDialog.show();
                                        rxTipLoadDialog.setStatusMode(2, "继续使用成功", 3000);
                                        getUnfishedOrder();
                                    } else {
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    toast(msg);
                                }
                            }, CarEntity.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                    rxDialogSureCancel.setTitle("提示");
                    rxDialogSureCancel.setContent("继续使用汽车？");
                }
            }
        });
        return useCarDetailView;
    }

    //搜索车辆
    @Override
    public void searchVenchicle() {
        // The parent search runs first in every case; the vehicle query below is sent only for a
        // logged-in user.
        super.searchVenchicle();
        if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            Log.e(TAG, "NetUtils searchVenchicle2: " + latitudeSelf + "===" + longitudeSelf + "===");

            // getAround is called with the current position and 2000. Index 1 and 3 of its result
            // are passed on as minimum and maximum longitude, and index 0 and 2 as minimum and
            // maximum latitude.
            double[] latlonDoubleArray = LatLonUtil.getAround(latitudeSelf, longitudeSelf, 2000);
            // Only key_bike or key_car triggers a query; any other stored type sends nothing.
            if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
                searchBike(latlonDoubleArray[1], latlonDoubleArray[3], latlonDoubleArray[0], latlonDoubleArray[2], 1);
            } else if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_car)) {
                searchCar(latlonDoubleArray[1], latlonDoubleArray[3], latlonDoubleArray[0], latlonDoubleArray[2], 1);
            }
        }
    }

    private void searchBike(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude, int pageIndex) {
        // Requests page 1 with a page size of 1000 within the given box. A code 0 reply is cast to
        // BikeEntity, the type this call asks the response to be parsed as, and drawn by
        // showOverlayOptionsBike.
        Api.searchBike(mContext, minLongitude, maxLongitude, minLatitude, maxLatitude, 1000, pageIndex,
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult rspData) {
                        if (rspData.getCode() == 0) {
                            showOverlayOptionsBike((BikeEntity) rspData);
                        } else {
                            toast(rspData.getMessage());
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, BikeEntity.class);
    }

    private void searchCar(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude, int pageIndex) {
        // Same as searchBike but for cars: up to 1000 results on page 1, cast to CarEntity and
        // drawn by showOverlayOptionsCar.
        Api.searchCar(mContext, minLongitude, maxLongitude, minLatitude, maxLatitude, 1000, pageIndex,
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult rspData) {
                        if (rspData.getCode() == 0) {
                            showOverlayOptionsCar((CarEntity) rspData);
                        } else {
                            toast(rspData.getMessage());
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, CarEntity.class);
    }

    /**
     * Time in ms of the last back press that showed the exit tip; starting at 0 makes the first
     * press always show the tip.
     */
    long exitTime = 0;   //退出

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the tip and
            // stores 10000; a press at 11500 ms gives 1500, not above 2000, so all activities are
            // popped and this one finishes. A press at 12500 ms would have shown the tip again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, getString(R.string.app_exit_tip), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getScreenManager().popAllActivity();
                noAnimFinish();
            }
            // Both back branches consume the event, so the default back handling never runs for
            // it; other keys go to the parent.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish goes through noAnimFinish.
        noAnimFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop. The thread reads the flag only after each sleep, so one more
        // message can still arrive after this.
        isUpdateInfo = false;
    }

    /**
     * Shared between the UI thread and UpdateInfoThread: set in initView before the thread starts
     * and cleared in onDestroy.
     */
    boolean isUpdateInfo = false;
    UpdateInfoThread updateInfoThread;

    /**
     * Background ticker that sleeps 9000 ms and then posts message 4101 to mHandler, repeating
     * while isUpdateInfo holds. An interrupt only ends the current sleep early, and the loop
     * continues.
     */
    class UpdateInfoThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isUpdateInfo) {
                try {
                    sleep(9000);
                    mHandler.sendEmptyMessage(4101);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created as a field while the activity is constructed, so it uses the main thread's looper
     * and handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On each tick the isFirstLoc flag is raised again and, for a logged-in user, the
            // order is refetched, which also redraws the panel.
            if (msg.what == 4101) {
                isFirstLoc = true;
                if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
                    getUnfishedOrder();
                }
            }
        }
    };

    /**
     * Fetches the open order parsed as UnfishedOrderEntity. A code 0 reply is handed to
     * initUnfishedOrderView, so every caller ends with a redrawn panel on success.
     */
    private void getUnfishedOrder() {
        Api.getUnfishedOrder(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    unfishedOrderEntity = (UnfishedOrderEntity) rspData;
                    initUnfishedOrderView();
                } else {
                    // A non-zero code clears both the held order and the open-order flag but does
                    // not redraw the panel.
                    unfishedOrderEntity = null;
                    SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, false);
                    toast(rspData.getMessage());
                }
            }

            @Override
            public void failed(String msg) {
                // A transport failure clears the held order but keeps the open-order flag and the
                // panel as they are until the next successful fetch.
                toast(msg);
                unfishedOrderEntity = null;
            }
        }, UnfishedOrderEntity.class);
    }

}
