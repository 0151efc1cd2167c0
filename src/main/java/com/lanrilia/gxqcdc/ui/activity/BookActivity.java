/*
 * Drives a booking form for a bike or a car. At startup it reads a price configuration from
 * SdkGlobalVars and closes if that fails, then lets the user pick an address, a use date and
 * return date, a standard car class or a high-end price, and an extra-fee option, while showAmout
 * keeps the displayed total in the amount field. Submitting runs book(), which validates the form
 * and chains three requests (order number, pay account, then the booking itself) before passing
 * the signed order to Alipay. The fields carType, amount, entity and the address and date fields
 * are shared between the listeners, the pickers and book().
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.GenerateOrderEntity;
import com.lanrilia.gxqcdc.entity.PayAccountEntity;
import com.lanrilia.gxqcdc.entity.ReqBookEntity;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.SignAlipayOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.AddressPickTask;
import com.lanrilia.gxqcdc.ui.widget.MyPopupWindow;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.utils.RxDataUtils;
import com.lanrilia.gxqcdc.utils.RxKeyboardTool;
import com.lanrilia.gxqcdc.utils.RxRegTool;
import com.lanrilia.gxqcdc.utils.RxTimeUtils;
import com.lanrilia.gxqcdc.utils.RxTool;
import com.lanrilia.gxqcdc.utils.Utils;
import com.lanrilia.gxqcdc.utils.alipay.AliPayTools;
import com.lanrilia.gxqcdc.utils.alipay.onRequestListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The interface implementations serve only part of the screen: onClick handles the tappable rows
 * and buttons, while onCheckedChanged is registered only on rp_car_type. rp_usecar_type and the
 * checkbox use anonymous listeners instead.
 */
