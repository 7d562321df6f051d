package app.zalletix.view.pay.scanPay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds ScanPaySuccessActivity's toolbar, toolbar title and payment text views, and routes clicks
 * on tv_ok to onViewClicked. bind looks up and casts each view, and unbind clears the three stored
 * fields. tv_ok is used only for its click, so it gets no field.
 */
public class ScanPaySuccessActivity$$ViewBinder<T extends app.zalletix.view.pay.scanPay.ScanPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.<TextView>castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'mTvPayment'");
    target.mTvPayment = finder.<TextView>castView(view, R.id.tv_payment, "field 'mTvPayment'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    // The debouncing listener lets a rapid second tap on tv_ok through only after the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The tv_ok click listener remains attached after unbind; only field references are dropped.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvPayment = null;
  }
}
