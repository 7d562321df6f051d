/*
 * Resets a password in two steps joined by two fields. Sending a code checks the phone, starts the
 * countdown on the button and asks the server for a code of type 1; on success the returned code
 * and the phone it went to are kept. Submitting checks the phone again, compares the typed code
 * and phone with the kept pair, requires a password, and then sends the password's MD5 with the
 * business and store ids, closing on success. The submit button is disabled while that request
 * runs.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.R;

import com.android.volley.VolleyError;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.util.NoChineseTextWatcher;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.util.CountTimer;
import com.u1city.module.util.Md5Util;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: sends a verify code to the phone (GetVerifyCode answers the code, which is checked
 * here), then sets the new password (GetMobileUpatePwd, its MD5 as at login).
 */
public class ForgetPwdActivity extends RealBaseActivity implements View.OnClickListener {

    /** The code is for the password, Type 1 as in the password login. */
    private static final int VERIFY_TYPE_PASSWORD = 1;

    private EditText phoneEt;
    private EditText verifyCodeEt;
    private EditText passwordEt;
    private Button sendVerifyCodeBtn;
    private Button submitBtn;
    /** The code the server sent, and the phone it was sent to. */
    private String verifyCode = "";
    private String verifyPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_forget_pwd, R.layout.title_default2);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("忘记密码");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        phoneEt = (EditText) findViewById(R.id.et_phone);
        verifyCodeEt = (EditText) findViewById(R.id.et_verify_code);
        passwordEt = (EditText) findViewById(R.id.et_password);
        passwordEt.addTextChangedListener(new NoChineseTextWatcher(passwordEt, this));
        sendVerifyCodeBtn = (Button) findViewById(R.id.btn_send_verify_code);
        sendVerifyCodeBtn.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.bt_submit);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_send_verify_code:
                // Trimmed, so spaces around the number neither fail the check nor reach the
                // server.
                String phone = phoneEt.getText().toString().trim();
                if (checkPhone(phone)) {
                    sendVerifyCode(phone);
                }
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * Checks emptiness first, then the number format; each failure shows its own toast and returns
     * false, so only a non-empty valid number passes.
     */
    private boolean checkPhone(String phone) {
        if (StringHelper.isEmpty(phone)) {
            ToastUtil.show(this, "手机号码不能为空");
            return false;
        }
        if (!StringHelper.isPhoneNumber(phone)) {
            ToastUtil.show(this, "手机号码不正确");
            return false;
        }
        return true;
    }

    private void sendVerifyCode(final String phone) {
        // The countdown starts before the request is sent and runs whatever the answer is.
        new CountTimer(sendVerifyCodeBtn).start();
        EasySupportApi.getInstance().getVerifyCode(phone, VERIFY_TYPE_PASSWORD, getString(R.string.BUSINESS_ID),
                CustomerSession.getMoreStoreId(), new FragmentJsonListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            try {
                                // Kept only on a success answer; a later send overwrites the pair,
                                // so only the latest code and its phone pass submit.
                                verifyCode = apiResponse.getString("checkCode");
                                verifyPhone = phone;
                            } catch (JSONException e) {
                                // On a parse error the pair from any earlier send stays in place.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(ForgetPwdActivity.this, apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showNetworkError(ForgetPwdActivity.this);
                    }
                });
    }

    private void submit() {
        final String phone = phoneEt.getText().toString().trim();
        String code = verifyCodeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // Three cases are refused: no code received yet (verifyCode still empty), a typed code
        // that differs, and a code sent to one number after which the phone field was changed to
        // another.
        if (StringHelper.isEmpty(verifyCode) || !verifyCode.equals(code) || !phone.equals(verifyPhone)) {
            ToastUtil.show(this, "验证码不正确");
            return;
        }
        if (StringHelper.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        // Disabled so a second tap cannot send another request meanwhile; both callbacks enable it
        // again.
        submitBtn.setEnabled(false);
        // The password is sent as its MD5 hash, the same form the login uses.
        EasySupportApi.getInstance().updateMobilePassword(phone, Md5Util.encrypt(password), getString(R.string.BUSINESS_ID),
                CustomerSession.getMoreStoreId(), new FragmentJsonListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        submitBtn.setEnabled(true);
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            ToastUtil.show(ForgetPwdActivity.this, "保存成功!");
                            // The screen closes only on a success answer; a failure answer shows
                            // the server's message and leaves the form as typed.
                            finishAnimation();
                        } else {
                            ToastUtil.show(ForgetPwdActivity.this, apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        submitBtn.setEnabled(true);
                        ToastUtil.showNetworkError(ForgetPwdActivity.this);
                    }
                });
    }
}
