package com.tellelio.core.data;

/**
 * 说明：数据元素，数据集合中存放的数据域、数据集合或数据列表
 */
public interface DataElement {
}
