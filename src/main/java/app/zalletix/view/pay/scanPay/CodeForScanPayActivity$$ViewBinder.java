/*
 * Binds a CodeForScanPayActivity to its layout. bind looks up each view by resource id in the
 * given source, casts it to the field's widget type and stores it on the target. It also attaches
 * debounced click listeners that forward to the target's openScanPay and showCode. unbind clears
 * the same ten fields. bind must run once the layout exists and before any of these fields is
 * read.
 */
package app.zalletix.view.pay.scanPay;

import android.view.View;

import app.zalletix.R;

public class CodeForScanPayActivity$$ViewBinder<T extends app.zalletix.view.pay.scanPay.CodeForScanPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  public CodeForScanPayActivity$$ViewBinder() {
  }

  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string names the field, and the method
    // where there is one, so a missing view or a wrong type can be reported by name.
    View view;
    view = (View) finder.findRequiredView(source, R.id.llyt_scan_code, "field 'scanCodeLayout'");
    target.scanCodeLayout = (android.widget.LinearLayout) finder.castView(view, R.id.llyt_scan_code, "field 'scanCodeLayout'");
    view = (View) finder.findRequiredView(source, R.id.llyt_seller_no_open, "field 'sellerNoOpenLayout'");
    target.sellerNoOpenLayout = (android.widget.LinearLayout) finder.castView(view, R.id.llyt_seller_no_open, "field 'sellerNoOpenLayout'");
    view = (View) finder.findRequiredView(source, R.id.llyt_customer_no_open, "field 'customerNoOpenLayout'");
    target.customerNoOpenLayout = (android.widget.LinearLayout) finder.castView(view, R.id.llyt_customer_no_open, "field 'customerNoOpenLayout'");
    // This view is both stored in a field and given a click handler, so it is looked up once and
    // the same reference serves both steps.
    view = (View) finder.findRequiredView(source, R.id.tv_open_scan_pay, "field 'openScanPayTv' and method 'openScanPay'");
    target.openScanPayTv = (android.widget.TextView) finder.castView(view, R.id.tv_open_scan_pay, "field 'openScanPayTv'");
    // The debouncing listener filters out rapid repeat clicks before doClick runs, so a double tap
    // does not start the enable flow twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.openScanPay(p0);
      }
    });
    // The QR and bar code images share the showCode handler, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.iv_qr_code, "field 'qrCodeIv' and method 'showCode'");
    target.qrCodeIv = (android.widget.ImageView) finder.castView(view, R.id.iv_qr_code, "field 'qrCodeIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showCode(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bar_code, "field 'barCodeIv' and method 'showCode'");
    target.barCodeIv = (android.widget.ImageView) finder.castView(view, R.id.iv_bar_code, "field 'barCodeIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showCode(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_account_amount, "field 'accountAmountTv'");
    target.accountAmountTv = (android.widget.TextView) finder.castView(view, R.id.tv_account_amount, "field 'accountAmountTv'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = (android.widget.TextView) finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // The toolbar's right icon also routes to openScanPay, which switches on the view id and opens
    // the menu dialog instead of the enable flow.
    view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'openScanPay'");
    target.mToolbarRightIv = (android.widget.ImageView) finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.openScanPay(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so any use of these fields from a late callback
    // would see null.
    target.scanCodeLayout = null;
    target.sellerNoOpenLayout = null;
    target.customerNoOpenLayout = null;
    target.openScanPayTv = null;
    target.qrCodeIv = null;
    target.barCodeIv = null;
    target.accountAmountTv = null;
    target.mToolbarTitle = null;
    target.mToolbarRightIv = null;
    target.mToolbar = null;
  }
}
