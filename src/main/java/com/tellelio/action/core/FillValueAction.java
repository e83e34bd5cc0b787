/*
 * Pads the value of a source field toward a fixed length and stores the result under a target name
 * in the data map. A fillType of 1 puts the fill text on the left, and any other value puts it on
 * the right. Source, target and length must be non-blank. A value already longer than the length
 * is rejected.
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
 * 执行参数说明：
 *   <action param="sourceName@{voucherCdNo}" param="targetName@FILLDAT" param="fillLength@8" param="fillType@1" param="fillValue@0" />
 * 说明：填充数据
 * 
 * @参数　sourceName　字符串　取数据的源
 * @参数　targetName    字符串 赋值的数据域名称
 * @参数  fillType      为 1 时左填充，其他时右填充
 * @参数  fillLength	填充长度
 * @参数  fillValue      填充的值 
 * 
 * @see:
 */
@Component("fillValueAction")
@Lazy(true)
public class FillValueAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		DataMap dataMap = context.getDataMap();
		String sourceName = confMap.getElementValue("sourceName");
		if (!StringUtils.hasText(sourceName)) {
			throw new ActionException("源字段不允许为空");
		}

		String targetName = confMap.getElementValue("targetName");
		if (!StringUtils.hasText(targetName)) {
			throw new ActionException("目标字段不允许为空");
		}

		String fillType = confMap.getElementValue("fillType");

		String fillLength = confMap.getElementValue("fillLength");
		if (!StringUtils.hasText(fillLength)) {
			throw new ActionException("填充长度不允许为空");
		}

		String fillValue = confMap.getElementValue("fillValue");
		if (!StringUtils.hasText(fillLength)) {
			throw new ActionException("填充值不允许为空");
		}

		try {
			String value = dataMap.getElementValue(sourceName);
			// len counts the missing characters: a length of 8 and a value of 123 give 5 rounds.
			int len = Integer.parseInt(fillLength) - value.length();
			if(len < 0) {
				throw new ActionException("目标长度[" + fillLength + "]小于值长度值[" + value.length() + "]");
			}
			
			// Each round adds fillValue once, so with fillValue 0 and fillType 1 the value 123
			// becomes 00000123.
			for (int i = 0; i < len; i++) {
				if ("1".equals(fillType)) {
					value = fillValue + value;
				} else {
					value = value + fillValue;
				}

			}

			// The source field is left unchanged; only targetName receives the padded text.
			dataMap.put(targetName, value);
			return 0;
		} catch (ActionException e) {
			// Rethrown as is so the length message is not wrapped; other failures, such as a
			// non-numeric fillLength, are wrapped below.
			throw e;
		} catch (Exception e) {
			throw new ActionException(e);
		}
	}

}
