package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

import com.u1city.module.util.StringHelper;

import java.util.List;

/** A bargain item's info: title, bargain price against the shop price, items left and who is bargaining. */
public class ProDetailGroupInfoUI extends TextView {

    public ProDetailGroupInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** bargainType 1: free with friends' help, 2: at a fixed low price. */
    public void setGroupData(ProDetailBean bean, List<?> groupList, int bargainType) {
        // A null or empty title gives an empty first line.
        StringBuilder text = new StringBuilder(StringHelper.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // For example, type 1 with prices 0 and 59 gives "助力免单  ¥0  ¥59". Any type other than 1
        // shows 限时特惠.
        text.append("\n").append(bargainType == 1 ? "助力免单" : "限时特惠").append("  ¥").append(bean.getBargainPrice())
                .append("  ¥").append(bean.getPrice());
        if (!StringHelper.isEmpty(bean.getSurplusBagainActivityNum())) {
            text.append("\n剩余").append(bean.getSurplusBagainActivityNum()).append("件");
        }
        if (groupList != null && !groupList.isEmpty()) {
            // Only the number of entries in groupList is used.
            text.append("\n").append(groupList.size()).append("人正在砍价");
        }
        setText(text);
    }
}
