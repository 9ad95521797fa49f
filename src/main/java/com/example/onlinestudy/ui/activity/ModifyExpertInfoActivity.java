/*
 * Lets the signed-in expert view and edit their profile. onCreate shows a loading state and
 * fetches the expert record for the stored user ID. Views are bound, shown and filled only when
 * that record arrives with data, and click listeners are attached in bindViews, so no handler runs
 * before then. A tap either toasts that the field cannot change, opens an edit or choice dialog,
 * fetches an organization or department list for a picker, or starts an image pick after a
 * storage-permission check, with the uploaded image kept as a URL. Submitting reads the form back
 * into fields and posts them with those URLs and the picked IDs.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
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
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.auth.PreferenceStore;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.LoadingLayout;
import com.pizidea.imagepicker.bean.ImageItem;

import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;
import thirdparty.imagepicker.core.ImageCropper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the click listener for every tappable view and as the ImageCropper callback that
 * receives cropped avatar bitmaps.
 */
public class ModifyExpertInfoActivity extends BaseToolBarActivity implements View.OnClickListener, ImageCropper.ImagePickerCallback {

    /**
     * Passed to startActivityForResult when a non-avatar image is picked.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 5445;

    /**
     * Values for pickAction, which records which image the next pick is for so the result handlers
     * know where to upload and display it.
     */
    private static final int ACTION_AVATAR = 1;
    private static final int ACTION_ID_PIC = 2;
    private static final int ACTION_CERT_PIC = 3;

    private LoadingLayout loadingLayout;
    private ImageCropper imagePicker;
    /**
     * URL returned by a successful avatar upload. It stays null until then and is sent as null by
     * submitModify if no avatar was uploaded.
     */
    private String avatarUrl = null;

    //UI references.
    private ImageView avatarView;
    private ImageView idPicView;
    private ImageView certPicView;
    private TextView nameView;
    private TextView idCardNumView;
    private TextView certNumView;
    private TextView signatureView;
    private TextView expertDescView;
    private TextView sexView;
    private TextView userNoView;
    private TextView nickNameView;
    /**
     * Set only by the organization picker, and sent as null if no organization was picked.
     */
    private String orgId = null;
    /**
     * Package-visible because DepartmentListCallback writes it. It stays null, and is submitted as
     * null, until a department is chosen.
     */
    String departmentId = null;
    /**
     * Set by a successful certificate image upload. The preview tap prefers it over the server's
     * certificatePicUrl.
     */
    private String certPicUrl = null;
    /**
     * Set by a successful ID image upload. The preview tap prefers it over the server's
     * cardImageUrl.
     */
    private String idPicUrl = null;
    /**
     * Handles kept so cancelRequests can stop in-flight calls. Each field holds only the latest
     * request of its kind.
     */
    private RequestHandle orgListCall;
    private RequestHandle departmentListCall;
    private RequestHandle modifyCall;
    private RequestHandle idPicUploadCall;
    private RequestHandle certPicUploadCall;
    private RequestHandle avatarUploadCall;
    private RequestHandle expertInfoCall;
    /**
     * Package-visible so DepartmentListCallback can show the chosen department name.
     */
    TextView departmentView;
    private TextView orgView;

    //表单值
    private String expertId, realName, idCardNo, certNo, description, phone, signature, nickName;
    private int sexCode;
    /**
     * Server values stored by fillExpertInfo. cardImageUrl, certificatePicUrl and expertHeadUrl
     * serve as preview fallbacks when nothing new was uploaded.
     */
    private String cardNo, certificateCode, userName, cardImageUrl, certificatePicUrl, expertHeadUrl;

    /**
     * Set before the permission request and read later in onActivityResult and onImagePicked, so
     * it must be assigned before any pick starts.
     */
    private int pickAction;

    /**
     * The null checks cover requests that were never started. For example, closing the screen
     * before any tap leaves every handle except expertInfoCall null.
     */
    private void cancelRequests() {
        if (expertInfoCall != null) {
            expertInfoCall.cancel();
        }
        if (orgListCall != null) {
            orgListCall.cancel();
        }
        if (departmentListCall != null) {
            departmentListCall.cancel();
        }
        if (modifyCall != null) {
            modifyCall.cancel();
        }
        if (idPicUploadCall != null) {
            idPicUploadCall.cancel();
        }
        if (certPicUploadCall != null) {
            certPicUploadCall.cancel();
        }
        if (avatarUploadCall != null) {
            avatarUploadCall.cancel();
        }
    }

