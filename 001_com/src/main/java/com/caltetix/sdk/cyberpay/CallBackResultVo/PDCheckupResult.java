package com.caltetix.sdk.cyberpay.CallBackResultVo;

import java.util.List;

/**
 * 产品鉴权结果（CSDKProductCheckup）：每个商品是否在订购期内
 */
public class PDCheckupResult extends ResultBase {
    public List<AuthInfo> authInfo;

    public class AuthInfo {
        private String productCode;
        private String startTime;
        private String endTime;
        private boolean isInorder;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean getIsInorder() {
            return isInorder;
        }

        public void setIsInorder(boolean isInorder) {
            this.isInorder = isInorder;
        }
    }
}
