// Small working replacement for the maker's share options (not served).
package moncity.umengcenter.share.param;

import android.content.Context;

/** What the share earns the sharer: a commission, or points per share up to a maximum. */
public class ShareParams {

    private final Context context;
    private String commission;
    private int integral;
    private int maxIntegral;
    private int integralType;

    public ShareParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getIntegral() {
        return integral;
    }

    public int getMaxIntegral() {
        return maxIntegral;
    }

    public int getIntegralType() {
        return integralType;
    }

    public void setIntegral(int integral, int maxIntegral, int integralType) {
        this.integral = integral;
        this.maxIntegral = maxIntegral;
        this.integralType = integralType;
    }

    /** Same as setIntegral. */
    public void setIntegralInfo(int integral, int maxIntegral, int integralType) {
        setIntegral(integral, maxIntegral, integralType);
    }
}
