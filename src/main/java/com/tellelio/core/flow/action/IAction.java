/*
 * Contract for one flow step: FlowHandle passes the shared context and that step's params, then
 * logs the returned exit.
 */
package com.tellelio.core.flow.action;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;

/**
 * 说明：业务逻辑中的一个组件，返回值为出口
 */
public interface IAction {

	int execute(BlogicContext context, DataMap confMap) throws BaseException;
}
