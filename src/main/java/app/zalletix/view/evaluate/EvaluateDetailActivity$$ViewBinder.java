/*
 * Wires the activity's layout to its fields and click handler. bind looks up each required view in
 * the source by id, casts it to the field's type and stores it on the target. Three views also get
 * a debounced click listener that forwards to onViewClick. unbind nulls the six view fields again
 * but leaves the listeners attached to the views.
 */
package app.zalletix.view.evaluate;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EvaluateDetailActivity$$ViewBinder<T extends app.zalletix.view.evaluate.EvaluateDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field or method in that error.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClick'");
        target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        // DebouncingOnClickListener collapses taps arriving in quick succession into a single
        // doClick, so the same handler is not entered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);

            }
        });
        target.tvPoint = finder.castView(finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'"), R.id.tv_point, "field 'tvPoint'");
        target.inputTitleEt = finder.castView(finder.findRequiredView(source, R.id.et_inputTitle, "field 'inputTitleEt'"), R.id.et_inputTitle, "field 'inputTitleEt'");

        view = finder.findRequiredView(source, R.id.iv_showicon, "field 'showiconIv' and method 'onViewClick'");
        target.showiconIv = finder.castView(view, R.id.iv_showicon, "field 'showiconIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);

            }
        });
        target.mPicRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycleview_pic, "field 'mPicRecyclerView'"), R.id.recycleview_pic, "field 'mPicRecyclerView'");
        // The back arrow has no field, only a click listener, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.toolbar_iv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the old view tree be released while the target object
        // lives on.
        target.mToolbar = null;
        target.mToolbarRightTv = null;
        target.tvPoint = null;
        target.inputTitleEt = null;
        target.showiconIv = null;
        target.mPicRecyclerView = null;
    }
}
