/*
 * Edits one personal-profile field chosen by the integer EditType extra, prefilled from the MyInfo
 * string extra, and hands the new value back to the caller. initView reads both extras, binds the
 * views, then viewChoose shows only the panel for that type. The panels are the text editor for
 * nickname or real name, a shared value row filled from a bottom date or region picker, or the
 * male and female rows. On save, onClick checks the field for the current type and calls setResult
 * with the value under a type-specific extra key; an empty or rejected value returns early and the
 * page stays open.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.common.Logger;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.wheelview.DateOrCityChooseLdy;

public class MyInfoEditActivity extends RealBaseActivity implements View.OnClickListener {

    public static final String TAG = "MyInfoEditActivity";
    private TextView title;
    private LinearLayout llName;
    private LinearLayout llSex;
    private LinearLayout llBirthorcity;
    private EditText etName;
    private ImageView ivName;
    private TextView tvBirth;
    private TextView tvRealBirth;
    private ImageView ivMale;
    private ImageView ivFemale;
    /**
     * Current value passed in by the caller; the nickname and name cases read its length directly,
     * so those types expect it to be non-null.
     */
    private String myInfo;
    /**
     * Selects the field being edited: 111 nickname, 222 real name, 333 birthday, 444 region, 555
     * sex. Any other value shows no panel and saves an intent with no extra. It is also sent back
     * as the result code.
     */
    private int editType;
    /**
     * Set only by tapping the male or female row, never from myInfo, so saving the sex type
     * without a tap returns early even when a preselected check mark is shown.
     */
    private String sex = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_info_edit, 0);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public void initView() {
        Intent mIntent = getIntent();
        // Defaults to 0 when the extra is absent, which matches no case in viewChoose or in the
        // save switch.
        editType = mIntent.getIntExtra("EditType", 0);
        myInfo = mIntent.getStringExtra("MyInfo");
        initTitle();
        llName = (LinearLayout) findViewById(R.id.ll_name_edit);
        llSex = (LinearLayout) findViewById(R.id.ll_sex_edit);
        llBirthorcity = (LinearLayout) findViewById(R.id.ll_birthorcity_choose);
        etName = (EditText) findViewById(R.id.et_name);
        ivName = (ImageView) findViewById(R.id.iv_name);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        tvRealBirth = (TextView) findViewById(R.id.tv_real_birth);
        ivMale = (ImageView) findViewById(R.id.iv_male_choose);
        ivFemale = (ImageView) findViewById(R.id.iv_female_choose);
        // Must run after initTitle and after the panel views are looked up, because it overwrites
        // the title text and toggles these views.
        viewChoose();

        RelativeLayout rtlName = (RelativeLayout) findViewById(R.id.rtlt_name);
        RelativeLayout rtlBirth = (RelativeLayout) findViewById(R.id.rtlt_birth);
        RelativeLayout rtlMale = (RelativeLayout) findViewById(R.id.rtlt_male);
        RelativeLayout rtlFemale = (RelativeLayout) findViewById(R.id.rtlt_female);

        rtlBirth.setOnClickListener(this);
        rtlMale.setOnClickListener(this);
        rtlFemale.setOnClickListener(this);
        ivName.setOnClickListener(this);

        // Keeps the clear button shown only while the field has text; deleting the last character
        // hides it.
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivName.setVisibility(View.VISIBLE);
                } else {
                    ivName.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Shows one of the three panels for editType and fills it from myInfo. The nickname and name
     * cases put the cursor at the end and raise the keyboard. The birthday and region cases open
     * their picker at once.
     */
    private void viewChoose() {
        switch (editType) {
            case 111://昵称
                llName.setVisibility(View.VISIBLE);
                llBirthorcity.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);
                etName.setText(myInfo);
                etName.setSelection(etName.getText().length());
                // The text watcher is attached only after viewChoose returns, so this setText does
                // not update the clear button; this check sets its starting visibility instead.
                if (myInfo.length() > 0) {
                    ivName.setVisibility(View.VISIBLE);
                }
                title.setText("昵称");
                showSoftInputFromWindow();
                break;
            case 222://姓名
                etName.setText(myInfo);
                etName.setSelection(etName.getText().length());
                llName.setVisibility(View.VISIBLE);
                llBirthorcity.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);
                if (myInfo.length() > 0) {
                    ivName.setVisibility(View.VISIBLE);
                }
                title.setText("姓名");
                showSoftInputFromWindow();
                break;
            case 333://生日
                // Birthday and region share one label and value row; only the label text and the
                // picker that fills it differ.
                tvRealBirth.setText(myInfo);
                tvBirth.setText("生日");
                llName.setVisibility(View.GONE);
                llBirthorcity.setVisibility(View.VISIBLE);
                llSex.setVisibility(View.GONE);
                title.setText("生日");
                showBirthdayDialog();
                break;
            case 444://地区
                tvRealBirth.setText(myInfo);
                tvBirth.setText("地区");
                llBirthorcity.setVisibility(View.VISIBLE);
                llName.setVisibility(View.GONE);
                llSex.setVisibility(View.GONE);
                title.setText("地区");
                showCityChooseDialog();
                break;
            case 555://性别
                // Only an exact match of one of the two values preselects a check mark; anything
                // else leaves both hidden. The title keeps the default set in initTitle.
                if (!StringHelper.isEmpty(myInfo)) {
                    if ("男".equals(myInfo)) {
                        ivMale.setVisibility(View.VISIBLE);
                    } else if ("女".equals(myInfo)) {
                        ivFemale.setVisibility(View.VISIBLE);
                    }
                }
                llSex.setVisibility(View.VISIBLE);
                llBirthorcity.setVisibility(View.GONE);
                llName.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("个人资料");
        title.setTextSize(20.0f);

        ImageButton btn = (ImageButton) findViewById(R.id.ibt_back);
        btn.setOnClickListener(this);

        TextView save = (TextView) findViewById(R.id.tv_rightBtn);
        save.setText("保存");
        save.setTextSize(16.0f);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Nothing is loaded remotely for this page, so the loading indicator is stopped straight
        // away.
        stopLoading();

    }

    @Override
    public void onClick(View v) {
        // Filled only by the save branch and then handed to setResult.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Clearing the text also fires the watcher, which hides the button too.
            case R.id.iv_name:
                etName.setText("");
                ivName.setVisibility(View.GONE);
                break;
            // The shared row reopens whichever picker matches the edit type; for any other type
            // the tap does nothing.
            case R.id.rtlt_birth://生日
                if (editType == 333) {
                    showBirthdayDialog();
                } else if (editType == 444) {//地区
                    showCityChooseDialog();
                }
                break;
            // The male and female rows exclude each other: each one hides the other's mark and
            // records its own value in sex.
            case R.id.rtlt_male://男
                ivFemale.setVisibility(View.GONE);
                ivMale.setVisibility(View.VISIBLE);
                sex = "男";
                break;
            case R.id.rtlt_female://女
                ivFemale.setVisibility(View.VISIBLE);
                ivMale.setVisibility(View.GONE);
                sex = "女";
                break;
            case R.id.ibt_back:
                hideSoftInputFromWindow();
                this.finishAnimation();

                break;
            case R.id.tv_rightBtn://保存
                hideSoftInputFromWindow();
                // an empty or invalid value keeps the page open without saving
                switch (editType) {
                    case 111://昵称
                        // The trimmed value is both checked and saved, so '  Tom ' is stored as
                        // 'Tom' if isChineseOrAlphanumeric accepts it. Whitespace alone trims to
                        // empty and returns without a toast.
                        if (!StringHelper.isEmpty(etName.getText().toString().trim())) {
                            if (StringHelper.isChineseOrAlphanumeric(etName.getText().toString().trim())) {
                                intent.putExtra("name", etName.getText().toString().trim());
                            } else {
                                ToastUtil.showToast(this, "昵称仅支持中文、数字、大小写字母");
                                return;
                            }

                        } else {
                            return;
                        }
                        break;
                    case 222://姓名
                        if (!StringHelper.isEmpty(etName.getText().toString().trim())) {
                            if (StringHelper.isChineseOrAlphanumeric(etName.getText().toString().trim())) {
                                intent.putExtra("realname", etName.getText().toString().trim());
                            } else {
                                ToastUtil.showToast(this, "姓名仅支持中文、数字、大小写字母");
                                return;
                            }
                        } else {
                            return;
                        }
                        break;
                    case 333://生日
                        // Birthday and region both read the shared value row. A prefilled myInfo
                        // can therefore be saved unchanged without opening the picker.
                        if (!StringHelper.isEmpty(tvRealBirth.getText().toString().trim())) {
                            intent.putExtra("birth", tvRealBirth.getText().toString().trim());
                        } else {
                            return;
                        }
                        break;
                    case 444://地区
                        if (!StringHelper.isEmpty(tvRealBirth.getText().toString().trim())) {
                            intent.putExtra("city", tvRealBirth.getText().toString().trim());
                        } else {
                            return;
                        }
                        break;
                    case 555://性别
                        if (!StringHelper.isEmpty(sex)) {
                            intent.putExtra("sex", sex);
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // The result code is editType itself, so the caller tells which field came back
                // from the code. For example, 444 arrives with the city extra.
                setResult(editType, intent);
                finishAnimation();
                break;
            default:
                break;
        }
    }

    private void hideSoftInputFromWindow() {
        //显示隐藏软键盘
        InputMethodManager imm = (InputMethodManager) tvBirth.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(tvBirth.getApplicationWindowToken(), 0);
            imm.showSoftInput(tvBirth, 0);
        }
    }

    private void showSoftInputFromWindow() {

        Logger.log(TAG, "showSoftInputFromWindow");
        // The toggle is posted 500 ms later on the label view, so it runs after initView has
        // returned rather than during setup.
        tvBirth.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) tvBirth.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * 选择生日
     */
    private void showBirthdayDialog() {
        // Birthday passes true here and the region picker passes false to the same dialog class;
        // both use the full-screen dialog style.
        DateOrCityChooseLdy dialog = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true);
        DateOrCityChooseLdy.DateOrCityChooseListener listener = new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String birth, DateOrCityChooseLdy dialog) {
                // Confirming only updates the shown value; nothing goes back to the caller until
                // save is tapped.
                tvRealBirth.setText(birth);
                dialog.dismiss();
            }
        };
        dialog.setDateOrCityChooseListener(listener);

        // The window is anchored at the bottom, matches the parent width, wraps its content height
        // and has its decor padding removed, so the picker spans the screen edge to edge.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * 选择地区
     */
    private void showCityChooseDialog() {
        // Same window setup as the birthday picker but with the flag false; the confirmed address
        // goes into the same shared value row.
        DateOrCityChooseLdy dialog = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, false);
        DateOrCityChooseLdy.DateOrCityChooseListener listener = new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String address, DateOrCityChooseLdy dialog) {
                tvRealBirth.setText(address);
                dialog.dismiss();
            }
        };
        dialog.setDateOrCityChooseListener(listener);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.show();
    }
}
