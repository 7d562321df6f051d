package app.zalletix.sdk.IM;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

import com.android.zalletix.model.IMMessageModel;
import com.u1city.module.util.ConvertUtil;

/** Builds the chat cards the app sends. */
public class ImMessageUtils {

    /** The goods card (type 3) of the product: its id, type, title, picture and member price. */
    public static IMMessageModel buildMessageModel(ProDetailBean bean) {
        IMMessageModel model = new IMMessageModel();
        model.setType(3);
        model.setId(ConvertUtil.toInt(bean.getLocalItemId()));
        model.setItemType(bean.getItemType());
        model.setTitle(bean.getTitle());
        model.setPicUrl(bean.getPicUrl());
        // a range "a~b" shows its lower end
        model.setPrice(ConvertUtil.toDouble(bean.getMemberPrice().split("~")[0]));
        return model;
    }
}
