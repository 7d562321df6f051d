/*
 * Connects the detail activity's view fields to the views of its inflated layout, and connects its
 * click handling to them. bind looks up each view by resource id through the Finder, casts it to
 * the field's declared type and assigns it directly on the target. For six ids it also installs a
 * click listener, and every one of those listeners forwards to target.onViewClicked. unbind sets
 * back to null every field that bind assigned, so bind must run once the layout exists, before any
 * field is read.
 */
package app.zalletix.view.bargain.product;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.sdk.IM.IMUnReadView;
import app.zalletix.view.productDetail.TouchWebView;
import app.zalletix.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.view.video.MediaController;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The type parameter is bounded by the activity, so the same binder can fill the fields of the
 * activity or of a subclass. It writes the package-private fields directly, without reflection,
 * which only works because it sits in the same package as the activity.
 */
public class BarginProDetailActivity$$ViewBinder<T extends BarginProDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The target is final because each anonymous click listener captures it to call onViewClicked
     * later. The source is what the Finder searches, and for an activity that is the activity
     * itself.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the layout has no view with
        // this id. castView fails if the view is not of the field's type, so layout and field
        // types have to match.
        target.detailErrorInfoTv = finder.castView(finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'"), R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        target.barginEmptyLl = finder.castView(finder.findRequiredView(source, R.id.bargin_empty_ll, "field 'barginEmptyLl'"), R.id.bargin_empty_ll, "field 'barginEmptyLl'");
        target.barginProDetailHeadView = finder.castView(finder.findRequiredView(source, R.id.bargin_pro_detail_head_view, "field 'barginProDetailHeadView'"), R.id.bargin_pro_detail_head_view, "field 'barginProDetailHeadView'");
        target.barginProDetailInfoView = finder.castView(finder.findRequiredView(source, R.id.bargin_pro_detail_info_view, "field 'barginProDetailInfoView'"), R.id.bargin_pro_detail_info_view, "field 'barginProDetailInfoView'");
        target.barginDetailEvaluateInfoView = finder.castView(finder.findRequiredView(source, R.id.bargin_detail_evaluate_info_view, "field 'barginDetailEvaluateInfoView'"), R.id.bargin_detail_evaluate_info_view, "field 'barginDetailEvaluateInfoView'");
        target.barginDetailScrollView = finder.castView(finder.findRequiredView(source, R.id.bargin_detail_scroll_view, "field 'barginDetailScrollView'"), R.id.bargin_detail_scroll_view, "field 'barginDetailScrollView'");
        target.barginProDetailWebView = finder.castView(finder.findRequiredView(source, R.id.bargin_pro_detail_web_view, "field 'barginProDetailWebView'"), R.id.bargin_pro_detail_web_view, "field 'barginProDetailWebView'");
        target.sdlBargin = finder.castView(finder.findRequiredView(source, R.id.sdl_bargin, "field 'sdlBargin'"), R.id.sdl_bargin, "field 'sdlBargin'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The looked-up view is kept in this shared local whenever the same id needs both a field
        // and a listener, so the lookup happens once per id.
        View view;
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled. Its doClick runs in place of onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each clickable id routes into the one activity method, which tells the views
                // apart by view.getId().
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"), R.id.rlTitle, "field 'rlTitle'");
        target.guiderAliasTv = finder.castView(finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'"), R.id.guider_alias_tv, "field 'guiderAliasTv'");
        target.cardGuiderMessage = finder.castView(finder.findRequiredView(source, R.id.bargin_guider_message, "field 'cardGuiderMessage'"), R.id.bargin_guider_message, "field 'cardGuiderMessage'");
        // The contact row gets a field, for later reference, and a listener that opens the chat
        // branch of onViewClicked.
        view = finder.findRequiredView(source, R.id.contact_guider_rl, "field 'contactGuiderRl' and method 'onViewClicked'");
        target.contactGuiderRl = finder.castView(view, R.id.contact_guider_rl, "field 'contactGuiderRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.barginDetailFooterLl = finder.castView(finder.findRequiredView(source, R.id.bargin_detail_footer_ll, "field 'barginDetailFooterLl'"), R.id.bargin_detail_footer_ll, "field 'barginDetailFooterLl'");
        target.barginProDetailDeliveryView = finder.castView(finder.findRequiredView(source, R.id.bargin_pro_detail_delivery_view, "field 'barginProDetailDeliveryView'"), R.id.bargin_pro_detail_delivery_view, "field 'barginProDetailDeliveryView'");
        target.barginDetailPromotionInfoView = finder.castView(finder.findRequiredView(source, R.id.bargin_detail_promotion_info_view, "field 'barginDetailPromotionInfoView'"), R.id.bargin_detail_promotion_info_view, "field 'barginDetailPromotionInfoView'");
        target.tvProductdetail = finder.castView(finder.findRequiredView(source, R.id.tv_productdetail, "field 'tvProductdetail'"), R.id.tv_productdetail, "field 'tvProductdetail'");
        target.controllerProgressBar = finder.castView(finder.findRequiredView(source, R.id.controller_progress_bar, "field 'controllerProgressBar'"), R.id.controller_progress_bar, "field 'controllerProgressBar'");
        // The close icon on the floating video takes the same path, and onViewClicked sends it to
        // closeFloatVideo.
        view = finder.findRequiredView(source, R.id.iv_video_close, "field 'ivVideoClose' and method 'onViewClicked'");
        target.ivVideoClose = finder.castView(view, R.id.iv_video_close, "field 'ivVideoClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFloatVideoRlyt = finder.castView(finder.findRequiredView(source, R.id.rlyt_float_video, "field 'mFloatVideoRlyt'"), R.id.rlyt_float_video, "field 'mFloatVideoRlyt'");
        target.mFloatVideoTextureGroup = finder.castView(finder.findRequiredView(source, R.id.video_texture_group, "field 'mFloatVideoTextureGroup'"), R.id.video_texture_group, "field 'mFloatVideoTextureGroup'");
        // This binds the floating texture view that exists in the layout. The activity later swaps
        // this field for the header's texture view once the video first floats.
        target.mFloatPLVideoTextureView = finder.castView(finder.findRequiredView(source, R.id.video_texture_view, "field 'mFloatPLVideoTextureView'"), R.id.video_texture_view, "field 'mFloatPLVideoTextureView'");
        target.mFloatPortraitMC = finder.castView(finder.findRequiredView(source, R.id.media_controller, "field 'mFloatPortraitMC'"), R.id.media_controller, "field 'mFloatPortraitMC'");
        target.llBarginProDetail = finder.castView(finder.findRequiredView(source, R.id.ll_bargin_pro_detail, "field 'llBarginProDetail'"), R.id.ll_bargin_pro_detail, "field 'llBarginProDetail'");
        // viewEmpty is declared as a plain View, so no cast is needed and the lookup result is
        // assigned as is.
        target.viewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        // btn_share is looked up only to attach a listener and gets no field. That is why unbind
        // has nothing to clear for it, while the listener stays on the view.
        view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * unbind releases the activity's references to the views by nulling each field that bind set.
     * It does not remove the click listeners, which stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the order bind assigned them. Any field added to bind needs a
        // matching line here.
        target.detailErrorInfoTv = null;
        target.barginEmptyLl = null;
        target.barginProDetailHeadView = null;
        target.barginProDetailInfoView = null;
        target.barginDetailEvaluateInfoView = null;
        target.barginDetailScrollView = null;
        target.barginProDetailWebView = null;
        target.sdlBargin = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.guiderAliasTv = null;
        target.cardGuiderMessage = null;
        target.contactGuiderRl = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.barginDetailFooterLl = null;
        target.barginProDetailDeliveryView = null;
        target.barginDetailPromotionInfoView = null;
        target.tvProductdetail = null;
        target.controllerProgressBar = null;
        target.ivVideoClose = null;
        target.mFloatVideoRlyt = null;
        target.mFloatVideoTextureGroup = null;
        target.mFloatPLVideoTextureView = null;
        target.mFloatPortraitMC = null;
        target.llBarginProDetail = null;
        target.viewEmpty = null;
    }
}