    private void loadExpertInfo() {
        // Looks up the expert by the user ID held in the user-info prefs. Both the first load and
        // the retry button call this method.
        expertInfoCall = OnlineStudyApi.getExpertByUserId(this, "/api/GetExpertById", PrefsProvider.getUserInfoPrefs().getUserId(), new ResponseCallback<ApiResponse<Expert>>() {
            @Override
            public void onFailure(Call call, Exception error, String content) {
                // The error layout's retry button, wired in onCreate, shows loading again and
                // calls this method.
                loadingLayout.showError();
                ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
            }

            @Override
            public void onSuccess(ApiResponse<Expert> result) {
                // A null response and a response with null data both end at the empty view.
                // bindViews has to run before fillExpertInfo, because filling writes into the view
                // fields that bindViews assigns.
                if (result == null) {
                    loadingLayout.showEmpty();
                    return;
                }
                // When data is null, the empty view is shown and the views stay unbound.
                if (result.data != null) {
                    //绑定视图
                    bindViews();
                    //切换布局至内容展示
                    loadingLayout.showContent();
                    //填充数据
                    fillExpertInfo(result.data);
                } else {
                    loadingLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Reads the views back into the submit fields, turning blank text into null. The phone comes
     * from the stored user prefs, not from a view.
     */
    private void collectFormValues() {
        realName = StringUtil.isBlank(nameView.getText().toString()) ? null : nameView.getText().toString();
        idCardNo = StringUtil.isBlank(idCardNumView.getText().toString()) ? null : idCardNumView.getText().toString();
        certNo = StringUtil.isBlank(certNumView.getText().toString()) ? null : certNumView.getText().toString();
        description = StringUtil.isBlank(expertDescView.getText().toString()) ? null : expertDescView.getText().toString();
        phone = StringUtil.isBlank(PrefsProvider.getUserInfoPrefs().getString("phone", "")) ? null : PrefsProvider.getUserInfoPrefs().getString("phone", "");
        signature = StringUtil.isBlank(signatureView.getText().toString()) ? null : signatureView.getText().toString();
        // sexCode is 0 only when the sex text matches 男. Any other label, including an empty text,
        // gives 1.
        sexCode = !StringUtil.equalsString(sexView.getText().toString(), "男") ? 1 : 0;
        nickName = StringUtil.isBlank(nickNameView.getText().toString()) ? null : nickNameView.getText().toString();
    }

    /**
     * Looks up every view and makes this activity the click listener for every tappable row, image
     * and upload label, so onClick dispatches by view ID.
     */
    private void bindViews() {
        //绑定控件
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        idPicView = (ImageView) findViewById(R.id.img_id_pic);
        certPicView = (ImageView) findViewById(R.id.iv_certificate_pic);
        nameView = (TextView) findViewById(R.id.tv_name);
        idCardNumView = (TextView) findViewById(R.id.et_id_card_num);
        certNumView = (TextView) findViewById(R.id.et_certificate_num);
        orgView = (TextView) findViewById(R.id.et_organization);
        departmentView = (TextView) findViewById(R.id.et_department);
        sexView = (TextView) findViewById(R.id.tv_sex);
        signatureView = (TextView) findViewById(R.id.tv_signature);
        expertDescView = (TextView) findViewById(R.id.tv_expert_desc);
        userNoView = (TextView) findViewById(R.id.tv_user_no);
        nickNameView = (TextView) findViewById(R.id.tv_nick_name);
        TextView approveNowView = (TextView) findViewById(R.id.tv_approve_now);
        TextView uploadIdPicView = (TextView) findViewById(R.id.tv_upload_id);
        TextView uploadCertPicView = (TextView) findViewById(R.id.tv_upload_certificate);

        //给控件添加监听事件
        LinearLayout layoutAvatar = (LinearLayout) findViewById(R.id.ll_avatar);
        LinearLayout layoutName = (LinearLayout) findViewById(R.id.ll_name);
        LinearLayout layoutSex = (LinearLayout) findViewById(R.id.ll_sex);
        LinearLayout layoutSignature = (LinearLayout) findViewById(R.id.ll_signature);
        LinearLayout layoutExpertDesc = (LinearLayout) findViewById(R.id.ll_expert_desc);
        LinearLayout layoutIdCard = (LinearLayout) findViewById(R.id.ll_id_card);
        LinearLayout layoutCertnum = (LinearLayout) findViewById(R.id.ll_certificate_num);
        LinearLayout layoutOrganization = (LinearLayout) findViewById(R.id.ll_organization);
        LinearLayout layoutDepartment = (LinearLayout) findViewById(R.id.ll_department);
        LinearLayout layoutNickName = (LinearLayout) findViewById(R.id.ll_nick_name);

        layoutAvatar.setOnClickListener(this);
        layoutName.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutSignature.setOnClickListener(this);
        approveNowView.setOnClickListener(this);
        layoutExpertDesc.setOnClickListener(this);
        layoutIdCard.setOnClickListener(this);
        layoutCertnum.setOnClickListener(this);
        layoutOrganization.setOnClickListener(this);
        layoutDepartment.setOnClickListener(this);
        layoutNickName.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        idPicView.setOnClickListener(this);
        certPicView.setOnClickListener(this);
        uploadIdPicView.setOnClickListener(this);
        uploadCertPicView.setOnClickListener(this);

        // Registers with the picker instance so cropped avatars come back through onImagePicked.
        // openImagePicker and onActivityResult use this same field, and onDestroy unregisters it.
        imagePicker = ImageCropper.getInstance();
        imagePicker.addCallback(this);
    }

    /**
     * Sends all fields in one request. Fields that were not edited go with their current view
     * values, and image URLs and IDs that were never picked go as null.
     */
    private void submitModify() {

        //收集表单数据
        collectFormValues();
        // The loading dialog stays up until either callback dismisses it.
        LoadingDialog.showDefault(this);

        modifyCall = OnlineStudyApi.modifyExpert(this, "/api/ModifyExpert", expertId, realName, avatarUrl, idCardNo,
                phone, certNo, certPicUrl, orgId, departmentId, description, idPicUrl, sexCode, signature, nickName, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onFailure(Call call, Exception error, String content) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
                    }

                    @Override
                    public void onSuccess(ApiResponse result) {
                        LoadingDialog.dismiss();
                        // Shows the server message, or a generic success string when it is blank,
                        // then closes the screen.
                        ToastUtil.showToast(StringUtil.isBlank(result.message) ? getString(R.string.code_success) : result.message);
                        finish();
                    }
                });
    }

    /**
     * Handles only the rationale step by showing a confirm dialog that hands back the library's
     * callback. Grant and denial arrive through the methods annotated with code 100, which must
     * match the code requested in onClick.
     */
    PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, ConfirmCallback callback) {
            DialogUtils.showConfirmDialog(ModifyExpertInfoActivity.this, "友好提醒", "没有读取文件权限无法选择照片，请把权限赐予我吧！", callback);
        }
    };

    /**
     * Starts the picker for a single image, configuring the shared picker instance for single
     * selection with a camera option before the activity opens.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, PickerActivity.class);

        intent.putExtra(IntentKeys.singleChoice, true);

        imagePicker.setSelectMode(0);
        imagePicker.setShowCamera(true);

        // The avatar is cropped, and the result arrives through onImagePicked, so no activity
        // result is needed. Other images return through onActivityResult.
        if (pickAction == ACTION_AVATAR) {
            //头像需要裁切
            intent.putExtra(IntentKeys.isCrop, true);
            startActivity(intent);
        } else {
            //其他不需要裁切
            intent.putExtra(IntentKeys.isCrop, false);
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    /**
     * 拒绝获取权限
     */
    @OnPermissionDenied(100)
    public void onStoragePermissionDenied() {
        ToastUtil.showToast(getString(R.string.upload_img_permission_fail));
    }


    /**
     * 允许获取文件读取权限
     */
    @OnPermissionGranted(100)
    public void onStoragePermissionGranted() {
        openImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            ToastUtil.showToastRes(R.string.upload_img_ing);
            // Single-choice mode means index 0 holds the one image picked.
            File file = new File(((ImageItem) imagePicker.getSelectedImages().get(0)).path);

            if (pickAction == ACTION_ID_PIC) {
                idPicUploadCall = OnlineStudyApi.uploadFile(this, "/api/ImageUpload", file, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onFailure(Call call, Exception error, String content) {
                        ToastUtil.showToast(getString(R.string.register_error));
                    }

                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        // The returned URL is kept for submitModify and the preview tap, and is
                        // loaded into the ID image view.
                        idPicUrl = result.data;
                        //显示图片
                        Glide.with(ModifyExpertInfoActivity.this).load(idPicUrl).into(idPicView);
                    }
                });
            } else if (pickAction == ACTION_CERT_PIC) {
                certPicUploadCall = OnlineStudyApi.uploadFile(this, "/api/ImageUpload", file, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onFailure(Call call, Exception error, String content) {
                        ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
                    }

                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        // The returned URL is kept for submitModify and the preview tap, and is
                        // loaded into the certificate image view.
                        certPicUrl = result.data;
                        //显示图片
                        Glide.with(ModifyExpertInfoActivity.this).load(certPicUrl).into(certPicView);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Returns early when SystemUtil reports a rapid repeat tap, before any dialog, request or
        // picker is started.
        if (SystemUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Previews the newly uploaded avatar if there is one, otherwise the server's head
            // image. Nothing happens when both are blank.
            case R.id.iv_avatar: {
                //大图查看
                if (!StringUtil.isBlank(avatarUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(avatarUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                } else if (!StringUtil.isBlank(expertHeadUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(expertHeadUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                }
                break;
            }
            case R.id.ll_avatar: {
                //更换头像
                pickAction = ACTION_AVATAR;
                PermissionHelper.with(this).requestCode(100).permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).callback(permissionListener).request();
                break;
            }
            case R.id.ll_name:
                // Read-only fields only show a toast that fills the field's label into the
                // can_not_change format string.
                ToastUtil.showToast(String.format(getString(R.string.can_not_change), getString(R.string.expert_name)));
                break;
            case R.id.ll_sex: {
                //修改性别
                final String[] sexArray = getResources().getStringArray(R.array.sex_array);
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.sex))
                        .setSingleChoiceItems(sexArray, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sexView.setText(sexArray[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
            break;
            case R.id.ll_signature:
                //修改个性签名
                DialogUtils.showEditDialog(ModifyExpertInfoActivity.this, getString(R.string.personalized_signature), signatureView, 3);
                break;
            case R.id.ll_expert_desc:
                //修改专家介绍
                DialogUtils.showEditDialog(ModifyExpertInfoActivity.this, getString(R.string.introduce_expert), expertDescView, 3);
                break;
            case R.id.ll_id_card:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change), getString(R.string.id_card_num)));
                break;
            case R.id.ll_certificate_num:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change), getString(R.string.doctor_number)));
                break;
            case R.id.ll_organization: {
                //修改机构
                orgListCall = OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000", new ResponseCallback<ApiResponse<JsonOrgName>>() {
                    @Override
                    public void onFailure(Call call, Exception error, String content) {
                        ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
                    }

                    @Override
                    public void onSuccess(ApiResponse<JsonOrgName> result) {
                        if (result.data.getOrganizationList() != null) {
                            final List<Orgnazition> organizations = result.data.getOrganizationList();
                            // names is index-aligned with organizations, so the dialog's which
                            // index gives both the label and the ID.
                            String[] names = new String[organizations.size()];
                            for (int i = 0; i < organizations.size(); i++) {
                                names[i] = organizations.get(i).getOrgName();
                            }
                            final String[] destStrings = names;
                            new AlertDialog.Builder(ModifyExpertInfoActivity.this)
                                    .setTitle(ModifyExpertInfoActivity.this.getString(R.string.organization_name)).setSingleChoiceItems(destStrings, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    orgView.setText(destStrings[which]);
                                    // orgId is only changed by this selection. Otherwise it stays
                                    // as it was and is submitted unchanged.
                                    orgId = organizations.get(which).getID();
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }
                });
                break;
            }
            case R.id.ll_department: {
                //修改部门
                ParamsMap pm = new ParamsMap();//一页最多使用数据
                pm.put("page_index", "1");
                pm.put("page_size", "10000");
                // DepartmentListCallback builds the picker and writes departmentView and
                // departmentId back on this activity.
                departmentListCall = OnlineStudyApi.getDepartments(this, "/api/GetDepartmentList", pm, new DepartmentListCallback(this));
                break;
            }
            case R.id.ll_nick_name:
                //修改昵称
                DialogUtils.showEditDialog(ModifyExpertInfoActivity.this, getString(R.string.nick_name), nickNameView, 3);
                break;
            case R.id.tv_approve_now:
                //立即申请
                submitModify();
                break;
            case R.id.img_id_pic:
                //大图查看
                if (!StringUtil.isBlank(idPicUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(idPicUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                } else if (!StringUtil.isBlank(cardImageUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(cardImageUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                }
                break;
            case R.id.tv_upload_id:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change), getString(R.string.doctor_idcard_picture)));
                break;
            case R.id.iv_certificate_pic:
                //大图查看
                if (!StringUtil.isBlank(certPicUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(certPicUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                } else if (!StringUtil.isBlank(certificatePicUrl)) {
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(certificatePicUrl);
                    SelectorPreviewActivity.start(this, imgUrls, 0, false);
                }
                break;
            case R.id.tv_upload_certificate:
                ToastUtil.showToast(String.format(getString(R.string.can_not_change), getString(R.string.doctor_certificate_picture)));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_expert_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because a toolbar was just installed as the support
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.modify_expert_info));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.showLoading();
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                loadExpertInfo();
            }
        });

