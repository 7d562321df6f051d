/*
 * Builds one block of text from a ProEvaluationInfoBean: a count line, with the good rate when one
 * is given, then the first review in the list.
 */
package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;

import com.u1city.module.util.StringHelper;

/** The item's reviews: their count and share of good ones, and the latest review. */
public class ProDetailEvaluateInfoUI extends TextView {

    public ProDetailEvaluateInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEvaluationData(ProEvaluationInfoBean bean, String itemId) {
        // A null bean leaves the previous text in place rather than clearing it.
        if (bean == null) {
            return;
        }
        // Example: 12 reviews and a rate of "98%" give "评价(12)  好评率98%". A first review by "A"
        // reading "good" then adds "\nA: good".
        StringBuilder text = new StringBuilder("评价(" + bean.getEvaluateCount() + ")");
        if (!StringHelper.isEmpty(bean.getGoodRate())) {
            text.append("  好评率").append(bean.getGoodRate());
        }
        if (bean.getEvaluateList() != null && !bean.getEvaluateList().isEmpty()) {
            ProEvaluationInfoBean.Evaluate latest = bean.getEvaluateList().get(0);
            text.append("\n").append(latest.getNickName()).append(": ").append(latest.getContent());
        }
        setText(text);
    }
}
