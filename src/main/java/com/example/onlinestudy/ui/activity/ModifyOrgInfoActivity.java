/*
 * Loads the signed-in user's organization, shows it in an editable form, and sends the edited
 * values back to the server. onCreate shows a loading state and calls loadOrgInfo. Only a response
 * with data leads to bindViews, which wires click listeners and registers with the image cropper,
 * and then to showOrgInfo, which fills the views and records the original values. Taps open edit
 * dialogs, the city picker, previews or image uploads. Uploaded URLs, the picked city id and the
 * text read back by validateInput all go into one update request. onDestroy cancels every pending
 * request and unregisters from the cropper.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.CityListener;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.CityPickerDialog;
import com.pizidea.imagepicker.bean.ImageItem;

import thirdparty.imagepicker.core.ImageCropper;
import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 机构信息修改页面
 */
public class ModifyOrgInfoActivity extends BaseToolBarActivity implements View.OnClickListener, ImageCropper.ImagePickerCallback, CityListener{

    /**
     * Each handle is kept so that releaseCalls can cancel its request when the activity is
     * destroyed; each stays null until its request is started.
     */
    private RequestHandle orgInfoCall, modifyOrgCall, orgLevelCall, certificateUploadCall, idPicUploadCall, avatarUploadCall, areaListCall;
    private UserInfoPrefs orgInfoPresenter;

    /**
     * 机构id及旧的机构信息
     */
    private String orgId, originalIdPicUrl, originalCertificatePicUrl, originalOrgName, originalCertificateCode, originalLogoUrl, originalCertificateType;

    /**
     * 新的头像，营业执照，身份证
     */
    private String newAvatarUrl = null, newCertificatePicUrl = null, newIdPicUrl = null;
    /**
     * 上传图片的类型
     */
    private static final int IMAGE_TYPE_AVATAR = 1, IMAGE_TYPE_ID_PIC = 2, IMAGE_TYPE_CERTIFICATE_PIC = 3;
    /**
     * Set just before the storage-permission request and read later by openImagePicker,
     * onImagePicked and onActivityResult. It is a single field, so the value current when an image
     * comes back decides which field and view the upload updates.
     */
    private int imageType;

    /**
     * Passed to startActivityForResult for every pick except the avatar.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 5432;


    /**
     * Shared instance from ImageCropper.getInstance(), registered in bindViews. onDestroy removes
     * this activity from it so the instance no longer calls back into a finished activity.
     */
    private ImageCropper imagePicker;

