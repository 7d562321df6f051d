package app.zalletix.presenter.productdetail;

import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;

/** Answers of GroupSkuPresenter.requestSkuInfo. */
public interface SkuInfoCallback {

    void onSkuInfoLoaded(ProSkuInfoBean skuInfo);

    void onSkuInfoFailed(String message);

    /** After either answer. */
    void onSkuInfoFinish();
}
