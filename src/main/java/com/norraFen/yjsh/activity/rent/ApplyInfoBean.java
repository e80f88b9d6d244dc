/*
 * Carries a rent application's fields as strings and turns its order status code into display
 * text. getOrderStatusString compares the given code with the four status constants and looks up
 * the matching string resource. A caller renders the status by passing getStatus() and a Context.
 */
package com.norraFen.yjsh.activity.rent;

import android.content.Context;

import com.norraFen.yjsh.R;

/**
 * A rent application ("applyInfo"): the receiver and address, the order number, the express and
 * the order status.
 */
public class ApplyInfoBean {

    /**
     * Order status values: "0" unpaid, "1" paid and waiting for delivery, "2" shipped, "3"
     * received.
     */
    public static final String STATUS_UNPAID = "0";
    /**
     * Codes are compared as exact strings, so a status of "01" or " 1" matches none of them.
     */
    public static final String STATUS_PAID = "1";
    public static final String STATUS_SHIPPED = "2";
    public static final String STATUS_RECEIVED = "3";

    private String receiveName;
    private String phone;
    private String areaAddress;
    private String detailAddress;
    private String status;
    private String out_trade_no;
    private String express;
    private String expressNumber;

    /**
     * The text for an order status; an unknown or missing status gives the "unknown" text.
     */
    public String getOrderStatusString(Context context, String status) {
        // The code comes from the argument, not from this bean's status field, so the method can
        // label any code.
        int resId;
        // Each constant is the receiver of equals, so a null status falls through every branch
        // without throwing and ends on the unknown text. For example, "2" picks the shipped text
        // and "5" picks the unknown one.
        if (STATUS_UNPAID.equals(status)) {
            resId = R.string.rent_order_status_unpaid;
        } else if (STATUS_PAID.equals(status)) {
            resId = R.string.rent_order_status_paid;
        } else if (STATUS_SHIPPED.equals(status)) {
            resId = R.string.rent_order_status_shipped;
        } else if (STATUS_RECEIVED.equals(status)) {
            resId = R.string.rent_order_status_received;
        } else {
            resId = R.string.rent_order_status_unknown;
        }
        // context must be non-null, because its resources supply the text.
        return context.getResources().getString(resId);
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }
}
