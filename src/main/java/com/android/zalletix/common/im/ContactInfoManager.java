package com.android.zalletix.common.im;

import com.android.zalletix.common.CustomerSession;
import com.u1city.module.util.Md5Util;

public class ContactInfoManager {

    private static class InstanceHolder {
        private static ContactInfoManager INSTANCE = new ContactInfoManager();
    }

    private ContactInfo customerInfo = new ContactInfo();
    private ContactInfo guiderInfo = new ContactInfo();

    public static ContactInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 客户信息
     **/
    public void initCustomerInfo() {
        customerInfo.setId("ldy_" + CustomerSession.customer.getCustomerId());
        customerInfo.setNickName(CustomerSession.customer.getUserNick());
        customerInfo.setAvatarPath(CustomerSession.customer.getCustomerLogo());
        String password = Md5Util.md5("LDY_" + CustomerSession.customer.getCustomerId()).toUpperCase();
        customerInfo.setPassword(password);
    }

    public ContactInfo getCustomerInfo() {
        return customerInfo;
    }

    public ContactInfo getGuiderInfo() {
        return guiderInfo;
    }

    /**
     * 导购信息
     **/
    public void initGuiderInfo() {
        guiderInfo.setId("dg_" + CustomerSession.customer.getGuideModel().getGuiderId());
        guiderInfo.setAvatarPath(CustomerSession.customer.getGuideModel().getGuiderLogo());
        guiderInfo.setNickName(CustomerSession.customer.getGuideModel().getGuiderNick());
    }

}