    /**
     * 控件部分
     */
    private ImageView avatarView, certificatePicView, idPicView;
    /**
     * The text in these views is what gets submitted: validateInput reads each one back rather
     * than keeping edits in fields.
     */
    private TextView orgNameView, orgAddressView, orgDescView, orgIntroView, certificateTypeView, certificateCodeView, contactPersonView, contactPhoneView, orgWebView, emailView, cityView, nickNameView, uploadCertificateView, uploadIdView, approveNowView;
    /**
     * Switches between loading, content, empty and error states; the error state offers the retry
     * set up in onCreate.
     */
    private LoadingLayout loadingLayout;
    private Toolbar toolbar2;
    TextView orgLevelView;
    //提交信息部分
    private String orgName, orgAddress, orgDesc, orgIntro, contactPhone, orgWeb, certificateCode, certificateType, email, contactPerson, nickName;
    /**
     * Package-private like orgLevelView, so other classes in this package can reach it. It is sent
     * as the level id in the update request and starts as null.
     */
    String orgLevelId = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_org_info);
        toolbar2 = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.modify_org_info));
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showLoading();
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                loadOrgInfo();
            }
        });
        loadOrgInfo();
    }


    /**
     * Sends the stored user id. The three outcomes map to layout states: a failure shows the error
     * view with retry, while a null response or a response without data shows the empty view.
     */
    private void loadOrgInfo() {
        ParamsMap map = new ParamsMap();
        map.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        orgInfoCall = OnlineStudyApi.getOrganization(this, "/api/GetOrganizationById", map, new ResponseCallback<ApiResponse<Orgnazition>>() {

            @Override
            public void onFailure(Call request, Exception exception, String message) {
                loadingLayout.showError();
            }

            @Override
            public void onSuccess(ApiResponse<Orgnazition> response) {
                if (response==null){
                    loadingLayout.showEmpty();
                    return;
                }
                if (response.data != null) {
                    loadingLayout.showContent();
                    // bindViews must run before showOrgInfo, because showOrgInfo writes into the
                    // views that bindViews looks up; in the other order those fields would still
                    // be null.
                    bindViews();
                    showOrgInfo(response.data);

                } else {
                    loadingLayout.showEmpty();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // imagePicker is only set by bindViews, so it is still null when the organization never
        // loaded.
        if (imagePicker != null) {
            imagePicker.removeCallback(this);
        }
        // Cancels outstanding requests so that their callbacks do not touch views or show dialogs
        // for a destroyed activity.
        releaseCalls();
        super.onDestroy();
    }

    private void releaseCalls() {
        if (orgInfoCall != null) {
            orgInfoCall.cancel();
        }
        if (modifyOrgCall != null) {
            modifyOrgCall.cancel();
        }
        if (orgLevelCall != null) {
            orgLevelCall.cancel();
        }
        if (idPicUploadCall != null) {
            idPicUploadCall.cancel();
        }
        if (certificateUploadCall != null) {
            certificateUploadCall.cancel();
        }
        if (avatarUploadCall != null) {
            avatarUploadCall.cancel();
        }
        if (areaListCall != null) {
            areaListCall.cancel();
        }
    }

    /**
     * Converts each view's text to null when blank, then checks in order: contact person required,
     * phone required, phone must pass RegexUtils.isPhoneNumber, email optional but must pass
     * RegexUtils.isEmail when given. It stops at the first failure with a toast and returns false.
     * For example, a contact person of "  " becomes null, and the can_not_empty message is shown
     * with the contact-person label.
     */
    private boolean validateInput() {
        orgName = StringUtil.isBlank(orgNameView.getText().toString()) ? null : orgNameView.getText().toString();
        orgAddress = StringUtil.isBlank(orgAddressView.getText().toString()) ? null : orgAddressView.getText().toString();
        orgDesc = StringUtil.isBlank(orgDescView.getText().toString()) ? null : orgDescView.getText().toString();
        orgIntro = StringUtil.isBlank(orgIntroView.getText().toString()) ? null : orgIntroView.getText().toString();
        contactPhone = StringUtil.isBlank(contactPhoneView.getText().toString()) ? null : contactPhoneView.getText().toString();
        orgWeb = StringUtil.isBlank(orgWebView.getText().toString()) ? null : orgWebView.getText().toString();
        certificateCode = StringUtil.isBlank(certificateCodeView.getText().toString()) ? null : certificateCodeView.getText().toString();
        // The view holds a display label, so it is mapped back to its code. A label that matches
        // neither known string becomes "99".
        certificateType = StringUtil.isBlank(certificateTypeView.getText().toString()) ? null : certificateTypeCode(certificateTypeView.getText().toString());
        email = StringUtil.isBlank(emailView.getText().toString()) ? null : emailView.getText().toString();
        contactPerson = StringUtil.isBlank(contactPersonView.getText().toString()) ? null : contactPersonView.getText().toString();
        nickName = StringUtil.isBlank(nickNameView.getText().toString()) ? null : nickNameView.getText().toString();
        if (StringUtil.isBlank(contactPerson)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),getString(R.string.contact_person)));
            return false;
        }
        if (StringUtil.isBlank(contactPhone)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),getString(R.string.contact_person_phone)));
            return false;
        }
        if (!RegexUtils.isPhoneNumber(contactPhone)) {
            ToastUtil.showToast(getString(R.string.enter_correct_phone_mobile));
            return false;
        }
        if (!StringUtil.isBlank(email)) {
            if (!RegexUtils.isEmail(email)) {
                ToastUtil.showToast(getString(R.string.enter_correct_email));
                return false;
            }
        }

        return true;
    }

    /**
     * Runs only after a successful load. Every row, image and action view is sent to this
     * activity's onClick. The activity also registers as the cropper callback here, so avatar
     * results can reach onImagePicked.
     */
    private void bindViews() {
        LinearLayout llAvatar = findViewById(R.id.ll_avatar);
        LinearLayout llOrgDesc = findViewById(R.id.ll_org_desc);
        LinearLayout llCertificateType = findViewById(R.id.ll_certificate_type);
        avatarView = findViewById(R.id.iv_avatar);
        certificatePicView = findViewById(R.id.iv_certificate_pic);
        idPicView = findViewById(R.id.iv_id_pic);
        LinearLayout llOrgName = findViewById(R.id.ll_org_name);
        LinearLayout llOrgIntro = findViewById(R.id.ll_org_intro);
        LinearLayout llCertificateCode = findViewById(R.id.ll_certificate_num);
        LinearLayout llContactPerson = findViewById(R.id.ll_contact);
        LinearLayout llContactPhone = findViewById(R.id.ll_contact_num);
        LinearLayout llOrgAddress = findViewById(R.id.ll_org_address);
        LinearLayout llOrgWeb = findViewById(R.id.ll_org_web);
        LinearLayout llOrgLevel = findViewById(R.id.ll_org_level);
        LinearLayout llEmail = findViewById(R.id.ll_org_email);
        LinearLayout llCity = findViewById(R.id.ll_org_city);
        LinearLayout llNickname = findViewById(R.id.ll_nick_name);
        orgNameView = findViewById(R.id.et_org_name);
        orgIntroView = findViewById(R.id.et_org_intro);
        certificateCodeView = findViewById(R.id.et_certificate_num);
        contactPersonView = findViewById(R.id.et_contact);
        contactPhoneView = findViewById(R.id.et_contact_num);
        orgDescView = findViewById(R.id.tv_org_desc);
        certificateTypeView = findViewById(R.id.tv_certificate_type);
        uploadCertificateView = findViewById(R.id.tv_upload_certificate);
        uploadIdView = findViewById(R.id.tv_upload_id);
        orgAddressView = findViewById(R.id.tv_org_address);
        orgWebView = findViewById(R.id.tv_org_web);
        orgLevelView = findViewById(R.id.tv_org_level);
        emailView = findViewById(R.id.tv_org_email);
        cityView = findViewById(R.id.tv_org_city);
        nickNameView = findViewById(R.id.tv_nick_name);
        approveNowView = findViewById(R.id.tv_approve_now);

        llAvatar.setOnClickListener(this);
        llOrgName.setOnClickListener(this);
        llOrgIntro.setOnClickListener(this);
        llOrgDesc.setOnClickListener(this);
        llCertificateType.setOnClickListener(this);
        llCertificateCode.setOnClickListener(this);
        llContactPerson.setOnClickListener(this);
        llContactPhone.setOnClickListener(this);
        llOrgAddress.setOnClickListener(this);
        llOrgWeb.setOnClickListener(this);
        llOrgLevel.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llNickname.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        certificatePicView.setOnClickListener(this);
        idPicView.setOnClickListener(this);
        uploadIdView.setOnClickListener(this);
        uploadCertificateView.setOnClickListener(this);
        approveNowView.setOnClickListener(this);

        imagePicker = ImageCropper.getInstance();
        imagePicker.addCallback(this);

    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, so that, for example, a double tap on submit does not send two
        // update requests.
        if (SystemUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_approve_now:
                // The new image URLs are null unless an upload finished in this session, and
                // cityId is null unless a city was picked. Unchanged images and an unchanged city
                // are therefore sent as null, next to the text values that validateInput just
                // read.
                if (validateInput()) {
                    LoadingDialog.showDefault(this);
                    modifyOrgCall = OnlineStudyApi.updateOrganization(ModifyOrgInfoActivity.this, "/api/ModifyOrganization",
                            orgId, orgName, orgAddress, orgDesc, newIdPicUrl, orgIntro, contactPhone, orgWeb, orgLevelId, newAvatarUrl,
                            certificateCode, newCertificatePicUrl, certificateType, email, contactPerson, cityId, nickName, new ResponseCallback<ApiResponse>() {

                                @Override
                                public void onFailure(Call request, Exception exception, String message) {
                                    // The failure path only dismisses the dialog and shows the
                                    // server message, or the generic failure text when it is null.
                                    // The form stays open so the user can retry.
                                    LoadingDialog.dismiss();
                                    ToastUtil.showToast(message==null? getString(R.string.code_fail):message);

                                }

                                @Override
                                public void onSuccess(ApiResponse response) {
                                    // On success the server message is shown and the screen
                                    // closes.
                                    ToastUtil.showToast(response.message);
                                    finish();
                                    LoadingDialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.ll_avatar:
                imageType = IMAGE_TYPE_AVATAR;
                // Request code 100 links to onStoragePermissionGranted and onStoragePermissionDenied
                // through their annotations; on grant the picker opens with imageType already set.
                PermissionHelper.with(this)
                        .requestCode(100)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(permissionDeniedListener)
                        .request();
                break;
            // A newly uploaded avatar takes priority over the original logo in the preview; with
            // neither, the tap does nothing.
            case R.id.iv_avatar:
                if (newAvatarUrl != null) {
                    List<String> urls = new ArrayList<>();
                    urls.add(newAvatarUrl);
                    SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);

                } else {
                    if (originalLogoUrl != null) {
                        List<String> urls = new ArrayList<>();
                        urls.add(originalLogoUrl);
                        SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);
                    }

                }

                break;
            // The organization name can be edited only while the loaded name is blank; once the
            // server has a name, the field is locked.
            case R.id.ll_org_name:
                if (StringUtil.isBlank(originalOrgName)) {
                    DialogUtils.showEditDialog(this, getString(R.string.org_name), orgNameView, 3);
                } else {
                    ToastUtil.showToast(String.format(getString(R.string.can_not_change),getString(R.string.org_name)));
                }
                break;
            case R.id.ll_org_intro:
                DialogUtils.showEditDialog(this, getString(R.string.org_intro), orgIntroView, 3);
                break;
            case R.id.ll_org_desc:
                DialogUtils.showEditDialog(this, getString(R.string.org_desc), orgDescView, 3);
                break;
            // Certificate type, certificate image, certificate number and level are read-only on
            // this screen, so their taps only explain that they cannot be changed.
            case R.id.ll_certificate_type:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change),getString(R.string.cer_type)));
                break;
            case R.id.tv_upload_certificate:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change),getString(R.string.org_cer_img)));
                break;
            case R.id.ll_certificate_num:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change),getString(R.string.org_cer_num)));
                break;
            case R.id.ll_contact:
                DialogUtils.showEditDialog(this, getString(R.string.contact_person), contactPersonView, 3);
                break;
            case R.id.ll_contact_num:
                DialogUtils.showEditDialog(this, getString(R.string.contact_person_phone), contactPhoneView, 1);
                break;
            case R.id.ll_org_address:
                DialogUtils.showEditDialog(this, getString(R.string.org_address), orgAddressView, 3);
                break;
            case R.id.ll_org_web:
                DialogUtils.showEditDialog(this, getString(R.string.org_web), orgWebView, 3);
                break;
            case R.id.ll_org_level:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change),getString(R.string.org_level)));
                break;
            case R.id.ll_org_email:
                DialogUtils.showEditDialog(this, getString(R.string.email), emailView, 2);
                break;
            // Fetches the area list on every tap; nothing is cached between openings.
            case R.id.ll_org_city:
                showCityPicker();
                break;
            case R.id.ll_nick_name:
                DialogUtils.showEditDialog(this, getString(R.string.nick_name), nickNameView, 3);
                break;
            // Same priority as the avatar preview: the new upload first, then a non-blank
            // original, otherwise nothing.
            case R.id.iv_id_pic:
                if (newIdPicUrl != null) {
                    List<String> urls = new ArrayList<>();
                    urls.add(newIdPicUrl);
                    SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);
                } else {
                    if (!StringUtil.isBlank(originalIdPicUrl)) {
                        List<String> urls = new ArrayList<>();
                        urls.add(originalIdPicUrl);
                        SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);
                    }

                }

                break;
            case R.id.iv_certificate_pic:
                if (!StringUtil.isBlank(newCertificatePicUrl)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(newCertificatePicUrl);
                    SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);

                } else {
                    if (!StringUtil.isBlank(originalCertificatePicUrl)) {
                        List<String> urls = new ArrayList<>();
                        urls.add(originalCertificatePicUrl);
                        SelectorPreviewActivity.start(ModifyOrgInfoActivity.this, urls, 0, false);
                    }

                }
                break;
            case R.id.tv_upload_id:
                // Same permission flow as the avatar row, but the picked image is routed to the
                // ID-photo upload in onActivityResult.
                imageType = IMAGE_TYPE_ID_PIC;
                PermissionHelper.with(this)
                        .requestCode(100)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(permissionDeniedListener)
                        .request();
                break;
        }
    }

    /**
     * Opens the picker in single-choice mode with the camera option. For the avatar it enables
     * cropping and uses startActivity, so the image arrives through the cropper's onImagePicked
     * callback. For other types it skips cropping and waits for onActivityResult, which reads the
     * first selected image from imagePicker.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra(IntentKeys.singleChoice, true);
        imagePicker.setSelectMode(0);
        imagePicker.setShowCamera(true);
        if (imageType == IMAGE_TYPE_AVATAR) {
            intent.putExtra(IntentKeys.isCrop, true);
            startActivity(intent);
        } else {
            intent.putExtra(IntentKeys.isCrop, false);
            startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        }
    }


    /**
     * The annotation value 100 matches the requestCode used in onClick, which is how
     * PermissionHelper finds this method.
     */
    @OnPermissionDenied(100)
    public void onStoragePermissionDenied() {
        ToastUtil.showToast(getString(R.string.upload_img_permission_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnPermissionGranted(100)
    public void onStoragePermissionGranted() {
        openImagePicker();
    }

    /**
     * Supplies the rationale step of the permission request: it shows a confirm dialog and passes
     * confirmCallback to it.
     */
    private PermissionCallback permissionDeniedListener = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, final ConfirmCallback confirmCallback) {
            DialogUtils.showConfirmDialog(ModifyOrgInfoActivity.this, "友好提醒", "没有读取文件权限无法选择照片，请把权限赐予我吧！", confirmCallback);
        }
    };

    /**
     * Maps the server code to a display label: null gives "", "1" gives business license, "2"
     * gives tax registration, and "99" or any other code gives "other". In a round trip, null
     * becomes "", validateInput treats it as blank and sends null; an unknown code "5" becomes
     * "other" and is sent back as "99".
     */
    private String certificateTypeLabel(String certificateType) {
        if (certificateType == null) {
            return "";
        } else {
            switch (certificateType) {
                case "1":
                    return getString(R.string.business_license);
                case "2":
                    return getString(R.string.tax_registration_certificate);
                case "99":
                default:
                    return getString(R.string.other);
            }
        }

    }

    /**
     * Inverse of certificateTypeLabel, matching against the same localized strings. It is only
     * called with non-blank text.
     */
    private String certificateTypeCode(String certificateTypeLabel) {
        if (certificateTypeLabel.equals(getString(R.string.business_license))) {
            return "1";
        } else if (certificateTypeLabel.equals(getString(R.string.tax_registration_certificate))) {
            return "2";
        } else {
            return "99";
        }
    }

    /**
     * Besides filling the views, it keeps the original values. The click handlers use them for
     * previews and for the name lock, and orgId identifies the organization in the update request.
     */
    private void showOrgInfo(Orgnazition org) {
        if (org == null) {
            return;
        }
        // The placeholder covers a missing logo, and the circle transform matches the avatar look
        // used after a new upload.
        Glide.with(this).load(org.getLogo()).placeholder(R.drawable.icon_me).transform(new CircleTransformation(this)).into(avatarView);
        orgNameView.setText(org.getOrgName());
        orgIntroView.setText(org.getOrgTitle());
        orgDescView.setText(org.getOrgDesc());
        certificateTypeView.setText(certificateTypeLabel(org.getCertificateType()));
        certificateCodeView.setText(org.getCertificateCode());
        contactPersonView.setText(org.getLinkMan());
        contactPhoneView.setText(org.getTel());
        orgAddressView.setText(org.getOrgAddress());
        orgWebView.setText(org.getOrgWeb());
        orgLevelView.setText(org.getLevel());
        emailView.setText(org.getEmail());
        cityView.setText(org.getCity());
        nickNameView.setText(org.getUserNickName());
        Glide.with(this).load(org.getOrgPhonePic()).into(idPicView);
        Glide.with(this).load(org.getCertificatePic()).into(certificatePicView);
        orgId = org.getID();
        originalCertificateType = org.getCertificateType();
        originalCertificateCode = org.getCertificateCode();
        originalCertificatePicUrl = org.getCertificatePic();
        originalOrgName = org.getOrgName();
        originalIdPicUrl = org.getOrgPhonePic();
        originalLogoUrl = org.getLogo();
    }

    @Override
    public void onImagePicked(Bitmap bitmap, float inSampleSize) {
        if (bitmap != null) {
            File uploadFFile = imagePicker.saveBitmap(bitmap, this);
            ToastUtil.showToastRes(R.string.upload_img_ing);
            if (imageType == IMAGE_TYPE_AVATAR) {
                avatarUploadCall = OnlineStudyApi.uploadFile(ModifyOrgInfoActivity.this, "/api/ImageUpload", uploadFFile, new ResponseCallback<ApiResponse<String>>() {

                    @Override
                    public void onFailure(Call request, Exception exception, String message) {
                        ToastUtil.showToast(StringUtil.isBlank(message)? getString(R.string.code_fail): message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        // newAvatarUrl is set only after the upload succeeds. A submit made before
                        // that still sends null for the avatar.
                        newAvatarUrl = response.data;
                        Glide.with(ModifyOrgInfoActivity.this).load(newAvatarUrl).transform(new CircleTransformation(ModifyOrgInfoActivity.this)).into(avatarView);
                    }
                });
            }
        }
    }

    @Override
    public void onCitySelected(City city) {
        cityView.setText(city.getCity());
        cityId = city.getID();
    }

    /**
     * Null until a city is picked in this session.
     */
    private String cityId = null;

    /**
     * Requests the whole area list in a single page of up to 10000 entries. A loading dialog
     * covers the request, and the picker opens with this activity as its selection listener only
     * when data arrives.
     */
    private void showCityPicker() {
        LoadingDialog.showDefault(this);
        ParamsMap map = new ParamsMap();
        map.put("page_index", "1");
        map.put("page_size", "10000");

        areaListCall = OnlineStudyApi.getProvinces(ModifyOrgInfoActivity.this, "/api/GetAreaList", map, new ResponseCallback<ApiResponse<List<Province>>>() {
            @Override
            public void onFailure(Call request, Exception exception, String message) {
                LoadingDialog.dismiss();
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess(ApiResponse<List<Province>> response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    return;
                }
                if (response.data != null) {
                    List<Province> model = response.data;
                    CityPickerDialog cityPickerDialog = new CityPickerDialog(ModifyOrgInfoActivity.this, R.style.loading_dialog, model);
                    cityPickerDialog.setCitySelectedListener(ModifyOrgInfoActivity.this);
                    cityPickerDialog.show();
                }
            }
        });
    }



    /**
     * Requests up to 100 organization levels in one page; OrgLevelCallback turns the result into a
     * choice dialog.
     */
    private void loadOrgLevels() {
        ParamsMap map = new ParamsMap();
        map.put("page_index", "1");
        map.put("page_size", "100");
        orgLevelCall = OnlineStudyApi.getOrgLevels(this,  "/api/GetOrganizationLevelList", map, new OrgLevelCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ToastUtil.showToastRes(R.string.upload_img_ing);
            File uploadFFile = new File(((ImageItem) imagePicker.getSelectedImages().get(0)).path);
            if (imageType == IMAGE_TYPE_ID_PIC) {
                idPicUploadCall = OnlineStudyApi.uploadFile(ModifyOrgInfoActivity.this, "/api/ImageUpload", uploadFFile, new ResponseCallback<ApiResponse<String>>() {

                    @Override
                    public void onFailure(Call request, Exception exception, String message) {
                        ToastUtil.showToast(StringUtil.isBlank(message)? getString(R.string.code_fail): message);

                    }

                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        newIdPicUrl = response.data;
                        Glide.with(ModifyOrgInfoActivity.this).load(newIdPicUrl).into(idPicView);
                    }
                });
            } else if (imageType == IMAGE_TYPE_CERTIFICATE_PIC) {


                // Same upload as the ID photo, but the returned URL becomes newCertificatePicUrl
                // and is shown in the certificate view.
                certificateUploadCall = OnlineStudyApi.uploadFile(ModifyOrgInfoActivity.this, "/api/ImageUpload", uploadFFile, new ResponseCallback<ApiResponse<String>>() {

                    @Override
                    public void onFailure(Call request, Exception exception, String message) {
                        ToastUtil.showToast(StringUtil.isBlank(message)? getString(R.string.code_fail): message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        newCertificatePicUrl = response.data;
                        Glide.with(ModifyOrgInfoActivity.this).load(newCertificatePicUrl).into(certificatePicView);
                    }
                });
            }
        }
    }


}
