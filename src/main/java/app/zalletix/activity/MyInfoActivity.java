/*
 * Shows the signed-in customer's profile (nickname, real name, gender, region, birthday and
 * avatar), lets each field be edited, and saves every change to the server at once. initData
 * fetches the profile through EasySupportApi and fills the TextViews. Each edit screen returns its
 * value through onActivityResult, which writes it into the matching TextView. saveUserInfoDetail
 * then rebuilds a MyInfoModel from all the TextViews and sends it with updateCustomerInfo, which
 * also updates the local CustomerInfo table and the session. The avatar path is PictureTaker, then
 * postImage, which uploads the image and fills photoUrl before the same save runs.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.MyInfoModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.widget.QrCodeDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.common.picturetaker.PictureTakeDialog;
import com.u1city.module.common.picturetaker.PictureTaker;
import com.u1city.module.util.BitmapUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.LoadingDialog;
import com.u1city.module.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Each value is sent as the request code and as EditType to MyInfoEditActivity.
     * onActivityResult matches these values against resultCode, not requestCode, so the edit
     * screen must return its EditType as the result code.
     */
    public static final int EDIT_NAME = 111,EDIT_REALNAME = 222,EDIT_BIRTH = 333,EDIT_CITY = 444,EDIT_SEX = 555;
    private TextView tvMyName;//用户手机号码
    private TextView nameEdit;//昵称
    private RoundedImageView imageIv;//用户头像
    private TextView realNameEdit;//真实用户姓名
    private TextView genderTxt;//性别
    private TextView cityTxt;//所在地区
    private RelativeLayout showCity;
    private InputMethodManager imeManager;
    private MyInfoModel myInfo = null;
    private TextView birthdayTv;//生日
    private PictureTaker pictureTaker;//拍照框
    private PictureTakeDialog pictureTakeDialog;//拍照对话框
    /**
     * Avatar address from the most recent successful upload; empty means no new avatar. It is sent
     * with every save and chooses which cache UPDATE runs. It is cleared only when picture taking
     * gives no bitmap, so later saves on this screen send the same address again.
     */
    private String photoUrl = "";
    private String name = "";//用户姓名
    private String photoPicUrl = ""; //头像地址
    private String qrUrl = ""; //二维码地址
    private String barUrl = ""; //条形码地址
    /**
     * Set while an avatar upload is in flight. saveUserInfoDetail refuses to save while it is
     * true, so a save cannot send an old or empty photoUrl during an upload.
     */
    private boolean isUploading = false;//是否在上传头像图片中
    private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default);
    private DisplayImageOptions barOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
    private QrCodeDialog qrCodeDialog;
    // 完善信息奖励
    private RelativeLayout completeInfoRl;
    private TextView completeInfoTxt;
    private ImageView completeInfoClose;
    /**
     * Pattern "0" rounds the reward points to a whole number for display, e.g. 12.6 becomes "13".
     */
    private DecimalFormat df = new DecimalFormat("0");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives both the content layout and the title layout.
        super.onCreate(savedInstanceState, R.layout.activity_my_info, R.layout.title_default);
        this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Other screens can broadcast this action to make the screen reload its data through
        // onReceiveBroadCast.
        setIntentFilter(new IntentFilter("app.zalletix.MyInfoActivity"));
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        this.init();//刷新数据
    }

    @Override
    public void initView() {
        super.initView();

        // The session is reloaded before the mobile number is read on the next lines, so the
        // header shows the customer that is currently cached.
        CustomerSession.loadCustomer(this);
        /**初始化标题栏*/
        initTitle();
        imageIv = (RoundedImageView) findViewById(R.id.my_info_image);//用户头像
        findViewById(R.id.my_info_image_rl).setOnClickListener(this);//上传点击事件  显示拍照框
        findViewById(R.id.rtlt_gender).setOnClickListener(this);//性别修改点击事件
        nameEdit = (TextView) findViewById(R.id.et_name);//昵称
        tvMyName = (TextView) findViewById(R.id.tv_my_name);
        tvMyName.setText(CustomerSession.customer.getMobile());
        findViewById(R.id.rtlt_name).setOnClickListener(this);

        realNameEdit = (TextView) findViewById(R.id.et_real_name);//真实名
        findViewById(R.id.rtlt_real_name).setOnClickListener(this);
        genderTxt = (TextView) findViewById(R.id.tv_gender);//性别
        cityTxt = (TextView) findViewById(R.id.et_city);//所在地区
        showCity = (RelativeLayout) findViewById(R.id.rtlt_city);//所在地区
        showCity.setOnClickListener(this);

        birthdayTv = (TextView) findViewById(R.id.tv_birthday);
        findViewById(R.id.rtlt_birthday).setOnClickListener(this);
        initCompleteReward();
        //照相对象，头像
        pictureTaker = new PictureTaker(this, "/LDY");
        pictureTaker.setCrop(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                // A null bitmap means no picture was taken. The cached session logo is put back
                // over anything shown before, and photoUrl is cleared so the next save does not
                // send a stale avatar.
                if (bitmap == null) {
                    if (!StringHelper.isEmpty(CustomerSession.customer.getCustomerLogo())) {
                        ImageLoader.getInstance().displayImage(CustomerSession.customer.getCustomerLogo(),
                                imageIv, imageOptions);//load默认头像
                    }
                    photoUrl = "";//默认头像地址
                    return;
                }
                // The new bitmap is shown at once, before the upload finishes.
                imageIv.setImageBitmap(bitmap);
                postImage(bitmap);
            }
        });
    }

    private LoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and reused afterwards. The upload callbacks in postImage
     * dismiss it, and it is always created here before the request starts.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 初始化完善信息轻奖励
     */
    private void initCompleteReward() {
        completeInfoRl = (RelativeLayout) findViewById(R.id.rl_complete_myInfo);//完善个人信息显示条
        completeInfoTxt = (TextView) findViewById(R.id.tv_complete_myInfo);
        completeInfoClose = (ImageView) findViewById(R.id.iv_complete_myInfo_close);
        completeInfoClose.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("个人资料");
        title.setTextSize(20);
        ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);
        ibtBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The cached session logo is shown first so the avatar is not blank while the network
        // request runs. getUserInfoFromNet replaces it with the server logo.
        ImageLoader.getInstance().displayImage(CustomerSession.customer.getCustomerLogo(),
                imageIv, imageOptions);
        getUserInfoFromNet();
    }

    /**
     * 显示照相对话框
     **/
    public void showPicturePckDialog() {
        if (pictureTakeDialog == null) {
            pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
        }
        pictureTakeDialog.show();
    }


    /**
     * Fetches the full profile by customer id and guider id, then fills every field. Empty fields
     * get a hint instead of text, and hints are not read back by saveUserInfoDetail, because it
     * reads getText. Errors are ignored, so the screen keeps the cached values.
     */
    public void getUserInfoFromNet() {//获取当前用户的详细信息
        EasySupportApi.getInstance().getCustomerInfo(CustomerSession.customer.getCustomerId()
                , CustomerSession.customer.getGuideModel().getGuiderId(),
                new RequestCallback(this) {
                    private MyInfoModel infoModel;

                    @Override
                    public void onError(int statusCode) {
                    }

                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        infoModel = new JsonListParser<MyInfoModel>()
                                .fromJson(response.getResult(), MyInfoModel.class);//infoModel 当前用户的全部信息

                        // The reward banner is decided in order. If the customer dismissed it
                        // before (flag keyed by customer id, set in onClick), it stays hidden.
                        // Otherwise a non-zero reward shows it with the rounded points. Otherwise,
                        // with zero points or every listed field filled, it is hidden. In any
                        // other case it keeps the visibility it already has.
                        if ("true".equals(PreferenceHelper.getString(MyInfoActivity.this, "closeCompleteMyInfoTag" + CustomerSession.customer.getCustomerId()))) {
                            completeInfoRl.setVisibility(View.GONE);
                        } else if (!StringHelper.isEmpty("" + infoModel.getIntegralNum()) && infoModel.getIntegralNum() != 0.0) {
                            completeInfoRl.setVisibility(View.VISIBLE);
                            completeInfoTxt.setText(Html.fromHtml("完善个人资料可获得<font color='#ff5d5b'>“" + df.format(infoModel.getIntegralNum()) + "”</font>个积分奖励哟~"));
                        } else if (infoModel.getIntegralNum() == 0.0 || !StringHelper.isEmpty(infoModel.getNickName())
                                && !StringHelper.isEmpty(infoModel.getAddress())
                                && !StringHelper.isEmpty(infoModel.getSex())
                                && !StringHelper.isEmpty(infoModel.getPhone())
                                && !StringHelper.isEmpty(infoModel.getProvince())
                                && !StringHelper.isEmpty(infoModel.getCity())
                                && !StringHelper.isEmpty(infoModel.getDistrict())
                                && !StringHelper.isEmpty(infoModel.getBirthDay())) {
                            completeInfoRl.setVisibility(View.GONE);
                        }

                        // name feeds the QR dialog title. It falls back to the session customer
                        // name when the server has no nickname.
                        if (StringHelper.isEmpty(infoModel.getNickName())) {
                            name = CustomerSession.customer.getCustomerName();
                        } else {
                            name = infoModel.getNickName().trim();
                        }

                        if (StringHelper.isEmpty(infoModel.getNickName())) {
                            nameEdit.setHint("请填写昵称");
                        } else {
                            nameEdit.setText(infoModel.getNickName().trim());
                        }

                        if (StringHelper.isEmpty(infoModel.getFullName())) {
                            realNameEdit.setHint("请填写姓名");
                        } else {
                            realNameEdit.setText(infoModel.getFullName().trim());
                        }

                        // The server codes gender as "Y" for male and "X" for female, in any case.
                        // Any other value leaves genderTxt unchanged. saveUserInfoDetail maps the
                        // text back to lowercase "y"/"x".
                        if (!StringHelper.isEmpty(infoModel.getSex())) {
                            if (infoModel.getSex().toUpperCase().equals("Y")) {

                                genderTxt.setText("男");
                            } else if (infoModel.getSex().toUpperCase().equals("X")) {


                                genderTxt.setText("女");
                            }
                        }
                        // The region is shown only when both province and city exist, as "province
                        // city district" joined by single spaces. saveUserInfoDetail later splits
                        // on those spaces; an empty district leaves a trailing space, and trim
                        // removes it there.
                        if (StringHelper.isEmpty(infoModel.getProvince())
                                || StringHelper.isEmpty(infoModel.getCity())) {
                            cityTxt.setHint("请选择所在地区");
                        } else {
                            cityTxt.setText(StringHelper.nullToEmpty(infoModel.getProvince()) + " "
                                    + StringHelper.nullToEmpty(infoModel.getCity()) + " "
                                    + StringHelper.nullToEmpty(infoModel.getDistrict()));
                        }

                        ImageLoader.getInstance().displayImage(infoModel.getLogo(),
                                imageIv, imageOptions); //加载用户头像

                        if (StringHelper.isEmpty(infoModel.getBirthDay())) {
                            birthdayTv.setHint("请填写生日");
                        } else {
                            birthdayTv.setText(infoModel.getBirthDay());
                        }

                        // Kept for the QR dialog avatar.
                        photoPicUrl = infoModel.getLogo();
                    }
                });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids 1 and 2 match those added in onCreateContextMenu. The method returns true for
        // any item, so the selection is always treated as handled.
        switch (item.getItemId()) {
            case 1:
                genderTxt.setText("女");
                break;
            case 2:
                genderTxt.setText("男");
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, "女");
        menu.add(0, 2, 0, "男");
    }

    /**
     * 修改用户详情
     */
    private void saveUserInfoDetail() {
        // Whole-form save: every field is read back from its TextView, so one edited field also
        // resends all the others.
        if (isUploading) {
            ToastUtil.showLong(this, "头像上传中，请稍后保存!");
            return;
        }

        myInfo = new MyInfoModel();

        // 昵称
        String mName = nameEdit.getText().toString().trim();
        myInfo.setNickName(mName);

        // 真实姓名
        String realName = realNameEdit.getText().toString().trim();
        myInfo.setFullName(realName);


        // 生日
        String birth = birthdayTv.getText().toString().trim();
        myInfo.setBirthDay(birth);

        // 性别
        String sex = genderTxt.getText().toString().trim();
        // Only "男" maps to "y". Any other non-empty text, such as "女", becomes "x". Empty text
        // leaves sex unset, and updateCustomerInfo then keeps the session gender in the cache.
        if (!StringHelper.isEmpty(sex)) {
            String sex2;
            if (sex.equals("男")) {
                sex2 = "y";
            } else {
                sex2 = "x";
            }
            myInfo.setSex(sex2);
        }

        // 所在地
        String address = cityTxt.getText().toString().trim();
        // The region text must hold at least two space-separated parts. For example, "A B C" gives
        // province A, city B and district C, while "A B" gives province and city only, with no
        // district set.
        if (address != null && !address.isEmpty()) {
            String[] temp_city = cityTxt.getText().toString().trim().split(" ");
            myInfo.setProvince(temp_city[0]);
            myInfo.setCity(temp_city[1]);
            if (temp_city.length == 3) {
                myInfo.setDistrict(temp_city[2]);
            }
        }

        //上传至服务器
        updateCustomerInfo(myInfo);
    }

    /**
     * 修改用户信息
     **/
    public void updateCustomerInfo(final MyInfoModel myInfo1) {
        // Sends the model fields plus the session id and mobile and the current photoUrl. On
        // success it updates the local cache, reloads the session from it, and broadcasts
        // ACTION_REFRESH_ME so other screens refresh.
        EasySupportApi.getInstance().updateCustomerInfo("" + CustomerSession.customer.getCustomerId(),
                myInfo1.getSex(), myInfo1.getProvince(), myInfo1.getCity(),
                myInfo1.getDistrict(), CustomerSession.customer.getMobile()
                , myInfo1.getAddress(), myInfo1.getNickName(),
                myInfo1.getFullName(), myInfo1.getBirthDay(), photoUrl, new FragmentJsonListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            try {
                                // getInt runs first, so if it throws JSONException none of the
                                // cache, session, broadcast or toast steps below run; the
                                // exception is only printed.
                                int integralNum = apiResponse.getInt("integralNum");
                                Logger.e(BaseActivity.TAG, "photoUrl:" + photoUrl + " -- isEmpty:" + StringHelper.isEmpty(photoUrl));
                                // With no new avatar address, the cached row keeps its old
                                // customerLogo. Only name, mobile and gender are written; name
                                // and gender come from this form, and a missing gender keeps the
                                // session value. The UPDATE has no WHERE clause, so it applies to
                                // every row of CustomerInfo.
                                Object gender = StringHelper.isEmpty(myInfo1.getSex())
                                        ? CustomerSession.customer.getGender() : myInfo1.getSex();
                                if (StringHelper.isEmpty(photoUrl)) {
                                    Logger.e(BaseActivity.TAG, "update info:" + CustomerSession.customer.toString());
                                    AppDataCache.getInstance(getApplication())
                                            .getDatabase().execSQL("update  CustomerInfo set name=?,mobile=?,gender=?",
                                            new Object[]{myInfo1.getNickName(), CustomerSession.customer.getMobile(),
                                                    gender});
                                } else {
                                    Logger.e(BaseActivity.TAG, "update photo");
                                    AppDataCache.getInstance(getApplication())
                                            .getDatabase().execSQL("update  CustomerInfo set name=?,mobile=?,gender=?,customerLogo=?",
                                            new Object[]{myInfo1.getNickName(), CustomerSession.customer.getMobile(),
                                                    gender, photoUrl});
                                }
                                // The session is reloaded after the cache write so
                                // CustomerSession.customer reflects the saved name, gender and
                                // logo.
                                CustomerSession.loadCustomer(MyInfoActivity.this);
                                sendBroadcast(new Intent("ACTION_REFRESH_ME"));
                                // A positive integralNum means this save earned the completion
                                // reward. The banner is hidden for this visit only, since the
                                // dismiss flag is not stored.
                                if (integralNum > 0) {
                                    ToastUtil.showLong(MyInfoActivity.this, "完善个人资料  +" + integralNum + "  积分");
                                    completeInfoRl.setVisibility(View.GONE);
                                } else {
                                    ToastUtil.show(MyInfoActivity.this, "保存成功!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(MyInfoActivity.this, "保存失败!");
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.show(MyInfoActivity.this, "保存失败!");
                    }
                });

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One intent is built for all clicks. Only the edit cases use it, each passing its
        // EditType and the field's current text as MyInfo.
        Intent intent = new Intent();
        intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
        switch (v.getId()) {
            case R.id.iv_complete_myInfo_close:
                completeInfoRl.setVisibility(View.GONE);
                // The stored "true" flag is checked by getUserInfoFromNet, so the banner stays
                // hidden on later visits for this customer id.
                PreferenceHelper.putString(this, "closeCompleteMyInfoTag" + CustomerSession.customer.getCustomerId(), "true");
                break;
            case R.id.my_info_image_rl:
                showPicturePckDialog();
                break;
            case R.id.rtlt_name:
                intent.putExtra("EditType", EDIT_NAME);
                intent.putExtra("MyInfo", nameEdit.getText().toString());
                // The third argument goes to the base class's startActivityForResult overload.
                startActivityForResult(intent, EDIT_NAME, false);
                break;
            case R.id.rtlt_real_name:
                intent.putExtra("EditType", EDIT_REALNAME);
                intent.putExtra("MyInfo", realNameEdit.getText().toString());
                startActivityForResult(intent, EDIT_REALNAME, false);
                break;
            case R.id.rtlt_birthday:
                intent.putExtra("EditType", EDIT_BIRTH);
                intent.putExtra("MyInfo", birthdayTv.getText().toString());
                startActivityForResult(intent, EDIT_BIRTH, false);
                break;
            case R.id.rtlt_gender:
                intent.putExtra("EditType", EDIT_SEX);
                intent.putExtra("MyInfo", genderTxt.getText().toString());
                startActivityForResult(intent, EDIT_SEX, false);
                break;
            case R.id.rtlt_city:
                intent.putExtra("EditType", EDIT_CITY);
                intent.putExtra("MyInfo", cityTxt.getText().toString());
                startActivityForResult(intent, EDIT_CITY, false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    /**
     * Shared by the QR dialog's cancel icon; it dismisses the dialog if one exists.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (qrCodeDialog != null) {
                qrCodeDialog.dismiss();
            }
        }
    };


    private void showQrCodeDialog() {
        // The dialog is built only once. name, qrUrl, photoPicUrl and barUrl are read at that
        // moment, and later shows reuse the same views without rebinding them.
        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodeDialog(this);
            View view = qrCodeDialog.getCustomView();
            view.findViewById(R.id.dialog_qr_code_cancel_iv).setOnClickListener(onClickListener);
            TextView textView = (TextView) view.findViewById(R.id.dialog_qr_code_name_tv);
            textView.setText(name);

            ImageView qrIv = (ImageView) view.findViewById(R.id.dialog_qr_code_iv);
            ImageView barIv = (ImageView) view.findViewById(R.id.dialog_bar_code_iv);
            RoundedImageView photoRiv = (RoundedImageView) view.findViewById(R.id.dialog_qr_code_photo_riv);
            ImageLoader.getInstance().displayImage(
                    qrUrl, qrIv);
            ImageLoader.getInstance().displayImage(
                    photoPicUrl, photoRiv);
            // The bar-code image stays hidden unless a bar-code address is present.
            if (!StringHelper.isEmpty(barUrl)) {
                barIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        barUrl, barIv, barOptions);//load条形码
            }
        }
        qrCodeDialog.show();
    }

    /**
     * 接收其它Activity返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(TAG, "data:" + data);
        // Request code 1 reloads the screen, and request code 2 is passed to CallbackContext.
        // These run before, and apart from, the resultCode switch below.
        switch (requestCode) {
            case 1:
                //更新用户信息
                this.init();
                break;
            case 2:
                CallbackContext.onActivityResult(requestCode, resultCode, data);
                break;
        }
        // Each EditType result copies the returned extra into its field and saves at once. The
        // extra keys are "name", "realname", "birth", "city" and "sex", and data must be present
        // for these cases.
        switch (resultCode) {
            case EDIT_NAME: {
                StringHelper.setText(nameEdit, data.getStringExtra("name").toString());
                //修改用户详情
                saveUserInfoDetail();
                break;
            }
            case EDIT_REALNAME: {
                StringHelper.setText(realNameEdit, data.getStringExtra("realname").toString());
                //修改用户详情
                saveUserInfoDetail();
                break;
            }
            case EDIT_BIRTH: {
                StringHelper.setText(birthdayTv, data.getStringExtra("birth").toString());
                //修改用户详情
                saveUserInfoDetail();
                break;
            }
            case EDIT_CITY: {
                StringHelper.setText(cityTxt, data.getStringExtra("city").toString());
                //修改用户详情
                saveUserInfoDetail();
                break;
            }
            case EDIT_SEX: {
                StringHelper.setText(genderTxt, data.getStringExtra("sex").toString());
                //修改用户详情
                saveUserInfoDetail();
                break;
            }
        }
        //带进拍照对象进行回调
        pictureTaker.onActivityResult(data, requestCode);
    }

    /**
     * 更新头像
     */
    private void postImage(Bitmap bitmap) {
        // The session is reloaded so the file name uses the current mobile. For example, mobile M
        // at time 1000 gives "M_1000_self_photo.jpg", unique per millisecond.
        CustomerSession.loadCustomer(this);
        EasySupportApi.getInstance().attach(this);
        String fileName = CustomerSession.customer.getMobile() + "_" + (new Date()).getTime() + "_self_photo.jpg";
        // isUploading is set before the request and cleared in both callbacks, which keeps
        // saveUserInfoDetail blocked until the upload ends either way.
        isUploading = true;
        showLoadingDialog();
        EasySupportApi.getInstance().uploadPostImage(
                Base64.encodeToString(BitmapUtil.compress(bitmap, 75), Base64.DEFAULT),
                fileName, new FragmentJsonListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        isUploading = false;
                        loadingDialog.dismiss();
                        ApiResponse apiResponse = new ApiResponse(response);
                        Logger.e(BaseActivity.TAG, "response:" + response);
                        if (apiResponse.isSuccess()) {
                            ToastUtil.showLong(MyInfoActivity.this, "上传头像成功");
                            //获取上传过的图片
                            try {
                                // The "all" field of the response holds the uploaded image
                                // address. The save that follows sends it to the server and writes
                                // it to the cached customerLogo. If reading "all" throws, photoUrl
                                // is not updated and no save runs.
                                photoUrl = apiResponse.getString("all");
                                //修改用户详情
                                saveUserInfoDetail();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(MyInfoActivity.this, "上传头像失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        isUploading = false;
                        loadingDialog.dismiss();
                        ToastUtil.showLong(MyInfoActivity.this, "上传头像失败，请重试");
                    }
                });
    }
}
