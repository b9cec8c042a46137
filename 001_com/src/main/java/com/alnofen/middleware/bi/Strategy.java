/*
 * Cache strategies, sent to the BI service as ids 1 to 3. idToStrategy maps an id back and returns
 * null for anything else, such as 0 or 4.
 */
package com.alnofen.middleware.bi;

/**
 * 提供三种缓存策略：</br>
 * 1. Strategy.DEFAULT 默认缓存策略</br>
 * 2. Strategy.NO_CACHE 不缓存文件</br>
 * 3. Strategy.UPLOAD_NOW 立即上传</br>
 *
 */
public enum Strategy {
	DEFAULT(1),
	NO_CACHE(2),
	UPLOAD_NOW(3);
	
	private int mStrateId;
	
	Strategy(int type) {
		this.mStrateId = type;
	}
	
	public int getStrategyId() {
		return mStrateId;
	}
	
	public static Strategy idToStrategy(int id) {
		Strategy[] strategys = Strategy.values();
		for (Strategy strate : strategys) {
			if (strate.getStrategyId() == id) {
				return strate;
			}
		}
		return null;
	}
}
