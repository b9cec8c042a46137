/*
 * Callback that receives a list of built native ad views.
 */
package ssp.api.ad.port;

import android.view.View;

import java.util.List;

public interface AdNativeTemplateView {

    void adNativeView(List<View> nativeViewList);

}
