/*
 * Binds a refund-account model to on-screen Alipay and bank-card fields, lets the user switch
 * between the two modes with a radio group, and checks the entered values back into a model. The
 * constructor looks up views in the activity's current layout and wires listeners, so that layout
 * must already be set. setAccount must then be called before any radio change, because the mode
 * listener reads and rewrites the held model's account type. copyAccount returns a separate model,
 * and validateAccount writes the accepted field values into whichever model it is given.
 */
package com.android.zalletix.common;

import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.RefundAccountModel;
import com.android.zalletix.util.CardNumberTextWatcher;
import com.android.zalletix.util.OrderAmountUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;

public class RefundAccountForm {
    private BaseActivity activity;
    private RefundAccountModel refundAccount;
    private LinearLayout alipayLayout;
    private LinearLayout bankLayout;
    private EditText alipayAccountEt;
    private EditText alipayNameEt;
    private EditText bankAccountEt;
    private EditText bankAccountNameEt;
    private EditText bankNameEt;
    private TextView refundTipsView;
    private RadioGroup refundModeGroup;
    /**
     * Caps the bank-card field at 23 characters, above the 19-character minimum that
     * validateAccount requires.
     */
    private LengthFilter lengthFilter = new LengthFilter(23);
    private CardNumberTextWatcher bankCardWatcher;

