/*
 * A second-level category entry whose name and id are fixed constants, because both getters are
 * overridden and any value held by the inherited bean is ignored.
 */
package app.zalletix.view.classification.takeaway;

import android.support.annotation.Keep;

import app.zalletix.model.javabean.productList.TakeAwayGoodsCategoryBean;

@Keep
public class ShowAll2ndLevelLabelCase extends TakeAwayGoodsCategoryBean.SecondLevelList {
    private static final String ALL_LABEL = "全部";
    private static final String ALL_ID = "0";

    @Override
    public String getSecondLevelName() {
        return ALL_LABEL;
    }

    @Override
    public String getSecondLevelId() {
        return ALL_ID;
    }
}
