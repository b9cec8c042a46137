/*
 * Requests native ads in one of two ways: as raw data passed to an AdNativeCallback, or as a
 * ready-made template view added to a caller-supplied ViewGroup. After a template view is added,
 * dataReported installs a static report listener on AdNativeRequest. That listener fires one
 * AdConfigRequest for the impression URL and one for each click URL. The isDataReported flag stops
 * new listeners from being installed after a report has run, but the listener already installed
 * stays in place.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.NativeViewFactory;
import ssp.api.ad.base.NativeAdListener;
import ssp.api.ad.request.AdConfigRequest;
import ssp.api.ad.request.AdNativeRequest;
import ssp.api.ad.util.AdUtils;

public class AdNative {

    /**
     * Template codes passed to setTemplateType and matched against the type returned on success.
     */
    public static final int NATIVE_TEMPLATE_MULTIPLE = 1;
    public static final int NATIVE_TEMPLATE_LARGER = 2;
    public static final int NATIVE_TEMPLATE_SMALL = 3;
    /**
     * True until the first report completes, which gates whether dataReported installs a listener.
     */
    private boolean isDataReported = true;

    private Activity activity;
    private AdNativeRequest response;
    private ViewGroup rootView;
    private int templateType;
    private String adPosId;

    public AdNative(@NonNull Activity activity) {
        this.activity = activity;
    }

    public AdNative setPosId(@NonNull String adPosId) {
        this.adPosId = adPosId;
        // Also saves the position id in the AdUtils lock store under posid, besides keeping it in
        // the field.
        AdUtils.saveLockValue(activity, "posid", adPosId);
        return this;
    }

    public AdNative forAdNativeData(AdNativeCallback adNativeCallback) {
        // Passes template type 0 along with the caller's callback, and no view is built or added
        // here.
        new AdNativeRequest(activity, 0, adNativeCallback).sendRequest();
        return this;
    }

    public void dataReported() {
        if (isDataReported) {
            // The listener is static on AdNativeRequest, so it replaces any listener another
            // AdNative installed.
            AdNativeRequest.reportListener = new AdNativeRequest.ReportListener() {
                @Override
                public void reported(String imp, List<String> click) {
                    if (imp != null) {
                        new AdConfigRequest(activity, imp);
                    }
                    if (click != null) {
                        for (String url : click) {
                            new AdConfigRequest(activity, url);
                        }
                    }
                    // Set after the first report, so later dataReported calls install no new
                    // listener.
                    isDataReported = false;
                }
            };
        }
    }

    public AdNative setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }

    public void forAdNativeTemplate(View view) {
        // The view must be a ViewGroup, or this cast throws a ClassCastException.
        this.rootView = (ViewGroup) view;
        // templateType is read here, so setTemplateType must be called before this method.
        new AdNativeRequest(activity, templateType, new NativeAdListener() {
            @Override
            public void adNativeSucceed(List<AdAcquireResult.ListBean.NativeBean> nativeLists, int type) {
                View nativeView = null;
                // Types 1 and 2 both use createView and type 3 uses createSmallView. Any other
                // type leaves nativeView null and nothing is added. Each branch reads the first
                // list entry, so an empty list throws here.
                switch (type) {
                    case NATIVE_TEMPLATE_MULTIPLE:
                        nativeView = new NativeViewFactory(activity, nativeLists.get(0)).createView();
                        break;
                    case NATIVE_TEMPLATE_LARGER:
                        nativeView = new NativeViewFactory(activity, nativeLists.get(0)).createView();
                        break;
                    case NATIVE_TEMPLATE_SMALL:
                        nativeView = new NativeViewFactory(activity, nativeLists.get(0)).createSmallView();
                        break;
                }
                if (nativeView != null) {
                    // A View that still has a parent cannot be added to another ViewGroup, so it
                    // is detached first.
                    ViewGroup parent = (ViewGroup) nativeView.getParent();
                    if (parent != null) {
                        parent.removeView(nativeView);
                    }
                    rootView.addView(nativeView);
                    // Reporting is armed only after the view is actually added.
                    dataReported();
                }
            }
        }).sendRequest();

    }

}
