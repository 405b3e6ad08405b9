// Stand-in for the maker's core SDK (not served by any registry): a purchase to report (amount in cents).
package com.ixtano.hc.m;

public class PayReportModel {

    private String outTradeNO = "";
    private String appfly_report_amount = "";
    private String product_id = "";

    public String getOutTradeNO() {
        return outTradeNO;
    }

    public void setOutTradeNO(String outTradeNO) {
        this.outTradeNO = outTradeNO;
    }

    public String getAppfly_report_amount() {
        return appfly_report_amount;
    }

    public void setAppfly_report_amount(String appfly_report_amount) {
        this.appfly_report_amount = appfly_report_amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
