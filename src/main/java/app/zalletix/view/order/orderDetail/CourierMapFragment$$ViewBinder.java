/*
 * Binds the map view and the refresh icon into the fragment, routes taps on the icon to
 * onViewClicked, and clears both fields on unbind.
 */
package app.zalletix.view.order.orderDetail;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;

public class CourierMapFragment$$ViewBinder<T extends CourierMapFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'"), R.id.map_view, "field 'mMapView'");
        View view;
        // One lookup serves both the field and the click wiring, so the message names both.
        view = (View) finder.findRequiredView(source, R.id.refresh_iv, "field 'mRefreshIv' and method 'onViewClicked'");
        target.mRefreshIv = finder.castView(view, R.id.refresh_iv, "field 'mRefreshIv'");
        // Debounced, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
        target.mRefreshIv = null;
    }
}
