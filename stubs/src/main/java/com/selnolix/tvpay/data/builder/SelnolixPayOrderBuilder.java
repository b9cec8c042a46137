/*
 * Stand-in for the Selnolix TV pay SDK's order builder (outside code, not rebuilt here): the order's
 * fields, sent to the pay page as form data.
 */
package com.selnolix.tvpay.data.builder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class SelnolixPayOrderBuilder {
    private final Map<String, String> fields = new LinkedHashMap<>();

    private SelnolixPayOrderBuilder set(String name, String value) {
        fields.put(name, value);
        return this;
    }

    public SelnolixPayOrderBuilder setCpId(String cpId) {
        return set("cp_id", cpId);
    }

    public SelnolixPayOrderBuilder setAppId(String appId) {
        return set("app_id", appId);
    }

    public SelnolixPayOrderBuilder setGoodsId(String goodsId) {
        return set("goods_id", goodsId);
    }

    public SelnolixPayOrderBuilder setGoodsName(String goodsName) {
        return set("goods_name", goodsName);
    }

    public SelnolixPayOrderBuilder setCpOrderId(String cpOrderId) {
        return set("cp_order_id", cpOrderId);
    }

    public SelnolixPayOrderBuilder setPrice(String price) {
        return set("price", price);
    }

    public SelnolixPayOrderBuilder setPayAmount(int payAmount) {
        return set("pay_amount", Integer.toString(payAmount));
    }

    public SelnolixPayOrderBuilder setAppUserId(String appUserId) {
        return set("app_user_id", appUserId);
    }

    public SelnolixPayOrderBuilder setDistributionChannels(String distributionChannels) {
        return set("distribution_channels", distributionChannels);
    }

    public SelnolixPayOrderBuilder setCpPrivateInfo(String cpPrivateInfo) {
        return set("cp_private_info", cpPrivateInfo);
    }

    public SelnolixPayOrderBuilder setNotifyUrl(String notifyUrl) {
        return set("notify_url", notifyUrl);
    }

    public SelnolixPayOrderBuilder setUseSelnolixUserSys(String useSelnolixUserSys) {
        return set("use_selnolix_user_sys", useSelnolixUserSys);
    }

    public SelnolixPayOrderBuilder setSign(String sign) {
        return set("sign", sign);
    }

    /** name=value pairs joined with '&', values URL-encoded. */
    public String toFormData() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
