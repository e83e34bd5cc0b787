/*
 * Sets each listed field of the shared data map to an empty string. Names come from sourceName,
 * split with the base action's separator regex.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataField;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.flow.action.AbstractAction;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 执行参数说明： param="sourceName,ZXRQ"
 * 参数一：业务子集变量合法的名称，多个需用","或者"("或者")"分割 
 * 
 * @see: 清空
 */
@Component("clearFieldAction")
@Lazy(true)
public class ClearFieldAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws ActionException {
		DataMap dataMap = context.getDataMap();

		String collName = confMap.getElementValue("sourceName");

		if (!StringUtils.hasText(collName)) {
			throw new ActionException("数据集合列表为null");
		}

		String[] collNames = collName.split(getFieldSeperatorRegex());

		try {
			for (int i = 0; i < collNames.length; i++) {
				DataField dataField = (DataField) dataMap.get(collNames[i]);
				// Fields earlier in the list have already been cleared when this throws, and they
				// stay cleared.
				if (null == dataField) {
					throw new ActionException("找不到数据域:" + collNames[i]);
				}

				dataField.setValue("");
			}
			return 0;
		} catch (ActionException ae) {
			// Rethrown as is so the missing-field message is not wrapped by the generic handler
			// below.
			throw ae;
		} catch (Exception e) {
			throw new ActionException(e);
		}
	}

}
