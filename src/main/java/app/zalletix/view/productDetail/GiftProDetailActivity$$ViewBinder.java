/*
 * Connects the activity's annotated fields and click handlers to views in its inflated layout.
 * bind finds each view by resource id through the Finder, casts it to the field's declared type
 * and stores it on the target. Four ids also get a debouncing click listener that forwards to the
 * activity's onViewClicked or onClick. unbind sets every field that bind assigned back to null, so
 * the activity no longer reaches the views through them. The description string passed with each
 * lookup goes into the error the Finder raises when a required view is missing or has the wrong
 * type.
 */
package app.zalletix.view.productDetail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.sdk.IM.IMUnReadView;
import app.zalletix.view.productDetail.ui.GiftProDetailPriceView;
import app.zalletix.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailLabelInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailServiceTipInfoUI;
import app.zalletix.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.view.video.MediaController;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The type parameter lets the same binder serve subclasses of the activity; ButterKnife.bind(this)
 * finds this class from the activity's class name with the $$ViewBinder suffix.
 */
public class GiftProDetailActivity$$ViewBinder<T extends GiftProDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each id is fetched once and then cast, so a failed
        // cast reports both the field name and the id.
        View view;
        // Every lookup here is required. If an id is absent from the layout, the whole bind fails
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.pro_empty_ll, "field 'proEmptyLl'");
        target.proEmptyLl = finder.<LinearLayout>castView(view, R.id.pro_empty_ll, "field 'proEmptyLl'");
        view = finder.findRequiredView(source, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
        target.proDetailImgVp = finder.<ViewPager>castView(view, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
        view = finder.findRequiredView(source, R.id.pro_img_page_tv, "field 'proImgPageTv'");
        target.proImgPageTv = finder.<TextView>castView(view, R.id.pro_img_page_tv, "field 'proImgPageTv'");
        view = finder.findRequiredView(source, R.id.id_video_pro_detail, "field 'idVideoProDetail'");
        target.idVideoProDetail = finder.<ImageView>castView(view, R.id.id_video_pro_detail, "field 'idVideoProDetail'");
        view = finder.findRequiredView(source, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
        target.proDetailBannerRl = finder.<RelativeLayout>castView(view, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
        view = finder.findRequiredView(source, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
        target.proDetailPriceView = finder.<GiftProDetailPriceView>castView(view, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
        view = finder.findRequiredView(source, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
        target.proDetailTitleInfoView = finder.<ProDetailTitleInfoUI>castView(view, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'");
        target.proDetailLabelInfoView = finder.<ProDetailLabelInfoUI>castView(view, R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
        target.proDetailDeliveryModeView = finder.<ProDetailDeliveryModeUI>castView(view, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
        view = finder.findRequiredView(source, R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'");
        target.proDetailServiceTipView = finder.<ProDetailServiceTipInfoUI>castView(view, R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'");
        view = finder.findRequiredView(source, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
        target.proDetailEvaluateInfoView = finder.<ProDetailEvaluateInfoUI>castView(view, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
        view = finder.findRequiredView(source, R.id.pro_detail_web_view, "field 'proDetailWebView'");
        target.proDetailWebView = finder.<TouchWebView>castView(view, R.id.pro_detail_web_view, "field 'proDetailWebView'");
        view = finder.findRequiredView(source, R.id.ll_pro_detail, "field 'llProDetail'");
        target.llProDetail = finder.<LinearLayout>castView(view, R.id.ll_pro_detail, "field 'llProDetail'");
        view = finder.findRequiredView(source, R.id.sdl_pro, "field 'sdlPro'");
        target.sdlPro = finder.<SlideDetailsLayout>castView(view, R.id.sdl_pro, "field 'sdlPro'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description names both the field and the method because this one view feeds a field
        // and a click binding.
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.<ImageView>castView(view, R.id.iv_share, "field 'ivShare'");
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = finder.<Toolbar>castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.video_texture_view, "field 'videoTextureView'");
        target.videoTextureView = finder.<PLVideoTextureView>castView(view, R.id.video_texture_view, "field 'videoTextureView'");
        view = finder.findRequiredView(source, R.id.video_texture_group, "field 'videoTextureGroup'");
        target.videoTextureGroup = finder.<FrameLayout>castView(view, R.id.video_texture_group, "field 'videoTextureGroup'");
        view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
        target.mediaController = finder.<MediaController>castView(view, R.id.media_controller, "field 'mediaController'");
        view = finder.findRequiredView(source, R.id.rlyt_float_video, "field 'rlytFloatVideo'");
        target.rlytFloatVideo = finder.<RelativeLayout>castView(view, R.id.rlyt_float_video, "field 'rlytFloatVideo'");
        view = finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'");
        target.guiderAliasTv = finder.<TextView>castView(view, R.id.guider_alias_tv, "field 'guiderAliasTv'");
        view = finder.findRequiredView(source, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
        target.productDetailImNoticeTv = finder.<IMUnReadView>castView(view, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
        // The buy button shares the onClick handler with the contact and close views; that handler
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
        target.buyBtn = finder.<Button>castView(view, R.id.buy_btn, "field 'buyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
        target.proDetailFooterLl = finder.<LinearLayout>castView(view, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
        // There is no cast here because the field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = view;
        view = finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        target.detailErrorInfoTv = finder.<TextView>castView(view, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        ((View) finder.findRequiredView(source, R.id.contact_guider_rl, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        // The contact view is bound only for its click and has no field, so unbind
                        // has nothing to clear for it.
                        target.onClick(clicked);
                    }
        });
        ((View) finder.findRequiredView(source, R.id.iv_video_close, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        // The close view of the floating video is also click-only. Its handler
                        // routes to the same onClick, which closes the floating window.
                        target.onClick(clicked);
                    }
        });
    }

    /**
     * Clears the same set of fields that bind filled. The click listeners set in bind stay on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.proEmptyLl = null;
        target.proDetailImgVp = null;
        target.proImgPageTv = null;
        target.idVideoProDetail = null;
        target.proDetailBannerRl = null;
        target.proDetailPriceView = null;
        target.proDetailTitleInfoView = null;
        target.proDetailLabelInfoView = null;
        target.proDetailDeliveryModeView = null;
        target.proDetailServiceTipView = null;
        target.proDetailEvaluateInfoView = null;
        target.proDetailWebView = null;
        target.llProDetail = null;
        target.sdlPro = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.videoTextureView = null;
        target.videoTextureGroup = null;
        target.mediaController = null;
        target.rlytFloatVideo = null;
        target.guiderAliasTv = null;
        target.productDetailImNoticeTv = null;
        target.buyBtn = null;
        target.proDetailFooterLl = null;
        target.viewEmpty = null;
        target.detailErrorInfoTv = null;
    }
}
