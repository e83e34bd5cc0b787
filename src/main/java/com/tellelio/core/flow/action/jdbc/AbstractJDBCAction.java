/*
 * Base for database actions. It supplies the injected DataSourceHandle, which returns a
 * JdbcTemplate by data source name, and reads the database product name over that template's
 * connection.
 */
package com.tellelio.core.flow.action.jdbc;

import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.jdbc.DataSourceHandle;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.ConnectionCallback;

/**
 * 说明：数据库组件基类
 */
public abstract class AbstractJDBCAction extends AbstractAction {

	@Autowired
	@Qualifier("dataSourceHandle")
	private DataSourceHandle dataSourceHandle;

	public DataSourceHandle getDataSourceHandle() {
		return dataSourceHandle;
	}

	/**
	 * 数据源所在数据库的分页方言，取自连接的元数据，如 mariadb
	 */
	public String getJdbcAdapter(String dataSource) {
		// Borrows one connection for the call; a product name of "MariaDB" becomes "mariadb".
		return getDataSourceHandle().getJdbcTemplate(dataSource).execute(
				(ConnectionCallback<String>) connection -> connection.getMetaData().getDatabaseProductName().toLowerCase());
	}
}
