/*
 * Fills the five view fields of a PromotionGroupViewHolder by looking each one up by id in the
 * source through ButterKnife's Finder, and clears them again on unbind.
 */
package app.zalletix.view.homepage.customadapter.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;

public class PromotionGroupViewHolder$$ViewBinder<T extends PromotionGroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, so a layout that lacks one of these ids fails here
        // with an error that names the field. It does not leave the field null.
        target.mGroupGoodsGv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mGroupGoodsGv'"), R.id.recycler_view, "field 'mGroupGoodsGv'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.module_title_tv, "field 'mTvTitle'"), R.id.module_title_tv, "field 'mTvTitle'");
        target.mIvIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.module_icon_iv, "field 'mIvIcon'"), R.id.module_icon_iv, "field 'mIvIcon'");
        target.mHeadRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.module_head_rl, "field 'mHeadRl'"), R.id.module_head_rl, "field 'mHeadRl'");
        target.mTvShowMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_showmore, "field 'mTvShowMore'"), R.id.tv_showmore, "field 'mTvShowMore'");
    }

    @Override
    public void unbind(T target) {
        // Unbind sets every field that bind filled back to null, so the holder no longer keeps
        // references to the views.
        target.mGroupGoodsGv = null;
        target.mTvTitle = null;
        target.mIvIcon = null;
        target.mHeadRl = null;
        target.mTvShowMore = null;
    }
}
