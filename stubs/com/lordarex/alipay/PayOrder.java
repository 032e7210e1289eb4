// Stand-in for the Alipay payment wrapper's order (com.lordarex.alipay.PayOrder).
package com.lordarex.alipay;

public class PayOrder {
    public String subject;
    public String body;
    public String tradeNo;
    /** Yuan with two decimals, e.g. "5.00". */
    public String totalFee;
}
