/*
 * Shared helpers for actions: splitting field lists, and resolving a param either as a literal or
 * as the name of a data field.
 */
package com.tellelio.core.flow.action;

import com.tellelio.core.data.DataMap;

import java.util.Arrays;
import java.util.List;

/**
 * 说明：组件基类
 */
public abstract class AbstractAction implements IAction {

	/**
	 * 多个字段用","或者"("或者")"分割；既是正则，也是StringTokenizer的分隔字符集
	 */
	public String getFieldSeperatorRegex() {
		return "[,()]";
	}

	public List<String> getFieldList(String fields) {
		// "A,B(C)" splits into A, B and C; trailing separators leave no empty entry, but leading
		// or doubled ones do, so "A,,B" gives A, "" and B.
		return Arrays.asList(fields.split(getFieldSeperatorRegex()));
	}

	/**
	 * 取执行参数的值，该值为数据集合中的字段名时取该字段的值
	 */
	public String getConfValue(String name, DataMap dataMap, DataMap confMap) {
		String value = confMap.getElementValue(name);
		String fieldValue = dataMap.getElementValue(value);
		return fieldValue == null ? value : fieldValue;
	}
}
