/*
 * Left-pads a numeric field of up to three characters with zeros to exactly three, in place: 5
 * becomes 005 and 42 becomes 042. An empty value or one longer than three characters raises
 * ActionException. A three-character value is written back unchanged.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * eclipse: opname="QRZH" param="numberField,FKZKH"
 */
@Component("numberFormatAction")
@Lazy(true)
public class NumberFormatAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		DataMap dataMap = context.getDataMap();
		String numberField = confMap.getElementValue("numberField");
		String accountNo = dataMap.getElementValue(numberField);
		if (accountNo.length() == 0) {
			throw new ActionException("数字位null");
		} else if (accountNo.length() == 1) {
			accountNo = "00" + accountNo;
		} else if (accountNo.length() == 2) {
			accountNo = "0" + accountNo;
		} else if (accountNo.length() > 3) {
			throw new ActionException("数字长度超过3位");
		}

		// Written back under the same field, so the unpadded text is replaced.
		dataMap.setElementValue(numberField, accountNo);
		return 0;
	}

}
