/*
 * Lists the log categories, each pairing a numeric id with an upload URL. The id is what goes to
 * the BI service. The ids fall in ranges: 1 to 3 for app logs, 20 to 29 for TV, 40 to 44 for
 * video, and 60 for the app store. Both static lookups scan all values in order and return null
 * when nothing matches.
 */
package com.alnofen.middleware.bi;

/**
 * 日志类型
 * app, 应用日志；
 * tv, 电视日志；
 * video, 视频播放器日志；
 * appstore, 应用商店日志。
 */
public enum LogUrl {

	APP_APPLOG(1, "http://applog.bi-host.example/applog/"),

	APP_MEDIAPLAYERLOG(2, "http://applog.bi-host.example/mediaplayerlog/"),

	APP_SYSAPPLOG(3, "http://applog.bi-host.example/sysapplog/"),

	TV_ACCOUNTLOG(20,
			"http://tvlog.bi-host.example/accountlog/"),

	TV_ERRORLOG(21,
			"http://tvlog.bi-host.example/errorlog/"),

	TV_LAUNCHER(22,
			"http://tvlog.bi-host.example/launcher/"),

	TV_OPERATIONLOG(23,
			"http://tvlog.bi-host.example/operationlog/"),

	TV_PAYLOG(24,
			"http://tvlog.bi-host.example/paylog/"),

	TV_TVLOG(25,
			"http://tvlog.bi-host.example/tvlog/"),

	TV_UPGRADELOG(26,
			"http://tvlog.bi-host.example/upgradelog/"),

	TV_USERINFORLOG(27,
			"http://tvlog.bi-host.example/userinforlog/"),

	TV_ROMLOG(28, "http://tvlog.bi-host.example/romlog/"),

	TV_ADLOG(29, "http://tvlog.bi-host.example/adlog/"),

	VIDEO_LIVELOG(40,
			"http://videolog.bi-host.example/livelog/"),

	VIDEO_OPERATIONLOG(41,
			"http://videolog.bi-host.example/operationlog/"),

	VIDEO_PAGELOG(42,
			"http://videolog.bi-host.example/pagelog/"),

	VIDEO_VIDEOLOG(43,
			"http://videolog.bi-host.example/videolog/"),

	VIDEO_PLAYQOSLOG(44,
			"http://videolog.bi-host.example/playqoslog/"),

	APPSTORE_APPSTORELOG(60,
			"http://appstorelog.bi-host.example/appstorelog/");

	private int mId;

	private String mUrl;

	LogUrl(int id, String url) {
		this.mId = id;
		this.mUrl = url;
	}

	public int getId() {
		return mId;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * For example, 22 returns TV_LAUNCHER, while 4 matches nothing and returns null.
	 */
	public static LogUrl idToLogUrl(int id) {
		LogUrl[] urls = LogUrl.values();
		for (LogUrl logUrl : urls) {
			if (logUrl.getId() == id) {
				return logUrl;
			}
		}
		return null;
	}

	/**
	 * Matching uses exact string equality, so a URL without its trailing slash does not match. A
	 * null argument returns null.
	 */
	public static LogUrl urlToLogUrl(String url) {
		LogUrl[] urls = LogUrl.values();
		for (LogUrl logUrl : urls) {
			if (logUrl.getUrl().equals(url)) {
				return logUrl;
			}
		}
		return null;
	}
}
