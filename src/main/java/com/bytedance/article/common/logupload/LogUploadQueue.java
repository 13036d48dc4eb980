/*
 * Callback contract for one log type: supplies pending log file paths and receives each file's
 * upload outcome.
 */
package com.bytedance.article.common.logupload;

import java.util.List;

public abstract interface LogUploadQueue {
	/**
	 * 获取所有待上传的文件路径
	 */
	List<String> getPendingFiles();
	/**
	 * 将目标文件状态置为上传中
	 */
	void markUploading(String aFilePath);
	/**
	 * 上传完成回调
	 */
	void onUploadResult(String aFilePath,boolean aSuccess);
}
