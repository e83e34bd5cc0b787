/*
 * Action that reads the next value of a named database sequence from the configured data source.
 * It stores the value as a string field in the context's data map and always returns exit 0.
 */
package com.tellelio.core.flow.action.jdbc;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 执行参数说明：
 * param="sequence,k_flow_no" //序列名称
 * param="dataSource,mainDB" //数据源
 * param="outputField,FLOWNO" //输出字段
 * 说明：取数据库序列的下一个值
 */
@Component("getSequenceNumberAction")
@Lazy(true)
public class GetSequenceNumberAction extends AbstractJDBCAction {

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		String sequence = confMap.getElementValue("sequence");
		String dataSource = confMap.getElementValue("dataSource");
		String outputField = confMap.getElementValue("outputField");

		// The sequence name is concatenated into the SQL text rather than bound, because a bind
		// parameter cannot stand for an identifier.
		String value = getDataSourceHandle().getJdbcTemplate(dataSource)
				.queryForObject("SELECT NEXT VALUE FOR " + sequence, String.class);
		// put creates or replaces the field, unlike setElementValue, which requires the field to
		// exist already.
		context.getDataMap().put(outputField, value);
		return 0;
	}
}
