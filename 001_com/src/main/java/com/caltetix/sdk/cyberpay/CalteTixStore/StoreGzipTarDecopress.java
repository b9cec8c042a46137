/*
 * Unpacks a two-level archive. The outer gzip is inflated into the output directory and the
 * resulting tar is extracted there. Then every file found under that directory is treated as
 * another gzip whose tar is extracted in turn. startDecompress drives the sequence and
 * dearchiveNext walks the tree recursively, while deleteTempDir clears the output tree whenever a
 * step fails. The debug flag changes the target passed to the inner tar step and whether each
 * walked directory is deleted afterwards.
 */
package com.caltetix.sdk.cyberpay.CalteTixStore;

import android.util.Log;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Tool.GzipTool;
import com.caltetix.sdk.cyberpay.Tool.TarUtils;

import java.io.File;

public class StoreGzipTarDecopress {
	
	public static String tag = "StoreGzipTarDecopress";
	//可修改为true，将会保留解压出来的二级文件
	private boolean debug = false;
	
	
	/**
	 * 开始解压
	 */
	public int startDecompress(String desGzipFile,String outPutPath){
		// Returns 0 on success or ErrorCode.CalteTixStoreDecompressError. On any failure the
		// whole outPutPath is deleted, so it should hold nothing else.
		try{
			LogService.i(tag, "开始解压gz 到:"+outPutPath);
			String desPath = GzipTool.decompress(desGzipFile, true, outPutPath);
			if(desPath!=null){
				LogService.i(tag, "开始解第一层归档"+desPath+" 到:"+outPutPath);
				TarUtils.dearchive(desPath, outPutPath, true);
				File dir = new File(outPutPath+"/");
				LogService.i(tag, "第一层gz以及tar归档解压完完成");
				LogService.i(tag, "开始解第二层真正的gz缓存文件");
				// The nested walk's return value becomes this method's result; it is 0 unless
				// dearchiveNext throws, which lands in the catch below.
				return dearchiveNext(dir,outPutPath);
			}else{
				LogService.e(tag, "解压第一层gz失败");
				deleteTempDir(outPutPath);
				return ErrorCode.CalteTixStoreDecompressError;
			}
		}catch (Exception e) {
			LogService.e(tag, "解压出错 （建议查看解压目录是否有权限） e:"+e.getMessage());
			e.printStackTrace();
			LogService.i(tag, "删除出错的临时文件");
			deleteTempDir(outPutPath);
			return ErrorCode.CalteTixStoreDecompressError;
		}
	}
	
	/**
	 *删除文件夹
	 */
	public static void deleteTempDir(String outPutPath){
		File tmpDir = new File(outPutPath);
		if(tmpDir.exists()){
			if(tmpDir.isFile()){
				tmpDir.delete();
			}else if(tmpDir.isDirectory()){
				File[] childFiles = tmpDir.listFiles();   		 
				if (childFiles == null || childFiles.length == 0) {   
					tmpDir.delete();
				}else{
					for(int i=0 ;i<childFiles.length;i++){
						deleteTempDir(childFiles[i].getAbsolutePath());
					}
					tmpDir.delete();
				}
			}
			Log.i(tag, "删除Gz缓存目录或文件 ："+outPutPath);
		}
		
	}
	
	/**
	 * 根据需求 递归解析当前文件夹下的目录
	 */
	private int dearchiveNext(File dir,String outPutPath)throws Exception{
		File[] fs = dir.listFiles();   
		 // A null listing throws here, and startDecompress reports it as a decompress error.
		 for(int i=0; i<fs.length; i++){
			  String childFilePath = fs[i].getAbsolutePath();
			  LogService.i(tag, "开始解析二级目录  :"+childFilePath);
			  if(fs[i].isDirectory()) {
				  dearchiveNext(fs[i], outPutPath);
			  }else{
				  String s = outPutPath!=null?outPutPath:"根目录";
			       LogService.i(tag, "开始解压二级gz 到:"+s);
			       String desPath = GzipTool.decompress(childFilePath,true,outPutPath);
			    
			       String tarOutPutPath = null;
			       if(debug){
			    	   tarOutPutPath = outPutPath;
			       }
			       LogService.i(tag, "开始解归档tar 到根目录");
			       TarUtils.dearchive(desPath,tarOutPutPath,true);
			  }
		 }
		 if(!debug){
			 dir.delete();
		 }
		 return 0;
	}
}
