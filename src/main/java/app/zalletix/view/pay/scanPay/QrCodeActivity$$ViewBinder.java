/*
 * Binds QrCodeActivity's QR image view and sends clicks on relativeLayout1 to its back method
 * through ButterKnife's binder contract.
 */
package app.zalletix.view.pay.scanPay;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QrCodeActivity$$ViewBinder<T extends app.zalletix.view.pay.scanPay.QrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'qrCodeIv'");
    target.qrCodeIv = finder.<ImageView>castView(view, R.id.iv_qr_code, "field 'qrCodeIv'");
    // relativeLayout1 is looked up only to attach the click handler, so it gets no field and
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.relativeLayout1, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // back takes no view argument, so the clicked view p0 is not passed on.
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.qrCodeIv = null;
  }
}
