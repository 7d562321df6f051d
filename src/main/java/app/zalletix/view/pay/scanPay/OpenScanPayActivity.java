/*
 * Screen for turning on scan payment by typing a code into a NumberInputView. When input
 * completes, the listener sends openScanPay with the entered string, the customer id and the
 * device id and type. On success it returns RESULT_OK, hides the keyboard and closes the page. On
 * error it clears the input. initView also sends updateScanPayState with state 1 and ignores its
 * outcome. The back view hides the keyboard and closes the page.
 */
package app.zalletix.view.pay.scanPay;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.api.ApiClient;
import app.zalletix.base.BaseActivity;
import app.zalletix.core.AppContext;
import app.zalletix.utils.AccountPrefs;
import app.zalletix.view.customizedView.NumberInputView;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.system.DeviceUtils;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

/**
 * 开启付款，输入付款码
 */
public class OpenScanPayActivity extends BaseActivity {

    /**
     * Filled by the generated view binder, which also routes this view's clicks to back.
     */
    @Bind(R.id.nav_back)
    TextView backTv;

    @Bind(R.id.toolbar)
    FrameLayout mToolbar;
    @Bind(R.id.nav_title)
    TextView titleTv;
    @Bind(R.id.number_input_view)
    NumberInputView numberInputView;

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_scan_pay;
    }

    @Override
    protected void initView() {
        // mToolbar must already be bound at this point, or the helper receives null.
        initToolbar();
        titleTv.setText("开启付款");
        // The listener is the only place the openScanPay request is sent, so nothing goes out
        // until the user finishes typing.
        numberInputView.setListener(new NumberInputView.NumberInputListener() {
            @Override
            public void onInputComplete(String str) {
                ApiClient.getInstance().openScanPay(str, AppContext.getCustomerId() , DeviceUtils.getDeviceId(),
                        DeviceUtils.getDeviceType(), new ResponseCallback(mContext, true) {
                            @Override
                            public void onSuccess(ApiResponse response) throws Exception {
                                // When isSuccess is false, neither success nor error handling
                                // runs, so the entered digits and the page stay as they are.
                                if (response.isSuccess()) {
                                    // The result is set before closePage so the calling screen
                                    // receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    showToast("开通成功~");
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    // The window token of the input view identifies the window
                                    // whose keyboard is hidden before the page closes.
                                    imm.hideSoftInputFromWindow(numberInputView.getWindowToken(), 0);
                                    closePage();
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                // Clearing the entered number lets the user type the code again
                                // from the start.
                                numberInputView.setCurrentNumber("");

                            }
                        });
            }
        });

        // The response of this request is ignored
        ApiClient.getInstance().updateScanPayState(1, AccountPrefs.getAccountId(this), new ResponseCallback(mContext, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Hides the keyboard before closing, the same way the success path does, so it does not stay
     * open after leaving.
     */
    @OnClick(R.id.nav_back)
    public void back(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numberInputView.getWindowToken(), 0);
        closePage();
    }
}