public class BookActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Each field marked with Bind is filled by the matching ViewBinder before use, so these must
     * not be private.
     */
    @Bind(R.id.title_tv)
    TextView title_tv;

    @Bind(R.id.et_contact)
    EditText et_contact;

    // 地址选择
    @Bind(R.id.layout_address)
    RelativeLayout layout_address;

    @Bind(R.id.tv_province)
    TextView tv_province;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_county)
    TextView tv_county;

    @Bind(R.id.et_address)
    EditText et_address;

    // 骑车或者开车
    @Bind(R.id.rp_usecar_type)
    RadioGroup rp_usecar_type;

    // 车的类型
    @Bind(R.id.layout_car_type)
    RelativeLayout layout_car_type;

    /**
     * Holds the four standard car-class buttons; choosing a high-end price clears its selection.
     */
    @Bind(R.id.rp_car_type)
    RadioGroup rp_car_type;
    @Bind(R.id.rb_economy)
    RadioButton rb_economy;
    @Bind(R.id.rb_business)
    RadioButton rb_business;
    @Bind(R.id.rb_luxury)
    RadioButton rb_luxury;
    @Bind(R.id.rb_super_luxury)
    RadioButton rb_super_luxury;
    /**
     * Shows the range of high-end prices, built in initView from the first and sixth high-end
     * price.
     */
    @Bind(R.id.tv_gaoduan_title)
    TextView tv_gaoduan_title;
    /**
     * Opens the high-end price popup and shows the chosen price; it is blanked whenever a standard
     * class is checked.
     */
    @Bind(R.id.tv_car_gaoduan)
    TextView tv_car_gaoduan;

    // 归还时间
    @Bind(R.id.layout_return_date)
    RelativeLayout layout_return_date;

    /**
     * The text must keep the format used in initView and the picker, because book() converts it by
     * character replacement.
     */
    @Bind(R.id.tv_return_date)
    TextView tv_return_date;

    // 使用时间
    @Bind(R.id.layout_use_date)
    RelativeLayout layout_use_date;

    @Bind(R.id.tv_use_date)
    TextView tv_use_date;

    @Bind(R.id.layout_bujimianpei)
    RelativeLayout layout_bujimianpei;
    /**
     * Toggling this recomputes the total through showAmout.
     */
    @Bind(R.id.chk_bujimianpei)
    CheckBox chk_bujimianpei;

    /**
     * 手机号码
     */
    @Bind(R.id.et_user_mobile)
    EditText et_user_mobile;
    /**
     * 获取验证码
     */
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    /**
     * Only checked for being non-empty here; the code itself goes to the server in the booking
     * request.
     */
    @Bind(R.id.et_identify_code)
    EditText et_identify_code;
    // 备注
    @Bind(R.id.et_remark)
    EditText et_remark;

    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.layout_bujimianpei_amout)
    RelativeLayout layout_bujimianpei_amout;
    @Bind(R.id.tv_bujimianpei)
    TextView tv_bujimianpei;
    @Bind(R.id.tv_total_amount)
    TextView tv_total_amount;
    @Bind(R.id.btn_commit)
    Button btn_commit;

    /**
     * Holds the chosen daily price in yuan rather than an index, taken from the standard or
     * high-end price getters. book() sends it as the price text, and GaoduanAdapter compares it
     * with each list value to highlight the current choice.
     */
    private int carType;
    /**
     * Created anew on each tap of the high-end chooser; the item listener dismisses it through
     * this field.
     */
    private MyPopupWindow window = null;//声明弹出窗口
    /**
     * Province, city and county start at fixed defaults, seed the address picker and are sent
     * as-is by book(); only onAddressPicker replaces them.
     */
    private String province = "上海市";
    private String city = "上海市";
    private String county = "黄浦区";

    /**
     * Parsed once in initView; every price read in this class dereferences it, so initView
     * finishes the activity when it cannot be loaded.
     */
    private ServiceConfigEntity.EntityEntity entity = null;
    /**
     * The displayed total, set only by showAmout, and the value placed in the Alipay order
     * parameters.
     */
    private double amount;

    @Override
    protected int getContentView() {
        return R.layout.activity_book;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.book));

        // Both dates start at the current time in the same pattern that book() later parses.
        tv_use_date.setText(RxTimeUtils.getCurrentDateTime("yyyy年MM月dd日 HH时mm分"));
        tv_return_date.setText(RxTimeUtils.getCurrentDateTime("yyyy年MM月dd日 HH时mm分"));

        tv_province.setText(province);
        tv_city.setText(city);
        tv_county.setText(county);
        // A null result and a thrown exception are handled alike: a toast, then finish, which
        // reports RESULT_OK through the override at the end of the class.
        try {
            entity = SdkGlobalVars.getInstance().deSerializationServiceConfig(SdkGlobalVars.getInstance().getServiceConfig());
            if (entity == null) {
                toast("初始信息未获取");
                finish();
                return;
            }
        } catch (Exception e) {
            toast("初始信息未获取");
            finish();
            return;
        }

        // Prefills the phone number stored in SdkGlobalVars; the user can still edit it.
        et_user_mobile.setText(SdkGlobalVars.getInstance().getMobile());

        // carType starts at the first standard price, matching the economy label.
        carType = entity.getCarPricePutong1();
        rb_economy.setText(entity.getCarPricePutong1() + "元/天");
        rb_business.setText(entity.getCarPricePutong2() + "元/天");
        rb_luxury.setText(entity.getCarPricePutong3() + "元/天");
        rb_super_luxury.setText(entity.getCarPricePutong4() + "元/天");
        // Builds the range as "first-last", for example high-end prices 300 and 800 give "300-800"
        // inside the string resource.
        tv_gaoduan_title.setText(getString(R.string.gaoduan, entity.getCarPriceGaoduan1() + "-" + entity.getCarPriceGaoduan6()));

        // The screen starts in car mode, so the car price, the extra-fee row and the car total are
        // shown first.
        showAmout(false);
    }

    @Override
    protected void initListeners() {
        tv_count_down.setOnClickListener(this);

        layout_return_date.setOnClickListener(this);
        layout_use_date.setOnClickListener(this);
        layout_address.setOnClickListener(this);

        btn_commit.setOnClickListener(this);
        // Always passes false, because showAmout(true) hides layout_bujimianpei in bike mode,
        // which places the checkbox in car mode only.
        chk_bujimianpei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showAmout(false);
            }
        });

        rp_usecar_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RxKeyboardTool.hideSoftInput(BookActivity.this);
                // Only the bike and car buttons change the screen; any other id, including -1
                // after a cleared selection, is ignored.
                switch (checkedId) {
                    case R.id.rb_bike:
                        // Bike mode hides the car-class section and switches the totals to the
                        // bike price.
                        layout_car_type.setVisibility(View.GONE);
                        showAmout(true);
                        break;
                    case R.id.rb_car:
                        layout_car_type.setVisibility(View.VISIBLE);
                        showAmout(false);
                        break;
                }

            }
        });

        rp_car_type.setOnCheckedChangeListener(this);
        tv_car_gaoduan.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RxKeyboardTool.hideSoftInput(this);
        tv_car_gaoduan.setText("");
        switch (checkedId) {
            case R.id.rb_economy:
                carType = entity.getCarPricePutong1();
                break;
            case R.id.rb_business:
                carType = entity.getCarPricePutong2();
                break;
            case R.id.rb_luxury:
                carType = entity.getCarPricePutong3();
                break;
            case R.id.rb_super_luxury:
                carType = entity.getCarPricePutong4();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch that opens an input first hides the soft keyboard so it does not cover the
        // picker or popup.
        switch (v.getId()) {
            case R.id.btn_commit:
                RxKeyboardTool.hideSoftInput(this);
                book();
                break;
            case R.id.layout_address:
                RxKeyboardTool.hideSoftInput(this);
                onAddressPicker();
                break;
            case R.id.tv_car_gaoduan:
                // Places the popup horizontally centred under its anchor.
                MyPopupWindow.LayoutGravity layoutGravity = new MyPopupWindow.LayoutGravity(
                        MyPopupWindow.LayoutGravity.CENTER_HORI | MyPopupWindow.LayoutGravity.TO_BOTTOM);
                // The popup is 90 dip wide with height wrapping its list; initView below runs
                // inside MyPopupWindow to fill it.
                window = new MyPopupWindow(this, R.layout.layout_popup_window, Utils.getDipLength(mContext, 90), ViewGroup.LayoutParams.WRAP_CONTENT) {

                    @Override
                    protected void initView() {
                        ListView list_order_type = (ListView) getContentView().findViewById(R.id.list_order_type);
                        GaoduanAdapter adapter = new GaoduanAdapter(BookActivity.this.mContext);
                        list_order_type.setAdapter(adapter);
                        // Six high-end prices in getter order, so a list position 0 to 5 maps
                        // straight to getCarPriceGaoduan1 to 6.
                        final List<Integer> datas = new ArrayList<>();
                        datas.add(entity.getCarPriceGaoduan1());
                        datas.add(entity.getCarPriceGaoduan2());
                        datas.add(entity.getCarPriceGaoduan3());
                        datas.add(entity.getCarPriceGaoduan4());
                        datas.add(entity.getCarPriceGaoduan5());
                        datas.add(entity.getCarPriceGaoduan6());
                        list_order_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // For example, tapping position 2 sets carType to
                                // getCarPriceGaoduan3 and shows that number in tv_car_gaoduan.
                                carType = datas.get(position);
                                tv_car_gaoduan.setText("" + carType);
                                // The listener is detached while clearing, because clearCheck
                                // would call onCheckedChanged with -1, which blanks tv_car_gaoduan
                                // and so would erase the price just set.
                                rp_car_type.setOnCheckedChangeListener(null);
                                rp_car_type.clearCheck();
                                rp_car_type.setOnCheckedChangeListener(BookActivity.this);
                                // Dismisses through the outer field, which refers to the popup
                                // created in this click.
                                BookActivity.this.window.getPopupWindow().dismiss();
                            }
                        });
                        // Supplying the list triggers notifyDataSetChanged so the rows render with
                        // the current carType highlighted.
                        adapter.setData(datas);
                    }

                    @Override
                    protected void initEvent() {

                    }
                };
                // Shows the popup anchored to the chooser text with no extra offset.
                window.showBashOfAnchor(tv_car_gaoduan, layoutGravity, 0, 0);
                break;
            case R.id.layout_use_date:
                RxKeyboardTool.hideSoftInput(this);
                onYearMonthDayPickerUseDay();
                break;
            case R.id.layout_return_date:
                RxKeyboardTool.hideSoftInput(this);
                onYearMonthDayPickerReturnDay();
                break;

            case R.id.tv_count_down:
                // isMobile shows its own toast on failure, so nothing else happens for an empty or
                // badly formed number.
                final String userMobile = et_user_mobile.getText().toString().trim();
                if (isMobile(userMobile)) {
                    RxKeyboardTool.hideSoftInput(this);
                    Api.sendIdentifyCode(mContext, userMobile, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            // Code 0 means the code was sent; only then does the countdown start
                            // on the same view, passing 60000 and 1000 and the original label to
                            // restore afterwards.
                            if (rspData.getCode() == 0) {
                                RxTool.countDown(mContext, tv_count_down, 60000, 1000, getString(R.string.get_identify_code));
                            } else {
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, ServiceResult.class);
                }
                break;
        }
    }


    /**
     * Validates contact, address, mobile and code in that order, stopping at the first failure
     * with a toast. It then fills a ReqBookEntity and chains three callbacks: an order number, the
     * pay account, then the booking, whose response carries the signature passed to Alipay. Each
     * step proceeds only on code 0 and otherwise toasts the server message.
     */
    private void book() {
        final ReqBookEntity reqBookEntity = new ReqBookEntity();

        String contactName = et_contact.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            toast("请输入联系人");
        } else {
            reqBookEntity.setContactName(contactName);

            String address = et_address.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                toast("请输入详细地址");
            } else {
                reqBookEntity.setAddress(address);

                String userMobile = et_user_mobile.getText().toString().trim();
                // Both the number and the verification code must pass before the request receives
                // either value.
                if (isMobile(userMobile)) {
                    String indentifyCode = et_identify_code.getText().toString().trim();
                    if (TextUtils.isEmpty(indentifyCode)) {
                        toast("请输入验证码");
                        return;
                    }
                    reqBookEntity.setContactMobile(userMobile);
                    reqBookEntity.setIndentifyCode(indentifyCode);
                } else {
                    return;
                }


                reqBookEntity.setProvince(province);
                reqBookEntity.setCity(city);
                reqBookEntity.setCounty(county);

                // True only when the car button is checked; a bike selection or no selection both
                // send false.
                reqBookEntity.setCar(rp_usecar_type.getCheckedRadioButtonId() == R.id.rb_car);
                // Sends the price with its unit, for example 200 becomes "200元/天".
                reqBookEntity.setCarType(carType + "元/天");
                // Drops the final "分" and turns the remaining separators into dashes and a colon,
                // so "yyyy年MM月dd日 HH时mm分" becomes "yyyy-MM-dd HH:mm".
                String useDate = tv_use_date.getText().toString().substring(0, tv_use_date.getText().toString().length() - 1);
                useDate = useDate.replace("年", "-");
                useDate = useDate.replace("月", "-");
                useDate = useDate.replace("日", "");
                useDate = useDate.replace("时", ":");
                reqBookEntity.setUseDate(useDate);
                String returnDate = tv_return_date.getText().toString().substring(0, tv_return_date.getText().toString().length() - 1);
                returnDate = returnDate.replace("年", "-");
                returnDate = returnDate.replace("月", "-");
                returnDate = returnDate.replace("日", "");
                returnDate = returnDate.replace("时", ":");
                reqBookEntity.setReturnDate(returnDate);
                // Sent as the checkbox state even in bike mode, although the bike amount below
                // ignores it.
                reqBookEntity.setBuJiMianPei(chk_bujimianpei.isChecked());
                reqBookEntity.setRemark(et_remark.getText().toString().trim());

                // Recomputes the request amount from the configuration with the same rule
                // showAmout uses for the displayed total.
                if (rp_usecar_type.getCheckedRadioButtonId() == R.id.rb_car) {
                    if (chk_bujimianpei.isChecked()) {
                        reqBookEntity.setAmount(entity.getCarOrderPrice() + entity.getBuJiMianPei());
                    } else {
                        reqBookEntity.setAmount(entity.getCarOrderPrice());
                    }
                } else {
                    reqBookEntity.setAmount(entity.getBikeOrderPrice());
                }

                // 生成订单号
                Api.generateOrderNo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult rspData) {
                        if (rspData.getCode() == 0) {
                            // The cast holds because the response class passed as the last
                            // argument tells NetUtils what to parse; only the first entry of the
                            // list is used.
                            GenerateOrderEntity entity = (GenerateOrderEntity) rspData;
                            GenerateOrderEntity.EntityEntity entityEntity = entity.getEntity().get(0);
                            final String orderNo = entityEntity.getOrderNo();
                            reqBookEntity.setOrderNo(orderNo);
                            // 获取商户信息
                            Api.getPayAccount(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if (rspData.getCode() == 0) {
                                        // Supplies the app id and notify URL for the Alipay order;
                                        // again only the first entry is read.
                                        PayAccountEntity payAccountEntity = (PayAccountEntity) rspData;
                                        PayAccountEntity.EntityEntity alipayAccountEntity = payAccountEntity.getEntity().get(0);
                                        // Uses the displayed total in amount, for example 250.0
                                        // becomes "250.0" through Double.toString.
                                        Map<String, String> orderParams = AliPayTools.buildOrderParamMap(alipayAccountEntity.getApp_id(), Double.toString(amount), orderNo, alipayAccountEntity.getNotify_url());
                                        // The same parameters are built twice: the plain form goes
                                        // to the server in the booking request, the encoded form
                                        // is what payV2 sends with the signature.
                                        final String orderParam = AliPayTools.buildOrderParam(orderParams, false);
                                        final String orderParamEncoder = AliPayTools.buildOrderParam(orderParams, true);
                                        reqBookEntity.setOrderInfo(orderParam);

                                        // The booking is sent only after orderInfo is set, and its
                                        // successful response carries the signature for that order
                                        // string.
                                        Api.book(mContext, reqBookEntity, new NetUtils.NetCallBack<ServiceResult>() {
                                            @Override
                                            public void success(ServiceResult rspData) {
                                                if (rspData.getCode() == 0) {
                                                    SignAlipayOrderEntity alipayOrderEntity = (SignAlipayOrderEntity) rspData;
                                                    SignAlipayOrderEntity.EntityEntity entity = alipayOrderEntity.getEntity().get(0);
                                                    // Starts payment with the encoded parameters and the
                                                    // server's sign; the listener reports the outcome
                                                    // back to this activity.
                                                    AliPayTools.payV2(BookActivity.this, orderParamEncoder, entity.getSign(), new onRequestListener() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            final RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                                                            rxDialogSure.setContent(getString(R.string.pay_success));
                                                                    /*下面是选择性设置*/
                                                            rxDialogSure.setCanceledOnTouchOutside(false); // 点击外部不关闭对话框
                                                            rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() { // 设置确定按钮点击事件
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rxDialogSure.cancel();
                                                                }
                                                            });
                                                            // Closing the success dialog by any route finishes
                                                            // the activity, which returns RESULT_OK.
                                                            rxDialogSure.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    finish();
                                                                }
                                                            });
                                                            rxDialogSure.show();
                                                        }

                                                        @Override
                                                        public void onError(String error) {
                                                            final RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                                                            rxDialogSure.setContent(getString(R.string.pay_failed));
                                                            rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() { // 设置确定按钮点击事件
                                                                @Override
                                                                public void onClick(View v) {
                                                                    rxDialogSure.cancel();
                                                                }
                                                            });
                                                            rxDialogSure.show();
                                                        }
                                                    });
                                                } else {
                                                    toast(rspData.getMessage());
                                                }
                                            }

                                            @Override
                                            public void failed(String msg) {
                                                toast(msg);
                                            }
                                        }, SignAlipayOrderEntity.class);

                                    } else {
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    toast(msg);
                                }
                            }, PayAccountEntity.class);
                        } else {
                            toast(rspData.getMessage());
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        toast(msg);
                    }
                }, GenerateOrderEntity.class);
            }
        }

    }

    /**
     * Returns true only for a non-empty number that passes RxRegTool.isMobileSimple; each failure
     * shows its own toast.
     */
    private boolean isMobile(String userMobile) {
        boolean result = false;
        if (TextUtils.isEmpty(userMobile)) {
            toast("请输入手机号");
        } else {
            if (RxRegTool.isMobileSimple(userMobile)) {
                result = true;
            } else {
                toast("请输入正确的手机号");
            }
        }
        return result;
    }

    /**
     * 省-市-区 地址选择
     */
    public void onAddressPicker() {
        // The task is seeded with the current province, city and county so the picker opens on
        // them.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                toast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Stores the picked names in the fields book() sends and mirrors them in the three
                // labels.
                BookActivity.this.province = province.getAreaName();
                BookActivity.this.city = city.getAreaName();
                BookActivity.this.county = county.getAreaName();

                tv_province.setText(BookActivity.this.province);
                tv_city.setText(BookActivity.this.city);
                tv_county.setText(BookActivity.this.county);
            }
        });
        task.execute(province, city, county);
    }

    /**
     * 省-市-区三级联动，带默认选中项
     */
    public void onAddressPickerCity() {
        // Loads the area list from the bundled city.json and shows a picker preselected on fixed
        // names. Its callback updates only the three labels, not the province, city and county
        // fields that book() reads.
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            AddressPicker picker = new AddressPicker(this, data);
            picker.setShadowVisible(true);
            picker.setHideProvince(false);
            picker.setSelectedItem("上海", "上海", "黄浦");

            // 设置回调
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    tv_province.setText(province.getAreaName());
                    tv_city.setText(city.getAreaName());
                    tv_county.setText(county.getAreaName());
                }
            });

            picker.show();
        } catch (Exception e) {
            // Any failure, such as a missing asset or bad JSON, is only printed; no picker appears
            // and no toast is shown.
            e.printStackTrace();
        }

    }

    /**
     * The last picked use date; a year of 0 means nothing has been picked yet.
     */
    int yearUseDay = 0;
    int monthUseDay = 0;
    int dayUseDay = 0;
    int hourUseDay = 0;
    int minuteUseDay = 0;

    /**
     * Opens a date-and-time picker whose dates start at today, preselected on the last pick or the
     * current time, and writes the result to tv_use_date and the fields above.
     */
    public void onYearMonthDayPickerUseDay() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Calendar.MONTH counts from 0, so 1 is added to match the picker's months.
        picker.setDateRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        picker.setDateRangeEnd(2111, 1, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        if (yearUseDay == 0) {
            picker.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        } else {
            picker.setSelectedItem(yearUseDay, monthUseDay, dayUseDay, hourUseDay, minuteUseDay);
        }
        picker.setResetWhileWheel(false);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Same pattern as in initView, which book() depends on when converting the text.
                tv_use_date.setText(year + "年" + month + "月" + day + "日 " + hour + "时" + minute + "分");

                yearUseDay = Integer.parseInt(year);

                // A leading zero is dropped before parsing, for example "05" becomes "5" and "12"
                // stays "12".
                String temp = "";
                if (month.startsWith("0")) {
                    temp = month.substring(1, 2);
                } else {
                    temp = month.substring(0, 2);
                }

                monthUseDay = Integer.parseInt(temp);

                if (day.startsWith("0")) {
                    temp = day.substring(1, 2);
                } else {
                    temp = day.substring(0, 2);
                }
                dayUseDay = Integer.parseInt(temp);

                if (hour.startsWith("0")) {
                    temp = hour.substring(1, 2);
                } else {
                    temp = hour.substring(0, 2);
                }

                hourUseDay = Integer.parseInt(temp);

                if (minute.startsWith("0")) {
                    temp = minute.substring(1, 2);
                } else {
                    temp = minute.substring(0, 2);
                }

                minuteUseDay = Integer.parseInt(temp);
            }
        });
        picker.show();
    }

    /**
     * The last picked return date, kept apart from the use date; a year of 0 again means not yet
     * picked.
     */
    int yearReturnDay = 0;
    int monthReturnDay = 0;
    int dayReturnDay = 0;
    int hourReturnDay = 0;
    int minuteReturnDay = 0;

    /**
     * Mirrors the use-date picker but reads and writes the return-date fields and tv_return_date.
     */
    public void onYearMonthDayPickerReturnDay() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setDateRangeStart(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        picker.setDateRangeEnd(2111, 1, 11);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        if (yearReturnDay == 0) {
            picker.setSelectedItem(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        } else {
            picker.setSelectedItem(yearReturnDay, monthReturnDay, dayReturnDay, hourReturnDay, minuteReturnDay);
        }
        picker.setResetWhileWheel(false);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Must keep the pattern book() parses for the return date.
                tv_return_date.setText(year + "年" + month + "月" + day + "日 " + hour + "时" + minute + "分");

                yearReturnDay = Integer.parseInt(year);
                String temp = "";
                if (month.startsWith("0")) {
                    temp = month.substring(1, 2);
                } else {
                    temp = month.substring(0, 2);
                }

                monthReturnDay = Integer.parseInt(temp);
                if (day.startsWith("0")) {
                    temp = day.substring(1, 2);
                } else {
                    temp = day.substring(0, 2);
                }
                dayReturnDay = Integer.parseInt(temp);

                if (hour.startsWith("0")) {
                    temp = hour.substring(1, 2);
                } else {
                    temp = hour.substring(0, 2);
                }

                hourReturnDay = Integer.parseInt(temp);

                if (minute.startsWith("0")) {
                    temp = minute.substring(1, 2);
                } else {
                    temp = minute.substring(0, 2);
                }

                minuteReturnDay = Integer.parseInt(temp);

            }
        });
        picker.show();
    }

    /**
     * Sets amount and the three price views. Bike mode shows only the bike price and hides both
     * extra-fee rows. Car mode always shows the car price, shows the extra-fee row and adds the
     * fee when checked: a car price of 200 with a fee of 50 gives a total of 250.
     */
    private void showAmout(boolean isBike) {
        if (isBike) {
            amount = entity.getBikeOrderPrice();
            tv_amount.setText(getString(R.string.amount, RxDataUtils.getMoneyFormat(amount)));
            layout_bujimianpei.setVisibility(View.GONE);
            layout_bujimianpei_amout.setVisibility(View.GONE);
            tv_total_amount.setText(getString(R.string.amount, RxDataUtils.getMoneyFormat(amount)));
        } else {
            // 开车

            tv_amount.setText(getString(R.string.amount, RxDataUtils.getMoneyFormat(entity.getCarOrderPrice())));
            layout_bujimianpei.setVisibility(View.VISIBLE);
            if (chk_bujimianpei.isChecked()) {
                amount = entity.getCarOrderPrice() + entity.getBuJiMianPei();
                // The fee amount row appears only while the checkbox is checked.
                layout_bujimianpei_amout.setVisibility(View.VISIBLE);
                tv_bujimianpei.setText(getString(R.string.amount, RxDataUtils.getMoneyFormat(entity.getBuJiMianPei())));
            } else {
                amount = entity.getCarOrderPrice();
                layout_bujimianpei_amout.setVisibility(View.GONE);
            }

            // The total line always shows the value just stored in amount.
            tv_total_amount.setText(getString(R.string.amount, RxDataUtils.getMoneyFormat(amount)));
        }
    }

    /**
     * Lists the high-end prices for the popup and highlights the row whose value equals the
     * activity's current carType.
     */
    public class GaoduanAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount is 0 until setData supplies the list.
         */
        List<Integer> datas = new ArrayList<>();//数据源
        private Context context;

        public GaoduanAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return datas.size();
        }

        @Override
        public final Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Keeps the caller's list rather than copying it, then refreshes the rows.
         */
        public void setData(List<Integer> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final int data = datas.get(position);
            HolderView holder;
            // Rows are inflated once and reused afterwards, with the holder cached in the view
            // tag.
            if (convertView == null) {
                holder = new HolderView();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_type_item, null);
                holder.tv_order_type_item = (TextView) convertView.findViewById(R.id.tv_order_type_item);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.tv_order_type_item.setText("" + data);
            // Highlighting is recomputed on every bind, so a recycled row never keeps a stale
            // colour.
            if (carType == data) {
                holder.tv_order_type_item.setTextColor(getResources().getColor(R.color.white));
                holder.tv_order_type_item.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else {
                holder.tv_order_type_item.setTextColor(getResources().getColor(R.color.text_black_color));
                holder.tv_order_type_item.setBackgroundColor(getResources().getColor(R.color.white));
            }


            return convertView;
        }


    }

    /**
     * Caches the single text view of a row so getView need not look it up again.
     */
    public final class HolderView {
        public TextView tv_order_type_item;
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
