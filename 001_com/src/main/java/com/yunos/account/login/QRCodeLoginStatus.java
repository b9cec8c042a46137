package com.yunos.account.login;

/**
 * Codes the sign-in service answers a QR code poll with (code, in the result bundle): waiting for a
 * scan, scanned and waiting for the phone's confirmation, confirmed.
 */
public enum QRCodeLoginStatus {
	LOGIN_START("10000", "请用手机淘宝扫一扫登陆"),
	LOGIN_SCAN_SUCCESS("10001", "手机扫码成功，请在手机上确认登陆"),
	LOGIN_SUCCESS("10002", "手机确认登陆");

	private final String code;
	private final String message;

	QRCodeLoginStatus(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	/** The text for a code; an unknown code gives its number. */
	public static String getMessage(int code) {
		for (QRCodeLoginStatus status : values()) {
			if (status.code.equals(String.valueOf(code))) {
				return status.message;
			}
		}
		return String.valueOf(code);
	}
}
