/*
 * Binds the toolbar view into mToolbar and clears it again on unbind.
 */
package app.zalletix.view.order.orderDetail;

import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.R;

import butterknife.ButterKnife;

public class CourierMapActivity$$ViewBinder<T extends CourierMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fails naming mToolbar when the layout lacks R.id.toolbar.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
    }
}
