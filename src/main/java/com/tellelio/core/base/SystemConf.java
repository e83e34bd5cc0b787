/*
 * Reads one setting from the sys_conf table in mainDB by key. It returns the given default when no
 * row matches or the first matching row holds NULL.
 */
package com.tellelio.core.base;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * 说明：系统参数，取自 sys_conf 表（见 sys_conf.sql）
 */
@Component
public class SystemConf {

	@Autowired
	private DataSource mainDB;

	public String getStringConfByKey(String key, String defaultValue) {
		List<String> values = new JdbcTemplate(mainDB)
				.queryForList("SELECT conf_value FROM sys_conf WHERE conf_key = ?", String.class, key);
		return values.isEmpty() || values.get(0) == null ? defaultValue : values.get(0);
	}
}
