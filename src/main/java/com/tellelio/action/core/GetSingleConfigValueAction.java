/*
 * Copies one entry of a properties file into the data map. The file is loaded into a static
 * Properties on first use, and again whenever that Properties is empty. It is read from
 * common/conf.properties beside the classes directory. I/O failures are only printed, and the
 * action still returns 0.
 */
package com.tellelio.action.core;

import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.data.DataMap;
import com.tellelio.core.exception.BaseException;
import com.tellelio.core.flow.action.AbstractAction;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 说明：读取特定配置文件
 * @see
 */
@Component("getSingleConfigValueAction")
@Lazy(true)
public class GetSingleConfigValueAction extends AbstractAction {
	/**
	 * Static, so every instance and every call shares one loaded copy.
	 */
	private static Properties properties;

	/**
	 * param="sourceName,bw.default.increment.cpuRate" //键值 
	 * param="outputField,AX" //返回字段名 
	 */
	public int execute(BlogicContext context, DataMap confMap) throws BaseException {

		try {
			if (properties == null || properties.size() == 0) {
				properties = new Properties();
				String path = this.getClass().getResource("/").getPath(); // 找到conf资源的路径
				// A classpath root ending in /app/classes/ becomes /app/common/conf.properties; a
				// root without /classes/ is left unchanged, and opening it as a file then fails.
				path = path.replace("/classes/", "/common/conf.properties");
				FileInputStream in = new FileInputStream(path);
				properties.load(in);
				in.close();
			}
			String key = confMap.getElementValue("sourceName");
			String outputKey = confMap.getElementValue("outputField");
			// A key absent from the file yields null, which is passed to put as it is.
			context.getDataMap().put(outputKey, (String) properties.get(key));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

}
