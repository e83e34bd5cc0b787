/*
 * Base class for flow actions that run MyBatis statements. It turns context fields named in a
 * delimited key string into a parameter map, and copies single-row or list results back into the
 * context. Subclasses get the shared handle through getDataSourceHandle, build parameters with
 * getParamHashMap, call the handle, and then write results with putResultToDataMap or putList.
 */
package com.tellelio.action.jdbc;

import com.tellelio.action.jdbc.handle.MybatisDataSourceHandle;
import com.tellelio.core.data.DataElement;
import com.tellelio.core.data.DataField;
import com.tellelio.core.data.DataList;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.jdbc.AbstractJDBCAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class AbstractMyBatisAction extends AbstractJDBCAction {

    /**
     * 输入参数HashMap 初始化容量
     */
    public static final int INPUT_PARAM_MAP_SIZE = 32;

    /**
     * Spring injects this by bean name, so every subclass instance uses the same
     * MybatisDataSourceHandle bean.
     */
    @Autowired
    @Qualifier("mybatisDataSourceHandle")
    private MybatisDataSourceHandle dataSourceHandle;

    @Override
    public MybatisDataSourceHandle getDataSourceHandle() {
        return dataSourceHandle;
    }

    /**
     * @Title: getParamHashMap
     * @Description: 从输入上下文获取参数值并存入HashMap对象。
     * @param keyStr
     *            当前节点字段数据
     * @param dataMap
     *            上下文
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
	public Map<String, Object> getParamHashMap(String keyStr, DataMap dataMap) {
    	// StringTokenizer treats each character of the separator string as a delimiter and skips
    	// empty tokens, so with "," as the separator, "a,,b" yields only a and b.
    	StringTokenizer st = new StringTokenizer(keyStr, getFieldSeperatorRegex());
    	Map<String, Object> map = new HashMap<String, Object>(INPUT_PARAM_MAP_SIZE);
		while (st.hasMoreElements()) {
			String key = st.nextToken();
			DataElement dataValue = dataMap.get(key);
			// A missing key, or an element that is neither a field nor a list, is still put with a
			// null value, so the statement sees every named key.
			if (dataValue == null) {
				map.put(key, null);
			} else if (dataValue instanceof DataField) {
				String tmp = ((DataField) dataValue).getValue();
				if (tmp != null) {
					map.put(key, tmp);
				} else {
					map.put(key, null);
				}
			} else if (dataValue instanceof DataList) {
				// Each list element becomes one row map. A DataMap row copies all its element
				// values, and a DataField row becomes a one-entry map. Any other element type adds
				// an empty map, so the row count matches the source list.
				Iterator iteDataList = ((DataList) dataValue).iterator();
				List list = new ArrayList();
				while (iteDataList.hasNext()) {
					DataElement dataElement = (DataElement) iteDataList.next();
					Map row = new HashMap();
					if (dataElement instanceof DataMap) {
						DataMap rowMap = (DataMap) dataElement;
						Iterator iteDataField = rowMap.keySet().iterator();
						while (iteDataField.hasNext()) {
							String field = (String) iteDataField.next();
							row.put(field, rowMap.getElementValue(field));
						}
					} else if (dataElement instanceof DataField) {
						DataField dataField = (DataField) dataElement;
						row.put(dataField.getName(), dataField.getValue());
					}
					list.add(row);
				}
				map.put(key, list);
			} else {
				map.put(key, null);
			}
		}
		return map;
	}

    /**
     * @Description: 返回结果存入上下文
     * @param keyStr
     *            结果字段
     * @param result
     *            返回结果
     * @param dataMap
     *            上下文
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public void putResultToDataMap(String keyStr, Object result, DataMap dataMap) throws BaseException {

		StringTokenizer st = new StringTokenizer(keyStr, getFieldSeperatorRegex());
		// Returning before the cast leaves the context untouched when nothing was found, for
		// example when selectOne matched no row.
		if (null == result) {
			return;
		}

		// A non-null result must be a Map, or this cast throws ClassCastException.
		Map paraMap = (Map) result;
		while (st.hasMoreElements()) {
			String key = st.nextToken();

			// Null and empty values are skipped, so existing context values survive. Other values
			// are stored as strings, for example Integer 5 becomes "5".
			if (!"".equals(paraMap.get(key)) && null != paraMap.get(key)) {
				dataMap.setElementValue(key, paraMap.get(key) + "");
			}
		}
	}

    /**
     * @Title: putList
     * @Description: 返回结果存入上下文List字段
     * @param keyStr 结果字段
     * @param datalist 上下文List字段
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public DataElement putList(String keyStr, List srcList, DataList datalist) {
		// Each source row must be a HashMap, and each row yields one new sub DataMap.
		for (int i = 0; i < srcList.size(); i++) {
			DataMap dMap = datalist.createSubDataMap();
			HashMap sMap = (HashMap) srcList.get(i);
			// The tokenizer is rebuilt for every row because reading tokens consumes it.
			StringTokenizer st = new StringTokenizer(keyStr, getFieldSeperatorRegex());
			while (st.hasMoreElements()) {
				String key = st.nextToken();
				// A null column becomes an empty-string field, so every row carries all the output
				// keys.
				if (sMap.get(key) == null) {
					dMap.put(key, new DataField(key, ""));
				} else {
					dMap.put(key, new DataField(key, sMap.get(key).toString()));
				}
			}
			// Rows are appended after the existing entries, and the same DataList instance is
			// returned.
			datalist.add(dMap);
		}
		return datalist;
	}
}
