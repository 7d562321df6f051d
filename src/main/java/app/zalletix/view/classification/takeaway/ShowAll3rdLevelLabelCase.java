/*
 * The third-level counterpart: a category entry whose getters always return the same constant
 * label and the id "0", whatever the inherited bean holds.
 */
package app.zalletix.view.classification.takeaway;

import android.support.annotation.Keep;

import app.zalletix.model.javabean.productList.TakeAwayGoodsCategoryBean;

@Keep
public class ShowAll3rdLevelLabelCase extends TakeAwayGoodsCategoryBean.ThirdLevelList {
    private static final String ALL_LABEL = "全部";
    private static final String ALL_ID = "0";

    @Override
    public String getThirdLevelName() {
        return ALL_LABEL;
    }

    @Override
    public String getThirdLevelId() {
        return ALL_ID;
    }
}
