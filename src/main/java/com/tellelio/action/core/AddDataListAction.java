/*
 * Builds one new row from named fields of the shared data map and appends it to a named data list
 * in the same map. The sourceName parameter is split with the base action's separator regex, and
 * each named field is looked up and put into a fresh DataMap. That DataMap borrows the list's
 * field definitions, and the finished row is added to the list.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataField;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 执行参数说明： param="sourceName,hjce01" 参数一：业务子集变量合法的名称，
 * 								多个需用","或者"("或者")"分割 param="dataListName,hjcel"
 * 								参数二：datalist 名称，如填写核减人员
 * 
 * @see: 赋值
 */
@Component("addDataListAction")
@Lazy(true)
public class AddDataListAction extends AbstractAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		DataMap dataMap = context.getDataMap();

		String collName = confMap.getElementValue("sourceName");
		String dataListName = confMap.getElementValue("dataListName");

		//得到指定数据列表
		DataList dataListField = (DataList) dataMap.get(dataListName);
		// 新建数据列表元素
		DataMap mapDefine = new DataMap();
		// The new row reuses the target list's definition map, so its columns are described the
		// same way as the list's other rows.
		mapDefine.setDefineMap(dataListField.getDefineMap());

		// For example, sourceName "A,B" yields two names, and each field is stored in the row
		// under its own getName() value.
		String[] collNames = collName.split(getFieldSeperatorRegex());
		try {
			for (int i = 0; i < collNames.length; i++) 
			{
				DataField dataField = (DataField) dataMap.get(collNames[i]);
				mapDefine.put(dataField.getName(), dataField);
			}
			//将新建数据放入指定 数据列表
			dataListField.add(mapDefine);

			return 0;
		} catch (Exception e) {
			// Failures while reading fields or appending the row surface as ActionException; the
			// list lookup and definition copy above run outside this wrapping.
			throw new ActionException(e);
		}
	}
}
