/*
 * Parses a broadcast's data string into a parameter map. The requestUrl field inherited from
 * RequestTask holds the input, and type picks the rule. Callers set both fields, call run, and
 * then read the map with getStyleParam. Each run replaces the map from the previous one.
 */
package com.utility.broadcast;

import com.utility.common.ToastType;
import com.utility.request.RequestTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StyleParamTask extends RequestTask {

	private Map styleParams = null;
	public ToastType type;

	private ToastStyle pageMode = null;

	/**
	 * Splits on '&' and then on '=', keeping only the first two parts. For example, "a=1&b&c=2=3"
	 * gives {a=1, c=2}. Pieces without '=' are dropped, and a later duplicate key overwrites an
	 * earlier one.
	 */
	private void parseStyleParams() {
		this.pageMode = null;
		String[] listTemp = this.requestUrl.split("&");
		this.styleParams = new HashMap();
		for (int i = 0; i < listTemp.length; i++) {
			String[] styleTemp = listTemp[i].split("=");
			if (styleTemp.length > 1) {
				this.styleParams.put(styleTemp[0], styleTemp[1]);
			}
		}
	}

	public final ToastStyle getChangePageMode(String str) {
		// Only "toast" maps to STYLE_TOAST and anything else gives null; a null argument throws.
		return str.equals("toast") ? ToastStyle.STYLE_TOAST : null;
	}

	public final ToastStyle getExtraStyleID() {
		return null;
	}

	public final Map getStyleParam() {
		return this.styleParams;
	}

	@Override
	public final void run() {
		if (this.type != null) {
			switch (this.type) {
			case TYPE_SHOWTOAST:

				// 最后一个'&'之前为提示内容,之后为样式参数
				this.styleParams = new LinkedHashMap();
				int tipIndex = this.requestUrl.lastIndexOf('&');
				// With no '&' the map stays empty, so even "text=hi" yields {}.
				if (tipIndex != -1) {
					// Because the last '&' is used, tip text may contain '&' and '='. For
					// "text=a=b&size=12", the '&' is at 8, giving {text="a=b", size="12"}.
					String tipTemp = this.requestUrl
							.substring(0, tipIndex);
					String styleTemp = this.requestUrl.substring(++tipIndex,
							this.requestUrl.length());
					String[] styleTempTemp = null;
					String key = null;
					String value = null;
					this.styleParams = new LinkedHashMap();
					if (tipTemp != null) {
						tipIndex = tipTemp.indexOf("=");
						if (tipIndex != -1) {
							key = tipTemp.substring(0, tipIndex);
							value = tipTemp.substring(++tipIndex,
									tipTemp.length());
							this.styleParams.put(key, value);
						}
					}

					// The style part is split on every '=', so "size=12=3" keeps only "12".
					styleTempTemp = styleTemp.split("=");
					if (styleTempTemp.length > 1)
						this.styleParams.put(styleTempTemp[0],
								styleTempTemp[1]);
				}

				break;
			default:
				// Every type other than show toast uses the generic '&' and '=' split.
				this.parseStyleParams();
				break;
			}
		} else {
			this.parseStyleParams();
		}
	}
}
