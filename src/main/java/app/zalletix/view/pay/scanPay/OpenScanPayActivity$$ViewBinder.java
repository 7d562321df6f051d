/*
 * Connects OpenScanPayActivity's view fields to the views carrying the matching resource ids, and
 * routes clicks on the back view to its back method. bind looks up, casts and stores four views on
 * the target. unbind clears the same four fields.
 */
package app.zalletix.view.pay.scanPay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.customizedView.NumberInputView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OpenScanPayActivity$$ViewBinder<T extends app.zalletix.view.pay.scanPay.OpenScanPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error findRequiredView raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<FrameLayout>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nav_title, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.nav_title, "field 'titleTv'");
    // One lookup serves both the backTv field and the click handler, so the description mentions
    // both.
    view = finder.findRequiredView(source, R.id.nav_back, "field 'backTv' and method 'back'");
    target.backTv = finder.<TextView>castView(view, R.id.nav_back, "field 'backTv'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first has
    // been handled, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number_input_view, "field 'numberInputView'");
    target.numberInputView = finder.<NumberInputView>castView(view, R.id.number_input_view, "field 'numberInputView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the back
    // view.
    target.mToolbar = null;
    target.titleTv = null;
    target.backTv = null;
    target.numberInputView = null;
  }
}
