/*
 * Collects an organization's certification details on one form and submits them to
 * "/api/ApplyOrganization". onCreate reads the approval status from the intent, and bindViews
 * routes every row to onClick. Text rows open edit dialogs. The area and level rows fetch lists
 * from the server and fill areaId and orgLevelId through onCitySelected and
 * OrganizationLevelCallback. Picture rows request storage permission before opening
 * PickerActivity. Uploaded picture URLs land in the uploaded* fields, while fillOrganization keeps
 * the server's saved values in separate fields that validateForm falls back to, and nothing is
 * sent until validateForm passes.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.CityListener;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.CityPickerDialog;
import com.example.onlinestudy.widget.LoadingLayout;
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
 * Screen for applying for organization certification. It fills from the saved organization only
 * when opened with approval status 21. The ID and certificate pictures come back through
 * onActivityResult, the cropped icon through onImagePicked, and the submit button sends
 * everything in one request.
 */
public class OrganizationCertificationActivity extends BaseToolBarActivity implements View.OnClickListener, CityListener, ImageCropper.ImagePickerCallback{
    /**
     * Switches between content, error and empty states; only loadOrganizationInfo changes it.
     */
    private LoadingLayout loadingLayout;

    /**
     * These views are both shown and read back: validateForm takes the request values from their
     * text, not from the fields fillOrganization sets.
     */
    private TextView orgNameView, orgIntroView,certificateNumView,contactView,
            contactNumView,orgDescView,certificateTypeView,uploadCertView,uploadIdView,
            orgAddressView,orgWebView;
    /**
     * Package-private so OrganizationLevelCallback can show the chosen level name here.
     */
    TextView orgLevelView;
    private TextView orgEmailView,orgAreaView,reasonView,statusView,approveNowView;

    private ImageView certificatePicView,idPicView;

    private String orgId;
    /**
     * areaId and orgLevelId change only through a selection (onCitySelected, the level dialog) or
     * fillOrganization; displayed text alone never sets them, so validateForm rejects the form
     * until one of those has run.
     */
    private String areaId=null;
    /**
     * Package-private so the level dialog in OrganizationLevelCallback can store the chosen
     * level's ID.
     */
    String orgLevelId=null;
    private String savedIconUrlCache;
    private String savedLogoUrlCache;
    private String savedCertPicCache;
    private String organizationRemarkCache;
    private String organizationCodeCache,legalPersonCache;

    /**
     * Shared ImageCropper instance; onActivityResult reads the selected image from it, and
     * onImagePicked uses it to save the cropped bitmap to a file.
     */
    private ImageCropper imagePicker;
    private ImageView iconView;
    /**
     * Set in onCreate before bindViews, which branches on it; 0 when the intent has no extra.
     */
    private int approvalStatus;
    /**
     * URLs returned by "/api/ImageUpload" for pictures picked on this screen. Each stays null
     * until an upload succeeds, and validateForm replaces a blank one with the saved URL from
     * fillOrganization.
     */
    private String uploadedCertPicUrl=null,uploadedIdPicUrl=null,uploadedIconUrl=null;
    /**
     * Values for uploadTarget; the value decides how openImagePicker launches the picker and which
     * result branch uploads the picture.
     */
    private static final int UPLOAD_ICON = 1, UPLOAD_ID_PIC = 2, UPLOAD_CERT_PIC=3;
    /**
     * Matched in onActivityResult; only the ID and certificate picks are started with it.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 5413;

    /**
     * Request values. fillOrganization seeds them, but validateForm overwrites each one from its
     * text view before submission and turns blank text into null.
     */
    private String orgName,orgAddress,orgDesc,orgTitle,certificateCode,tel,orgWebUrl,linkMan,email;
    /**
     * Saved picture URLs from fillOrganization; used as preview sources and as fallbacks when
     * nothing new was uploaded.
     */
    private String savedCertificatePicUrl;
    private String orgPhonePicUrl;
    /**
     * Server code "1", "2" or "99", derived from the displayed name by getCertificateTypeCode.
     */
    private String certificateTypeCode;
    private String logoUrl;
    //上传目标，1.头像 2.身份证照片 3.营业执照
    private int uploadTarget;

