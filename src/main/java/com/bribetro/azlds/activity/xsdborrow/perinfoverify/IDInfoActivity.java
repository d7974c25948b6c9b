/*
 * Runs a three-step identity check inside one screen: ID card capture and server-side parsing, a
 * face check against the card portrait, then a zhima credit grant. updateStepView picks the step
 * from the CreditGrantInfo extra, or from the overdue flag and identityPhase, and each show method
 * swaps a freshly inflated layout into contentLayout. Camera taps set pendingAction and ask for
 * CAMERA permission. onPermissionsGranted then launches the scanner or liveness activity if the
 * background license check has set the matching flag, and onActivityResult uploads the files they
 * return. Query and grant replies arrive through onXSDRequestSuccess, while file uploads use
 * inline callbacks that advance the step.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.xsdborrow.megidcardquality.IDCardScanActivity;
import com.bribetro.azlds.activity.xsdborrow.megidcardquality.util.Util;
import com.bribetro.azlds.activity.xsdborrow.meglive.LivenessActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.CodeHelp;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.SerializableMap;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.pickview.OneBtnDialog;
import com.bribetro.azlds.volley.IRequestResultCallback;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.CreditGrantInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.HeaderInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.IDCardVerInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.SizeInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.UploadXSDInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.UploadXSDResponse;
import com.bribetro.azlds.volley.entity.xsdborrow.ZhimaInfo;
import com.bribetro.azlds.volley.response.ZhimaUrlResponse;
import com.bribetro.azlds.volley.response.xsdborrow.IDCardVerInfoResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份验证
 */
public class IDInfoActivity extends BaseActivity implements View.OnClickListener, IRequestResultXSDCb {

    /**
     * Host for the current step's content; every show method clears it and inflates its own layout
     * into it, so the view fields bound from that layout are only valid for the step that is
     * showing.
     */
    LinearLayout contentLayout;
    RelativeLayout idAuthLayout;
    RelativeLayout idVerLayout;
    RelativeLayout zhimaLayout;
    RelativeLayout overdueLayout;
    RelativeLayout noOverdueLayout;
    RelativeLayout idVerStepLayout;
    View firstDivider;
    View secondDivider;
    View thirdDivider;

    RelativeLayout headerLayout;
    RelativeLayout nationalEmblemLayout;

    /**
     * Bound only in showIdCardVerInfo each time layout_id_info is inflated; they stay null until
     * that step has been shown once.
     */
    RelativeLayout idHeaderLayout;
    RelativeLayout idNumberLayout;
    RelativeLayout errorDescLayout;
    RelativeLayout idEmblemLayout;
    /**
     * Built either from the local card image in cropHeaderImage or from the downloaded picurl
     * stream in loadHeaderImage, always before cropHandler is messaged, and read by cropHandler to
     * cut out the portrait.
     */
    private BitmapRegionDecoder regionDecoder;

    RelativeLayout errorDuringLayout;
    TextView idErrorText;
    TextView nameText;
    TextView idNumberText;
    TextView organText;
    TextView validDateText;
    TextView headerReuploadText;
    TextView emblemReuploadText;
    TextView headerDescText;
    TextView emblemDescText;
    TextView errorDuringText;

    View spaceA;
    View spaceB;
    View spaceC;

    ImageView headerImage;
    ImageView emblemImage;

    Button nextButton;
    Button verNextButton;
    Button zhimaNextButton;

    /**
     * Set in bindViews and used by every show method to inflate step layouts into contentLayout.
     */
    LayoutInflater inflater = null;

    /**
     * Grant status passed in by the caller; when null, updateStepView falls back to idCardOverdue
     * and identityPhase.
     */
    CreditGrantInfo creditGrant = null;
    boolean idCardOverdue = false;
    String licenseFile;

    /**
     * Sent with every upload; replaced by the intent extra in bindViews (falling back to "ADT"
     * when null or empty) and again by the busType extra each scan or liveness result returns.
     */
    String busType = "ADT";  //业务类型
    /**
     * Read only when creditGrant is null and idCardOverdue is true: 1 shows card capture and
     * queries stored card data, 2 jumps straight to the liveness step.
     */
    int identityPhase = 0;
    /**
     * Pixel bounds of the portrait inside the card image, computed in cropHeaderImage and copied
     * into region when cropHandler runs.
     */
    private int regionLeft = 0;
    private int regionTop = 0;
    private int regionRight = 0;
    private int regionBottom =0;

    /**
     * Written by the worker thread in initLicense and read on the UI thread in
     * onPermissionsGranted; they stay false until that check finishes, so a tap before then takes
     * the notice-dialog branch.
     */
    boolean idCardLicensed = false;
    boolean livenessLicensed = false;
    private final Rect region = new Rect();

    private Bitmap headerBitmap = null;

