/*
 * Runs one MyBatis statement chosen by the opTypeField configuration value and returns a record
 * count. Parameters come from the context fields listed in inputFields. For select, the fields
 * named in outputFields are copied from the result row. For insert, the single field named by
 * outputFields gets the "mysql_generate_id" value from the returned map. Any failure, including an
 * unknown type, is rethrown as JdbcException.
 */
package com.tellelio.action.jdbc;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.exception.JdbcException;

import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("mybatis3Action")
@Lazy(value = true)
public class Mybatis3Action extends AbstractMyBatisAction {

    @Override
	@SuppressWarnings({ "rawtypes" })
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
        final DataMap dataMap = context.getDataMap();
        final String dataSource = confMap.getElementValue("dataSource");
		final String inputFields = confMap.getElementValue("inputFields");
        final String outputFields = confMap.getElementValue("outputFields");
        final String opNameField = getConfValue("opNameField", dataMap,
                confMap);
        final String opTypeField = confMap
                .getElementValue("opTypeField");
        int recordNum = 0;
        Object result = null;
        try {
			switch (opTypeField) {
			case "select": {
				result = getDataSourceHandle().select(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
				this.putResultToDataMap(outputFields, result, dataMap);
				// A select reports 1 when a row was found and 0 otherwise, whatever the row holds.
				if (result != null) {
					recordNum = 1;
				}
				break;
			}
			case "insert": {
				result = getDataSourceHandle().insert(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
				Map resultMap = (Map) result;
				if (result != null) {
					// The handle's insert returns the parameter map with the affected count stored
					// as a string under "recordNum", so the count is parsed back here.
					recordNum = Integer.valueOf((String) resultMap.get("recordNum"));
				}
				if (outputFields != null && !"".equals(outputFields)) {
					// Here outputFields is one field name. Its value is read from the same
					// parameter map the statement ran with.
					dataMap.setElementValue(outputFields, (String) resultMap.get("mysql_generate_id"));
				}
				break;
			}
			case "update": {
				result = getDataSourceHandle().update(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
				// Update and delete return the affected-row count as an Integer, which is unboxed
				// directly.
				recordNum = (Integer) result;
				break;
			}
			case "delete": {
				result = getDataSourceHandle().delete(dataSource, opNameField, getParamHashMap(inputFields, dataMap));
				recordNum = (Integer) result;
				break;
			}
			default: {
				throw new JdbcException("请选择操作类型！");
			}
			}
            return recordNum;
        } catch (final Exception e) {
            throw new JdbcException(e);
        }
    }

}
