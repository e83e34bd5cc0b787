/*
 * Keeps the application context Spring hands this component in a static field, so getBean can
 * fetch beans by name through a static call, as FlowHandle does for actions. getBean works only
 * after Spring has set the context.
 */
package com.tellelio.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 说明：从运行中的Spring上下文取bean
 */
@Component
public class SpringContextsUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
