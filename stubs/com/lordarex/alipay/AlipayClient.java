// Stand-in for the Alipay payment wrapper (com.lordarex.alipay.AlipayClient): there is no payment
// service, so every order is answered unpaid through onError; nothing is ever charged.
package com.lordarex.alipay;

import android.app.Activity;

import com.lordarex.pay.PayManager;

public class AlipayClient {
    public static void pay(Activity activity, PayOrder order, PayManager.DonateListener listener) {
        listener.onError("unpaid: payment service not available");
    }
}
