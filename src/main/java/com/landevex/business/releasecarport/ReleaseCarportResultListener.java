package com.landevex.business.releasecarport;

/** 添加车位结果监听
 */
public interface ReleaseCarportResultListener {
	
	/**
	 * 发布成功
	 */
	void releaseSuccess();
	
	/**
	 * 发布失败
	 */
	void releaseFailed();

}
