/*
 * Shows a store's logo, name and introduction from the model passed in the intent, and lets the
 * customer join that store. initView must run before initData, because it replaces the field with
 * the parcelled model that initData then renders. A store that is already joined gets a disabled
 * "已加入" button. A join tap, throttled by the fast-click guard, sends the customer, shop and store
 * ids. On success it toasts, broadcasts a refresh action and closes; otherwise it toasts the
 * server message or a failure text.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.model.TmallShopModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.RoundedImageView;

import org.json.JSONObject;

public class ShopJoinActivity extends RealBaseActivity {
    /**
     * Starts as an empty model and is replaced by the intent's parcelable in initView.
     */
    private TmallShopModel shopModel = new TmallShopModel();
    private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_join_bg);
    /**
     * Drops taps that come too quickly, so one join press sends one request.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_join, R.layout.title_default);
    }

    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("门店介绍");

        // The store arrives under "EXTRA_TMALLSHOP_MESSAGE"; both rendering and joining read this
        // model.
        shopModel = getIntent().getParcelableExtra("EXTRA_TMALLSHOP_MESSAGE");
        findViewById(R.id.ibt_back).setOnClickListener(onClickListener);
        TextView tvJoin = (TextView) findViewById(R.id.tv_join);
        // The listener is attached before setClickable(false). Setting a click listener makes a
        // view clickable again, so the reverse order would re-enable the join button.
        tvJoin.setOnClickListener(onClickListener);
        //如果是已加入门店，加入按钮是不可点击的
        if (shopModel.getIsAdd() == 1) {
            tvJoin.setClickable(false);
            tvJoin.setBackgroundResource(R.drawable.bg_shop_join_disable_btn);
            tvJoin.setText("已加入");

        }
    }

    @Override
    public void initData() {
        // Each text is set only when it is non-empty, so an empty name or introduction keeps the
        // layout's own text.
        if (shopModel != null) {
            RoundedImageView shopLogo = (RoundedImageView) findViewById(R.id.iv_shopLogo);
            // A 150x150 size suffix is appended to the logo address before loading.
            ImageLoader.getInstance().displayImage(shopModel.getTmallShopLogo() + "_150x150q90.jpg", shopLogo, imageOptions);
            //门店名称
            if (!StringHelper.isEmpty(shopModel.getTmallShopName()))
                ((TextView) findViewById(R.id.tv_guideNick)).setText(shopModel.getTmallShopName());
            //门店介绍
            if (!StringHelper.isEmpty(shopModel.getTmallShopSignature()))
                ((TextView) findViewById(R.id.tv_shopIntroduction)).setText(shopModel.getTmallShopSignature());
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finishAnimation();
                    break;
                case R.id.tv_join:

                    if (!fastClickAvoider.isFastClick()) {
                        addStore();
                    }

                    break;
            }
        }
    };

    public void addStore() {
        // Sends the logged-in customer's id together with the shop id and store id from the passed
        // model.
        EasySupportApi.getInstance().addStore(CustomerSession.customer.getCustomerId(), shopModel.getTmallShopId(), shopModel.getStoreId(), new FragmentJsonListener(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.debug(BaseActivity.TAG, "GetGuiderInfoByGuiderCode:" + response);
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    ToastUtil.show(ShopJoinActivity.this, "添加成功");
                    // The refresh action is broadcast before this screen closes, so any registered
                    // receiver can reload.
                    sendBroadcast(new Intent("ACTION_REFRESH_FOUND"));

                    finishAnimation();
                } else {
                    // When the server refuses the request, its Message value is shown as the toast
                    // text.
                    ToastUtil.show(ShopJoinActivity.this, "" + apiResponse.getValue("Message"));
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.show(ShopJoinActivity.this, "添加失败");
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes with the animation, and repeats from a held key
        // are ignored. Returning false leaves every key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAnimation();
        }
        return false;
    }
}
