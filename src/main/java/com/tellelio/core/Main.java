/*
 * Command-line entry point. It builds a Spring context, turns the JSON argument into a DataMap
 * tree and runs the flow named by the first argument on that tree. It then prints the resulting
 * tree back as JSON. toElement and toObject are mirror recursions: JSON objects become DataMaps,
 * arrays become DataLists, and every scalar becomes a string DataField.
 */
package com.tellelio.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataElement;
import com.tellelio.core.data.DataField;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.flow.FlowHandle;

import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;

/**
 * 说明：启动入口，参数一为业务逻辑编码，参数二为输入数据(JSON)；执行后打印数据集合(JSON)
 * java com.tellelio.core.Main example '{"ACCT":"123"}'
 */
public class Main {

	public static void main(String[] args) {
		// The context is closed when control leaves the try, before the catch runs, whether the
		// flow succeeds or fails.
		try (AnnotationConfigApplicationContext spring = createContext()) {
			// A missing first argument throws here and ends in the catch below; with no second
			// argument the flow starts with an empty DataMap.
			BlogicContext context = new BlogicContext(args[0], toDataMap(args.length > 1 ? args[1] : "{}"));
			spring.getBean("flowHandle", FlowHandle.class).execute(context);
			System.out.println(toJson(context.getDataMap()));
		} catch (Exception e) {
			// Every failure prints only its message, with no stack trace, and exits with status 1.
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * 扫描 com.tellelio；相对路径(如 WEB-INF/mybatis/...)按当前工作目录解析
	 */
	public static AnnotationConfigApplicationContext createContext() {
		AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
		spring.setResourceLoader(new FileSystemResourceLoader());
		spring.scan("com.tellelio");
		// Beans are created only at refresh, so the scan must run before it.
		spring.refresh();
		return spring;
	}

	public static DataMap toDataMap(String json) {
		// OrderedField keeps the input key order, which the LinkedHashMap-based DataMap then
		// preserves.
		return (DataMap) toElement(null, JSON.parseObject(json, Feature.OrderedField));
	}

	public static String toJson(DataMap dataMap) {
		return JSON.toJSONString(toObject(dataMap));
	}

	private static DataElement toElement(String name, Object value) {
		if (value instanceof JSONObject) {
			DataMap dataMap = new DataMap();
			for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
				dataMap.put(entry.getKey(), toElement(entry.getKey(), entry.getValue()));
			}
			return dataMap;
		}
		if (value instanceof JSONArray) {
			DataList dataList = new DataList();
			for (Object row : (JSONArray) value) {
				// Rows take the array's own key as their name, so scalar rows become DataFields
				// named after their list.
				dataList.add(toElement(name, row));
			}
			return dataList;
		}
		// Scalars are stored as strings: the number 12 becomes "12" and true becomes "true"; JSON
		// null gives a field whose value is null.
		return new DataField(name, value == null ? null : value.toString());
	}

	private static Object toObject(DataElement element) {
		if (element instanceof DataMap) {
			// The true flag makes the JSONObject ordered, so output keys follow DataMap order.
			JSONObject json = new JSONObject(true);
			for (Map.Entry<String, DataElement> entry : ((DataMap) element).entrySet()) {
				json.put(entry.getKey(), toObject(entry.getValue()));
			}
			return json;
		}
		if (element instanceof DataList) {
			JSONArray json = new JSONArray();
			for (DataElement row : (DataList) element) {
				json.add(toObject(row));
			}
			return json;
		}
		// Any other element is cast to DataField and its string value is written, so numbers from
		// the input come back as JSON strings.
		return ((DataField) element).getValue();
	}
}
