/*
 * Holds the one payData object a response wraps; RentBalanceActivity reads it to start a payment.
 */
package com.norraFen.yjsh.activity.rent;

public class PayDataBean {

    private PayBean payData;

    public PayBean getPayData() {
        return payData;
    }

    public void setPayData(PayBean payData) {
        this.payData = payData;
    }
}
