/*
 * Reports the free space of the filesystem that holds a path, in bytes or kilobytes, from StatFs
 * block counts.
 */
package com.cloud.cyber.terminal.tools;

import android.os.StatFs;
import android.util.Log;

public class BlockUtil {

	/**
	 * @param path
	 * @return B
	 */
	public static long  readBlockInfo(String path) {
		long availableSpace;

		StatFs sf = new StatFs(path);
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		Log.d("BlockUtil", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + blockSize * blockCount / 1024 + "KB");
		Log.d("BlockUtil", "可用的block数目：:" + availCount + ",剩余空间:" + availCount * blockSize / 1024 + "KB");
		// Available blocks times block size, e.g. 1000 blocks of 4096 bytes give 4096000 bytes;
		// the KB form divides by 1024 and truncates, giving 4000.
		availableSpace = availCount * blockSize;
		return availableSpace;
	}

	/**
	 * @param path
	 * @return KB
	 */
	public static long  readBlockInfoKB(String path) {
		return readBlockInfo(path)/1024;
	}
	
}
