/*
 * Connects the four views of KeepBargainDialog to its fields and releases them again. bind stores
 * each typed view it finds by id, and unbind nulls the same four fields.
 */
package app.zalletix.view.bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;

public class KeepBargainDialog$$ViewBinder<T extends KeepBargainDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the layout lacks one of these ids,
   * so no field is left null after bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.closeIv = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.close_iv, "field 'closeIv'"), R.id.close_iv, "field 'closeIv'");
    target.titleTv = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    target.hintIv = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.hint_iv, "field 'hintIv'"), R.id.hint_iv, "field 'hintIv'");
    target.bargainTv = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.bargain_tv, "field 'bargainTv'"), R.id.bargain_tv, "field 'bargainTv'");
  }

  @Override public void unbind(T target) {
    target.closeIv = null;
    target.titleTv = null;
    target.hintIv = null;
    target.bargainTv = null;
  }
}
