/*
 * Shows one branch store from a SubbranchInfoModel, which is either taken from the intent or
 * fetched for the guide's store. Both routes end in showStore, which fills the views from the
 * model field. The route button reads the same field, so it does nothing until a model has
 * arrived. The customer's position and city are read from the App instance, both for the request
 * and to decide whether a distance is shown.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.SubbranchInfoModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.StringHelper;

import org.json.JSONObject;

/**
 * 门店详情: picture, name, address, distance, phone and activity of one branch store, from the
 * "subbranchInfo" extra; without it (the guide's page before its store has loaded) the guide's
 * own store is loaded. The route button plans the way there.
 */
public class SubbranchInfoActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Stays null until the extra is read or the guide's store has loaded.
     */
    private SubbranchInfoModel model;

    private ImageView picIv;
    private TextView nameTv;
    private TextView addressTv;
    private TextView distanceTv;
    private TextView telephoneTv;
    private TextView activityTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("门店详情");
        title.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_subbranch_info_route).setOnClickListener(this);

        picIv = (ImageView) findViewById(R.id.iv_subbranch_info_pic);
        nameTv = (TextView) findViewById(R.id.tv_subbranch_info_name);
        addressTv = (TextView) findViewById(R.id.tv_subbranch_info_address);
        distanceTv = (TextView) findViewById(R.id.tv_subbranch_info_distance);
        telephoneTv = (TextView) findViewById(R.id.tv_subbranch_info_telephone);
        activityTv = (TextView) findViewById(R.id.tv_subbranch_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // A passed store always wins; the network is used only when no store was passed.
        model = (SubbranchInfoModel) getIntent().getSerializableExtra("subbranchInfo");
        if (model != null) {
            showStore();
        } else if (CustomerSession.isCustomerBound()) {
            loadGuideStore();
        }
    }

    /** The guide's store, as the guide's page asks for it. */
    private void loadGuideStore() {
        App app = App.getContext();
        // Page "1" with size "20" is requested along with the customer's longitude, latitude and
        // city, but only the tmallShopStoreModel object of the answer is used.
        EasySupportApi.getInstance().getStoreSaleInfoPage(CustomerSession.customer.getGuideModel().getStoreId(), "1", "20",
                app.customerLng, app.customerLat, app.customerCity, new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        JSONObject store = new JSONObject(response.getResult()).optJSONObject("tmallShopStoreModel");
                        // If the answer has no store object, the views keep their layout contents
                        // and the model stays null.
                        if (store != null) {
                            // The store is serialized back to text so that JsonListParser can map
                            // it onto the model class.
                            model = new JsonListParser<SubbranchInfoModel>().parseObject(store.toString(), SubbranchInfoModel.class);
                            showStore();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    private void showStore() {
        String[] picUrl = model.getPicUrl();
        // Only the first picture is used, as a thumbnail at 500; with no pictures an empty URL is
        // given to the image loader.
        String pic = picUrl != null && picUrl.length > 0 ? StringHelper.getThumbnailUrl(picUrl[0], 500) : "";
        ImageLoader.getInstance().displayImage(pic, picIv, DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_shop_banner));
        StringHelper.setText(nameTv, model.getStoreName());
        StringHelper.setText(addressTv, model.getAddress());
        StringHelper.setText(telephoneTv, model.getTelephone());
        // Distance only with a known position of the customer.
        boolean hasLocation = App.getContext().customerLat != 0 || App.getContext().customerLng != 0;
        if (hasLocation) {
            distanceTv.setText(StringHelper.formatDistance(model.getDistance()));
            distanceTv.setVisibility(View.VISIBLE);
        } else {
            distanceTv.setVisibility(View.GONE);
        }
        // The activity line is shown only when the store has an activity text.
        if (!StringHelper.isEmpty(model.getSaleActivity())) {
            activityTv.setText(model.getSaleActivity());
            activityTv.setVisibility(View.VISIBLE);
        } else {
            activityTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_subbranch_info_route:
                // Taps before a model exists are ignored, because the route screen needs the
                // store's coordinates.
                if (model != null) {
                    Intent intent = new Intent(this, SubbranchRouteActivity.class);
                    intent.putExtra("subbranchInfo", model);
                    startActivity(intent, false);
                }
                break;
            default:
                break;
        }
    }
}
