/*
 * Assigns the view with id recycler_view, cast to RecyclerView, to the fragment's mRecyclerView
 * field when binding. The lookup is required, and unbind sets the field back to null.
 */
package app.zalletix.view.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.R;

import butterknife.ButterKnife;

public class GroupOnFragment$$ViewBinder<T extends GroupOnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view,
        "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
