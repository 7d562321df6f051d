package app.zalletix.core;

import app.zalletix.App;
import app.zalletix.model.javabean.UserBean;
import app.zalletix.utils.AccountPrefs;

import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.model.CustomerModel;
import com.android.zalletix.model.GuideModel;
import com.u1city.module.util.StringHelper;

/**
 * The newer screens' view of the signed-in customer. The customer itself is the older
 * CustomerSession's: UserInfo is filled from it (null when nobody is signed in).
 */
public class AppContext {

    /** The shop's web pages (the same address the web view screen loads). */
    private static final String BASE_URL = "http://h5.mall.example";

    /**
     * Null when nobody is signed in. Readers must check before use.
     */
    public static UserBean UserInfo;

    static {
        // Runs on first use of the class. After that, UserInfo changes only when loadCustomer runs
        // again.
        loadCustomer();
    }

    /** Reads the signed-in customer again into UserInfo. */
    public static void loadCustomer() {
        // The session is reloaded first, so a sign-in or sign-out since the last read shows up
        // here.
        CustomerSession.loadCustomer(App.getContext());
        CustomerModel customer = CustomerSession.customer;
        if (customer == null) {
            UserInfo = null;
            return;
        }
        UserBean user = new UserBean();
        user.setMobile(customer.getMobile());
        user.setCustomerLogo(customer.getCustomerLogo());
        user.setGuiderAlias(AccountPrefs.getGuiderAlias(App.getContext()));
        // A signed-in customer is expected to carry a guide model. Its fields are copied as they
        // are.
        GuideModel guide = customer.getGuideModel();
        user.setStoreId(guide.getStoreId());
        user.setGuiderId(guide.getGuiderId());
        user.setBusinessId(guide.getBusinessId());
        user.setBusinessName(guide.getBusinessName());
        user.setBusinessLogo(guide.getBusinessLogo());
        UserInfo = user;
    }

    /** The signed-in customer's id, -1 when nobody is signed in. */
    public static int getCustomerId() {
        return CustomerSession.getCustomerId(App.getContext());
    }

    /** The customer as agent of the links they share. */
    public static String getEasyAgentId() {
        // A guest yields "-1".
        return String.valueOf(getCustomerId());
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** Keeps the store of the given user (the one the customer entered) as the customer's store. */
    public static void saveUserInfo(UserBean user) {
        // Does nothing for a guest or an empty store id. Only the store id is taken from the given
        // user.
        if (CustomerSession.customer == null || StringHelper.isEmpty(user.getStoreId())) {
            return;
        }
        GuideModel guide = CustomerSession.customer.getGuideModel();
        guide.setStoreId(user.getStoreId());
        // Stored before the reload below, which rebuilds UserInfo from the session.
        AppDataCache.getInstance(App.getContext()).saveGuideModel(guide);
        loadCustomer();
    }
}
