/*
 * Defines the MyBatis session factory and template beans, and runs select, insert, update and
 * delete through a SqlSessionTemplate resolved per data-source key. Templates are cached in the
 * inherited JDBC template map. Each operation logs the key and parameters, resolves the template,
 * and delegates to the matching MyBatis call.
 */
package com.tellelio.action.jdbc.handle;

import com.tellelio.core.jdbc.DataSourceHandle;
import com.tellelio.core.log.Trace;
import com.tellelio.core.util.SpringContextsUtil;

import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.ArrayUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component("mybatisDataSourceHandle")
@Lazy(value = true)
public class MybatisDataSourceHandle extends DataSourceHandle {

	@Bean(name = "sqlSessionFactory")
	public SqlSessionFactory registerSqlSessionFactoryBean(DataSource mainDB,
			@Value("classpath:mybatis-config.xml") Resource configLocation,
			@Value("WEB-INF/mybatis/mybatis-config.xml") Resource configLocationBak,
			@Value("classpath:**/mapper/**/*.xml") Resource[] mapperLocations,
			@Value("WEB-INF/mybatis/**/mapper/**/*.xml") Resource[] mapperLocationsBak)
			throws Exception {
		SqlSessionFactoryBean sqlSessionFactoryBean = new SqlSessionFactoryBean();
		sqlSessionFactoryBean.setDataSource(mainDB);
		// The classpath config is used when it exists, otherwise the WEB-INF copy. Mapper XML
		// files from both location patterns are merged into one array.
		sqlSessionFactoryBean.setConfigLocation((configLocation.exists() ? configLocation : configLocationBak));
		sqlSessionFactoryBean.setMapperLocations((Resource[]) ArrayUtils.addAll(mapperLocations, mapperLocationsBak));
		return sqlSessionFactoryBean.getObject();
	}

	@Bean(name = "sqlSessionTemplate")
	public SqlSessionTemplate registerSqlSessionTemplate(SqlSessionFactory sqlSessionFactory) {
		return new SqlSessionTemplate(sqlSessionFactory);
	}

	/**
	 * Keys are looked up with a double-checked lock on the shared map. A new key is bound to the
	 * single sqlSessionTemplate bean, so every new key shares the template built on mainDB.
	 */
	public SqlSessionTemplate getSqlSessionTemplate(String key) {
		Map<String, Object> jdbcTemplateMap = getJdbcTemplateMap();
		if (!jdbcTemplateMap.containsKey(key)) {
			synchronized (jdbcTemplateMap) {
				// The key is checked again inside the lock so that two threads do not both insert
				// it.
				if (!jdbcTemplateMap.containsKey(key)) {
					jdbcTemplateMap.put(key, SpringContextsUtil.getBean("sqlSessionTemplate"));
				}
			}
		} else if (!(jdbcTemplateMap.get(key) instanceof SqlSessionTemplate)) {
			// If the key already holds another kind of object, the template is kept under a
			// prefixed key. For example, "orders" holding a different template leads to a lookup
			// of "mybatis_orders".
			return getSqlSessionTemplate("mybatis_" + key);
		}
		return (SqlSessionTemplate) jdbcTemplateMap.get(key);
	}

	public Object selectList(String key, String sqlKey, Map<String, Object> map) {
		Trace.log("JDBC", 0, "sql:{}|{}", key, map);
		SqlSessionTemplate sqlSessionTemplate = getSqlSessionTemplate(key);
		return sqlSessionTemplate.selectList(sqlKey, map);
	}

	public Object select(String key, String sqlKey, Map<String, Object> map) {
		Trace.log("JDBC", 0, "sql:{}|{}", key, map);
		SqlSessionTemplate sqlSessionTemplate = getSqlSessionTemplate(key);
		// selectOne returns null when no row matches, and MyBatis throws when more than one row
		// matches.
		return sqlSessionTemplate.selectOne(sqlKey, map);
	}

	public Object insert(String key, String sqlKey, Map<String, Object> map) {
		Trace.log("JDBC", 0, "sql:{}|{}", key, map);
		SqlSessionTemplate sqlSessionTemplate = getSqlSessionTemplate(key);
		// The affected count is written into the caller's map as a string under "recordNum",
		// overwriting any input of that name. The map is returned so the caller can read the count
		// and any keys the statement set.
		map.put("recordNum", String.valueOf(sqlSessionTemplate.insert(sqlKey, map)));
		return map;
	}

	public Object update(String key, String sqlKey, Map<String, Object> map) {
		Trace.log("JDBC", 0, "sql:{}|{}", key, map);
		SqlSessionTemplate sqlSessionTemplate = getSqlSessionTemplate(key);
		// The int count is returned boxed as an Integer.
		return sqlSessionTemplate.update(sqlKey, map);
	}

	public Object delete(String key, String sqlKey, Map<String, Object> map) {
		Trace.log("JDBC", 0, "sql:{}|{}", key, map);
		SqlSessionTemplate sqlSessionTemplate = getSqlSessionTemplate(key);
		return sqlSessionTemplate.delete(sqlKey, map);
	}
}
