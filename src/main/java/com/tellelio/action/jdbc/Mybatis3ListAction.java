/*
 * Runs a MyBatis list query and appends each returned row to the context list named by listName.
 * Each row keeps only the outputFields keys. The return value is the number of rows fetched by
 * this call.
 */
package com.tellelio.action.jdbc;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("mybatis3ListAction")
@Lazy(value = true)
public class Mybatis3ListAction extends AbstractMyBatisAction {

    @SuppressWarnings({ "rawtypes" })
	@Override
    public int execute(BlogicContext context, DataMap confMap) throws BaseException {

        DataMap dataMap = context.getDataMap();
        String dataSource = confMap.getElementValue("dataSource");
		String inputFields = confMap.getElementValue("inputFields");
        String outputFields = confMap.getElementValue("outputFields");
        String opNameField = getConfValue("opNameField", dataMap, confMap);
        String listName = confMap.getElementValue("listName");
        // listName must name a DataList that already exists in the context, because putList adds
        // rows to it.
        DataList datalist = (DataList) dataMap.get(listName);
		List list = (List) getDataSourceHandle().selectList(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
        dataMap.put(listName, putList(outputFields, list, datalist));
        // The count covers only the rows fetched now, not rows already in the list.
        return list.size();
    }
}
