package ssp.api.ad.base;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import ssp.api.ad.util.DeviceInfo2;

/**
 * Builds the parameters of an ad request ("key=value&..."), with the device's details, that are
 * DES-encrypted into the request's data.
 */
public class AdRequestBuilder {

    private Activity activity;
    private String posId;
    private String format;
    private int adType;
    private int width;
    private int height;
    private int adMode;
    private String params;

    public AdRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public AdRequestBuilder setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdRequestBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public AdRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public AdRequestBuilder setAdMode(int adMode) {
        this.adMode = adMode;
        return this;
    }

    public void build() {
        // DeviceInfo2's getters read the activity that its constructor keeps
        new DeviceInfo2(activity);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("ver", "1.1");
        values.put("posid", posId);
        values.put("format", format);
        values.put("adtype", adType);
        values.put("width", width);
        values.put("height", height);
        values.put("admode", adMode);
        values.put("deviceid", DeviceInfo2.getDeviceId());
        values.put("imsi", DeviceInfo2.getSubscriberId());
        values.put("appname", DeviceInfo2.getAppName());
        values.put("package", DeviceInfo2.getPackageName());
        values.put("mac", DeviceInfo2.getMacAddress3());
        values.put("network", DeviceInfo2.getNetworkType());
        values.put("ip", DeviceInfo2.getIpAddress2());
        values.put("location", DeviceInfo2.getLocation());
        values.put("make", DeviceInfo2.getManufacturer());
        values.put("model", DeviceInfo2.getModel());
        values.put("os", DeviceInfo2.getAndroidVersion());
        values.put("sdk", DeviceInfo2.getSdkVersion());
        values.put("language", DeviceInfo2.getLanguage());
        values.put("dpi", DeviceInfo2.getDensityDpi());
        values.put("timestamp", DeviceInfo2.getTimestampMillis());
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(value.getKey()).append('=').append(encode(value.getValue()));
        }
        params = builder.toString();
    }

    public String getParams() {
        return params;
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
