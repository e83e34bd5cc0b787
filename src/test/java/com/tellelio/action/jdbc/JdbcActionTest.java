/*
 * Runs MyBatis and JDBC-backed logic against the `mainDB` DataSource from the shared Spring
 * context. Before every test it rebuilds `t_user` with rows a, b and c, the `k_flow_no` sequence
 * and `sys_conf`. Because of this, results do not depend on test order. The `names()` helper reads
 * the table back to check the effect of writes.
 */
package com.tellelio.action.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellelio.core.BlogicTestSupport;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * 在 MariaDB(jdbc.properties) 上执行，表与序列由测试自建
 */
public class JdbcActionTest extends BlogicTestSupport {

	private JdbcTemplate jdbc;

	@Before
	public void createTables() {
		DataSource mainDB = spring.getBean("mainDB", DataSource.class);
		jdbc = new JdbcTemplate(mainDB);
		// Dropping and recreating the table restarts the auto-increment ids at 1, so a, b and c
		// are ids 1 to 3 and an insert gets id 4.
		jdbc.execute("DROP TABLE IF EXISTS t_user");
		jdbc.execute("CREATE TABLE t_user (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(32))");
		jdbc.execute("INSERT INTO t_user (name) VALUES ('a'), ('b'), ('c')");
		jdbc.execute("CREATE OR REPLACE SEQUENCE k_flow_no START WITH 1");
		jdbc.execute("DROP TABLE IF EXISTS sys_conf");
		new ResourceDatabasePopulator(new ClassPathResource("sys_conf.sql")).execute(mainDB);
		jdbc.execute("INSERT INTO sys_conf VALUES ('jfcs.param.age', '18')");
	}

	private String names() {
		// Ordering by id gives a stable string such as "a,b,c" for comparison.
		return String.join(",", jdbc.queryForList("SELECT name FROM t_user ORDER BY id", String.class));
	}

	@Test
	public void mybatis3ActionSelectsInsertsUpdatesDeletes() throws Exception {
		assertEquals("{'ID':'2','NAME':'b'}", run("mybatisSelect", "{'ID':'2','NAME':''}"));
		// `exit` holds the affected or returned row count.
		assertEquals(1, exit);
		assertEquals("{'NAME':'d','ID':'4'}", run("mybatisInsert", "{'NAME':'d','ID':''}"));
		assertEquals(1, exit);
		run("mybatisUpdate", "{'ID':'1','NAME':'b'}");
		assertEquals(1, exit);
		run("mybatisDelete", "{'NAME':'b'}");
		// After the update both id 1 and id 2 are named b, so deleting by name removes 2 rows and
		// leaves c and d.
		assertEquals(2, exit);
		assertEquals("c,d", names());
	}

	@Test
	public void mybatis3ListActionFillsList() throws Exception {
		assertEquals("{'ROWS':[{'ID':'1','NAME':'a'},{'ID':'2','NAME':'b'},{'ID':'3','NAME':'c'}]}",
				run("mybatisList", "{'ROWS':[]}"));
		assertEquals(3, exit);
	}

	@Test
	public void mybatis3PageActionFillsOnePageAndTotal() throws Exception {
		// With 3 rows, page 2 of size 2 holds only row c, while `TOTAL` still reports 3.
		assertEquals("{'PNO':'2','PSIZE':'2','TOTAL':'3','ROWS':[{'ID':'3','NAME':'c'}]}",
				run("mybatisPage", "{'PNO':'2','PSIZE':'2','TOTAL':'','ROWS':[]}"));
		assertEquals(1, exit);
	}

	@Test
	public void mybatis3ProxyActionCommitsOrRollsBack() throws Exception {
		run("mybatisProxy", "{'NAME':'d','ID':''}");
		// The second call has no `ID` field and fails; the table afterwards shows that e was not
		// kept.
		assertTrue(failure("mybatisProxy", "{'NAME':'e'}").contains("找不到数据域:ID"));
		assertEquals("a,b,c,d", names());
	}

	@Test
	public void createFlowNoPrefixesSequenceNumber() throws Exception {
		assertEquals("{'SC':'S9','NO1':'1101','NO2':'S92'}", run("flowNo", "{'SC':'S9'}"));
	}

	@Test
	public void getSystemConfValueReadsSysConf() throws Exception {
		assertEquals("{'AGE':'18'}", run("sysConf", "{}"));
	}

	@Test
	public void checkedInputsEndTheBlogic() {
		assertTrue(failure("mybatisUnknown", "{}").contains("请选择操作类型！"));
		assertEquals("服务编码为null", failure("flowNoRefused", "{}"));
		assertEquals("来源字段不能为空", failure("sysConfNoSource", "{}"));
		assertEquals("目标字段不能为空", failure("sysConfRefused", "{}"));
	}
}
