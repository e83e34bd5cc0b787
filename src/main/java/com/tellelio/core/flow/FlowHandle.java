/*
 * Runs one business flow. It loads the XML definition named by the context's logic code, then
 * takes each action element in document order. For each one it builds a DataMap from the action's
 * params, looks up the Spring bean by name and calls it with the shared context. Every action runs
 * whatever earlier actions returned.
 */
package com.tellelio.core.flow;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.flow.action.IAction;
import com.tellelio.core.log.Trace;
import com.tellelio.core.util.SpringContextsUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 说明：按 classpath:blogic/业务逻辑编码.xml 的定义依次执行组件
 * <blogic><action name="组件bean名"><param>参数名,参数值</param></action></blogic>
 */
@Component("flowHandle")
public class FlowHandle {

	/**
	 * @return 最后一个组件的出口
	 */
	public int execute(BlogicContext context) throws Exception {
		NodeList actions;
		try (InputStream in = new ClassPathResource("blogic/" + context.getLogicCode() + ".xml").getInputStream()) {
			actions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("action");
		}
		// With no action elements the flow returns 0.
		int exit = 0;
		for (int i = 0; i < actions.getLength(); i++) {
			Element action = (Element) actions.item(i);
			DataMap confMap = new DataMap();
			NodeList params = action.getElementsByTagName("param");
			for (int j = 0; j < params.getLength(); j++) {
				String param = params.item(j).getTextContent();
				int comma = param.indexOf(',');
				// The text is split at its first comma, so "sequence,k_flow_no" maps sequence to
				// k_flow_no; only the name is trimmed, and later commas stay in the value.
				confMap.put(param.substring(0, comma).trim(), param.substring(comma + 1));
			}
			String name = action.getAttribute("name");
			exit = ((IAction) SpringContextsUtil.getBean(name)).execute(context, confMap);
			Trace.log("FLOW", 1, "{} 组件 {} 出口: {}", context.getLogicCode(), name, exit);
		}
		return exit;
	}
}
