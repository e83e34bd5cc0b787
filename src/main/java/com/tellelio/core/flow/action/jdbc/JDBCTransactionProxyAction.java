/*
 * Action wrapper that runs another action inside a transaction from the injected transaction
 * manager. It commits after a normal return and rolls back when the wrapped action throws.
 * setProxyAction must be called before execute.
 */
package com.tellelio.core.flow.action.jdbc;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;
import com.tellelio.core.flow.action.IAction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * 说明：在mainDB的一个事务中执行被代理的组件，正常返回时提交，抛出异常时回滚
 */
public class JDBCTransactionProxyAction extends AbstractAction {

	private IAction proxyAction;

	@Autowired
	private PlatformTransactionManager transactionManager;

	public void setProxyAction(IAction proxyAction) {
		this.proxyAction = proxyAction;
	}

	public int execute(BlogicContext context, DataMap confMap) throws BaseException {
		// The default definition uses REQUIRED propagation, so a transaction already open on this
		// thread is joined rather than a new one started.
		TransactionStatus status = transactionManager.getTransaction(new DefaultTransactionDefinition());
		int exit;
		try {
			exit = proxyAction.execute(context, confMap);
		} catch (Throwable e) {
			transactionManager.rollback(status);
			throw e;
		}
		// Commit depends only on a normal return, so a nonzero exit still commits.
		transactionManager.commit(status);
		return exit;
	}
}
