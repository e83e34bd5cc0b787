/*
 * Static logging front end that takes an SLF4J logger named by module and dispatches on level. Any
 * level outside 0 to 2, negatives included, logs as error.
 */
package com.tellelio.core.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明：日志，level 0=debug 1=info 2=warn 3=error；格式用{}占位，最后一个参数为异常时打印堆栈
 */
public final class Trace {

	private Trace() {
	}

	public static void log(String module, int level, String format, Object... args) {
		Logger logger = LoggerFactory.getLogger(module);
		switch (level) {
		case 0:
			logger.debug(format, args);
			break;
		case 1:
			logger.info(format, args);
			break;
		case 2:
			logger.warn(format, args);
			break;
		default:
			logger.error(format, args);
		}
	}
}
