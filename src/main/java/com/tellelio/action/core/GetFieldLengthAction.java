/*
 * Writes the character count of a source field's value into an output field as a decimal string.
 * Both parameter names must be non-blank. Any other failure while reading or writing is wrapped in
 * ActionException.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 
 * 说明：得到一个字段长度
 * 
 * @param param="sourceField,BLOCKCOUNT" 来源字段(该字段作为计算长度的字段) 
 * @param param="outputField,ZCZCOD" 目标字段(该字段作为计算后值的字段)
 * 
 * @see
 */
@Component("getFieldLengthAction")
@Lazy(true)
public class GetFieldLengthAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		DataMap dataMap = context.getDataMap();

		try {
			String sourceField = confMap.getElementValue("sourceField");
			if (!StringUtils.hasText(sourceField)) {
				throw new ActionException("来源字段为null");
			}

			String outputField = confMap.getElementValue("outputField");
			if (!StringUtils.hasText(outputField)) {
				throw new ActionException("赋值字段为null");
			}

			String fieldValue = dataMap.getElementValue(sourceField);

			// String length counts UTF-16 code units, so a value of three Chinese characters gives
			// "3" and an empty value gives "0".
			int len = fieldValue.length();
			dataMap.put(outputField, Integer.toString(len));

		} catch (ActionException e) {
			// Rethrown unchanged so the validation messages above are not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new ActionException(e);
		}

		return 0;
	}

}
