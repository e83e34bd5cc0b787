/*
 * Stores a clone of one data list inside a chosen row of another list, keyed by the cloned list's
 * name. The row number is found indirectly: the index parameter names a data-map field whose value
 * holds the number, optionally followed by a parenthesised suffix. Both list names are required,
 * and a missing one raises ActionException before any list is read.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.flow.action.AbstractAction;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component("addListAction")
@Lazy(true)
public class AddListAction extends AbstractAction {

	/**
	 * param="List1,基金账户信息表_LIST" param="List2,基金账户信息表_LIST_CLONE"
	 * param="index,2"
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int execute(BlogicContext context, DataMap confMap) throws ActionException {
		DataMap dataMap = context.getDataMap();

		String List1 = "";
		String List2 = "";
		if (confMap.containsKey("List1")) {
			List1 = confMap.getElementValue("List1");
		}
		if (confMap.containsKey("List2")) {
			List2 = confMap.getElementValue("List2");
		}

		String index2 = confMap.getElementValue("index");
		// The configured index is a field name; that field's value in the data map is the actual
		// row number, for example "2(x)".
		index2 = dataMap.getElementValue(index2);
		int index = getIndex(index2);

		if (!StringUtils.hasText(List1)) {
			throw new ActionException("需增加集合名称为null");
		}
		if (!StringUtils.hasText(List2)) {
			throw new ActionException("目标集合名称为null");
		}

		DataList dataList1 = (DataList) dataMap.get(List1);
		DataList dataList2 = (DataList) dataMap.get(List2);

		DataMap dtMap = (DataMap) dataList1.get(index);
		DataList dataList3 = (DataList) dataList2.clone();
		// The row of List1 at that index receives the clone under the key List2, the same name the
		// source list has in the data map.
		dtMap.put(List2, dataList3);

		return 0;
	}

	/**
	 * Parses the leading integer, ignoring everything from the first "(" on: "3" gives 3 and
	 * "3(1,2)" gives 3; a non-number throws NumberFormatException, which this action does not
	 * wrap.
	 */
	private int getIndex(String value) {
		if (value.indexOf("(") < 0) {
			return Integer.parseInt(value);
		}
		return Integer.parseInt(value.substring(0, value.indexOf("(")));
	}

}