    /**
     * Created without a Looper, so it runs on the thread that builds the activity; messages posted
     * from cropHeaderImage or the loadHeaderImage worker therefore decode and upload on that
     * thread. It decodes the region, stores the bytes through CodeHelp under "id_header_image" and
     * uploads the stored path.
     */
    Handler cropHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // region is filled from the fields at handling time, which is why cropHeaderImage
            // assigns all four bounds before any message is sent.
            region.set(regionLeft,regionTop,regionRight,regionBottom);
            headerBitmap = regionDecoder.decodeRegion(region, null);
           // A null decode result ends the flow here with no upload and no message to the user.
           if (headerBitmap != null) {
                String headPath = CodeHelp.saveImageFile(IDInfoActivity.this,Util.bitmapToBytes(headerBitmap), "id_header_image");
                uploadFaceImage(headPath);
            }

        }
    };

    /**
     * Taken from the isLiveCheck field of faceverify and livingcheck replies; a value of 1 lets
     * the liveness button through even when the grant still marks the card as unverified.
     */
    private int liveCheckStatus = 0;
    /**
     * Taken from isZMCheck in the livingcheck reply; a value of 1 lets the zhima button through
     * while the grant's living status is not 1.
     */
    private int zhimaCheckStatus = 0;
    /**
     * Body of the last app/identity/query reply with resultCode 1; the next button validates it
     * and cropHeaderImage reads headrect, size and picurl from it.
     */
    IDCardVerInfo idCardVerInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_id_info);
        bindViews();
        initLicense();
    }

    /**
     * Reads the intent extras first, because updateStepView at the end depends on creditGrant,
     * idCardOverdue and identityPhase.
     */
    private void bindViews(){
        inflater = LayoutInflater.from(this);
        creditGrant = (CreditGrantInfo) getIntent().getSerializableExtra("creditGrant");
        idCardOverdue = getIntent().getBooleanExtra("isIDCardOverdue", false);
        identityPhase=getIntent().getIntExtra("identityPhase", 0);
        LogUtil.error("IDInfoActivity",idCardOverdue+"----------"+identityPhase+"--------=======");
        busType = getIntent().getStringExtra("busType");
        if (busType == null || "".equals(busType)) {
            busType = "ADT";
        }

        contentLayout = (LinearLayout) findViewById(R.id.linear_cur_content);
        idAuthLayout = (RelativeLayout) findViewById(R.id.rel_id_auth);
        idVerLayout = (RelativeLayout) findViewById(R.id.rel_id_ver);
        zhimaLayout = (RelativeLayout) findViewById(R.id.rel_zhima);
        overdueLayout = (RelativeLayout) findViewById(R.id.rel_overdue);
        noOverdueLayout = (RelativeLayout) findViewById(R.id.rel_no_overdue);
        idVerStepLayout = (RelativeLayout) findViewById(R.id.rel_id_ver_02);

        // Only one of the two banners is shown, chosen by the isIDCardOverdue extra.
        if (idCardOverdue) {
            overdueLayout.setVisibility(View.VISIBLE);
            noOverdueLayout.setVisibility(View.GONE);
        } else {
            overdueLayout.setVisibility(View.GONE);
            noOverdueLayout.setVisibility(View.VISIBLE);
        }

        firstDivider = findViewById(R.id.view_02);
        secondDivider = findViewById(R.id.view_03);
        thirdDivider = findViewById(R.id.view_02_02);
        updateStepView();
    }

    /**
     * With a grant, shows the first unfinished step in the order card, living, zhima. For example,
     * idcardStatus 1 and livingStatus 0 give the liveness view. A zhimaStatus other than 0 or 2,
     * or a null grant without the overdue flag or with another phase, inflates no step content.
     */
    private void updateStepView() {
        if (creditGrant != null) {    //账号验证
            if (creditGrant.getIdcardStatus() != 1) {
                idVerLayout.setBackgroundResource(R.drawable.progress_02_no);
                zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
                idVerStepLayout.setVisibility(View.GONE);
                idVerStepLayout.setBackgroundResource(R.drawable.progress_02_no);
                // The empty capture layout is inflated first so its views exist; the query reply
                // then redraws it through showIdCardVerInfo with the parsed data.
                showIdCardVerInfo(null);
                queryIdCardInfo();

            } else if (creditGrant.getLivingStatus() != 1) {     //活体检测
                idVerLayout.setBackgroundResource(R.drawable.progress_02);
                zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
                firstDivider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.VISIBLE);
                idVerStepLayout.setVisibility(View.VISIBLE);
                idVerStepLayout.setBackgroundResource(R.drawable.progress_02);
                showIdCardVerView();
            } else if (creditGrant.getZhimaStatus() == 0) { //芝麻信用验证
                idVerLayout.setBackgroundResource(R.drawable.progress_02);
                zhimaLayout.setBackgroundResource(R.drawable.progress_03);
                firstDivider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
                showZhimaVerView();
            } else if (creditGrant.getZhimaStatus() == 2) {  //芝麻信用成功
                idVerLayout.setBackgroundResource(R.drawable.progress_02);
                zhimaLayout.setBackgroundResource(R.drawable.progress_03);
                firstDivider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
                // The score shown is the stored "minZhimaScore", with "0" when none was saved.
                showZhimaScore(preferencesHelper.getString("minZhimaScore","0"));
            }
        } else {
            if (idCardOverdue) {
                if (identityPhase == 1) {
                    idVerLayout.setBackgroundResource(R.drawable.progress_02_no);
                    zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
                    firstDivider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);
                    thirdDivider.setVisibility(View.VISIBLE);
                    idVerStepLayout.setVisibility(View.VISIBLE);
                    idVerStepLayout.setBackgroundResource(R.drawable.progress_02_no);
                    showIdCardVerInfo(null);
                    queryIdCardInfo();
                } else if (identityPhase == 2) {
                    showIdCardVerView();

                }

            }
        }
    }

    /**
     * 展示身份证信息
     *
     * @param info
     */
    private void showIdCardVerInfo(IDCardVerInfo info) {
        setTitleRes(R.string.xsd_id_card_ver);
        idVerLayout.setBackgroundResource(R.drawable.progress_02_no);
        zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
        firstDivider.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
        idVerStepLayout.setVisibility(View.VISIBLE);
        idVerStepLayout.setBackgroundResource(R.drawable.progress_02_no);

        contentLayout.removeAllViews();
        // With a non-null root, inflate attaches the layout and returns the root itself, so the
        // lookups below search contentLayout.
        View view = inflater.inflate(R.layout.layout_id_info, contentLayout);
        headerLayout = (RelativeLayout) view.findViewById(R.id.rel_header);
        headerLayout.setOnClickListener(this);
        nationalEmblemLayout = (RelativeLayout) view.findViewById(R.id.rel_guohui);
        nationalEmblemLayout.setOnClickListener(this);

        idHeaderLayout = (RelativeLayout) view.findViewById(R.id.rel_id_header);
        idNumberLayout = (RelativeLayout) view.findViewById(R.id.rel_xsd_id_number);
        idEmblemLayout = (RelativeLayout) view.findViewById(R.id.rel_id_guohui);
        errorDescLayout = (RelativeLayout) view.findViewById(R.id.rel_error_desc);
        errorDuringLayout = (RelativeLayout) view.findViewById(R.id.rel_error_during);

        idErrorText = (TextView) view.findViewById(R.id.tv_id_error);
        nameText = (TextView) view.findViewById(R.id.tv_id_name);
        idNumberText = (TextView) view.findViewById(R.id.tv_id_number);
        organText = (TextView) view.findViewById(R.id.tv_id_jiguan);
        validDateText = (TextView) view.findViewById(R.id.tv_id_during);

        headerDescText = (TextView) view.findViewById(R.id.tv_header_desc);
        emblemDescText = (TextView) view.findViewById(R.id.tv_guohui_desc);

        headerImage = (ImageView) view.findViewById(R.id.iv_header);
        emblemImage = (ImageView) view.findViewById(R.id.iv_guohui);
        view.findViewById(R.id.tv_id_card_auth).setOnClickListener(this);

        headerDescText.setText(getResources().getString(R.string.xsd_id_desc00));
        emblemDescText.setText(getResources().getString(R.string.xsd_id_desc01));

        headerImage.setImageResource(R.drawable.camera_success);
        emblemImage.setImageResource(R.drawable.camera_success);

        headerReuploadText = (TextView) view.findViewById(R.id.tv_header_reupload);
        headerReuploadText.setOnClickListener(this);

        emblemReuploadText = (TextView) view.findViewById(R.id.tv_id_sign_reupload);
        emblemReuploadText.setOnClickListener(this);

        errorDuringText = (TextView) view.findViewById(R.id.tv_id_error_during);

        spaceA = view.findViewById(R.id.v_space);
        spaceB = view.findViewById(R.id.v_space01);
        spaceC = view.findViewById(R.id.v_space0101);
        nextButton = (Button) view.findViewById(R.id.btn_id_next);
        nextButton.setOnClickListener(this);
        // The next button is enabled only when server data exists; its click handler still
        // validates every field before moving on.
        if (info != null) {
            nextButton.setBackgroundResource(R.drawable.blue_btn_selector);
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
            nextButton.setEnabled(false);
        }

        if (info == null) {
            headerLayout.setVisibility(View.VISIBLE);
            nationalEmblemLayout.setVisibility(View.VISIBLE);
            spaceA.setVisibility(View.VISIBLE);
            idHeaderLayout.setVisibility(View.GONE);
            idEmblemLayout.setVisibility(View.GONE);
            errorDescLayout.setVisibility(View.GONE);
            spaceB.setVisibility(View.GONE);
            spaceC.setVisibility(View.GONE);

        } else {
            spaceB.setVisibility(View.VISIBLE);
            spaceC.setVisibility(View.GONE);

            // A non-empty name means the portrait side was parsed, so the header card replaces the
            // capture tile; if the issuing organ is still empty, spaceC takes spaceB's place.
            if (info.getName() != null && !"".equals(info.getName())) {
                headerLayout.setVisibility(View.GONE);
                idHeaderLayout.setVisibility(View.VISIBLE);
                nameText.setText(info.getName());
                idNumberText.setText(info.getIdnumber());
                if (info.getOrgan() == null || "".equals(info.getOrgan())) {
                    spaceB.setVisibility(View.GONE);
                    spaceC.setVisibility(View.VISIBLE);
                }
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                idHeaderLayout.setVisibility(View.GONE);
            }

            // A non-empty organ means the emblem side was parsed; when the name is missing, spaceA
            // is restored and spaceC hidden to keep the capture tile spaced.
            if (info.getOrgan() != null && !"".equals(info.getOrgan())) {
                nationalEmblemLayout.setVisibility(View.GONE);
                spaceA.setVisibility(View.GONE);
                idEmblemLayout.setVisibility(View.VISIBLE);
                organText.setText(info.getOrgan());
                validDateText.setText(info.getValiddate());
                if (info.getName() == null || "".equals(info.getName())) {
                    spaceA.setVisibility(View.VISIBLE);
                    spaceC.setVisibility(View.GONE);
                }
            } else {
                nationalEmblemLayout.setVisibility(View.VISIBLE);
                spaceA.setVisibility(View.VISIBLE);
                idEmblemLayout.setVisibility(View.GONE);
            }

            // A non-empty id-number message marks the header card red and shows the message row in
            // place of spaceB.
            if (info.getIdNumberValidMsg() != null && !"".equals(info.getIdNumberValidMsg())) {
                errorDescLayout.setVisibility(View.VISIBLE);
                idErrorText.setText(info.getIdNumberValidMsg());
                spaceB.setVisibility(View.GONE);
                idHeaderLayout.setBackgroundResource(R.drawable.red_background_shape);
            } else {
                errorDescLayout.setVisibility(View.GONE);
                spaceB.setVisibility(View.VISIBLE);
                idHeaderLayout.setBackgroundColor(getResources().getColor(R.color.common_white_color));
            }

            // A non-empty validity-date message marks the emblem card red and shows its own error
            // row.
            if (info.getVdateValidMsg() != null && !"".equals(info.getVdateValidMsg())) {
                errorDuringLayout.setVisibility(View.VISIBLE);
                errorDuringText.setText(info.getVdateValidMsg());
                idEmblemLayout.setBackgroundResource(R.drawable.red_background_shape);
            } else {
                errorDuringLayout.setVisibility(View.GONE);
                idEmblemLayout.setBackgroundColor(getResources().getColor(R.color.common_white_color));
            }
        }
    }

    /**
     * 展示真人
     */
    private void showIdCardVerView() {
        setTitleRes(R.string.xsd_id_card_ver01);
        idVerLayout.setBackgroundResource(R.drawable.progress_02);
        zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.VISIBLE);
        idVerStepLayout.setVisibility(View.VISIBLE);
        idVerStepLayout.setBackgroundResource(R.drawable.progress_02);

        contentLayout.removeAllViews();
        View view = inflater.inflate(R.layout.layout_id_ver, contentLayout);

        verNextButton = (Button) view.findViewById(R.id.btn_id_ver_next);
        verNextButton.setOnClickListener(this);

        view.findViewById(R.id.tv_ver_auth).setOnClickListener(this);
        // The dotted view is drawn with a software layer instead of the hardware pipeline.
        view.findViewById(R.id.v_dotted).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 展示芝麻信用验证页面
     */
    private void showZhimaVerView() {
        setTitleRes(R.string.xsd_id_zhima_ver);

        contentLayout.removeAllViews();
        idVerLayout.setBackgroundResource(R.drawable.progress_02);
        zhimaLayout.setBackgroundResource(R.drawable.progress_03);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.VISIBLE);
        thirdDivider.setVisibility(View.VISIBLE);
        idVerStepLayout.setVisibility(View.VISIBLE);
        idVerStepLayout.setBackgroundResource(R.drawable.progress_02);

        View view = inflater.inflate(R.layout.layout_sesame_ver, contentLayout);
        zhimaNextButton = (Button) view.findViewById(R.id.btn_zhima_next);
        zhimaNextButton.setOnClickListener(this);
        view.findViewById(R.id.tv_sesame_auth).setOnClickListener(this);
        view.findViewById(R.id.v_dotted).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 展示芝麻信用评分
     *
     * @param score
     */
    private void showZhimaScore(String score) {
        setTitleRes(R.string.xsd_id_zhima_ver);
        idVerLayout.setBackgroundResource(R.drawable.progress_02);
        zhimaLayout.setBackgroundResource(R.drawable.progress_03_no);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.VISIBLE);
        idVerStepLayout.setVisibility(View.VISIBLE);
        idVerStepLayout.setBackgroundResource(R.drawable.progress_02);

        contentLayout.removeAllViews();
        idVerLayout.setBackgroundResource(R.drawable.progress_02);
        zhimaLayout.setBackgroundResource(R.drawable.progress_03);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.layout_sesame_ver_01, contentLayout);
        TextView scoreText = (TextView) view.findViewById(R.id.tv_zhima_score);
        scoreText.setText(String.format(getResources().getString(R.string.xsd_id_desc15), score));
    }

    /**
     * 切割第二张图片
     */
    private void cropHeaderImage() {
        HeaderInfo headerInfo = null;
        SizeInfo sizeInfo = null;

        if (idCardVerInfo != null) {

            headerInfo = new Gson().fromJson(idCardVerInfo.getHeadrect(), HeaderInfo.class);
            sizeInfo = new Gson().fromJson(idCardVerInfo.getSize(), SizeInfo.class);

        }

        // Without card data or either JSON value there is nothing to crop, and the method returns
        // with no upload.
        if (sizeInfo == null) return;

        if (headerInfo == null) return;

        regionRight = (int) (headerInfo.getRb().getX() * sizeInfo.getWidth());
        regionBottom = (int) (headerInfo.getRb().getY() * sizeInfo.getHeight());
        regionLeft = (int) (headerInfo.getLt().getX() * sizeInfo.getWidth());
        regionTop = (int) (headerInfo.getLt().getY() * sizeInfo.getHeight());

        // This path is stored in onActivityResult only when the scan returns side 1. If it is null
        // or the file is gone, the image is fetched from picurl instead.
        String  idPath=preferencesHelper.getString("id_card_header_image",null);
        LogUtil.error("图片路径--","------图片路径sdfsdf---------"+idPath);
        // The local branch builds the decoder on the calling thread and posts to cropHandler, so
        // decoding runs after the click handler returns.
        if(isFileExists(idPath)){
            FileInputStream is = null;
            try {
                is = new FileInputStream(idPath);
                LogUtil.error("图片路径--",is+"------图片路径---------"+idPath);
                if(is == null) return;
                regionDecoder = BitmapRegionDecoder.newInstance(is, true);
                Message message = cropHandler.obtainMessage();
                cropHandler.sendMessage(message);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{   //本地图片不存在时从网络加载
            // The remote branch downloads picurl on a worker thread, which then posts to
            // cropHandler in the same way.
            loadHeaderImage(idCardVerInfo.getPicurl());
        }
    }

    /**
     * Returns false for a null path, for a path that does not exist, and when File construction or
     * the exists check throws.
     */
    public boolean isFileExists(String filePath){

        if(filePath==null)
            return false;
        boolean flag = false;
        try{
            File f=new File(filePath);
            if(f.exists())
                flag = true;
            else
                flag = false;
        }catch(Exception e){
            return false;
        }
        if(!flag){
            return false;
        }
        return true;
    }

    /**
     * 初始化活体检测 License
     */
    private void initLicense() {
        licenseFile = Util.getLicenseKey(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(IDInfoActivity.this);
                IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(IDInfoActivity.this);
                LivenessLicenseManager livnessLicenseManager = new LivenessLicenseManager(IDInfoActivity.this);
                manager.registerLicenseManager(idCardLicenseManager);
                manager.registerLicenseManager(livnessLicenseManager);
                manager.takeLicenseFromNetwork(licenseFile);
                LogUtil.error("ceshi","idCardLicenseManager.checkCachedLicense()==="+idCardLicenseManager.checkCachedLicense());
                if (idCardLicenseManager.checkCachedLicense() > 0 ) {

                    idCardLicensed = true;
                } else  {
                    idCardLicensed = false;
                }
                LogUtil.error("ceshi","livnessLicenseManager.checkCachedLicense()==="+livnessLicenseManager.checkCachedLicense());
                if (livnessLicenseManager.checkCachedLicense() > 0 ) {
                    livenessLicensed = true;

                } else {
                    livenessLicensed = false;
                }

            }
        }).start();
    }

    /**
     * 页面反馈License验证结果信息
     */
    private void showLicenseResult() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLicenseToast();
            }
        });
    }

    /**
     * Shows one toast per license, a success text when its flag is set and an error text
     * otherwise.
     */
    private void showLicenseToast() {

        if (idCardLicensed) {
            ToastUtil.showToast(IDInfoActivity.this,"身份证 授权成功");
        } else {
            ToastUtil.showErrorToast(IDInfoActivity.this, "身份证 联网授权失败！请检查网络或找服务商");
        }
        if (livenessLicensed) {
            ToastUtil.showToast(IDInfoActivity.this,"活体检测 授权成功");
        }
        else {

            ToastUtil.showErrorToast(IDInfoActivity.this, "活体检测 联网授权失败！请检查网络或找服务商");
        }
    }

    /**
     * 加载第二张照片
     *
     * @param url
     */
    private void loadHeaderImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = openUrlStream(url);
                    LogUtil.error("header_inputStream",inputStream+"图片--------------------------------------------"+url);
                    if(inputStream == null) return;
                    regionDecoder = BitmapRegionDecoder.newInstance(inputStream, true);
                    Message message = cropHandler.obtainMessage();
                    cropHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 根据url 获取图片资源
     *
     * @param strUrl
     * @return
     * @throws Exception
     */
    public static InputStream openUrlStream(String strUrl) throws Exception {
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10 * 1000);
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * 请求网络,上传抠图后的第二张,头像
     *
     * @param image_str 第二张图片
     *
     */
    private void uploadFaceImage(String image_str) {
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", new File(image_str));
        Map<String, String> strMap = new HashMap<String, String>();
        strMap.put("loginInfoId",getLoginInfoId());
        strMap.put("busType", busType);
        strMap.put("equipment", LocationUtil.getEquipmentInfoJson(this));
        // The gps field is built from the stored "location_info" string, or from an empty string
        // when none is stored.
        strMap.put("gps", LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info","")));
        LogUtil.error("new_image","------------------------"+image_str);

        VolleyManager.getInstance(IDInfoActivity.this).uploadFileRequest(Constant.getInstance().dataUrl + "app/identity/faceverify", strMap,
                UploadXSDResponse.class, fileMap, true, new IRequestResultCallback() {
                    @Override
                    public <T> void onGsonRequestSuccess(T response) {

                        UploadXSDResponse uploadXSDResponse = (UploadXSDResponse) response;
                        LogUtil.error("头像识别",new Gson().toJson(uploadXSDResponse)+"-----------------------------");
                        if (uploadXSDResponse.getResultCode() == 0) {
                            showResultDialog(uploadXSDResponse.getMessage());
                        } else {
                            UploadXSDInfo uploadXSDInfo = uploadXSDResponse.getBody();
                            if (uploadXSDInfo != null) {
                                // liveCheckStatus is stored whatever verifyResult is, so a later
                                // liveness tap sees the server's allowance.
                                liveCheckStatus = uploadXSDInfo.getIsLiveCheck();
                                if (uploadXSDInfo.getVerifyResult() == 1) {   // 匹配一致
                                    if (!livenessLicensed) {
                                        initLicense();
                                    }

                                    showIdCardVerView();
                                }
                            }

                        }
                    }

                    @Override
                    public void onGsonRequestError(Object error) {
                        ToastUtil.showErrorMessage(IDInfoActivity.this, getResources().getString(R.string.xsd_upload_file_fail));
                    }
                }, 0);
    }

    /**
     * 查询身份证信息
     */
    private void queryIdCardInfo() {
        Map<String, String> strMap = new HashMap<String, String>();
        strMap.put("loginInfoId", getLoginInfoId());

        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/identity/query", strMap, true, false, IDCardVerInfoResponse.class, this);
    }

    /**
     * 获取芝麻信用URL
     */
    private void requestZhimaGrant() {
        Map<String, String> strMap = new HashMap<String, String>();
        strMap.put("loginInfoId", getLoginInfoId());
        strMap.put("equipment", LocationUtil.getEquipmentInfoJson(this));
        String locationStr =preferencesHelper.getString("location_info","");
        LogUtil.error("--------------",locationStr+"------------------------------------------locationStr");
        strMap.put("gps", LocationUtil.toLocationRequestJson(locationStr));
        VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/zm/grant", strMap, true, false, ZhimaUrlResponse.class, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Dispatches by reply type. A card query with resultCode 1 stores the body and redraws the
     * capture layout, and other codes change nothing. A zhima reply with code 1 opens the grant
     * URL in the web view under request code 105; otherwise its message is toasted.
     */
    @Override
    public <T> void onXSDRequestSuccess(T response) {

        if (response instanceof IDCardVerInfoResponse) {
            IDCardVerInfoResponse idCardResponse = (IDCardVerInfoResponse) response;
            if (idCardResponse.getResultCode() == 1) {
                idCardVerInfo = idCardResponse.getBody();
                showIdCardVerInfo(idCardVerInfo);
            }
        } else if (response instanceof ZhimaUrlResponse) {
            ZhimaUrlResponse zhimaUrlResponse = (ZhimaUrlResponse) response;
            if (zhimaUrlResponse.getResultCode() == 1) {
                ZhimaInfo zhimaInfo = zhimaUrlResponse.getBody();
                Intent intent = new Intent(this, XSDWebViewActivity.class);
                intent.putExtra("isZhima", true);
                intent.putExtra("url", zhimaInfo.getZmGrantUrl());
                startActivityForResult(intent, 105);
            } else {

                ToastUtil.showErrorToast(this, zhimaUrlResponse.getMessage());
            }
        }
    }

    @Override
    public void onXSDRequestError(Object response) {

    }

    /**
     * Records what the pending CAMERA request is for: 1 card scan, 2 liveness, -1 nothing yet. It
     * is set before each request and not cleared afterwards.
     */
    int pendingAction = -1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_id_ver_next:     //活体认证

                // For example, a grant with idcardStatus 0 and liveCheckStatus 0 shows the count
                // dialog instead of asking for the camera.
                if (creditGrant != null && creditGrant.getIdcardStatus() != 1 && liveCheckStatus != 1) {
                    showVerifyCountDialog();
                    return;
                }
                pendingAction = 2;
                requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 201);

                break;
            case R.id.tv_ver_auth:   //活体验证授权
            case R.id.tv_id_card_auth:
            case R.id.tv_sesame_auth:
                Intent intent = new Intent(this, XSDWebViewActivity.class);
                intent.putExtra("url", H5UrlConstant.SEARCH_AGREEMENT_URL + getLoginInfoId());
                startActivity(intent);
                break;
            // The portrait side is side 1 and the emblem side is side 0; the value goes to the
            // scanner, which returns the side it actually captured.
            case R.id.rel_header:      //头像面
            case R.id.tv_header_reupload:
                pendingAction = 1;
                imageSide = 1;
                requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 201);
                break;
            case R.id.rel_guohui:
            case R.id.tv_id_sign_reupload:   // 国徽面
                pendingAction = 1;
                imageSide = 0;
                requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 201);
                break;
            // The checks run in order: card data present, four fields non-empty, no date or
            // id-number message, then verifyCanAgain equal to "1". The first failure shows its
            // message and stops; only a full pass starts the portrait crop.
            case R.id.btn_id_next:
                if (idCardVerInfo == null) {  //若暂无身份证信息,提示
                    ToastUtil.showErrorMessage(this, getResources().getString(R.string.xsd_id_number_desc_error));
                    return;

                }
               if (idCardVerInfo != null) {
                   if(idCardVerInfo.getName() == null || idCardVerInfo.getName().equals("")){
                       ToastUtil.showErrorMessage(this, getResources().getString(R.string.xsd_id_number_desc_error));
                       return;
                   }
                   if(idCardVerInfo.getIdnumber() == null || idCardVerInfo.getIdnumber().equals("")){
                       ToastUtil.showErrorMessage(this, getResources().getString(R.string.xsd_id_number_desc_error));
                       return;
                   }
                   if(idCardVerInfo.getValiddate() == null || idCardVerInfo.getValiddate().equals("")){
                       ToastUtil.showErrorMessage(this, getResources().getString(R.string.xsd_id_number_desc_error));
                       return;
                   }
                   if(idCardVerInfo.getOrgan() == null || idCardVerInfo.getOrgan().equals("")){
                       ToastUtil.showErrorMessage(this, getResources().getString(R.string.xsd_id_number_desc_error));
                       return;
                   }

                   //若身份证过期
                   if (idCardVerInfo.getVdateValidMsg() != null && !"".equals(idCardVerInfo.getVdateValidMsg())) {
                        ToastUtil.showErrorMessage(this, idCardVerInfo.getVdateValidMsg());
                        return;
                    }

                    //若身份证号码不一致
                    if (idCardVerInfo.getIdNumberValidMsg() != null && !"".equals(idCardVerInfo.getIdNumberValidMsg())) {
                        ToastUtil.showErrorMessage(this, idCardVerInfo.getIdNumberValidMsg());
                        return;
                    }

                   // Any verifyCanAgain value other than "1" is treated as no attempts left.
                   if (!idCardVerInfo.getVerifyCanAgain().equals("1")) {
                       showVerifyCountDialog();

                       return;
                   }

               }
            cropHeaderImage();

                break;
            case R.id.btn_zhima_next:    //芝麻信用验证
                //调用芝麻信用验证
                if (creditGrant != null && creditGrant.getLivingStatus() != 1 && zhimaCheckStatus != 1) {
                    showVerifyCountDialog();
                    return;
                }
                requestZhimaGrant();
                break;
        }
    }

    /**
     * 提示验证次数
     */
    private void showVerifyCountDialog() {
        OneBtnDialog countDialog = new OneBtnDialog(IDInfoActivity.this);

        if (!isFinishing()) {
            countDialog.show();
            countDialog.setOnConfirmListener(null);
            countDialog.setButtonText(getResources().getString(R.string.sure));
            countDialog.setMessage(getResources().getString(R.string.xsd_id_number_ver_count));
        }
    }

    private void showNoticeDialog(String text) {
        OneBtnDialog noticeDialog = new OneBtnDialog(IDInfoActivity.this);

        if (!isFinishing()) {
            noticeDialog.show();
            noticeDialog.setOnConfirmListener(null);
            noticeDialog.setButtonText(getResources().getString(R.string.sure));
            noticeDialog.setMessage(text);
        }
    }

    /**
     * Launches the activity recorded in pendingAction. A missing license re-runs initLicense and
     * shows a notice, so the user has to tap again once the check has finished.
     */
    @Override
    protected void onPermissionsGranted() {
        super.onPermissionsGranted();

        if (pendingAction == 1) {
            if (idCardLicensed) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The scanner receives the ocrMaxCount type, the requested side, isvertical false
                // and busType; its result returns under request code 101.
                bundle.putString("type", ConfigConstant.ocrMaxCount);
                bundle.putInt("side",imageSide);
                intent.putExtra("isvertical", false);
                intent.putExtras(bundle);
                intent.putExtra("busType", busType);
                intent.setClass(this, IDCardScanActivity.class);
                startActivityForResult(intent, 101);
            } else {

                initLicense();
                showNoticeDialog(getResources().getString(R.string.xsd_id_number_detail));
            }

        } else if (pendingAction == 2) {
            if (livenessLicensed) {
                Intent intent = new Intent(this, LivenessActivity.class);
                intent.putExtra("busType", busType);
                startActivityForResult(intent, 102);
            } else {

                initLicense();
                showNoticeDialog(getResources().getString(R.string.xsd_id_number_living_detail));
            }
        }
    }

    /**
     * Side of the current card image, 1 for the portrait and 0 for the emblem; it is sent as
     * filetype and replaced by the side the scanner returns, defaulting to 1.
     */
    private int imageSide = 0;
    UploadXSDInfo uploadResult = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == 101) {   //身份证扫描界面
                String filePath = data.getStringExtra("filePath");
                busType = data.getStringExtra("busType");
                imageSide = data.getIntExtra("side",1);
                LogUtil.error("IDInfoActivity",imageSide+"-----------busType-----------"+busType+"-----"+filePath);
                // Only a side 1 image is kept locally. cropHeaderImage later cuts the face region
                // out of it.
                if (imageSide == 1) {
                    preferencesHelper.putString("id_card_header_image",filePath);
                }
                uploadIdCardImage(filePath);

            } else if (requestCode == 102) {
                // The liveness activity returns image paths under "imageBest" and "imageEnv" and
                // the "delta" string in this map.
                SerializableMap livenessMap = (SerializableMap) data.getExtras().get("map");
                busType = data.getStringExtra("busType");
                uploadLivingCheck(livenessMap);

            } else if (requestCode == 103) {   //活体检测结果界面
                LogUtil.error("IDInfoActivity_OnActivity",requestCode+"----------------------"+resultCode);
                int type = data.getIntExtra("type", -1);
                // Type 1 closes the tracked activities and this one; both overdue branches do the
                // same.
                if (type == 1) {
                    //下一步
                    if (idCardOverdue) {
                        activityManager.finishActivities();
                        finish();
                    } else {
                        activityManager.finishActivities();
                        finish();
                    }
                }

            } else if (requestCode == 105) {
                LogUtil.error("IDInfoActivity+--------------","----------------requestCode--------------");
                String result = data.getStringExtra("result");

                Intent intent = new Intent(this, ZhimaAuthResultActivity.class);
                // Result "0" opens the result page. "1" also registers this activity with
                // activityManager first. "2" shows the score in place, and any other value does
                // nothing.
                if (result.equals("0")) {
                    intent.putExtra("result", result);
                    startActivity(intent);
                } else if (result.equals("1")) {
                    intent.putExtra("result", result);
                    activityManager.addActivity(this);
                    startActivity(intent);

                } else if (result.equals("2")) {
                   showZhimaScore(preferencesHelper.getString("minZhimaScore","0"));

                }


            }
        }
    }

    /**
     * 上传活体检测
     *
     * @param map
     */
    private void uploadLivingCheck(SerializableMap map) {
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("imageBest", new File((String) map.getMap().get("imageBest")));
        fileMap.put("imageEnv", new File((String) map.getMap().get("imageEnv")));
        Map<String, String> strMap = new HashMap<String, String>();
        strMap.put("delta", (String) map.getMap().get("delta"));
        strMap.put("loginInfoId", getLoginInfoId());
        strMap.put("busType",busType);
        strMap.put("equipment", LocationUtil.getEquipmentInfoJson(IDInfoActivity.this));
        LogUtil.error("new_image", "-------------------map.getMap().get(\"imageBest\")++=------"+busType);
        strMap.put("gps", LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info","")));

        VolleyManager.getInstance(this).uploadFileRequest(Constant.getInstance().dataUrl + "app/identity/livingcheck", strMap,
                UploadXSDResponse.class, fileMap, true, new IRequestResultCallback() {
                    @Override
                    public <T> void onGsonRequestSuccess(T response) {
                        UploadXSDResponse uploadXSDResponse = (UploadXSDResponse) response;
                        if (uploadXSDResponse.getResultCode() == 1) {
                            uploadResult = uploadXSDResponse.getBody();
                            if (uploadResult != null) {
                                zhimaCheckStatus = uploadResult.getIsZMCheck();
                                liveCheckStatus = uploadResult.getIsLiveCheck();

                                Intent intent = new Intent(IDInfoActivity.this, LivingVerResultActivity.class);
                                intent.putExtra("verifyResult", uploadResult.getVerifyResult());
                                startActivityForResult(intent, 103);
                            }

                        } else {
                            ToastUtil.showErrorMessage(IDInfoActivity.this, uploadXSDResponse.getMessage());
                        }

                    }

                    @Override
                    public void onGsonRequestError(Object error) {
                        ToastUtil.showErrorMessage(IDInfoActivity.this, getResources().getString(R.string.xsd_upload_file_fail));
                    }
                }, 0);
    }

    /**
     * Uploads one card side with filetype "1" or "0" from imageSide. resultCode 0 marks that
     * side's tile as failed, while any other code re-queries the parsed card data and toasts
     * success. The callback reads imageSide when the reply arrives, not when the upload was sent.
     */
    private void uploadIdCardImage(String image_str) {
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", new File(image_str));
        Map<String, String> strMap = new HashMap<String, String>();
        strMap.put("filetype", ""+ imageSide);
        strMap.put("loginInfoId", getLoginInfoId());
        strMap.put("busType", busType);
        LogUtil.error("IDInfoActivity","------new Gson().toJson(strMap)====----------"+new Gson().toJson(strMap));
        VolleyManager.getInstance(IDInfoActivity.this).uploadFileRequest(Constant.getInstance().dataUrl + "app/identity/uploadidcard", strMap,
                UploadXSDResponse.class, fileMap, true, new IRequestResultCallback() {
                    @Override
                    public <T> void onGsonRequestSuccess(T response) {
                        UploadXSDResponse uploadXSDResponse = (UploadXSDResponse) response;
                        LogUtil.error("----","----------------------上传身份证头像----"+new Gson().toJson(uploadXSDResponse));
                        if (uploadXSDResponse.getResultCode() == 0) {
                            //头像面
                            if (imageSide == 1) {
                                headerDescText.setText(getResources().getString(R.string.xsd_id_desc02));
                                headerImage.setImageResource(R.drawable.camera_fail);
                            } else if (imageSide == 0) {  //国徽面
                                emblemDescText.setText(getResources().getString(R.string.xsd_id_desc03));
                                emblemImage.setImageResource(R.drawable.camera_fail);
                            }
                        } else {
                            queryIdCardInfo();
                            ToastUtil.showErrorMessage(IDInfoActivity.this, getResources().getString(R.string.xsd_upload_file_success));
                        }
                    }

                    @Override
                    public void onGsonRequestError(Object error) {
                        ToastUtil.showErrorMessage(IDInfoActivity.this, getResources().getString(R.string.xsd_upload_file_fail));
                    }
                }, 0);
    }


    /**
     * Shows the server's text in a one-button dialog, skipped while the activity is finishing.
     */
    private void showResultDialog(String text) {
        OneBtnDialog btnDialog = new OneBtnDialog(IDInfoActivity.this);

        if (!isFinishing()) {
            btnDialog.show();
            btnDialog.setOnConfirmListener(null);
            btnDialog.setButtonText(getResources().getString(R.string.sure));
            btnDialog.setMessage(text);

        }
    }
}
