/*
 * Hands out one cached JdbcTemplate per data source name, creating it on first request. Every
 * template wraps the same mainDB whatever the name. The static map is shared by all instances, and
 * getJdbcTemplate locks on it.
 */
package com.tellelio.core.jdbc;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 说明：数据源名称到模板的映射，各数据源名称都落在mainDB上
 */
@Component("dataSourceHandle")
public class DataSourceHandle {

	private static final Map<String, Object> JDBC_TEMPLATE_MAP = new HashMap<String, Object>();

	@Autowired
	private DataSource mainDB;

	public Map<String, Object> getJdbcTemplateMap() {
		return JDBC_TEMPLATE_MAP;
	}

	public JdbcTemplate getJdbcTemplate(String dataSource) {
		synchronized (JDBC_TEMPLATE_MAP) {
			// A name with no entry, or with an entry of another type, gets a fresh template.
			if (!(JDBC_TEMPLATE_MAP.get(dataSource) instanceof JdbcTemplate)) {
				JDBC_TEMPLATE_MAP.put(dataSource, new JdbcTemplate(mainDB));
			}
			return (JdbcTemplate) JDBC_TEMPLATE_MAP.get(dataSource);
		}
	}
}
