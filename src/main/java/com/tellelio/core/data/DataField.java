/*
 * Leaf of the data tree: a fixed name with a mutable string value that may be null.
 * DataMap.setElementValue changes the value through setValue.
 */
package com.tellelio.core.data;

/**
 * 说明：数据域，名称与字符串值
 */
public class DataField implements DataElement {

	private final String name;

	private String value;

	public DataField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
