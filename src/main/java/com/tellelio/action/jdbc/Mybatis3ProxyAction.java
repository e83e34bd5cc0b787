/*
 * Bean that wraps the mybatis3Action bean in the inherited JDBCTransactionProxyAction behaviour.
 * Spring injects the wrapped action through setProxyAction.
 */
package com.tellelio.action.jdbc;

import com.tellelio.core.flow.action.IAction;
import com.tellelio.core.flow.action.jdbc.JDBCTransactionProxyAction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("mybatis3ProxyAction")
@Lazy(value = true)
public class Mybatis3ProxyAction extends JDBCTransactionProxyAction {

    /**
     * @Title: setProxyAction
     * @Description: 注入代理的实际对象
     */
    @Override
    @Autowired
    public void setProxyAction(@Qualifier("mybatis3Action") IAction proxyAction) {
        // The qualifier pins the delegate to mybatis3Action rather than any other IAction bean.
        super.setProxyAction(proxyAction);
    }
}
