/*
 * Compares two date strings read from the data map under one pattern, delegating the comparison to
 * DateUtil.compareTwoDateString. The startDate and endDate parameters name the fields whose values
 * are compared. A parse failure is reported as exit code 2 rather than as an exception. comDate
 * offers the same comparison on raw strings, and main runs it once on fixed sample values.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.util.DateUtil;

import java.text.ParseException;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 说明：根据传入的时间格式比较两个日期
 * @spring.bean id="compareDateAction"
 * @see
 */
@Component("compareDateAction")
@Lazy(true)
public class CompareDateAction extends AbstractAction {

	/**
	 * param="timeFormat,yyyyMMddHHmmss" 日期格式
	 * param="startDate,addupTime" 开始时间
	 * param="endDate,svrTime" 结束时间
	 * 
	 * @exit 0=开始小于结束 ;1=结束小于开始; 2=系统错误 ;
	 */
	public int execute(BlogicContext blogicContext, DataMap confMap) throws BaseException {

		String timeFormat = confMap.getElementValue("timeFormat");

		String startDate = confMap.getElementValue("startDate");
		String endDate = confMap.getElementValue("endDate");

		try {
			return DateUtil.compareTwoDateString(blogicContext.getDataMap().getElementValue(startDate),
					blogicContext.getDataMap().getElementValue(endDate), timeFormat);
		} catch (ParseException e) {
			e.printStackTrace();
			return 2;
		}

	}
	
	/**
	 * Static variant that takes the date strings themselves rather than field names, with the same
	 * code 2 on parse failure.
	 */
	public static int comDate(String startDate,String endDate,String timeFormat) {
		try {
			return DateUtil.compareTwoDateString(startDate, endDate, timeFormat);
		} catch (ParseException e) {
			e.printStackTrace();
			return 2;
		}
	}
	
	public static void main(String[] args) {
		
			String timeFormat="yyyyMMddHHmmss";
			String startDate="20180118010101";
			// The end value precedes the start value by one year, so the printout shows the code
			// DateUtil gives for that ordering.
			String endDate="20170118010101";
			int ret = comDate(startDate, endDate, timeFormat);
			System.out.println("返回值：【"+ret+"】");
	}

}
