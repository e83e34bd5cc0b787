/*
 * Ordered name-to-element map that forms the branch nodes of the data tree, with DataFields read
 * and written by name. A name written as NAME(start,length) that is not itself a key reads a
 * substring of the NAME field. A separate define map supplies default values.
 */
package com.tellelio.core.data;

import com.tellelio.core.exception.BaseException;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明：数据集合，名称到数据元素的映射
 */
public class DataMap extends LinkedHashMap<String, DataElement> implements DataElement {

	private static final long serialVersionUID = 1L;

	/**
	 * 截取形式：名称(起始位置,长度)，如 BANLSJ(0,4)
	 */
	private static final Pattern PART = Pattern.compile("(.+)\\((\\d+),(\\d+)\\)");

	private DataMap defineMap;

	public DataElement put(String name, String value) {
		return put(name, new DataField(name, value));
	}

	/**
	 * 取数据域的值，没有该数据域时为null
	 */
	public String getElementValue(String name) {
		if (name == null) {
			return null;
		}
		Matcher part = PART.matcher(name);
		// A literal key wins over the substring form, so a field actually named "A(0,4)" is read
		// directly.
		if (!containsKey(name) && part.matches()) {
			String value = getElementValue(part.group(1));
			int offset = Integer.parseInt(part.group(2));
			// With BANLSJ="ABCDEFG", BANLSJ(0,4) gives "ABCD"; a value shorter than start plus
			// length makes substring throw.
			return value == null ? null : value.substring(offset, offset + Integer.parseInt(part.group(3)));
		}
		DataElement element = get(name);
		// Missing names, and names bound to a DataMap or DataList, both give null.
		return element instanceof DataField ? ((DataField) element).getValue() : null;
	}

	public void setElementValue(String name, String value) throws BaseException {
		DataElement element = get(name);
		// Writing never creates a field and has no substring form: a missing name or a non-field
		// element throws.
		if (!(element instanceof DataField)) {
			throw new BaseException("找不到数据域:" + name);
		}
		((DataField) element).setValue(value);
	}

	public void setDefineMap(DataMap defineMap) {
		this.defineMap = defineMap;
	}

	/**
	 * 定义集合中该名称的默认值
	 */
	public String getElementDefaultValue(String name) {
		return defineMap == null ? null : defineMap.getElementValue(name);
	}
}
