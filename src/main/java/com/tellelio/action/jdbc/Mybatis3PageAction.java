/*
 * Runs a paged MyBatis list query. Page number and size come from context fields named in the
 * configuration. Paging is started for the data source's JDBC adapter, the query runs, and the
 * page is closed. Rows then go to the listName list and the page total to the totalSize field.
 */
package com.tellelio.action.jdbc;

import com.tellelio.action.jdbc.helper.MybatisPageHelper;
import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("mybatis3PageAction")
@Lazy(value = true)
public class Mybatis3PageAction extends AbstractMyBatisAction {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		// 获取数据源
		DataMap dataMap = context.getDataMap();
		String dataSource = confMap.getElementValue("dataSource");
		String opNameField = getConfValue("opNameField", dataMap, confMap);
		String inputFields = confMap.getElementValue("inputFields");
		String listName = confMap.getElementValue("listName");
		String outputFields = confMap.getElementValue("outputFields");
		String pageNo = confMap.getElementValue("pageNo");
		String pageSize = confMap.getElementValue("pageSize");
		String totalSize = confMap.getElementValue("totalSize");
		// If the context value is null, the element's default is used. NumberUtils.toInt then
		// gives 0 for null or non-numeric text, for example "abc" becomes 0.
		String pageNoValue = StringUtils.defaultString(dataMap.getElementValue(pageNo),
				dataMap.getElementDefaultValue(pageNo));
		String pageSizeValue = StringUtils.defaultString(dataMap.getElementValue(pageSize),
				dataMap.getElementDefaultValue(pageSize));
		// The calls run in this order: startPage, the query, then endPage. This way the page read
		// by endPage belongs to this query alone.
		MybatisPageHelper.startPage(NumberUtils.toInt(pageNoValue), NumberUtils.toInt(pageSizeValue),
				getJdbcAdapter(dataSource));
		List list = (List) getDataSourceHandle().selectList(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
		MybatisPageHelper.Page page = MybatisPageHelper.endPage();
		dataMap.put(listName, putList(outputFields, list, (DataList) dataMap.get(listName)));
		// The total from the page is stored as a string. The return value counts only the rows on
		// this page.
		dataMap.setElementValue(totalSize, String.valueOf(page.getTotal()));
		return list.size();
	}
}
