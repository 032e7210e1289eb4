// Stand-in for the payment wrapper's manager (com.lordarex.pay.PayManager): only its listener
// interface is used.
package com.lordarex.pay;

public class PayManager {
    public interface DonateListener {
        void onSuccess();

        void onProcessing(String message);

        void onCancel(String message);

        void onError(String message);

        void onRecorded(String orderNumber);
    }
}
