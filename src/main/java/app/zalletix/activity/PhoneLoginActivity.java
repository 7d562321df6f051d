/*
 * Signs a user in with phone number and password. onClick checks the trimmed inputs, disables the
 * login button, starts the loading view and calls verificationPhone. verificationPhone sends the
 * phone, an MD5 digest of the password, the business id and the store id. On a success reply it
 * saves the returned store id and hands the whole reply to TBaoAuthUtil.authorize, whose success
 * goes to handleAuthSuccess. A failure reply, a failed authorization and a network error each
 * re-enable the button. Two icons switch the password field between hidden and visible text.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.TBaoAuthUtil;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.NoChineseTextWatcher;
import com.android.volley.VolleyError;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.Md5Util;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入手机号码页面
 */
public class PhoneLoginActivity extends RealBaseActivity implements View.OnClickListener{

    private TextView titleTv;
    private ImageButton backIbt;
    private TextView forgetPasswordTv;
    private Button loginBtn;

    /**
     * Phone and password inputs; both are trimmed before checking and sending.
     */
    private EditText phoneEt;
    private EditText passwordEt;
    /**
     * Only one of the two eye icons is visible at a time; onClick swaps them with the field's
     * input type.
     */
    private ImageView showPasswordIv;
    private ImageView blankPasswordIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.activity_phone_login,
                R.layout.title_default2);

    }

    @Override
    public void initView() {

        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("登录");

        backIbt = (ImageButton) findViewById(R.id.ibt_back);
        backIbt.setOnClickListener(this);
        loginBtn = (Button) findViewById(R.id.bt_login);
        loginBtn.setOnClickListener(this);
        forgetPasswordTv = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswordTv.setOnClickListener(this);


        phoneEt = (EditText) findViewById(R.id.et_phone);
        passwordEt = (EditText) findViewById(R.id.et_password);
        showPasswordIv = (ImageView) findViewById(R.id.show_password);
        showPasswordIv.setOnClickListener(this);
        blankPasswordIv = (ImageView) findViewById(R.id.blank_password);
        blankPasswordIv.setOnClickListener(this);

        // The watcher is bound to the password field and this activity.
        passwordEt.addTextChangedListener(new NoChineseTextWatcher(passwordEt, this));
    }

    @Override
    public void initData() {
        setFirstLoading(false);
        super.initData();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_password://显示密码
                // Combines the text class with the visible-password variation so the characters
                // show.
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                // The cursor goes to the trimmed length, so for "abc  " (length 5) it lands at 3,
                // before the trailing spaces; this index never exceeds the text length.
                passwordEt.setSelection(passwordEt.getText().toString().trim().length());//将光标移至文字末尾
                break;
            case R.id.blank_password://密码不可见
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                passwordEt.setSelection(passwordEt.getText().toString().trim().length());//将光标移至文字末尾
                break;
            case R.id.tv_forget_password://忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.bt_login://登录按钮
                // Because of the trim, input made only of spaces counts as empty, and the password
                // is sent without outer spaces.
                String phone = phoneEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();

                if (StringHelper.isEmpty(phone)) {
                    ToastUtil.show(this, "手机号码不能为空");
                    return;
                }
                if(StringHelper.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    return;
                }
                // The format check is reached only for a non-empty phone.
                if (!(StringHelper.isBlank(phone))&&!(StringHelper.isPhoneNumber(phone))) {
                    ToastUtil.show(this, "手机号码不正确");
                    return;
                }

                // The button stays disabled while the request runs, so a second tap cannot send
                // another login.
                loginBtn.setEnabled(false);
                startLoading();
                verificationPhone(phone,password);
                break;
            case R.id.ibt_back:
                finish();
                break;
        }

    }

    private void verificationPhone(final String phone, final String pwd) {
        // The business id comes from string resources and the store id from the session.
        String businessId = getString(R.string.BUSINESS_ID);
        String storeId = CustomerSession.getMoreStoreId();
        // The password is hashed with Md5Util before it is sent.
        EasySupportApi.getInstance().mobileLogin("", phone, 1, Md5Util.encrypt(pwd),businessId, storeId,new FragmentJsonListener(this) {
            @Override
            public void onSuccess(JSONObject responseObject) {
                ApiResponse response = new ApiResponse(responseObject);

                // A failure status is checked before success; it shows an error toast and allows
                // another try.
                if (response.isFailure()) {//登录失败
                    ToastUtil.showMessage(PhoneLoginActivity.this, "账号或者密码错误");
                    loginBtn.setEnabled(true);

                } else if (response.isSuccess()) {
                    try {
                        // If the reply has no storeId, the JSONException is only printed and
                        // authorization still goes ahead.
                        ActivityDisplayUtil.saveStoreId(PhoneLoginActivity.this, response.getInt("storeId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The full reply, phone and plain password go to the authorization step; on
                    // success the status is passed to handleAuthSuccess along with 0.
                    TBaoAuthUtil.authorize(PhoneLoginActivity.this, new TBaoAuthUtil.TAuthCallBack() {
                        @Override
                        public void onSucess(int status) {

                            TBaoAuthUtil.handleAuthSuccess(status, PhoneLoginActivity.this, 0);
                        }

                        @Override
                        public void onFailure() {

                            loginBtn.setEnabled(true);

                        }
                    }, " ", responseObject, phone, pwd, false, "", "");

                }

                // A short note, without the response body, is written to the error log on every
                // reply.
                Logger.e("PhoneLoginActivity", "mobileLogin reply received");
            }

            @Override
            public void onFailure(VolleyError volleyError) {

                // A network error logs a tag, re-enables the button and shows the standard network
                // toast.
                Logger.e("PhoneLoginActivity", "getMobileLoginError");
                loginBtn.setEnabled(true);
                ToastUtil.showNetworkError(PhoneLoginActivity.this);
            }
        });

    }

}
