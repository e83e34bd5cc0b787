/*
 * Runs another business logic flow, named by blogicName, through the injected FlowHandle on a
 * clone of the current context. Failures are logged under the ACTION category and rethrown as
 * ActionException. Once the call completes, the action returns 0.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.ActionException;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.FlowHandle;
import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.log.Trace;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 
 * 执行参数说明： 
 * 	param="blogicName,XXX"
 * 参数一：要执行的业务逻辑编码
 * 说明：在复制的上下文中执行指定业务逻辑
 * 
 * @see:
 */
@Component("execBLAction")
@Lazy(true)
public class ExecBLAction extends AbstractAction {

	@Autowired
	@Qualifier("flowHandle")
	private FlowHandle flowHandle;

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {

		try {

			// The clone, not the caller's context, is given the new logic code and handed to the
			// flow handler.
			BlogicContext blContext = (BlogicContext) context.clone();
			String blogicName = confMap.getElementValue("blogicName");
			blContext.setLogicCode(blogicName);
			flowHandle.execute(blContext);
		} catch (Exception e) {
			// Logged at level 3 before wrapping, so the failure is recorded even if a caller later
			// discards the exception.
			Trace.log("ACTION", 3, "bl执行组件异常：", e);
			throw new ActionException(e);
		}
		return 0;
	}

}
