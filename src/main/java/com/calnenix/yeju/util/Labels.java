/*
 * Maps numeric codes and price-range keys to Chinese display text for statuses, prices, marital
 * status, sort orders and levels. Every mapper returns null for a code it does not list, except
 * getPriceText, which falls back to the any-price label.
 */
package com.calnenix.yeju.util;

public class Labels {

	public static String getStatusText(int status) {

		String result = null;
		switch (status) {
		case 0:
			result = "取消";
			break;
		case 1:
			result = "未开始";
			break;
		case 2:
			result = "进行中";
			break;
		case 3:
			result = "已结束";
			break;
		}

		return result;
	}

	/**
	 * 根据费用区间key值获取费用区间的对应文本
	 */
	public static String getPriceText(String key) {
		String result = "费用不限";
		// key must be non-null, because a switch on a null String throws NullPointerException.
		switch (key) {
		case "0,200":
			result = "200元以下";
			break;
		case "200,400":
			result = "200-400元";
			break;
		case "400,600":
			result = "400-600元";
			break;
		case "600":
			result = "600以上";
			break;
		}
		return result;
	}

	/**
	 * 获取婚姻状况文本
	 */
	public static String getMaritalStatusText(int key) {
		String result = null;
		switch (key) {
		case 0:
			result = "保密";
			break;
		case 1:
			result = "单身";
			break;
		case 2:
			result = "恋爱中";
			break;
		case 3:
			result = "已婚";
			break;
		case 4:
			result = "同性恋";
			break;
		}

		return result;
	}

	/**
	 * 根据下标获取费用区间key字符串
	 */
	public static String getPriceRangeKey(int index) {
		String result = null;
		switch (index) {
		case 0:
			// Index 0 maps to an empty key, which getPriceText does not list, so it shows the
			// default label; index 2 gives "200,400", which getPriceText turns into "200-400元".
			result = "";
			break;
		case 1:
			result = "0,200";
			break;
		case 2:
			result = "200,400";
			break;
		case 3:
			result = "400,600";
			break;
		case 4:
			result = "600";
			break;
		}
		return result;
	}

	/**
	 * 根据下标获取排序方式文本
	 */
	public static String getSortOrderText(int index) {
		String result = null;
		switch (index) {
		case 0:
			result = "综合排序";
			break;
		case 1:
			result = "距离最近";
			break;
		case 2:
			result = "人数最多";
			break;
		case 3:
			result = "时间最早";
			break;
		}
		return result;
	}

	public static String getLevelText(int level) {
		String result = null;
		switch (level) {
		// Level codes start at 1, so 0 returns null.
		case 1:
			result = "低";
			break;
		case 2:
			result = "中";
			break;
		case 3:
			result = "高";
			break;
		}
		return result;
	}
}
