package com.caltetix.sdk.cyberpay.Response.Cbmp;

import java.util.List;

/**
 * 产品鉴权：每个商品的订购期与是否在订购期内（isInOrder 为 1）
 */
public class ProductCheckupResponse extends CbmpCommonResponse {
    private List<ProductList> productList;

    public List<ProductList> getProductList() {
        return productList;
    }

    public class ProductList {
        private String productCode;
        private String startTime;
        private String endTime;
        private int isInOrder;

        public String getProductCode() {
            return productCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsInOrder() {
            return isInOrder;
        }
    }
}
