package com.ixtano.tsdk.common.model;

/**
 * The replenish-payment page from the repay/config answer: its address and whether it is open.
 */
public class RepayModel {
    private String open_url;
    private int is_open;

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
