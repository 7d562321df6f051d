package app.zalletix.presenter.productdetail;

import com.u1city.module.common.ApiResponse;

import java.util.List;

import app.zalletix.model.javabean.coupon.CashCouponListBean;
import app.zalletix.model.javabean.liveShow.LiveBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;

/** What ProDetailPresenter reports to a product screen. */
public interface ProDetailContract {

    interface Callback {
        void onDetailLoaded(ProDetailBean proDetailBean);

        void onRecommendListLoaded(List<ProDetailRecommendBean> list);

        void onLiveListLoaded(List<LiveBean> list);

        void onPackageInfoLoaded(ProDetailPackageInfoBean packageInfo);

        void onEvaluationInfoLoaded(ProEvaluationInfoBean evaluationInfo);

        void onCouponListLoaded(CashCouponListBean couponList);

        void onPromotionTagsLoaded(PromotionTagListBean promotionTags);

        /** The detail answer was not a success; its code tells why. */
        void onDetailFailed(ApiResponse response);

        /** The detail request has ended, answered or not. */
        void onDetailComplete();

        /** A request did not reach the server. */
        void onLoadError(String errorCode);

        default void onActiveTypeLoaded(String activeType) {
        }

        default void onDeliveryInfoLoaded(ApiResponse response) {
        }

        /** The item state's tip, when it has one. */
        default void onTipMessage(String message) {
        }
    }
}