        loadExpertInfo();

    }

    @Override
    protected void onDestroy() {
        // imagePicker is null if the expert info never loaded, since only bindViews assigns it.
        if (imagePicker != null) {
            imagePicker.removeCallback(this);
        }
        // Cancels outstanding calls so their callbacks do not touch views or dialogs after the
        // activity is destroyed.
        cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionHelper, which dispatches to the methods annotated
        // with the matching request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Fills the bound views and remembers server values for later submit and preview. The name and
     * sex come from the user-info prefs rather than the expert record, and a stored sex of 0 shows
     * the male label, while any other value shows the female one.
     */
    private void fillExpertInfo(Expert expert) {

        if (expert == null) {
            return;
        }

        //填充值
        PreferenceStore prefs = PrefsProvider.getUserInfoPrefs();
        nameView.setText(prefs.getString("UserName", ""));
        int sex = prefs.getInt("Sex", 0);
        sexView.setText(getString(sex == 0 ? R.string.male : R.string.female));
        userNoView.setText(expert.getUserNo());
        signatureView.setText(expert.getSignature());
        idCardNumView.setText(expert.getCardNo());
        orgView.setText(expert.getOrgName());
        departmentView.setText(expert.getDepartName());
        certNumView.setText(expert.getCertificateCode());
        expertDescView.setText(expert.getExpertDesc());
        nickNameView.setText(expert.getNickName());

        //专家头像
        Glide.with(this).load(expert.getExpertHead()).placeholder(R.drawable.icon_me).transform(new CircleTransformation(this)).into(avatarView);
        //身份证
        Glide.with(this).load(expert.getCardImage()).placeholder(R.drawable.bg_app_default).into(idPicView);
        //执业证
        Glide.with(this).load(expert.getCertificatePic()).placeholder(R.drawable.bg_app_default).into(certPicView);

        // expertId identifies the record for submitModify. The URLs serve as preview fallbacks in
        // onClick.
        expertId = expert.getExpertId();
        cardImageUrl = expert.getCardImage();
        certificatePicUrl = expert.getCertificatePic();
        userName = expert.getUserName();
        cardNo = expert.getCardNo();
        certificateCode = expert.getCertificateCode();
        expertHeadUrl = expert.getExpertHead();

    }

    @Override
    public void onImagePicked(Bitmap bitmap, float degree) {
        if (bitmap != null) {

            ToastUtil.showToastRes(R.string.upload_img_ing);

            // The picker writes the bitmap to a file, so it can be uploaded through the same file
            // upload call used for other images.
            File file = imagePicker.saveBitmap(bitmap, this);

            if (pickAction == ACTION_AVATAR) {
                avatarUploadCall = OnlineStudyApi.uploadFile(this, "/api/ImageUpload", file, new ResponseCallback<ApiResponse<String>>() {
                    @Override
                    public void onFailure(Call call, Exception error, String content) {
                        ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
                    }

                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        // The uploaded URL is kept for submitModify and the preview tap, and is
                        // drawn round in the avatar view.
                        avatarUrl = result.data;
                        //显示图片
                        Glide.with(ModifyExpertInfoActivity.this).load(avatarUrl).transform(new CircleTransformation(ModifyExpertInfoActivity.this)).into(avatarView);
                    }
                });
            }
        }
    }
}