    public RefundAccountForm(BaseActivity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * Replaces the held model and immediately refills the fields and the radio selection from it.
     */
    public void setAccount(RefundAccountModel refundAccount) {
        this.refundAccount = refundAccount;
        fillAccountFields();
    }

    private void initViews() {
        alipayLayout = (LinearLayout) activity.findViewById(R.id.refund_account_alipay_ll);
        bankLayout = (LinearLayout) activity.findViewById(R.id.refund_account_bank_ll);
        alipayAccountEt = (EditText) activity.findViewById(R.id.alipay_account_et);
        alipayNameEt = (EditText) activity.findViewById(R.id.alipay_account_name_et);
        bankAccountEt = (EditText) activity.findViewById(R.id.bank_account_et);
        bankAccountNameEt = (EditText) activity.findViewById(R.id.bank_account_name_et);
        bankNameEt = (EditText) activity.findViewById(R.id.bank_name_et);
        refundTipsView = (TextView) activity.findViewById(R.id.refund_mode_tips_tv);
        refundModeGroup = (RadioGroup) activity.findViewById(R.id.refund_mode_group);
        bankCardWatcher = new CardNumberTextWatcher(bankAccountEt);
        bankAccountEt.addTextChangedListener(bankCardWatcher);
        // setFilters replaces the field's filter array, so this length cap is the only input
        // filter on the card field.
        bankAccountEt.setFilters(new InputFilter[]{lengthFilter});
        refundModeGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void fillAccountFields() {
        StringHelper.setText(alipayAccountEt, refundAccount.getAlipayAccount());
        StringHelper.setText(alipayNameEt, refundAccount.getAlipayRealName());
        StringHelper.setText(bankNameEt, refundAccount.getBankName());
        // The card number is written only when non-empty, leaving the field's current text
        // untouched otherwise.
        if (!StringHelper.isEmpty(refundAccount.getBankCardNo())) {
            bankAccountEt.setText(refundAccount.getBankCardNo());
        }
        StringHelper.setText(bankAccountNameEt, refundAccount.getBankRealName());
        // Types 0 and 3 select the Alipay button, and types 1 and 4 select the bank-card button;
        // any other type changes no selection. Checking a button that was not already checked
        // fires checkedChangeListener, which switches the visible layout.
        switch (refundAccount.getAccountType()) {
            case 0:
            case 3:
                ((RadioButton) activity.findViewById(R.id.alipay_rbtn)).setChecked(true);
                break;
            case 1:
            case 4:
                ((RadioButton) activity.findViewById(R.id.bankcard_rbtn)).setChecked(true);
                break;
        }
    }

    /**
     * Keeps the account type in step with the mode by pairing 0 with 1 and 3 with 4. Picking
     * Alipay turns 1 into 0 and 4 into 3, picking the bank card turns 0 into 1 and 3 into 4, and
     * other types stay unchanged. Any id other than the Alipay button is treated as bank mode.
     */
    private void onRefundModeChanged(int checkedId) {

        int accountType = refundAccount.getAccountType();
        if (checkedId == R.id.alipay_rbtn) {
            if (accountType == 1) {
                refundAccount.setAccountType(0);
            } else if (accountType == 4) {
                refundAccount.setAccountType(3);
            }
            refundTipsView.setText("提醒：请确保填写正确的支付宝账户及绑定的用户姓名");
            alipayLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
        } else {
            if (accountType == 0) {
                refundAccount.setAccountType(1);
            } else if (accountType == 3) {
                refundAccount.setAccountType(4);
            }

            alipayLayout.setVisibility(View.GONE);
            bankLayout.setVisibility(View.VISIBLE);
            // Focus moves to the bank name, the first field validateAccount checks in bank mode.
            bankNameEt.requestFocus();
            refundTipsView.setText("提醒：请确保填写正确的银行卡账户信息");
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews registers it.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            onRefundModeChanged(checkedId);
        }

    };

    /**
     * Copies the six account fields into a new model, so validation can write into the copy while
     * the held model keeps its values.
     */
    public RefundAccountModel copyAccount() {
        RefundAccountModel refundAccount = new RefundAccountModel();
        refundAccount.setAccountType(this.refundAccount.getAccountType());
        refundAccount.setAlipayAccount(this.refundAccount.getAlipayAccount());
        refundAccount.setAlipayRealName(this.refundAccount.getAlipayRealName());
        refundAccount.setBankCardNo(this.refundAccount.getBankCardNo());
        refundAccount.setBankName(this.refundAccount.getBankName());
        refundAccount.setBankRealName(this.refundAccount.getBankRealName());
        return refundAccount;
    }

    /**
     * Returns true at once when isAccountType2To4 holds but isAccountType0To4 does not, checking
     * no field. Otherwise it checks the checked mode's fields in order and stops at the first
     * empty or too-short one with a toast. Each field that passed before that point has already
     * been written into the given model. With no radio button checked, no field is checked and
     * true is returned.
     */
    public boolean validateAccount(RefundAccountModel refundAccount) {
        boolean valid = true;
        int checkedMode = refundModeGroup.getCheckedRadioButtonId();
        boolean isAliPay = OrderAmountUtil.isAccountType2To4(refundAccount);
        boolean isBankAccount = OrderAmountUtil.isAccountType0To4(refundAccount);
        if (isAliPay && !isBankAccount)
            return valid;

        if (checkedMode == R.id.alipay_rbtn) {
            // Alipay, bank-name and holder-name values are trimmed before both the empty check and
            // storage.
            if (StringHelper.isEmpty(alipayAccountEt.getText().toString().trim())) {
                ToastUtil.showToast(activity, "支付宝账号不能为空!");
                valid = false;
            } else {
                refundAccount.setAlipayAccount(alipayAccountEt.getText().toString().trim());
                if (StringHelper.isEmpty(alipayNameEt.getText().toString().trim())) {
                    ToastUtil.showToast(activity, "支付宝账户名不能为空!");
                    valid = false;
                } else {
                    refundAccount.setAlipayRealName(alipayNameEt.getText().toString().trim());
                }
            }
        } else if (checkedMode == R.id.bankcard_rbtn) {
            if (StringHelper.isEmpty(bankNameEt.getText().toString().trim())) {
                ToastUtil.showToast(activity, "开户银行名称不能为空!");
                valid = false;
            } else {
                refundAccount.setBankName(bankNameEt.getText().toString().trim());
                if (StringHelper.isEmpty(bankAccountEt.getText().toString().trim())) {
                    ToastUtil.showToast(activity, "银行卡卡号不能为空!");
                    valid = false;
                } else {
                    // The length test and the stored number use the untrimmed card text, unlike
                    // the other fields. For example, an 18-character entry is rejected here even
                    // though it is non-empty.
                    if (bankAccountEt.getText().toString().length() < 19) {
                        ToastUtil.showToast(activity, "银行卡卡号格式不正确!");
                        valid = false;
                    } else {
                        refundAccount.setBankCardNo(bankAccountEt.getText().toString());
                        if (StringHelper.isEmpty(bankAccountNameEt.getText().toString().trim())) {
                            ToastUtil.showToast(activity, "银行卡持卡人姓名不能为空!");
                            valid = false;
                        } else {
                            refundAccount.setBankRealName(bankAccountNameEt.getText().toString().trim());
                        }
                    }
                }
            }
        }
        return valid;
    }
}