    /**
     * Fetches all areas in one page of up to 10000 and shows a CityPickerDialog over the
     * provinces; the choice comes back through onCitySelected. Both outcomes dismiss the loading
     * dialog.
     */
    private void loadAreaList(){
        LoadingDialog.showDefault(this);
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "10000");
        OnlineStudyApi.getProvinces(this, "/api/GetAreaList", params, new ResponseCallback< ApiResponse<List<Province>>>(){

            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                LoadingDialog.dismiss();
                // A non-blank server message is shown as is; a blank one falls back to the generic
                // error string.
                if (StringUtil.isBlank(errorMsg)) {
                    ToastUtil.showToast(getString(R.string.register_error));
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Province>> result) {
                LoadingDialog.dismiss();
                // Null data means no picker; the server message is shown instead.
                if (result.data != null) {
                    CityPickerDialog cityPickerDialog = new CityPickerDialog(OrganizationCertificationActivity.this, R.style.loading_dialog, result.data);
                    cityPickerDialog.setCitySelectedListener(OrganizationCertificationActivity.this);
                    cityPickerDialog.show();
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        });
    }

    /**
     * Loads the saved organization for the current user id from the user prefs. Data fills the
     * form, null data shows the empty state, and a failed call shows the error state.
     */
    private void loadOrganizationInfo(){
        ParamsMap pm = new ParamsMap();
        pm.put("userid",PrefsProvider.getUserInfoPrefs().getUserId());
        OnlineStudyApi.getOrganization(this, "/api/GetOrganizationById", pm, new ResponseCallback<ApiResponse<Orgnazition>>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
               loadingLayout.showError();
            }

            @Override
            public void onResponse(ApiResponse<Orgnazition> result) {
                if (result.data!=null){
                    loadingLayout.showContent();
                    fillOrganization(result.data);
                } else {
                    loadingLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Copies the text views into the request fields, then checks required values in a fixed order
     * and stops at the first failure with a toast naming that field. Required are name, level,
     * area, certificate type and number, certificate picture, contact person and phone; email is
     * checked only when given. Returns true only when every check passes.
     */
    private boolean validateForm(){
        // Blank text becomes null, so whitespace-only input is treated as missing.
        orgName = StringUtil.isBlank(orgNameView.getText().toString()) ? null : orgNameView.getText().toString();
        orgAddress = StringUtil.isBlank(orgAddressView.getText().toString()) ? null : orgAddressView.getText().toString();
        orgDesc =  StringUtil.isBlank(orgDescView.getText().toString()) ? null : orgDescView.getText().toString();
        orgTitle = StringUtil.isBlank(orgIntroView.getText().toString()) ? null : (orgIntroView.getText().toString());
        tel = StringUtil.isBlank(contactNumView.getText().toString()) ? null : contactNumView.getText().toString();
        orgWebUrl = StringUtil.isBlank(orgWebView.getText().toString()) ? null : orgWebView.getText().toString();
        certificateCode = StringUtil.isBlank(certificateNumView.getText().toString()) ? null : certificateNumView.getText().toString();
        // The view holds the type name; it is turned into the server code here, and any name other
        // than the two known ones maps to "99".
        certificateTypeCode = StringUtil.isBlank(certificateTypeView.getText().toString()) ? null :
                getCertificateTypeCode(certificateTypeView.getText().toString());
        email = StringUtil.isBlank(orgEmailView.getText().toString()) ? null : orgEmailView.getText().toString();
        linkMan = StringUtil.isBlank(contactView.getText().toString()) ? null : contactView.getText().toString();

        // These fallbacks run before the checks and write into the uploaded fields themselves.
        // Example: with no new certificate upload and a saved URL from fillOrganization,
        // uploadedCertPicUrl becomes the saved URL and the picture check passes.
        uploadedIconUrl = StringUtil.isBlank(uploadedIconUrl) ? logoUrl : uploadedIconUrl;
        uploadedIdPicUrl = StringUtil.isBlank(uploadedIdPicUrl) ? orgPhonePicUrl : uploadedIdPicUrl;
        uploadedCertPicUrl = StringUtil.isBlank(uploadedCertPicUrl) ? savedCertificatePicUrl : uploadedCertPicUrl;

        if (StringUtil.isBlank(orgName)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.org_name)));
            return false;
        }
        // Checks the ID fields, not the displayed text, so a level or area counts only after it
        // has been chosen or loaded.
        if (StringUtil.isBlank(orgLevelId)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.org_level)));
            return false;
        }
        if (StringUtil.isBlank(areaId)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.org_area)));
            return false;
        }
        if (StringUtil.isBlank(certificateTypeCode)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.cer_type)));
            return false;
        }
        if (StringUtil.isBlank(certificateCode)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.org_cer_num)));
            return false;
        }
        if (StringUtil.isBlank(uploadedCertPicUrl)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.org_cer_img)));
            return false;
        }

        if (StringUtil.isBlank(linkMan)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.contact_person)));
            return false;
        }

        if (StringUtil.isBlank(tel)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty), getString(R.string.contact_person_phone)));
            return false;
        }
        // The phone must pass RegexUtils.isPhoneNumber; any other number is rejected even when it is
        // not blank.
        if (!RegexUtils.isPhoneNumber(tel)){
            ToastUtil.showToast(getString(R.string.enter_correct_phone_mobile));
            return false;
        }
        // Email is optional; only a non-blank one must pass RegexUtils.isEmail.
        if (!StringUtil.isBlank(email)){
            if (!RegexUtils.isEmail(email)){
                ToastUtil.showToast(getString(R.string.enter_correct_email));
                return false;
            }
        }

        return true;
    }

    /**
     * Looks up the views, sends all clicks to onClick, registers with the picker and sets the
     * status line. It needs approvalStatus already read, because the status branch depends on it.
     */
    private void bindViews(){
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        certificatePicView = (ImageView) findViewById(R.id.iv_certificate_pic);
        idPicView = (ImageView) findViewById(R.id.iv_id_pic);
        LinearLayout iconLayout = (LinearLayout) findViewById(R.id.ll_icon);
        LinearLayout orgDescLayout = (LinearLayout) findViewById(R.id.ll_org_desc);
        LinearLayout certificateTypeLayout = (LinearLayout) findViewById(R.id.ll_certificate_type);
        LinearLayout orgNameLayout = (LinearLayout) findViewById(R.id.ll_org_name);
        LinearLayout orgIntroLayout = (LinearLayout) findViewById(R.id.ll_org_intro);
        LinearLayout certificateNumLayout = (LinearLayout) findViewById(R.id.ll_certificate_num);
        LinearLayout contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
        LinearLayout contactNumLayout = (LinearLayout) findViewById(R.id.ll_contact_num);
        LinearLayout orgAddressLayout = (LinearLayout) findViewById(R.id.ll_org_address);
        LinearLayout orgWebLayout = (LinearLayout) findViewById(R.id.ll_org_web);
        LinearLayout orgLevelLayout = (LinearLayout) findViewById(R.id.ll_org_level);
        LinearLayout orgEmailLayout = (LinearLayout) findViewById(R.id.ll_org_email);
        LinearLayout orgAreaLayout = (LinearLayout) findViewById(R.id.ll_org_area);
        LinearLayout reasonLayout=(LinearLayout) findViewById(R.id.ll_reason);

        orgNameView = (TextView) findViewById(R.id.et_org_name);
        orgIntroView = (TextView) findViewById(R.id.et_org_intro);
        certificateNumView = (TextView) findViewById(R.id.et_certificate_num);
        contactView = (TextView) findViewById(R.id.et_contact);
        contactNumView = (TextView) findViewById(R.id.et_contact_num);
        orgDescView = (TextView) findViewById(R.id.tv_org_desc);
        certificateTypeView = (TextView) findViewById(R.id.tv_certificate_type);
        uploadCertView = (TextView) findViewById(R.id.tv_upload_certificate);
        uploadIdView = (TextView) findViewById(R.id.tv_upload_id);
        orgAddressView = (TextView) findViewById(R.id.tv_org_address);
        orgWebView = (TextView) findViewById(R.id.tv_org_web);
        orgLevelView = (TextView) findViewById(R.id.tv_org_level);
        orgEmailView = (TextView) findViewById(R.id.tv_org_email);
        orgAreaView = (TextView) findViewById(R.id.tv_org_area);
        reasonView=(TextView)findViewById(R.id.tv_reason);
        statusView=(TextView)findViewById(R.id.tv_status);
        approveNowView = (TextView) findViewById(R.id.tv_approve_now);

        iconLayout.setOnClickListener(this);
        orgNameLayout.setOnClickListener(this);
        orgIntroLayout.setOnClickListener(this);
        orgDescLayout.setOnClickListener(this);
        certificateTypeLayout.setOnClickListener(this);
        certificateNumLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        contactNumLayout.setOnClickListener(this);
        orgAddressLayout.setOnClickListener(this);
        orgWebLayout.setOnClickListener(this);
        orgLevelLayout.setOnClickListener(this);
        orgEmailLayout.setOnClickListener(this);
        orgAreaLayout.setOnClickListener(this);
        idPicView.setOnClickListener(this);
        certificatePicView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        uploadIdView.setOnClickListener(this);
        uploadCertView.setOnClickListener(this);
        approveNowView.setOnClickListener(this);

        // The activity registers itself as the picker's listener; onDestroy passes the same
        // instance to removeCallback(this).
        imagePicker = ImageCropper.getInstance();
        imagePicker.addCallback(this);

        // Status 21 shows the failure text and the reason row, and loads the saved organization to
        // prefill the form; any other value shows a fixed status text and leaves the form empty.
        if (approvalStatus==21){
            statusView.setText(getString(R.string.check_fail));
            reasonLayout.setVisibility(View.VISIBLE);
            loadOrganizationInfo();
        }else {
            statusView.setText("未申请");
        }
    }

    /**
     * Opens PickerActivity for a single picture with the camera enabled, setting select mode 0 on
     * the shared picker first. It needs uploadTarget set beforehand, since the target picks both
     * crop and result route.
     */
    private void openImagePicker(){
        Intent intent = new Intent(OrganizationCertificationActivity.this, PickerActivity.class);
        intent.putExtra(IntentKeys.singleChoice, true);
        imagePicker.setSelectMode(0);
        imagePicker.setShowCamera(true);
        // Only the icon is cropped. It is started without a result, so its bitmap arrives through
        // onImagePicked.
        if (uploadTarget==UPLOAD_ICON){
            intent.putExtra(IntentKeys.isCrop, true);
            startActivity(intent);
        }else {
            intent.putExtra(IntentKeys.isCrop, false);
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * Both permission handlers are bound to request code 100, the code every picture row passes to
     * PermissionHelper.
     */
    @OnPermissionDenied(100)
    public void onUploadPermissionDenied() {
        ToastUtil.showToast(getString(R.string.upload_img_permission_fail));

    }

    /**
     * On grant, opens the picker for whatever uploadTarget was set before the request.
     */
    @OnPermissionGranted(100)
    public void onUploadPermissionGranted(){
        openImagePicker();
    }

    /**
     * Shown when a rationale is needed; the confirm dialog hands the user's choice back through
     * confirmCallback.
     */
    private PermissionCallback permissionRationale = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, ConfirmCallback confirmCallback) {
            DialogUtils.showConfirmDialog(OrganizationCertificationActivity.this, "友好提醒", "没有读取文件权限无法选择照片，请把权限赐予我吧！", confirmCallback);
        }
    };


    /**
     * Handles the ID and certificate picks and ignores other request codes or non-OK results. The
     * first selected image is uploaded as a file. On success the returned URL replaces the
     * matching uploaded field and is drawn into its image view; an error only shows a toast and
     * keeps the previous URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != RESULT_OK){
            return;
        }
        ToastUtil.showToastRes(R.string.upload_img_ing);
        // get(0) relies on the picker holding at least one selected image after an OK result.
        ImageItem imageItem = (ImageItem) imagePicker.getSelectedImages().get(0);
        File uploadFile = new File(imageItem.path);
        // The icon target never reaches here, because openImagePicker starts the cropped icon pick
        // without a result.
        switch (this.uploadTarget){
            case UPLOAD_ID_PIC:
                OnlineStudyApi.uploadFile(this, "/api/ImageUpload", uploadFile, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        if (StringUtil.isBlank(errorMsg)) {
                            ToastUtil.showToast(getString(R.string.register_error));
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse<String> result) {
                        uploadedIdPicUrl = result.data;
                        Glide.with(OrganizationCertificationActivity.this)
                                .load(uploadedIdPicUrl)
                                .into(idPicView);
                    }
                });
                break;
            case UPLOAD_CERT_PIC:
                OnlineStudyApi.uploadFile(this, "/api/ImageUpload", uploadFile, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        if (StringUtil.isBlank(errorMsg)) {
                            ToastUtil.showToast(getString(R.string.register_error));
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse<String> result) {
                        uploadedCertPicUrl = result.data;
                        Glide.with(OrganizationCertificationActivity.this)
                                .load(uploadedCertPicUrl)
                                .into(certificatePicView);
                    }
                });
                break;
        }
    }

    /**
     * Ignores taps that SystemUtil.isFastClick reports, then dispatches on view ID. Picture views
     * open a preview, picture rows set uploadTarget and request permission, text rows open edit
     * dialogs, and the approve button validates and submits.
     */
    @Override
    public void onClick(View v) {
        if (SystemUtil.isFastClick()) return;
        switch (v.getId()){
            // The preview prefers the newly uploaded URL over the saved one; with neither, nothing
            // opens.
            case R.id.iv_certificate_pic:
                if (!StringUtil.isBlank(uploadedCertPicUrl)) {
                    List<String> certPics = new ArrayList<>();
                    certPics.add(uploadedCertPicUrl);
                    SelectorPreviewActivity.start(this, certPics, 0, false);
                } else if (!StringUtil.isBlank(savedCertificatePicUrl)) {
                    List<String> certPics = new ArrayList<>();
                    certPics.add(savedCertificatePicUrl);
                    SelectorPreviewActivity.start(this, certPics, 0, false);
                }
                break;
            // As with the other two pictures, a fresh upload wins over the saved logo here, but
            // the check is for null, not blank.
            case R.id.iv_icon:
                if (null != uploadedIconUrl){
                    List<String> icons = new ArrayList<>();
                    icons.add(uploadedIconUrl);
                    SelectorPreviewActivity.start(this, icons, 0, false);
                }
                else if (null != logoUrl) {
                    List<String> icons = new ArrayList<>();
                    icons.add(logoUrl);
                    SelectorPreviewActivity.start(this, icons, 0, false);
                }
                break;
            case R.id.iv_id_pic:
                if (!StringUtil.isBlank(uploadedIdPicUrl)) {
                    List<String> idPics = new ArrayList<>();
                    idPics.add(uploadedIdPicUrl);
                    SelectorPreviewActivity.start(this, idPics, 0, false);
                } else if (!StringUtil.isBlank(orgPhonePicUrl)) {
                    List<String> idPics = new ArrayList<>();
                    idPics.add(orgPhonePicUrl);
                    SelectorPreviewActivity.start(this, idPics, 0, false);
                }
                break;
            case R.id.ll_certificate_num:
                DialogUtils.showEditDialog(this, getString(R.string.org_cer_num), certificateNumView, 0);
                break;
            // Choosing an item only sets the displayed name, and validateForm later converts it to
            // a code; -1 leaves no item preselected.
            case R.id.ll_certificate_type:
                final String[] certTypes = this.getResources().getStringArray(R.array.certificate_array);
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.cer_type))
                        .setSingleChoiceItems(certTypes, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                certificateTypeView.setText(certTypes[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.ll_contact:
                DialogUtils.showEditDialog(this, getString(R.string.contact_person), contactView, 3);
                break;
            case R.id.ll_contact_num:
                DialogUtils.showEditDialog(this, getString(R.string.contact_person_phone), contactNumView, 1);
                break;
            // Each picture row sets uploadTarget before requesting READ_EXTERNAL_STORAGE with code
            // 100, so the grant handler opens the picker for that target.
            case R.id.ll_icon:
                uploadTarget = UPLOAD_ICON;
                PermissionHelper.with(OrganizationCertificationActivity.this)
                        .requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).callback(permissionRationale)
                        .request();
                break;
            case R.id.ll_org_address:
                DialogUtils.showEditDialog(this, getString(R.string.org_address), orgAddressView, 3);
                break;
            // The area list is fetched again on every tap.
            case R.id.ll_org_area:
                loadAreaList();
                break;
            case R.id.ll_org_desc:
                DialogUtils.showEditDialog(this, getString(R.string.org_desc), orgDescView, 3);
                break;
            case R.id.ll_org_email:
                DialogUtils.showEditDialog(this, getString(R.string.email), orgEmailView, 2);
                break;
            case R.id.ll_org_intro:
                DialogUtils.showEditDialog(this, getString(R.string.org_intro), orgIntroView, 3);
                break;
            // Fetches up to 100 levels; OrganizationLevelCallback dismisses this loading dialog
            // and shows the choice.
            case R.id.ll_org_level:
                LoadingDialog.showDefault(this);
                ParamsMap pm = new ParamsMap();
                pm.put("page_index", "1");
                pm.put("page_size", "100");
                OnlineStudyApi.getOrgLevels(this, "/api/GetOrganizationLevelList", pm, new OrganizationLevelCallback(this));
                break;
            case R.id.ll_org_name:
                DialogUtils.showEditDialog(this, getString(R.string.org_name), orgNameView, 3);
                break;
            case R.id.ll_org_web:
                DialogUtils.showEditDialog(this, getString(R.string.org_web), orgWebView, 3);
                break;
            // validateForm also fills every request field used in this call. On success the server
            // message, or a default when blank, is shown and the screen closes.
            case R.id.tv_approve_now:
                if (validateForm()){
                    RequestHandle handle = OnlineStudyApi.updateOrganization(this, "/api/ApplyOrganization",
                            PrefsProvider.getUserInfoPrefs().getUserId(), orgName, orgAddress,
                            orgDesc, uploadedIconUrl, uploadedIdPicUrl, orgTitle, tel, orgWebUrl,
                            orgLevelId, areaId, certificateCode, uploadedCertPicUrl,
                            certificateTypeCode, email, linkMan, new ResponseCallback<ApiResponse>() {
                                @Override
                                public void onError(Call call, Exception e, String errorMsg) {
                                    ToastUtil.showToast(getString(R.string.register_error));
                                    if (!StringUtil.isBlank(errorMsg)) {
                                        ToastUtil.showToast(errorMsg);
                                    }
                                }

                                @Override
                                public void onResponse(ApiResponse result) {
                                    ToastUtil.showToast(StringUtil.isBlank(result.message) ? getString(R.string.code_success) : result.message);
                                    OrganizationCertificationActivity.this.finish();
                                }
                            });
                    // Hands the call handle to the base activity under a tag tied to this class.
                    addRequest(new AppRequest(OrganizationCertificationActivity.class, handle, true, "applyOrgReq"));
                }
                break;
            case R.id.tv_upload_certificate:
                uploadTarget = UPLOAD_CERT_PIC;
                PermissionHelper.with(OrganizationCertificationActivity.this)
                        .requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).callback(permissionRationale)
                        .request();
                break;
            case R.id.tv_upload_id:
                uploadTarget = UPLOAD_ID_PIC;
                PermissionHelper.with(OrganizationCertificationActivity.this)
                        .requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).callback(permissionRationale)
                        .request();
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_certification);
        Toolbar toolbar = (Toolbar)findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.org_cer));
        // Missing extra gives 0, which takes the non-21 branch in bindViews.
        approvalStatus = this.getIntent().getIntExtra(IntentKeys.reviewCode, 0);
        bindViews();

    }

    /**
     * Unregisters from the shared ImageCropper so later picks are not delivered to this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (imagePicker != null) {
            imagePicker.removeCallback(this);
        }
        super.onDestroy();
    }

    /**
     * Forwards the result to PermissionHelper, which calls the handler annotated for the matching
     * code, here 100.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Maps a server code to its display name; "99" and any unknown code both give the "other"
     * name.
     */
    private String getCertificateTypeName(String typeCode) {
        switch (typeCode) {
            case "1":
                return getString(R.string.business_license);
            case "2":
                return getString(R.string.tax_registration_certificate);
            case "99":
                return getString(R.string.other);
            default:
                return getString(R.string.other);
        }
    }

    /**
     * Inverse of getCertificateTypeName: "1" and "2" round-trip unchanged, and any other code
     * comes back as "99".
     */
    private String getCertificateTypeCode(String typeName) {
        if (typeName.equals(getString(R.string.business_license))) {
            return "1";
        } else if (typeName.equals(getString(R.string.tax_registration_certificate))){
            return "2";
        }else {
            return "99";
        }
    }

    /**
     * Writes the saved organization into both the views and the request fields. The three saved
     * picture URLs are kept apart from the uploaded ones so a new upload can override them. The
     * level and area views show names while orgLevelId and areaId hold the IDs that validateForm
     * requires.
     */
    private void fillOrganization(Orgnazition org) {
        orgNameView.setText(org.getOrgName());
        orgAreaView.setText(org.getCity());
        orgIntroView.setText(org.getOrgTitle());
        orgDescView.setText(org.getOrgDesc());
        certificateTypeView.setText(getCertificateTypeName(org.getCertificateType()));
        certificateNumView.setText(org.getCertificateCode());
        contactView.setText(org.getLinkMan());
        contactNumView.setText(org.getTel());
        orgAddressView.setText(org.getOrgAddress());
        orgWebView.setText(org.getOrgWeb());
        orgLevelView.setText(org.getLevel());
        orgEmailView.setText(org.getEmail());
        reasonView.setText(org.getNoReason());

        this.orgName = org.getOrgName();
        this.orgAddress = org.getOrgAddress();
        this.orgDesc = org.getOrgDesc();
        this.orgTitle = org.getOrgTitle();
        this.tel = org.getTel();
        this.orgWebUrl = org.getOrgWeb();
        this.orgLevelId = org.getOrgLevelID();
        this.email = org.getEmail();
        this.linkMan = org.getLinkMan();
        this.areaId = org.getAreaID();
        this.orgId = org.getID();
        this.certificateTypeCode = org.getCertificateType();
        this.certificateCode = org.getCertificateCode();

        this.savedCertificatePicUrl = org.getCertificatePic();
        this.orgPhonePicUrl = org.getOrgPhonePic();
        this.logoUrl= org.getLogo();

        // The logo is drawn circular with a placeholder; the ID and certificate pictures load
        // without a transformation.
        Glide.with(this)
                .load(logoUrl)
                .transform(new CircleTransformation(this))
                .placeholder(R.drawable.list_icon_jigou)
                .into(iconView);
        Glide.with(this)
                .load(orgPhonePicUrl)
                .into(idPicView);
        Glide.with(this)
                .load(savedCertificatePicUrl)
                .into(certificatePicView);
    }

    /**
     * Called from CityPickerDialog; the city name goes to the view and its ID to the request
     * field.
     */
    @Override
    public void onCitySelected(City city) {
        this.orgAreaView.setText(city.getCity());
        this.areaId = city.getID();
    }

    /**
     * Receives the cropped icon bitmap and drops a null one without a toast. The bitmap is saved
     * to a file by the shared picker and uploaded; on success uploadedIconUrl takes the returned
     * URL and the icon is redrawn circular.
     */
    @Override
    public void onImagePicked(Bitmap bitmap, float aspectRatio) {
        if (bitmap == null)
            return;
        ToastUtil.showToastRes(R.string.upload_img_ing);
        File uploadFile = imagePicker.saveBitmap(bitmap, this);
        // Only UPLOAD_ICON is handled, so a bitmap arriving under another target is saved but not
        // uploaded.
        switch (this.uploadTarget){
            case UPLOAD_ICON:
                OnlineStudyApi.uploadFile(this, "/api/ImageUpload", uploadFile, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        if (StringUtil.isBlank(errorMsg)) {
                            ToastUtil.showToast(getString(R.string.register_error));
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse<String> result) {
                        uploadedIconUrl = result.data;
                        Glide.with(OrganizationCertificationActivity.this)
                                .load(uploadedIconUrl)
                                .transform(new CircleTransformation(OrganizationCertificationActivity.this))
                                .into(iconView);
                    }
                });
                break;
        }
    }

    /**
     * Puts approvalStatus under IntentKeys.reviewCode, where onCreate reads it back.
     */
    public static void start(Context context, int approvalStatus) {
        Intent i = new Intent(context, OrganizationCertificationActivity.class);
        i.putExtra(IntentKeys.reviewCode, approvalStatus);
        context.startActivity(i);
    }
}
