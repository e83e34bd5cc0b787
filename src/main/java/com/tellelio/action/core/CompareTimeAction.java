/*
 * Parses two values from the data map, each with its own SimpleDateFormat pattern. It then tests
 * their order with the operator chosen by spl and returns 0 when the test holds and 1 otherwise.
 * The field names come from firstTime and secondTime, and a parse failure becomes a BaseException
 * carrying both raw values.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 说明：根据传入的两个时间点比较大小
 * 
 * @see:
 */
@Component("compareTimeAction")
@Lazy(true)
public class CompareTimeAction extends AbstractAction {

	/**
	 * param="firstFormat,MMdd"
	 * param="secondFormat,HHmm,"
	 * param="firstTime,TCM002_APPLDAT(1,4)" 日期
	 * param="secondTime,BANLSJ(0,4)"
	 * param="spl,1" 运算方式
	 * 
	 * @exit 0:日期比较结果为true，返回执行成功 非0:日期比较结果为false，返回执行失败
	 */
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {

		DataMap dataMap = context.getDataMap();

		String firstFormat = confMap.getElementValue("firstFormat");
		String secondFormat = confMap.getElementValue("secondFormat");
		
		// Each value gets its own pattern, so a month-day value and an hour-minute value can be
		// parsed side by side. Calendar fields missing from a pattern take SimpleDateFormat's
		// defaults, and the two results are then compared as full timestamps.
		SimpleDateFormat sdf1 = new SimpleDateFormat(firstFormat);
		SimpleDateFormat sdf2 = new SimpleDateFormat(secondFormat);

		String firstTimeParam = confMap.getElementValue("firstTime");
		String secondTimeParam = confMap.getElementValue("secondTime");

		String firstTime = dataMap.getElementValue(firstTimeParam);
		String secondTime = dataMap.getElementValue(secondTimeParam);

		Date ft;
		Date st;
		try {
			ft = sdf1.parse(firstTime);// 将字符串依据指定格式的解析成日期
			st = sdf2.parse(secondTime);
		} catch (ParseException e) {
			throw new BaseException("日期格式不正确" + firstTime + "||" + secondTime);
		}

		String spl = confMap.getElementValue("spl");

		// A non-numeric spl throws NumberFormatException, which is not converted to a
		// BaseException.
		int handle = Integer.parseInt(spl);
		
		boolean result = false;
		// Codes: 1 second before first, 2 first before second, 3 equal, 4 second before or equal,
		// 5 first before or equal, 6 not equal. Any other code leaves result false, so the action
		// returns 1.
		switch (handle) {
		case 1:
			result = st.before(ft);// 应为第二个小于第一个需要倒着写
			break;

		case 2:
			result = ft.before(st);
			break;

		case 3:
			result = ft.equals(st);
			break;

		case 4:
			result = st.before(ft) || ft.equals(st);
			break;

		case 5:
			result = ft.before(st) || ft.equals(st);
			break;
			
		case 6:
			result = !(ft.equals(st));
			break;
		}

		if (result) {
			return 0;
		} else {
			return 1;
		}
	}

}
