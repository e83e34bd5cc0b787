/*
 * Carries the logic code that FlowHandle uses to pick blogic/<code>.xml, and the DataMap that
 * every action reads and writes. The logic code is the only field a copy can change on its own.
 */
package com.tellelio.core.context;

import com.tellelio.core.data.DataMap;

/**
 * 说明：业务逻辑上下文，复制后仍共用同一数据集合
 */
public class BlogicContext implements Cloneable {

	private String logicCode;

	private final DataMap dataMap;

	public BlogicContext(String logicCode, DataMap dataMap) {
		this.logicCode = logicCode;
		this.dataMap = dataMap;
	}

	public DataMap getDataMap() {
		return dataMap;
	}

	public String getLogicCode() {
		return logicCode;
	}

	public void setLogicCode(String logicCode) {
		this.logicCode = logicCode;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
