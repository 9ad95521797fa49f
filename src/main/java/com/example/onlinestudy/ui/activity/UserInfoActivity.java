/*
 * Shows the signed-in user's profile and lets the user edit it one field at a time. The profile is
 * fetched from /api/MyInfo, and bindUserInfo fills the rows and keeps the sex, identity and
 * user-type state that the click handlers later check. Simple fields change in two ways: sex is
 * edited inline, and text fields open ModifyUserInfoActivity and come back as ModifyUserInfoEvent
 * on the EventBus. A new avatar goes from the permission request to the shared image picker, then
 * through onImagePicked, an upload, and a user_pic change. Registrations made in
 * onCreate/initViews are undone in onDestroy.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.model.MyInfo;
import com.example.onlinestudy.model.event.ModifyUserInfoEvent;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.LoadingLayout;

import thirdparty.imagepicker.core.ImageCropper;
import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends BaseToolBarActivity implements View.OnClickListener, ImageCropper.ImagePickerCallback {
    private LoadingLayout loadingLayout;
    private ImageView avatarView;
    private TextView userTypeView;
    private TextView sexView;
    private TextView nameView;
    private TextView nickNameView;
    private TextView idCardView;
    private TextView phoneView;
    private TextView emailView;
    private TextView userNoView;
    private TextView companyView;
    private TextView expertStatusView;
    private TextView orgStatusView;

    private String qrCodeUrl;
    private String qrUserName;
    private String avatarUrl;
    /**
     * Stays null until an avatar upload succeeds. After that it takes precedence over avatarUrl
     * for the preview and for the QR code screen.
     */
    private String uploadedAvatarUrl = null;//头像上传之后的链接
    private int identityType;//认证类型1机构2专家
    private int identityStatus;//认证状态,-1从未认证，10等待认证，20认证有效，21认证失败

    private ImageCropper imagePicker;
    private RequestHandle myInfoCall;
    private UserInfoPrefs currentUser;
    private RequestHandle uploadImageCall, modifyUserCall;
    /**
     * Index into R.array.sex_array as the server stores it; bindUserInfo shows 0 as male and any
     * other value as female.
     */
    private int sex;
    public static final int USER_TYPE_EXPERT = 7;
    public static final int USER_TYPE_NORMAL = 2;
    public static final int USER_TYPE_ORG = 3;
    /**
     * Always one of the three USER_TYPE constants after updateUserType runs, so the apply-row
     * checks in onClick only need to compare against those values.
     */
    private int userType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();
        // Registered here and unregistered in onDestroy; onUserInfoModified receives edits made on
        // the ModifyUserInfoActivity screens.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        toolbar = findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.modify_user));
        loadingLayout = findViewById(R.id.loading_layout);
        LinearLayout llAvatar = findViewById(R.id.ll_avatar);
        LinearLayout llName = findViewById(R.id.ll_name);
        LinearLayout llNickName = findViewById(R.id.ll_nick_name);
        LinearLayout llQrCode = findViewById(R.id.ll_qr_code);
        LinearLayout llSex = findViewById(R.id.ll_sex);
        LinearLayout llCompany = findViewById(R.id.ll_company);
        LinearLayout llIdCard = findViewById(R.id.ll_id_card);
        LinearLayout llPhoneNumber = findViewById(R.id.ll_phone_number);
        LinearLayout llEmail = findViewById(R.id.ll_email);
        LinearLayout llApplyExpert = findViewById(R.id.ll_apply_expert);
        LinearLayout llApplyOrg = findViewById(R.id.ll_apply_org);
        avatarView = findViewById(R.id.iv_avatar);
        userTypeView = findViewById(R.id.tv_user_type);
        sexView = findViewById(R.id.tv_sex);
        nameView = findViewById(R.id.tv_name);
        nickNameView = findViewById(R.id.tv_nick_name);
        idCardView = findViewById(R.id.tv_id_card);
        phoneView = findViewById(R.id.tv_phone_number);
        emailView = findViewById(R.id.tv_email);
        userNoView = findViewById(R.id.tv_user_no);
        companyView = findViewById(R.id.tv_company);
        expertStatusView = findViewById(R.id.tv_apply_expert);
        orgStatusView = findViewById(R.id.tv_apply_org);

        llAvatar.setOnClickListener(this);
        llQrCode.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llName.setOnClickListener(this);
        llNickName.setOnClickListener(this);
        llIdCard.setOnClickListener(this);
        llPhoneNumber.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llCompany.setOnClickListener(this);
        llApplyExpert.setOnClickListener(this);
        llApplyOrg.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Retry runs the same request again; loadMyInfo's error callback shows this error state
        // again if it fails.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMyInfo();
            }
        });
        loadingLayout.showLoading();
        loadMyInfo();
        // The picker is a shared instance, so this activity adds itself as a callback here and
        // must remove itself in onDestroy; picked images come back through onImagePicked.
        imagePicker = ImageCropper.getInstance();
        imagePicker.addCallback(this);

    }


    /**
     * Each handle holds only the most recent request of its kind, so only the latest profile load,
     * modify and upload are cancelled.
     */
    private void cancelRequests() {
        if (myInfoCall != null) {
            myInfoCall.cancel();
        }
        if (modifyUserCall != null) {
            modifyUserCall.cancel();
        }
        if (uploadImageCall != null) {
            uploadImageCall.cancel();
        }
    }


    /**
     * The profile is looked up by the stored user id, not by anything passed in the Intent. A null
     * data field on success still switches to content, but bindUserInfo leaves the views
     * unchanged.
     */
    private void loadMyInfo() {
        myInfoCall = OnlineStudyApi.getMyInfo(this, "/api/MyInfo", PrefsProvider.getUserInfoPrefs().getUserId(), new ResponseCallback<ApiResponse<MyInfo>>() {

            @Override
            public void onError(Call call, Exception e, String msg) {
                loadingLayout.showError();
            }

            @Override
            public void onSuccess(ApiResponse<MyInfo> response) {
                loadingLayout.showContent();
                MyInfo myInfo = response.data;
                bindUserInfo(myInfo);
            }
        });

    }

    /**
     * Sets up the shared picker before PickerActivity starts, so that screen uses crop mode. The
     * result does not come back through onActivityResult but through the registered onImagePicked
     * callback.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("isCrop", true);
        imagePicker.setSelectMode(0);
        imagePicker.setCrop(true);
        startActivity(intent);
    }

    /**
     * Request code 100 ties these annotated handlers to the READ_EXTERNAL_STORAGE request made
     * from the avatar row in onClick.
     */
    @OnPermissionDenied(100)
    public void onUploadPermissionDenied() {
        ToastUtil.showToast(getString(R.string.upload_img_permission_fail));
    }

    @OnPermissionGranted(100)
    public void onUploadPermissionGranted() {
        openImagePicker();
    }

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, final ConfirmCallback callback) {//放弃授权
            DialogUtils.showConfirmDialog(UserInfoActivity.this, "友好提醒",
                    "没有读取文件权限无法选择照片，请把权限赐予我吧！", callback);
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Previews the newly uploaded avatar if there is one, otherwise the server's
                // avatar. With neither URL the tap does nothing.
                if (uploadedAvatarUrl != null) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(uploadedAvatarUrl);
                    SelectorPreviewActivity.start(this, imgList, 0, false);
                } else if (avatarUrl != null) {
                    List<String> imgList = new ArrayList<>();
                    imgList.add(avatarUrl);
                    SelectorPreviewActivity.start(this, imgList, 0, false);
                }
                break;
            case R.id.ll_avatar:
                PermissionHelper.with(this)
                        .requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .callback(permissionCallback)
                        .request();
                break;
            case R.id.ll_apply_expert:
                // Expert and organization identities exclude each other. An organization account,
                // or a pending or past organization application (identityType 1), blocks this row
                // before status is checked.
                if (userType == USER_TYPE_ORG || identityType == 1) {
                    ToastUtil.showToast("您已经申请为机构身份，不可以再申请专家身份。");
                    return;
                }
                // A status of 10 only shows a wait message. -1 or 21 opens certification with that
                // status. Any other status opens the edit screen only for expert accounts; for
                // example, status 20 on a normal account does nothing.
                if (identityStatus == 10) {
                    ToastUtil.showToast(getString(R.string.check_tip_waiting));
                } else if (identityStatus == -1 || identityStatus == 21) {
                    ExpertCertificationActivity.start(this, identityStatus);
                } else if (userType == USER_TYPE_EXPERT) {
                    startActivity(new Intent(this, ModifyExpertInfoActivity.class));
                }
                break;
            case R.id.ll_apply_org:
                // Mirror of the expert branch: an expert account or an expert application
                // (identityType 2) blocks the organization row.
                if (identityType == 2 || userType == USER_TYPE_EXPERT) {
                    ToastUtil.showToast("您已经申请为专家身份，不可以再申请机构身份。");
                    return;
                }
                if (identityStatus == 10) {
                    ToastUtil.showToast(getString(R.string.check_tip_waiting));
                } else if (identityStatus == -1 || identityStatus == 21) {
                    OrganizationCertificationActivity.start(this, identityStatus);
                } else if (userType == USER_TYPE_ORG) {
                    startActivity(new Intent(this, ModifyOrgInfoActivity.class));
                }
                break;
            case R.id.ll_sex:
                final String[] sexArray = getResources().getStringArray(R.array.sex_array);
                // The dialog preselects item 0 when sex is 0 and item 1 otherwise. Picking an item
                // saves its index at once; for example, the second item sends "1" to ModifyUser.
                new AlertDialog.Builder(this).setTitle(getString(R.string.sex)).setSingleChoiceItems(sexArray, sex == 0 ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexView.setText(sexArray[which]);
                        sex = which;
                        modifyUserInfo("sex", "" + sex);
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.ll_name:
                // The field key passed here ("user_name" and the others below) is the same key
                // onUserInfoModified matches when the edit comes back as an event.
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.name),
                        nameView.getText().toString(), "user_name",
                        3, true);
                break;
            case R.id.ll_nick_name:
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.nick_name),
                        nickNameView.getText().toString(), "nick_name",
                        3, true);
                break;
            case R.id.ll_qr_code:
                // The QR screen cannot open until a profile load has set a non-blank qrCodeUrl.
                if (StringUtil.isBlank(qrCodeUrl)) {
                    ToastUtil.showToast("该用户暂无二维码图片，请稍后再试");
                    return;
                }
                if (uploadedAvatarUrl != null) {
                    MyQrCodeActivity.start(this, qrUserName, uploadedAvatarUrl, qrCodeUrl);
                } else {
                    MyQrCodeActivity.start(this, qrUserName, avatarUrl, qrCodeUrl);
                }
                break;
            case R.id.ll_id_card:
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.id_card_num),
                        idCardView.getText().toString(), "cardno",
                        0, true);
                break;
            case R.id.ll_phone_number:
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.cell_phone),
                        phoneView.getText().toString(), "mobile",
                        1, true);
                break;
            case R.id.ll_email:
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.email),
                        emailView.getText().toString(), "email",
                        2, true);
                break;
            case R.id.ll_company:
                ModifyUserInfoActivity.startWithExtras(this, getString(R.string.organization),
                        companyView.getText().toString(), "commpany",
                        3, true);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Pending callbacks are cancelled and the shared picker and EventBus registrations are
        // released first, so no callback reaches a destroyed activity's views.
        cancelRequests();
        imagePicker.removeCallback(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forward results to the permission helper
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 修改用户资料
     */
    private void modifyUserInfo(final String paramName, String paramValue) {
        // Uses currentUser, which bindUserInfo sets, or the stored user when it is not set yet.
        // Each call sends the user id plus one field. A blank server message
        // falls back to a fixed text.
        if (currentUser == null) {
            currentUser = PrefsProvider.getUserInfoPrefs();
        }
        // The loading dialog is dismissed in both callbacks. The handle is overwritten on each
        // call, so only the latest change can be cancelled on destroy.
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("userId", currentUser.getUserId());
        paramsMap.put(paramName, paramValue);
        modifyUserCall = OnlineStudyApi.submitFormData(this, "/api/ModifyUser", paramsMap, new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(Call call, Exception e, String msg) {
                LoadingDialog.dismiss();
                if (StringUtil.isBlank(msg)) {
                    ToastUtil.showToast(getString(R.string.register_error));
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                LoadingDialog.dismiss();
                String msg = response.message;
                // Success shows only a message; the caller has already updated the view before
                // sending.
                ToastUtil.showToast(StringUtil.isBlank(msg) ? getString(R.string.code_success) : msg);
            }
        });
    }

    private void bindUserInfo(MyInfo myInfo) {
        if (myInfo == null) return;

        // Sets currentUser so that later modifyUserInfo calls use the stored user without
        // reloading it.
        currentUser = PrefsProvider.getUserInfoPrefs();

        sex = myInfo.getSex();
        sexView.setText(sex == 0 ? getString(R.string.male) : getString(R.string.female));
        userNoView.setText(myInfo.getUserNo());
        nameView.setText(myInfo.getUserName());
        nickNameView.setText(myInfo.getNickName());
        idCardView.setText(myInfo.getCardNo());
        phoneView.setText(myInfo.getPhone());
        companyView.setText(myInfo.getCommpany());
        emailView.setText(myInfo.getEmail());
        Glide.with(UserInfoActivity.this).load(myInfo.getUserPic())
                .placeholder(R.drawable.icon_me)
                .transform(new CircleTransformation(this))
                .into(avatarView);
        // Must be assigned before updateUserType, which reads both fields to choose the status
        // labels for a normal account.
        identityType = myInfo.getIdentityType();
        identityStatus = myInfo.getIdentityStatus();
//                用户类型(2 普通用户,3 机构,7专家用户)
        updateUserType(myInfo.getUserType());
        // avatarUrl, qrUserName and qrCodeUrl are kept for the avatar preview and the QR code row
        // in onClick.
        avatarUrl = myInfo.getUserPic();
        qrUserName = myInfo.getUserName();
        qrCodeUrl = myInfo.getQRUrl();

    }

    private void updateUserType(int type) {
        // Expert and organization accounts mark their own row as checked and the other row as
        // never checked. Type 4 is treated as an organization.
        if (type == USER_TYPE_EXPERT) {
            userType = USER_TYPE_EXPERT;
            userTypeView.setText("专家用户");
            expertStatusView.setText(R.string.checked);
            orgStatusView.setText(R.string.check_never);
        } else if (type == USER_TYPE_ORG || type == 4) {
            userType = USER_TYPE_ORG;
            userTypeView.setText("机构用户");
            expertStatusView.setText(R.string.check_never);
            orgStatusView.setText(R.string.checked);
        } else {
            userType = USER_TYPE_NORMAL;
            userTypeView.setText("普通用户");
            // For a normal account only the row matching the application type shows a status. For
            // example, identityType 1 with status 10 shows never on the expert row and waiting on
            // the organization row.
            if (identityType == 2) {
                orgStatusView.setText(R.string.check_never);
                if (identityStatus == -1) {//从未认证
                    expertStatusView.setText(R.string.check_never);
                } else if (identityStatus == 10) {//10等待认证
                    expertStatusView.setText(R.string.wait_check);
                } else if (identityStatus == 21) {//21认证失败
                    expertStatusView.setText(R.string.check_fail);
                } else if (identityStatus == 20) {//20认证有效
                    expertStatusView.setText(R.string.checked);
                }
            } else if (identityType == 1) {
                expertStatusView.setText(R.string.check_never);
                if (identityStatus == -1) {//从未认证
                    orgStatusView.setText(R.string.check_never);
                } else if (identityStatus == 10) {//10等待认证
                    orgStatusView.setText(R.string.wait_check);
                } else if (identityStatus == 21) {//21认证失败
                    orgStatusView.setText(R.string.check_fail);
                } else if (identityStatus == 20) {//20认证有效
                    orgStatusView.setText(R.string.checked);
                }
            } else {
                expertStatusView.setText(R.string.check_never);
                orgStatusView.setText(R.string.check_never);
            }
        }
    }

    @Override
    public void onImagePicked(Bitmap bitmap, float rotate) {
        // A null bitmap is ignored. Otherwise the bitmap is written to a file by the picker and
        // that file is uploaded to /api/ImageUpload.
        if (bitmap != null) {
            ToastUtil.showToastRes(R.string.upload_img_ing);
            uploadImageCall = OnlineStudyApi.uploadFile(this, "/api/ImageUpload", imagePicker.saveBitmap(bitmap, this), new ResponseCallback<ApiResponse<String>>() {
                @Override
                public void onError(Call call, Exception e, String msg) {
                    if (StringUtil.isBlank(msg)) {
                        ToastUtil.showToast(getString(R.string.register_error));
                    } else {
                        ToastUtil.showToast(msg);
                    }

                }

                @Override
                public void onSuccess(ApiResponse<String> response) {
                    // The returned URL is first stored so that previews and the QR screen use it,
                    // then saved to the profile as user_pic, then shown as a circular avatar.
                    uploadedAvatarUrl = response.data;
                    modifyUserInfo("user_pic", uploadedAvatarUrl);
                    Glide.with(UserInfoActivity.this).load(uploadedAvatarUrl)
                            .transform(new CircleTransformation(UserInfoActivity.this)).into(avatarView);
                }
            });

        }
    }

    @Subscribe
    public void onUserInfoModified(ModifyUserInfoEvent event) {
        // Only the text fields edited on the separate screen arrive here. Any other paramName is
        // ignored, and sex and avatar are updated directly in this activity.
        switch (event.paramName) {
            case "user_name":
                nameView.setText(event.paramContent);
                break;
            case "nick_name":
                nickNameView.setText(event.paramContent);
                break;
            case "cardno":
                idCardView.setText(event.paramContent);
                break;
            case "mobile":
                phoneView.setText(event.paramContent);
                break;
            case "email":
                emailView.setText(event.paramContent);
                break;
            case "commpany":
                companyView.setText(event.paramContent);
                break;
        }
    }


}
