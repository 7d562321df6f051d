/*
 * Fills the coupon explanation screen from the intent extras in one pass in initView. It shows the
 * coupon kind from its type code, the usable range, the terminal text and the source label, and
 * hides the source row when the source has no name.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.util.StringHelper;

/**
 * 券说明: what the coupon detail screen passes on about a coupon (extras "couponType",
 * "couponFrom", "useRangeTips", "useCouponTerminal", "useCouponTerminalTips").
 */
public class VoucherExplainActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_voucher_explain, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("券说明");
        Intent intent = getIntent();
        String kind;
        // A missing extra defaults to 1, which, like every code other than 3, 4 or 5, shows 代金券.
        switch (intent.getIntExtra("couponType", 1)) {
            case 3:
                kind = "优惠券";
                break;
            case 4:
                kind = "礼品券";
                break;
            case 5:
                kind = "福利券";
                break;
            default:
                kind = "代金券";
                break;
        }
        ((TextView) findViewById(R.id.tv_explain_kind)).setText(kind);
        ((TextView) findViewById(R.id.tv_explain_range)).setText(StringHelper.nullToEmpty(intent.getStringExtra("useRangeTips")));
        // 使用终端: 0 线上, 1 线下付款码, 2 线下收银台
        String terminal = intent.getStringExtra("useCouponTerminalTips");
        // The server's terminal text takes priority. Only when it is null or empty is the label
        // built from the terminal code, and 0 or any unknown code gives 线上.
        if (StringHelper.isEmpty(terminal)) {
            switch (intent.getIntExtra("useCouponTerminal", 0)) {
                case 1:
                    terminal = "线下付款码";
                    break;
                case 2:
                    terminal = "线下收银台";
                    break;
                default:
                    terminal = "线上";
                    break;
            }
        }
        ((TextView) findViewById(R.id.tv_explain_terminal)).setText(terminal);
        // 来源: 1 药机专享券, 4 生日券, 6 and 7 导购赠送; other sources are not named
        String from = StringHelper.nullToEmpty(intent.getStringExtra("couponFrom"));
        // from is never null here, so the equals checks need no guard. For example, "2" matches
        // nothing and gives an empty label.
        String fromText = "1".equals(from) ? "药机专享券" : "4".equals(from) ? "生日券"
                : "6".equals(from) || "7".equals(from) ? "导购赠送" : "";
        ((TextView) findViewById(R.id.tv_explain_from)).setText(fromText);
        // An empty label hides the whole source row instead of showing a blank value.
        findViewById(R.id.ll_explain_from).setVisibility(fromText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
