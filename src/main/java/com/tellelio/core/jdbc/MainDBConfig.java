/*
 * Defines mainDB from jdbc.url, jdbc.username and jdbc.password, plus a transaction manager over
 * that same data source. Because both use the one data source, JdbcTemplates from DataSourceHandle
 * join transactions opened by JDBCTransactionProxyAction.
 */
package com.tellelio.core.jdbc;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 说明：主数据源mainDB及其事务管理器，连接参数见 jdbc.properties（可用同名系统属性覆盖）
 */
@Configuration
@PropertySource("classpath:jdbc.properties")
public class MainDBConfig {

	@Bean
	public DataSource mainDB(@Value("${jdbc.url}") String url, @Value("${jdbc.username}") String username,
			@Value("${jdbc.password}") String password) {
		// DriverManagerDataSource opens a new connection for each request and does no pooling.
		return new DriverManagerDataSource(url, username, password);
	}

	@Bean
	public DataSourceTransactionManager transactionManager(DataSource mainDB) {
		return new DataSourceTransactionManager(mainDB);
	}
}
