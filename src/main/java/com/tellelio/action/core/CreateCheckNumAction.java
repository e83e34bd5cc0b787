/*
 * Appends a check digit to a 21-digit number held in the data map and writes the 22-digit result
 * back to the same field. Odd positions, counting from 1, are doubled and their digit sum is
 * added, while even positions are added as they are. The check digit brings the total up to a
 * multiple of ten.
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
 * 说明：根据21位账号计算校验位并追加到账号末尾
 * 
 * @see:
 */
@Component("createCheckNumAction")
@Lazy(true)
public class CreateCheckNumAction extends AbstractAction {

	/**
	 * param="numberField,FKZKH" 账号
	 * 
	 * @exit 0:成功;
	 */
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {

		DataMap dataMap = context.getDataMap();

		String numberField = confMap.getElementValue("numberField");
		String accountNum = dataMap.getElementValue(numberField);
		// 判断位数
		if (accountNum.length() != 21) {
			throw new ActionException("数字长度错误");
		}

		int sum = 0;
		for (int i = 1; i <= accountNum.length(); i++) {

			if (i % 2 == 0) {
				sum += Integer.parseInt(accountNum.substring(i - 1, i));
			} else {
				// A doubled digit above 9 contributes its two digits: 7 doubles to 14 and adds 1 +
				// 4 = 5.
				int doubled = Integer.parseInt(accountNum.substring(i - 1, i)) * 2;
				sum += doubled / 10 + doubled % 10;
			}
		}

		// The outer % 10 turns a sum already divisible by ten into 0 instead of 10; a sum of 83
		// gives (10 - 3) % 10 = 7.
		int checkNum = (10 - sum % 10) % 10;

		accountNum += checkNum;

		dataMap.setElementValue(numberField, accountNum);

		return 0;
	}

}
