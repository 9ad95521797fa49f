/*
 * Lets a user fill in and submit an expert certification application. When the launch code is 21,
 * the screen loads the user's existing expert record, fills the form and shows the rejection
 * reason; with any other code it starts blank. Text fields are edited through dialogs, the
 * organization comes from a separate screen and the department from a server list, and the three
 * pictures are picked, uploaded to the image endpoint and kept as the URLs it returns. New upload
 * URLs are held in their own fields and take priority over the loaded ones only at submit time,
 * when checkInput merges them, validates the required fields and posts the whole form.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.Department;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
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
 * Implements the click listener for every form row and the picker callback for the cropped avatar;
 * initViews registers both.
 */
public class ExpertCertificationActivity extends BaseToolBarActivity implements
        View.OnClickListener, ImageCropper.ImagePickerCallback {

    private static final String TAG2 = "ExpertCertActivity";
    /**
     * Values for uploadType, which decides the field a picked image is uploaded into. uploadType
     * starts at 0, which matches none of them, so no pick result is uploaded before a picture row
     * has been tapped.
     */
    private static final int TYPE_AVATAR = 1;
    private static final int TYPE_ID_PICTURE = 2;
    private static final int TYPE_CERTIFICATE = 3;
    /**
     * Request codes for the uncropped picture pick and for the organization screen;
     * onActivityResult branches on them.
     */
    private static final int REQUEST_PICK_IMAGE = 5413;
    private static final int REQUEST_SELECT_ORG = 1609;

    /**
     * Review code passed in by start; onCreate reads it once with 0 as the default, and initViews
     * checks it.
     */
    private int status;
    private int uploadType;
    /**
     * URLs returned by the image upload endpoint in this session. They stay null until an upload
     * succeeds, and checkInput fills any blank one with the stored URL from the loaded record.
     */
    private String avatarUrl = null;
    private String certificateUrl = null;
    private String uploadedIdPicUrl = null;

    private LoadingLayout loadingLayout;
    LinearLayout avatarLayout, nameLayout, idCardLayout, phoneLayout, docCertNumLayout,
            organizationLayout, departmentLayout, introLayout, reasonLayout, jobLayout;
    ImageView avatarImage, certificateImage, idImage;
    TextView uploadCertificateText, uploadIdText, introText, approveText,
            nameText, idCardText, phoneText,
            numberText, organizationText, departmentText,
            reasonText, jobText, statusText;
    /**
     * Form values sent by the submit call. fillExpertInfo seeds them from a loaded record,
     * checkInput re-reads the text ones from their TextViews (blank becomes null), and orgId is
     * set only by loading or by the organization screen.
     */
    private String expertName, cardNo, phone, certificateCode, orgId = null,
            expertDesc, job;
    /**
     * Written by DepartmentListCallback.ItemClickListener when a department is chosen in the
     * dialog, besides being loaded by fillExpertInfo.
     */
    String departmentId = null;

    /**
     * Picture URLs from the loaded record, kept apart from the upload fields so previews and
     * checkInput can tell a new upload from a stored one.
     */
    private String expertHeadUrl = null,
            certificatePicUrl = null,
            cardImageUrl = null;

    /**
     * Picker obtained through getInstance; this activity registers itself as its callback in
     * initViews and removes itself in onDestroy.
     */
    ImageCropper imagePicker;

    /**
     * Opens this screen with the review code that onCreate stores in status; a code of 21 makes
     * the screen load and show the existing application.
     */
    public static void start(Context context, int reviewCode) {
        Intent starter = new Intent(context, ExpertCertificationActivity.class);
        starter.putExtra(IntentKeys.reviewCode, reviewCode);
        context.startActivity(starter);
    }

    /**
     * Shared by all three picture rows. When the storage permission needs a rationale, it shows a
     * confirm dialog and hands the library's ConfirmCallback to that dialog, so the user's answer
     * can continue the request.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onRationale(int deniedCode, final ConfirmCallback callback) {
            DialogUtils.showConfirmDialog(ExpertCertificationActivity.this, "友好提醒", "没有读取文件权限无法选择照片，请把权限赐予我吧！", callback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_certification);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle("申请专家认证");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // status must be set before initViews runs, because initViews uses it to choose between
        // loading the record and showing the blank form.
        status = getIntent().getIntExtra(IntentKeys.reviewCode, 0);

        initViews();
    }

    private void initViews() {
        loadingLayout = findViewById(R.id.loading_layout);
        // The ID used here resolves the ID-card number TextView that is assigned to idCardText
        // further down.
        int layoutId = R.id.tv_id_card;
        avatarLayout = findViewById(R.id.ll_avatar);
        nameLayout = findViewById(R.id.ll_name);
        phoneLayout = findViewById(R.id.ll_phone_number);
        docCertNumLayout = findViewById(R.id.ll_doc_cer_num);
        organizationLayout = findViewById(R.id.ll_organization);
        departmentLayout = findViewById(R.id.ll_department);
        introLayout = findViewById(R.id.ll_intro);
        idCardLayout = findViewById(R.id.ll_id_card);
        reasonLayout = findViewById(R.id.ll_reason);
        jobLayout = findViewById(R.id.ll_job);

        avatarImage = findViewById(R.id.img_avatar);
        certificateImage = findViewById(R.id.img_certificate_pic);
        idImage = findViewById(R.id.img_id_pic);

        uploadCertificateText = findViewById(R.id.tv_upload_certificate);
        uploadIdText = findViewById(R.id.tv_upload_id);
        introText = findViewById(R.id.tv_intro);
        approveText = findViewById(R.id.tv_approve_now);

        nameText = findViewById(R.id.tv_name);
        idCardText = findViewById(layoutId);
        phoneText = findViewById(R.id.tv_phone);
        numberText = findViewById(R.id.tv_number);
        organizationText = findViewById(R.id.tv_organization);
        departmentText = findViewById(R.id.tv_department);
        reasonText = findViewById(R.id.tv_reason);
        jobText = findViewById(R.id.tv_job);

        statusText = findViewById(R.id.tv_status);

        imagePicker = ImageCropper.getInstance();

        //-- 设置监听
        avatarImage.setOnClickListener(this);
        idImage.setOnClickListener(this);
        certificateImage.setOnClickListener(this);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        docCertNumLayout.setOnClickListener(this);
        organizationLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);

        uploadCertificateText.setOnClickListener(this);
        uploadIdText.setOnClickListener(this);
        approveText.setOnClickListener(this);

        // Registered before any pick can start; onDestroy removes it again.
        imagePicker.addCallback(this);

        // For code 21, the rejection reason row is shown and the previous record is fetched behind
        // the loading state. Any other code leaves the form empty and marks it as not yet applied.
        if (status == 21) {
            statusText.setText(getString(R.string.check_fail));
            reasonLayout.setVisibility(View.VISIBLE);

            loadingLayout.showLoading();
            loadExpertInfo();
        } else {
            statusText.setText("未申请");
        }

        // Retry runs the same fetch again after the loading layout has shown its error state.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExpertInfo();
            }
        });
    }

    /**
     * Fetches the current user's expert record by the user ID from prefs. A null response shows
     * the empty state, code 0 shows the content and fills the form, and a non-zero code or a
     * failed request shows the error state, from which retry calls this again.
     */
    private void loadExpertInfo() {
        OnlineStudyApi.getExpertByUserId(this,
                "/api/GetExpertById",
                PrefsProvider.getUserInfoPrefs().getUserId(),
                new ResponseCallback<ApiResponse<Expert>>() {
                    @Override
                    public void onError(Call call, Exception e, String responseStr) {
                        loadingLayout.showError();
                    }

                    @Override
                    public void onResponse(ApiResponse<Expert> response) {
                        if (response == null) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        if (response.code == 0) {
                            loadingLayout.showContent();
                            ExpertCertificationActivity.this.fillExpertInfo(response.data);
                        } else {
                            loadingLayout.showError();
                        }
                    }
                });
    }

    /**
     * Copies a loaded record into both the form state fields and the TextViews, so a resubmission
     * sends unchanged values without the user typing them again. A null record changes nothing,
     * although the content state has already been shown.
     */
    private void fillExpertInfo(Expert expert) {
        if (expert == null) return;
        expertName = expert.getExpertName();
        cardNo = expert.getCardNo();
        phone = expert.getTel();
        certificateCode = expert.getCertificateCode();
        orgId = expert.getOrgID();
        departmentId = expert.getDepartmentID();
        expertDesc = expert.getExpertDesc();
        job = expert.getJob();

        // Stored picture URLs go into their own fields, not the upload ones, so a later upload
        // replaces them only when checkInput merges the two at submit time.
        expertHeadUrl = expert.getExpertHead();
        certificatePicUrl = expert.getCertificatePic();
        cardImageUrl = expert.getCardImage();

        nameText.setText(expertName);
        phoneText.setText(phone);
        idCardText.setText(cardNo);
        numberText.setText(certificateCode);
        organizationText.setText(expert.getOrgName());
        departmentText.setText(expert.getDepartName());
        jobText.setText(job);
        introText.setText(expertDesc);
        reasonText.setText(expert.getNoReason());

        // The avatar is cropped to a circle and shows a default icon while loading; the other two
        // pictures use a plain color placeholder.
        Glide.with(this).load(expertHeadUrl)
                .transform(new BitmapTransformation[]{new CircleTransformation(this)})
                .placeholder(R.drawable.icon_me).into(avatarImage);

        Glide.with(this).load(cardImageUrl)
                .placeholder(R.color.line)
                .into(idImage);

        Glide.with(this).load(certificatePicUrl)
                .placeholder(R.color.line)
                .into(certificateImage);
    }

    /**
     * Reads the form, merges the picture URLs and validates in a fixed order, stopping at the
     * first failure with a single toast. For example, a valid name with an empty phone shows the
     * empty-phone message and never reaches the ID-card checks. The fields are overwritten even
     * when the method returns false.
     */
    private boolean checkInput() {
        expertName = StringUtil.isBlank(nameText.getText().toString()) ? null : nameText.getText().toString();
        cardNo = StringUtil.isBlank(idCardText.getText().toString()) ? null : idCardText.getText().toString();
        phone = StringUtil.isBlank(phoneText.getText().toString()) ? null : phoneText.getText().toString();
        certificateCode = StringUtil.isBlank(numberText.getText().toString()) ? null : numberText.getText().toString();
        expertDesc = StringUtil.isBlank(introText.getText().toString()) ? null : introText.getText().toString();
        job = StringUtil.isBlank(jobText.getText().toString()) ? null : jobText.getText().toString();

        // A blank upload field falls back to the loaded record's URL. With no new ID upload and a
        // stored card image, uploadedIdPicUrl becomes that stored URL and passes the ID picture
        // check below.
        avatarUrl = StringUtil.isBlank(avatarUrl) ? expertHeadUrl : avatarUrl;
        uploadedIdPicUrl = StringUtil.isBlank(uploadedIdPicUrl) ? cardImageUrl : uploadedIdPicUrl;
        certificateUrl = StringUtil.isBlank(certificateUrl) ? certificatePicUrl : certificateUrl;

        // Required: name, a phone number in a valid format, an ID number in a valid format, the ID
        // picture, the organization and the department. The certificate number and picture, the
        // avatar, the intro and the job may be submitted as null.
        if (StringUtil.isBlank(expertName)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.expert_name)));
            return false;
        } else if (StringUtil.isBlank(phone)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.phone_number)));
            return false;
        } else if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(getString(R.string.enter_correct_phone));
            return false;
        } else if (StringUtil.isBlank(cardNo)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.id_card)));
            return false;
        } else if (!RegexUtils.isIdCardNumber(cardNo)) {
            ToastUtil.showToast(getString(R.string.enter_correct_id_num));
            return false;
        } else if (StringUtil.isBlank(uploadedIdPicUrl)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.doctor_idcard_picture)));
            return false;
        } else if (StringUtil.isBlank(orgId)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.organization)));
            return false;
        } else if (StringUtil.isBlank(departmentId)) {
            ToastUtil.showToast(String.format(getString(R.string.can_not_empty),
                    getString(R.string.company_department)));
            return false;
        }

        return true;
    }

    /**
     * Sets up the shared picker for a single picture with the camera option, then opens the picker
     * screen; uploadType decides the crop flag and the way the result comes back.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        // 使用单选模式
        intent.putExtra(IntentKeys.singleChoice, true);
        imagePicker.setSelectMode(0);
        imagePicker.setShowCamera(true);
        // The avatar goes through the crop flow. Its result arrives through onImagePicked, not
        // onActivityResult, so it is started without a request code. The ID and certificate
        // pictures skip cropping and come back to onActivityResult under REQUEST_PICK_IMAGE.
        if (uploadType == TYPE_AVATAR) {
            intent.putExtra(IntentKeys.isCrop, true);
            startActivity(intent);
        } else {
            intent.putExtra(IntentKeys.isCrop, false);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * Runs for request code 100, the code used by all three picture rows, so the picture type
     * already stored in uploadType decides what the picker does.
     */
    @OnPermissionGranted(100)
    public void onPermissionGranted() {
        openImagePicker();
    }

    /**
     * A denied storage permission only shows a toast; uploadType keeps its value until the next
     * tap.
     */
    @OnPermissionDenied(100)
    public void onPermissionDenied() {
        ToastUtil.showToast(getString(R.string.upload_img_permission_fail));
    }

    /**
     * Handles the two screens started for a result. A cancelled pick, or an organization result
     * with any other result code, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showToastRes(R.string.upload_img_ing);
                // The file is read from the shared picker's selection, not from the returned
                // Intent; in single choice mode the first entry is the picked picture.
                File tmpFile = new File(((ImageItem) (imagePicker.getSelectedImages().
                        get(0))).path);
                // A pick with any other uploadType is ignored here, since the avatar is handled in
                // onImagePicked.
                if (uploadType == TYPE_ID_PICTURE) {
                    // On success, the returned URL replaces uploadedIdPicUrl and is shown in the
                    // ID picture. A null or non-zero response leaves the previous URL in place and
                    // shows the server message, or a fallback when the message is blank.
                    OnlineStudyApi.uploadFile(this,
                            "/api/ImageUpload",
                            tmpFile, new ResponseCallback<ApiResponse<String>>() {
                                @Override
                                public void onError(Call call, Exception e,
                                                             String responseStr) {
                                    // A failed request shows two toasts in a row: the generic
                                    // error first, then the raw response text or a fallback.
                                    ToastUtil.showToast(getString(R.string.register_error));
                                    ToastUtil.showToast(StringUtil.isBlank(responseStr) ?
                                            ExpertCertificationActivity.this.getString(R.string.code_fail) : responseStr);
                                }

                                @Override
                                public void onResponse(ApiResponse<String> data) {
                                    if (data == null || data.code != 0) {
                                        ToastUtil.showToast(data == null || StringUtil.isBlank(data.message) ?
                                                ExpertCertificationActivity.this.getString(R.string.code_fail) : data.message);
                                        return;
                                    }
                                    uploadedIdPicUrl = data.data;
                                    Glide.with(ExpertCertificationActivity.this)
                                            .load(uploadedIdPicUrl)
                                            .into(idImage);
                                }
                            });
                } else if (uploadType == TYPE_CERTIFICATE) {
                    // Same upload flow as the ID picture, but the result goes into certificateUrl
                    // and the certificate image.
                    OnlineStudyApi.uploadFile(this,
                            "/api/ImageUpload",
                            tmpFile, new ResponseCallback<ApiResponse<String>>() {
                                @Override
                                public void onError(Call call,
                                              Exception e,
                                              String responseStr) {
                                    ToastUtil.showToast(getString(R.string.register_error));
                                    ToastUtil.showToast(StringUtil.isBlank(responseStr) ?
                                            ExpertCertificationActivity.this.getString(R.string.code_fail) : responseStr);
                                }

                                @Override
                                public void onResponse(ApiResponse<String> data) {
                                    if (data == null || data.code != 0) {
                                        ToastUtil.showToast(data == null || StringUtil.isBlank(data.message) ?
                                                ExpertCertificationActivity.this.getString(R.string.code_fail) : data.message);
                                        return;
                                    }
                                    certificateUrl = data.data;
                                    Glide.with(ExpertCertificationActivity.this)
                                            .load(certificateUrl)
                                            .into(certificateImage);
                                }
                            });
                }
            }
        } else if (requestCode == REQUEST_SELECT_ORG) {
            // The organization screen reports a choice with this exact result code and passes the
            // name and ID as extras; only then are the label and orgId updated.
            if (resultCode == 16091) {
                organizationText.setText(data.getStringExtra("orgName"));
                orgId = data.getStringExtra("orgId");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int grantResults[]) {
        // Forwards the system result to PermissionHelper so the request made with code 100 can
        // reach its granted or denied handler.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        // Every tap passes the fast-click guard first, so a quick second tap on any row is
        // dropped.
        if (SystemUtil.isFastClick()) return;

        switch (view.getId()) {
            // A newly uploaded picture is previewed before the stored one. The avatar case tests
            // for null, while the other two use isEmpty.
            case R.id.img_avatar:
                // Shows the stored avatar only while no new one has been uploaded, and the
                // uploaded one otherwise; with neither, the tap does nothing.
                if (expertHeadUrl != null && avatarUrl == null) {
                    List<String> urls = new ArrayList<>();
                    urls.add(expertHeadUrl);
                    SelectorPreviewActivity.start(this, urls, 0, false);
                } else {
                    if (avatarUrl != null) {
                        List<String> urls = new ArrayList<>();
                        urls.add(avatarUrl);
                        SelectorPreviewActivity.start(this, urls, 0, false);
                    }
                }
                break;

            case R.id.img_certificate_pic:
                // For example, with a stored certificate and no new upload, the stored URL is
                // previewed; after an upload, certificateUrl is non-blank and is previewed
                // instead.
                if (!StringUtil.isBlank(certificatePicUrl) && StringUtil.isBlank(certificateUrl)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(certificatePicUrl);
                    SelectorPreviewActivity.start(this, urls, 0, false);
                } else {
                    if (!StringUtil.isBlank(certificateUrl)) {
                        List<String> urls = new ArrayList<>();
                        urls.add(certificateUrl);
                        SelectorPreviewActivity.start(this, urls, 0, false);
                    }
                }

                break;

            case R.id.img_id_pic:
                if (!StringUtil.isBlank(cardImageUrl) && StringUtil.isBlank(uploadedIdPicUrl)) {
                    List<String> urls = new ArrayList<>();
                    urls.add(cardImageUrl);
                    SelectorPreviewActivity.start(this, urls, 0, false);
                } else {
                    if (!StringUtil.isBlank(uploadedIdPicUrl)) {
                        List<String> urls = new ArrayList<>();
                        urls.add(uploadedIdPicUrl);
                        SelectorPreviewActivity.start(this, urls, 0, false);
                    }
                }
                break;

            case R.id.ll_avatar:
                // uploadType must be set before the permission request. openImagePicker,
                // onActivityResult and onImagePicked all read it later to decide which field the
                // picked image belongs to. A later tap on another upload row redirects the pending
                // result.
                uploadType = TYPE_AVATAR;
                PermissionHelper.with(this).requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .callback(permissionCallback)
                        .request();
                break;

            case R.id.ll_department:
                // Asks for the department list as a single page of up to 10000 entries; the
                // callback keeps this activity and opens a single-choice dialog from the result.
                ParamsMap params = new ParamsMap();
                params.put("page_index", "1");
                params.put("page_size", "10000");
                OnlineStudyApi.getDepartments(this,
                        "/api/GetDepartmentList",
                        params,
                        new DepartmentListCallback(this));
                break;

            case R.id.ll_doc_cer_num:
                // The edit dialogs write the entered text into the given TextView, and checkInput
                // later reads the value back from that view.
                DialogUtils.showEditDialog(this,
                        getString(R.string.doctor_number),
                        numberText,
                        0);
                break;

            case R.id.ll_id_card:
                DialogUtils.showEditDialog(this,
                        getString(R.string.id_card_num),
                        idCardText,
                        2);
                break;

            case R.id.ll_intro:
                DialogUtils.showEditDialog(this,
                        getString(R.string.introduce_expert),
                        introText,
                        3);
                break;

            case R.id.ll_job:
                DialogUtils.showEditDialog(this,
                        getString(R.string.job),
                        jobText,
                        3);
                break;

            case R.id.ll_name:
                DialogUtils.showEditDialog(this,
                        getString(R.string.name),
                        nameText,
                        3);
                break;

            case R.id.ll_organization:
                // The chosen organization comes back to onActivityResult under REQUEST_SELECT_ORG.
                startActivityForResult(
                        new Intent(this, SelectOrgActivity.class),
                        REQUEST_SELECT_ORG);
                break;

            case R.id.ll_phone_number:
                DialogUtils.showEditDialog(this,
                        getString(R.string.phone_number),
                        phoneText,
                        0);
                break;

            case R.id.tv_approve_now:
                // Submits only after checkInput passes, sending the merged picture URLs. The
                // loading dialog is dismissed on both outcomes; a null response returns without a
                // message, any other response toasts the server message, and code 0 closes the
                // screen.
                if (checkInput()) {
                    LoadingDialog.showDefault(this);
                    OnlineStudyApi.applyExpert(this,
                            "/api/ApplyExpert",
                            PrefsProvider.getUserInfoPrefs().getUserId(),
                            expertName, avatarUrl, cardNo, phone,
                            certificateCode, certificateUrl, orgId,
                            departmentId, expertDesc, uploadedIdPicUrl, job,
                            new ResponseCallback<ApiResponse>() {
                                @Override
                                public void onError(Call call, Exception e, String responseStr) {
                                    LoadingDialog.dismiss();
                                    ToastUtil.showToast(getString(R.string.register_error));
                                }

                                @Override
                                public void onResponse(ApiResponse data) {
                                    LoadingDialog.dismiss();
                                    if (data == null) return;
                                    ToastUtil.showToast(data.message);
                                    if (data.code == 0) {
                                        ExpertCertificationActivity.this.finish();
                                    }
                                }
                            });
                }
                break;

            case R.id.tv_upload_certificate:
                // The certificate and ID rows differ from the avatar row only in the uploadType
                // they set before the same permission request.
                uploadType = TYPE_CERTIFICATE;
                PermissionHelper.with(this).requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .callback(permissionCallback)
                        .request();
                break;
            case R.id.tv_upload_id:
                uploadType = TYPE_ID_PICTURE;
                PermissionHelper.with(this).requestCode(100)
                        .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .callback(permissionCallback)
                        .request();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared picker's callbacks before it is destroyed, so
        // later picks no longer call onImagePicked here.
        if (imagePicker != null) {
            imagePicker.removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onImagePicked(final Bitmap bitmap, float rotation) {
        if (bitmap != null) {
            ToastUtil.showToastRes(R.string.upload_img_ing);
            File tmpFile = imagePicker.saveBitmap(bitmap, this);
            if (uploadType == TYPE_AVATAR) {
                OnlineStudyApi.uploadFile(this,
                        "/api/ImageUpload",
                        tmpFile, new ResponseCallback<ApiResponse<String>>() {
                            @Override
                            public void onError(Call call, Exception e, String responseStr) {
                                ToastUtil.showToast(getString(R.string.register_error));
                                ToastUtil.showToast(StringUtil.isBlank(responseStr) ?
                                        ExpertCertificationActivity.this.getString(R.string.code_fail) : responseStr);
                            }

                            @Override
                            public void onResponse(ApiResponse<String> data) {
                                if (data == null || data.code != 0) {
                                    ToastUtil.showToast(data == null || StringUtil.isBlank(data.message) ?
                                            ExpertCertificationActivity.this.getString(R.string.code_fail) : data.message);
                                    return;
                                }
                                avatarUrl = data.data;
                                Glide.with(ExpertCertificationActivity.this)
                                        .load(avatarUrl)
                                        .transform(new BitmapTransformation[]{new CircleTransformation(ExpertCertificationActivity.this)})
                                        .into(avatarImage);
                            }
                        });
            }
        }
    }

    /**
     * Static nested callback that holds an explicit reference to the activity; it turns the
     * department list into a dialog whose items keep the same positions as the response list.
     */
    static class DepartmentListCallback extends ResponseCallback<ApiResponse<List<Department>>> {
        final ExpertCertificationActivity activity;

        DepartmentListCallback(ExpertCertificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Call call, Exception e, String responseStr) {
            ToastUtil.showToast(activity.getString(R.string.register_error));
        }

        @Override
        public void onResponse(ApiResponse<List<Department>> data) {
            // An empty list still opens the dialog, just with no items; a non-zero code or a null
            // list shows the server message, or a fallback when the message is blank.
            if (data.code == 0 && data.data != null) {
                final String[] items = new String[data.data.size()];
                for (int i = 0; i < data.data.size(); i++) {
                    items[i] = data.data.get(i).getDepartName();
                }
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.company_department_list))
                        .setSingleChoiceItems(items, -1, new ItemClickListener(this, items, data))
                        .create();
                dialog.show();
            } else {
                ToastUtil.showToast(StringUtil.isBlank(data.message) ?
                        activity.getString(R.string.code_fail) : data.message);
            }
        }

        /**
         * Keeps the names array and the response together, so the tapped position can look up both
         * the label and the department.
         */
        private static class ItemClickListener implements DialogInterface.OnClickListener {

            private final DepartmentListCallback callback;
            private final String[] items;
            private final ApiResponse<List<Department>> data;

            ItemClickListener(DepartmentListCallback departmentListCallback, String[] items, ApiResponse<List<Department>> data) {
                this.callback = departmentListCallback;
                this.items = items;
                this.data = data;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both items and data.data, which were filled in the same order, so
                // the label and departmentId always come from the same department. For example,
                // tapping the third row sets both from element 2.
                callback.activity.departmentText.setText(items[which]);
                callback.activity.departmentId = data.data.get(which).getID();
                dialog.dismiss();
            }

        }
    }
}
