/*
 * Builds the Spring context once through `Main.createContext` and runs a logic code through the
 * `flowHandle` bean, keeping its exit value in `exit`. The resulting data map is returned as JSON
 * with double quotes swapped for single ones, so expected values need no escaping.
 */
package com.tellelio.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.flow.FlowHandle;

import org.junit.BeforeClass;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 测试辅助：按 Main 的方式建立上下文并执行业务逻辑；JSON 中的引号用单引号书写
 */
public abstract class BlogicTestSupport {

	protected static AnnotationConfigApplicationContext spring;

	protected int exit;

	@BeforeClass
	public static void createContext() {
		// The static null check shares one context across all test classes in the same JVM.
		if (spring == null) {
			spring = Main.createContext();
		}
	}

	protected String run(String logicCode, String json) throws Exception {
		BlogicContext context = new BlogicContext(logicCode, Main.toDataMap(json));
		exit = spring.getBean("flowHandle", FlowHandle.class).execute(context);
		return Main.toJson(context.getDataMap()).replace('"', '\'');
	}

	protected String failure(String logicCode, String json) {
		try {
			run(logicCode, json);
		} catch (Exception e) {
			return e.getMessage();
		}
		// Reaching this line means no exception was thrown, which fails the test.
		throw new AssertionError(logicCode + " 未抛出异常");
	}
}
