/*
 * Confirmation page after a scan payment. It shows the amount passed in the PAYMENT_KEY extra
 * behind a "¥" sign. Both the toolbar navigation click and the tv_ok button set RESULT_OK and
 * close the page.
 */
package app.zalletix.view.pay.scanPay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 扫码支付成功后页面
 */

public class ScanPaySuccessActivity extends BaseActivity {

    /**
     * Intent extra key for the amount text; callers must use this key for the amount to appear.
     */
    public static final String PAYMENT_KEY = "payment";
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_payment)
    TextView mTvPayment;
    private String paymentAmount;

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pay_succcess;
    }

    @Override
    protected void initView() {
        initToolbar();
        paymentAmount = getIntent().getStringExtra(PAYMENT_KEY);
        mToolbarTitle.setText("支付成功");
        // The amount is shown as given, with no formatting; if the extra is missing the text reads
        // "¥null".
        mTvPayment.setText("¥" + paymentAmount);

        // The navigation click also reports RESULT_OK, so the caller sees the same result
        // whichever way the user leaves.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                closePage();
            }
        });
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        setResult(RESULT_OK);
        closePage();
    }
}
