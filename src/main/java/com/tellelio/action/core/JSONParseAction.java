/*
 * Parses a JSON object held in one data-map field and copies selected top-level members into the
 * data map under the same names. The member names come from outputFields through the base action's
 * getFieldList. Each copied value is stored as its String.valueOf text.
 */
package com.tellelio.action.core;

import com.alibaba.fastjson.JSONObject;
import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 执行参数说明： 
 * param="jsonName,jfcs" //josn原样字段 
 * param="outputFields,ORG_CDE" //输出字段
 * 说明：将传输json解析，并返回字段组
 */
@Component("jSONParseAction")
@Lazy(true)
public class JSONParseAction extends AbstractAction {

	public int execute(BlogicContext blogicContext, DataMap confMap) throws BaseException {
		try {
			String jsonName = confMap.getElementValue("jsonName");
			String outputFields = confMap.getElementValue("outputFields");

			JSONObject json = JSONObject.parseObject(blogicContext.getDataMap().getElementValue(jsonName));

			List<String> fields = this.getFieldList(outputFields);

			DataMap map = blogicContext.getDataMap();

			for (String field : fields) {
				// The first test alone decides: a null or absent member skips the field, and
				// anything else is copied.
				if (json.get(field) == null && StringUtils.isEmpty(json.get(field))) {
					continue;
				}
				// Nested objects are stored as their JSON text and numbers in decimal form, so 12
				// becomes "12".
				map.put(field, String.valueOf(json.get(field)));
			}

			return 0;
		} catch (Exception e) {
			// Invalid JSON, a missing source field or any other failure is wrapped as
			// ActionException.
			throw new ActionException(e);
		}

	}

}
