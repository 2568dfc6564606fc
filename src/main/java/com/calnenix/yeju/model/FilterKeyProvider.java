package com.calnenix.yeju.model;

/**
 * Implemented by items that a filter matches by keyword.
 */
public interface FilterKeyProvider {

	/**
	 * 获取过滤用的关键字
	 *
	 * @return 关键字
	 */
	String getFilterKey();

}
