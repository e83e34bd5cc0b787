/*
 * Builds a flow number by running the sequence action with the same configuration and then
 * prefixing whatever the output field holds. The prefix is the data-map value of the field named
 * by ServiceCode when that parameter is non-blank, and the literal FlowType otherwise.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.flow.action.jdbc.GetSequenceNumberAction;
import com.tellelio.core.util.SpringContextsUtil;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 创建流水号组件
 * 
 * 该组件调用GetSequenceNumberAction取得序列号，并在其前面加上交易码，生成流水号
 * 
 *          param="sequence,k_flow_no" //序列名称 param="dataSource,onDB"
 *          //数据源 param="FlowType,110" //交易码 param="outputField,AIX1f" //输出字段
 *          param="ServiceCode,ServiceCode" //取值字段(如果该字段有值，以该字段作为交易码)
 */
@Component("createFlowNoAction")
@Lazy(true)
public class CreateFlowNoAction extends AbstractAction {
	/**
	 * Fetched through SpringContextsUtil while this bean is constructed instead of by field
	 * injection; because the bean is lazy, that happens when the action is first requested.
	 */
	private GetSequenceNumberAction getSequenceNumberAction = (GetSequenceNumberAction) SpringContextsUtil
			.getBean("getSequenceNumberAction");

	/*
	 * 取得序列号后，以ServiceCode字段的值或FlowType作为前缀写回输出字段
	 */
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {

		DataMap dataMap = context.getDataMap();
		// 序列名
		String sequence = confMap.getElementValue("sequence");
		String dataSource = confMap.getElementValue("dataSource");
		String flowType = confMap.getElementValue("FlowType");
		String outputField = confMap.getElementValue("outputField");

		String ServiceCode = confMap.getElementValue("ServiceCode");

		// FlowType 00 requires the prefix to come from ServiceCode, so that combination without a
		// ServiceCode fails before the sequence action runs.
		if ("00".equals(flowType) && (ServiceCode == null || "".equals(ServiceCode.trim()))) {
			throw new ActionException("服务编码为null");
		}

		// Must run before the prefixing below, which reads the output field only after this call
		// returns.
		getSequenceNumberAction.execute(context, confMap);

		if (ServiceCode != null && !"".equals(ServiceCode.trim())) {
			// ServiceCode holds a field name, not a code: with ServiceCode=SC, SC holding 110 and
			// the output field holding 000123, the field becomes 110000123.
			dataMap.setElementValue(
					outputField, dataMap.getElementValue(ServiceCode) + dataMap.getElementValue(outputField));
		} else {
			dataMap.setElementValue(
					outputField, flowType + dataMap.getElementValue(outputField));
		}

		return 0;
	}

}
