/*
 * Ordered list of data elements. Rows made by createSubDataMap get this list's define map, so each
 * row can read default values through getElementDefaultValue.
 */
package com.tellelio.core.data;

import java.util.ArrayList;

/**
 * 说明：数据列表，每行为一个数据集合
 */
public class DataList extends ArrayList<DataElement> implements DataElement {

	private static final long serialVersionUID = 1L;

	private DataMap defineMap;

	public DataMap getDefineMap() {
		return defineMap;
	}

	/**
	 * 新建一行，带有本列表的定义集合
	 */
	public DataMap createSubDataMap() {
		DataMap dataMap = new DataMap();
		dataMap.setDefineMap(defineMap);
		return dataMap;
	}
}
