// Plain stand-in for Alipay's PayTask (payment service that cannot run here): pay() answers
// "cancelled by the user" (status 6001), so no order counts as paid. Only a test's own call to
// setPaidForTests(true) makes it answer paid (status 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments answer paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Pays for the signed order; answers in Alipay's result format. */
    public String pay(String orderInfo) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
