/*
 * Collects three driving licence photos (hand-held, front and back), uploads each one as it is
 * chosen, and then submits the three returned file names for review. Tapping a photo view records
 * its id in photoSelect and offers the camera or the gallery behind a permission request. The
 * picked image comes back through onActivityResult to upload, whose callback uses photoSelect to
 * decide which name field and view the returned file name belongs to. The commit button sends the
 * request only when all three names are set, and a successful reply shows a notice whose dismissal
 * finishes the screen with RESULT_OK.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.UploadEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.net.UploadTask;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.utils.RxPermissionsUtils;
import com.lanrilia.gxqcdc.utils.RxPhotoUtils;
import com.lanrilia.gxqcdc.utils.Utils;
import com.lanrilia.gxqcdc.utils.onRequestPermissionsListener;

/**
 * 驾驶证审核
 */
public class DirverLicenseAuditActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.iv_hand_dirverlicense)
    ImageView iv_hand_dirverlicense;
    @Bind(R.id.iv_dirverlicense_positive)
    ImageView iv_dirverlicense_positive;
    @Bind(R.id.iv_dirverlicense_back)
    ImageView iv_dirverlicense_back;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    // 证件照片提交所用图片名称
    private String dirverLicenseByHand;
    /**
     * Like dirverLicenseByHand, these hold the server file name from a successful upload and stay
     * null until then. btn_commit checks them with TextUtils.isEmpty, so a null name and an empty
     * name both count as missing.
     */
    private String dirverLicenseFrontSheet;
    private String dirverLicenseSecondSheet;
    // 选中图片对应的控件ID
    private int photoSelect;

    @Override
    protected int getContentView() {
        return R.layout.activity_dirverlicense_audit;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.dirverlicense_audit));
    }

    @Override
    protected void initListeners() {
        iv_hand_dirverlicense.setOnClickListener(this);
        iv_dirverlicense_positive.setOnClickListener(this);
        iv_dirverlicense_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two photo request codes are handled, and only with RESULT_OK; a cancelled
        // capture or pick uploads nothing. Every call still reaches super.onActivityResult.
        switch (requestCode) {
            // 拍照
            case RxPhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera path is read from RxPhotoUtils.imageUriFromCamera rather than
                    // from data, so that uri must still refer to the captured file when this runs.
                    String path = Utils.getPath(mContext, RxPhotoUtils.imageUriFromCamera);
                    upload(path);
                }
                break;
            // 相册选择
            case RxPhotoUtils.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    upload(Utils.getPath(mContext, data.getData()));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one local image. On code 0 it stores the returned name and shows the uploaded image
     * in the view picked by photoSelect. Any other code toasts an upload failure, and a failed
     * request toasts its message; both leave the earlier name in place.
     */
    private void upload(String filepath) {
        // 图片压缩
        String extensionName = Utils.getExtensionName(filepath).toLowerCase();
        if (extensionName.equals("jpg") || extensionName.equals("jpeg") || extensionName.equals("png")) {
            Utils.compressImage(filepath);
        }
        UploadTask uploadTask = new UploadTask(mContext, "正在上传...", new UploadTask.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    UploadEntity uploadEntity = (UploadEntity) rspData;
                    // Only the first entity's file name is used. The cast relies on the reply
                    // having been parsed into the UploadEntity.class given below.
                    String filename = uploadEntity.getEntity().get(0).getFileName();
                    switch (photoSelect) {
                        case R.id.iv_hand_dirverlicense:
                            dirverLicenseByHand = filename;
                            Glide.with(mContext).load(NetUtils.IMAGE_URL + filename).placeholder(R.drawable.ic_default_headicon).error(R.drawable.ic_default_headicon).centerCrop().crossFade(1000).into(iv_hand_dirverlicense);
                            break;
                        case R.id.iv_dirverlicense_positive:
                            dirverLicenseFrontSheet = filename;
                            Glide.with(mContext).load(NetUtils.IMAGE_URL + filename).placeholder(R.drawable.ic_default_headicon).error(R.drawable.ic_default_headicon).centerCrop().crossFade(1000).into(iv_dirverlicense_positive);
                            break;
                        case R.id.iv_dirverlicense_back:
                            dirverLicenseSecondSheet = filename;
                            Glide.with(mContext).load(NetUtils.IMAGE_URL + filename).placeholder(R.drawable.ic_default_headicon).error(R.drawable.ic_default_headicon).centerCrop().crossFade(1000).into(iv_dirverlicense_back);
                            break;
                    }
                } else {
                    toast("上传失败！");
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
            }
        }, UploadEntity.class);
        uploadTask.execute(filepath);
    }

    @Override
    public void onClick(View v) {
        // 选择照片来源对话框
        final String[] items = {getString(R.string.take_photo), getString(R.string.photo_select)};
        switch (v.getId()) {
            case R.id.iv_hand_dirverlicense:
            case R.id.iv_dirverlicense_positive:
            case R.id.iv_dirverlicense_back:
                // The three photo views share one dialog. Storing the tapped id here is what lets
                // the later upload callback route its result to the right field and view.
                photoSelect = v.getId();
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The camera or gallery is opened only from onRequestLater;
                            // onRequestBefore just toasts a request for the permission and opens
                            // nothing.
                            RxPermissionsUtils.requestCamera(mContext, new onRequestPermissionsListener() {
                                @Override
                                public void onRequestBefore() {
                                    toast("请先获取相机权限");
                                }

                                @Override
                                public void onRequestLater() {
                                    RxPhotoUtils.openCameraImage(DirverLicenseAuditActivity.this);
                                }
                            });
                        } else if (which == 1) {
                            RxPermissionsUtils.requestReadExternalStorage(mContext, new onRequestPermissionsListener() {
                                @Override
                                public void onRequestBefore() {
                                    toast("请先获取读取SDCard权限");
                                }

                                @Override
                                public void onRequestLater() {
                                    RxPhotoUtils.openLocalImage(DirverLicenseAuditActivity.this);
                                }
                            });
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_commit:
                // The checks run in order and only the first missing name is reported. For
                // example, with just the hand-held photo uploaded, the front-side message shows
                // and nothing is sent.
                if (TextUtils.isEmpty(dirverLicenseByHand)) {
                    toast("请提交手持驾照");
                } else if (TextUtils.isEmpty(dirverLicenseFrontSheet)) {
                    toast("请提交驾照正面");
                } else if (TextUtils.isEmpty(dirverLicenseSecondSheet)) {
                    toast("请提交手持驾照反面");
                } else {
                    // The three names go in the same order as the fields. The reply is parsed as
                    // LoginEntity, but only its code and message are read.
                    Api.dirverLicense(mContext, dirverLicenseByHand, dirverLicenseFrontSheet, dirverLicenseSecondSheet, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            if (rspData.getCode() == 0) {
                                RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                                rxDialogSure.setContent(getString(R.string.check_time));
                                rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rxDialogSure.cancel();
                                    }
                                });
                                // Finishing is tied to dismissal rather than to the sure button,
                                // so the screen closes with RESULT_OK however the notice is
                                // closed.
                                rxDialogSure.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                rxDialogSure.show();
                            } else {
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, LoginEntity.class);
                }
                break;
        }
    }
}
