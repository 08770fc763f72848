/*
 * Describes one VIP price option: pay id, titles, two corner labels, original and current price,
 * display order and a default flag. Prices are kept as strings. is_default is the only field with
 * a setter, so it is the one value code can change here.
 */
package com.zendera.rili.entity;

/**
 * VIP价格
 */

public class VipPriceEntity {

    private String payid;
    private String title;
    private String short_title;
    private String left_top;
    private String right_top;
    private String origin_price;
    private String price;
    private int order;
    private int is_default;

    public String getPayid() {
        return payid;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getLeft_top() {
        return left_top;
    }

    public String getRight_top() {
        return right_top;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getPrice() {
        return price;
    }

    public int getOrder() {
        return order;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
