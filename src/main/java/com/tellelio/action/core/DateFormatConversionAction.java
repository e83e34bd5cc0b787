/*
 * Reformats a date string held in the data map in place. The value of the field named by
 * formatDate is parsed with nowDateFormat and written back to the same field using newDateFormat.
 * Parse failures become an ActionException.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 参数说明： 
 * param="nowDateFormat,yyyyMMdd" // 当前时间格式 
 * param="newDateFormat,yyyyMMdd" // 转化后时间格式 
 * param="formatDate,DXQRQ" // 需要转换格式的字段
 * 说明：时间格式转换
 * 
 * @see:
 */
@Component("dateFormatConversionAction")
@Lazy(true)
public class DateFormatConversionAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		DataMap dataMap = context.getDataMap();

		String nowDateFormat = confMap.getElementValue("nowDateFormat");
		String newDateFormat = confMap.getElementValue("newDateFormat");

		String formatDate = confMap.getElementValue("formatDate");

		String date = dataMap.getElementValue(formatDate);

		SimpleDateFormat df = new SimpleDateFormat(nowDateFormat); // 创建对象并指定日期格式
		// Strict parsing rejects impossible values, such as day 31 in a 30-day month, instead of
		// rolling them into the next month.
		df.setLenient(false);
		Date newDate;
		try {
			newDate = df.parse(date);
			SimpleDateFormat sdf = new SimpleDateFormat(newDateFormat); // 将Date转化为String
			// The output overwrites the input field, so the original text is replaced; for
			// example, yyyyMMdd to yyyy-MM-dd turns eight digits into a ten-character hyphenated
			// value.
			dataMap.setElementValue(formatDate, sdf.format(newDate));
		} catch (ParseException e) {
			throw new ActionException(e);
		}

		return 0;
	}

}
