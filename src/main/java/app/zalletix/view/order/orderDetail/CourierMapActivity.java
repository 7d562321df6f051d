/*
 * Hosts CourierMapFragment under a titled toolbar. The order id and delivery info from the launch
 * intent are handed to the fragment as its arguments.
 */
package app.zalletix.view.order.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;

import butterknife.Bind;

public class CourierMapActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courier_map;
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar, true);
    }

    @Override
    protected void initView() {
        initToolbar();
        setToolbarTitle(mToolbar, "配送员位置");
        FragmentManager fm = getSupportFragmentManager();
        // a recreated screen (e.g. turned) gets its map back from the fragment manager
        if (fm.findFragmentByTag(CourierMapFragment.class.getName()) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        CourierMapFragment fragment = new CourierMapFragment();
        Intent intent = getIntent();
        // Without an intent the fragment gets no arguments, so it has no order id and its location
        // request only shows an error toast.
        if (null != intent) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", intent.getStringExtra("orderId"));
            // These keys must match the ones the fragment reads in parseArguments.
            bundle.putSerializable("deliveryInfo", intent.getSerializableExtra("deliveryInfo"));
            fragment.setArguments(bundle);
        }
        // The class-name tag is what the lookup above finds after recreation, and the fragment
        // goes into the base_ll container.
        ft.add(R.id.base_ll, fragment, CourierMapFragment.class.getName());
        ft.commit();
    }
}
