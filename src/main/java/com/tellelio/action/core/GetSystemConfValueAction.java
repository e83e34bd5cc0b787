/*
 * Reads one system configuration value by key and stores it under a target name in the data map.
 * Both names must be non-blank. Lookup failures are logged and swallowed, so the action returns 0.
 */
package com.tellelio.action.core;

import com.tellelio.core.base.SystemConf;
import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.log.Trace;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * ( <i>sys_conf</i>)
 * 说明：获取系统参数
 * 
 * @see
 */
@Component("getSystemConfValueAction")
@Lazy(true)
public class GetSystemConfValueAction extends AbstractAction {

	@Autowired
	private SystemConf systemConf;

	/**
	 * param="sourceName,jfcs.param.age"
	 * param="targetName,AGE"
	 */
	public int execute(BlogicContext context, DataMap confMap) throws ActionException {
		DataMap dataMap = context.getDataMap();

		String sourceName = confMap.getElementValue("sourceName");
		if (!StringUtils.hasText(sourceName)) {
			throw new ActionException("来源字段不能为空");
		}
		String targetName = confMap.getElementValue("targetName");
		if (!StringUtils.hasText(targetName)) {
			// 从配置参数字段得到为空异常
			throw new ActionException("目标字段不能为空");
		}
		try {
			// If the lookup throws, put is skipped and the target keeps whatever it held before.
			dataMap.put(targetName, systemConf.getStringConfByKey(sourceName, ""));
		} catch (Exception e) {
			// Logged at level 3 under ACTION instead of rethrown, so a failed lookup does not stop
			// the flow.
			Trace.log("ACTION", 3, "获取系统参数变量错误", e);
		}

		return 0;
	}

}
