/*
 * Connects TakeAwayGoodsSearchActivity's annotated fields and click handler to the views of its
 * inflated layout. bind looks up each required id in source, casts it to the field's declared type
 * and stores it on the target. It then wires the back button and the category icon to the target's
 * click method. unbind clears the same eleven fields once the screen is finished with them.
 */
package app.zalletix.view.product.productSearch;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.productList.TagFlowLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.module.widget.ClearEditText;

public class TakeAwayGoodsSearchActivity$$ViewBinder<T extends TakeAwayGoodsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every id here must exist in the activity's layout. castView then converts the found view to
    // the type of the field it is stored in.
    target.mTitleSearchCet = finder.castView((View) finder.findRequiredView(source, R.id.title_search_cet, "field 'mTitleSearchCet'"), R.id.title_search_cet, "field 'mTitleSearchCet'");
    target.mTvCartProCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'mTvCartProCount'"), R.id.tv_cart_proCount, "field 'mTvCartProCount'");
    target.mTitleLl = finder.castView((View) finder.findRequiredView(source, R.id.title_ll, "field 'mTitleLl'"), R.id.title_ll, "field 'mTitleLl'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mHotTv = finder.castView((View) finder.findRequiredView(source, R.id.hot_tv, "field 'mHotTv'"), R.id.hot_tv, "field 'mHotTv'");
    // mLine is declared as a plain View, so the found view is stored without the castView step.
    target.mLine = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mSearchTfl = finder.castView((View) finder.findRequiredView(source, R.id.search_tfl, "field 'mSearchTfl'"), R.id.search_tfl, "field 'mSearchTfl'");
    target.mHistoryTv = finder.castView((View) finder.findRequiredView(source, R.id.history_tv, "field 'mHistoryTv'"), R.id.history_tv, "field 'mHistoryTv'");
    target.mHistoryRv = finder.castView((View) finder.findRequiredView(source, R.id.history_rv, "field 'mHistoryRv'"), R.id.history_rv, "field 'mHistoryRv'");
    target.mSearchNsv = finder.castView((View) finder.findRequiredView(source, R.id.search_nsv, "field 'mSearchNsv'"), R.id.search_nsv, "field 'mSearchNsv'");
    view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'click'");
    // DebouncingOnClickListener filters out rapid repeat taps, so a burst of taps reaches
    // target.click once instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both ids share one handler method; click tells them apart by the id of the tapped view.
    view = (View) finder.findRequiredView(source, R.id.iv_shop_category, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This list must mirror the fields assigned in bind; a field bound there but not cleared here
    // keeps its view referenced after unbind.
    target.mTitleSearchCet = null;
    target.mTvCartProCount = null;
    target.mTitleLl = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mHotTv = null;
    target.mLine = null;
    target.mSearchTfl = null;
    target.mHistoryTv = null;
    target.mHistoryRv = null;
    target.mSearchNsv = null;
  }
}
