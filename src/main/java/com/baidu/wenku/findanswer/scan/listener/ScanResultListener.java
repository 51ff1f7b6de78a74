/*
 * Callback contract through which a barcode lookup reports a found or missing answer.
 */
package com.baidu.wenku.findanswer.scan.listener;

public interface ScanResultListener {
	/**
	 * 没有找到答案
	 */
	void notFindAnswer(String answerText);

	/**
	 * 找到答案
	 */
	void findAnswer(String answerText, String isbnUrl);
}
