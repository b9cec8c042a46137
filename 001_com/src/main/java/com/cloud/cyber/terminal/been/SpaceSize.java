/*
 * Value holder pairing a storage kind (TYPESDCard = 1, TYPEMemory = 2) with a size, which the
 * field comment gives in kilobytes; the constructor always overwrites the field's SD-card default.
 */
package com.cloud.cyber.terminal.been;

public class SpaceSize {
	public static int TYPESDCard = 1;
	public static int TYPEMemory = 2;

	public SpaceSize(int spaceType, long spaceSize) {
		super();
		this.spaceType = spaceType;
		this.spaceSize = spaceSize;
	}

	public int getSpaceType() {
		return spaceType;
	}

	public void setSpaceType(int spaceType) {
		this.spaceType = spaceType;
	}

	public long getSpaceSize() {
		return spaceSize;
	}

	public void setSpaceSize(long spaceSize) {
		this.spaceSize = spaceSize;
	}

	// sd卡：1；内存：2
	int spaceType = TYPESDCard;
	// 以KB为单位
	long spaceSize;

}
