/*
 * Tests that run named business logic on a JSON data map and check either the data map that comes
 * back or the exit value that `run` stores in `exit`. Most cases go through `run` and `failure`
 * from the support class. The operator test calls the `compareTimeAction` bean directly, the
 * main-output test captures `System.out`, and one test starts `Main` in a separate JVM.
 */
package com.tellelio.action.core;

import static org.junit.Assert.assertEquals;

import com.tellelio.core.BlogicTestSupport;
import com.tellelio.core.Main;
import com.tellelio.core.context.BlogicContext;
import com.tellelio.core.flow.action.IAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

public class CoreActionTest extends BlogicTestSupport {

	@Test
	public void readmeExampleFillsValueAndGetsFieldLength() throws Exception {
		assertEquals("{'ACCT':'123','ACCT16':'0000000000000123','LEN':'16'}", run("example", "{'ACCT':'123'}"));
	}

	@Test
	public void addDataListAddsFieldsAsRow() throws Exception {
		assertEquals("{'A':'1','B':'2','ROWS':[{'X':'0'},{'A':'1','B':'2'}]}",
				run("addDataList", "{'A':'1','B':'2','ROWS':[{'X':'0'}]}"));
	}

	@Test
	public void addListPutsCopyOfSecondListIntoIndexedRow() throws Exception {
		assertEquals("{'IDX':'1','L1':[{'X':'a'},{'X':'b','L2':[{'Y':'c'}]}],'L2':[{'Y':'c'}]}",
				run("addList", "{'IDX':'1','L1':[{'X':'a'},{'X':'b'}],'L2':[{'Y':'c'}]}"));
	}

	@Test
	public void clearFieldEmptiesFields() throws Exception {
		assertEquals("{'A':'','B':'','C':'3'}", run("clearField", "{'A':'1','B':'2','C':'3'}"));
	}

	@Test
	public void compareDateExitsOneWhenStartIsAfterEnd() throws Exception {
		// The exit value is 1 when `S` is later than `E`, and 0 when the two dates are equal.
		run("compareDate", "{'S':'20180118','E':'20170118'}");
		assertEquals(1, exit);
		run("compareDate", "{'S':'20170118','E':'20170118'}");
		assertEquals(0, exit);
	}

	@Test
	public void compareDateMainPrintsResult() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured in a UTF-8 buffer; the finally block restores the real stream so a
		// failing `main` does not leave later tests writing into the buffer.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			CompareDateAction.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("返回值：【1】", new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void compareTimeComparesPartsOfFields() throws Exception {
		// Only parts of each field are compared here, so these two different dates still give exit
		// 0.
		run("compareTime", "{'D1':'20180301','D2':'20190201'}");
		assertEquals(0, exit);
	}

	@Test
	public void compareTimeOperatorsOneToSix() throws Exception {
		IAction action = (IAction) spring.getBean("compareTimeAction");
		StringBuilder exits = new StringBuilder();
		// For each `spl` from 1 to 6, `T1=1000` is compared with 0900, 1000 and 1100, and the
		// three exit values are appended after a space. For example, the `spl` 1 group "011" means
		// 0 for 0900 and 1 for both 1000 and 1100.
		for (int spl = 1; spl <= 6; spl++) {
			exits.append(' ');
			for (String second : new String[] { "0900", "1000", "1100" }) {
				// The logic code is null because the action runs on its own rather than through a
				// flow.
				BlogicContext context = new BlogicContext(null, Main.toDataMap("{'T1':'1000','T2':'" + second + "'}"));
				exits.append(action.execute(context, Main.toDataMap("{'firstFormat':'HHmm','secondFormat':'HHmm',"
						+ "'firstTime':'T1','secondTime':'T2','spl':'" + spl + "'}")));
			}
		}
		assertEquals(" 011 110 101 001 100 010", exits.toString());
	}

	@Test
	public void createCheckNumAppendsCheckDigit() throws Exception {
		assertEquals("{'ACCT':'6228480012345678901234'}", run("createCheckNum", "{'ACCT':'622848001234567890123'}"));
	}

	@Test
	public void dateFormatConversionReformatsField() throws Exception {
		assertEquals("{'DAY':'2018-01-18'}", run("dateFormat", "{'DAY':'20180118'}"));
	}

	@Test
	public void execBLRunsAnotherBlogicOnCallersData() throws Exception {
		assertEquals("{'ACCT':'42','ACCT16':'0000000000000042','LEN':'16'}", run("execBL", "{'ACCT':'42'}"));
	}

	@Test
	public void getSingleConfigValueReadsCommonConfThroughMain() throws Exception {
		// `target/classes` goes first on the child classpath, and `Main` is run with logic code
		// `singleConf` and an empty JSON object.
		String classpath = new File("target/classes").getAbsolutePath() + File.pathSeparator
				+ System.getProperty("java.class.path");
		Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classpath,
				Main.class.getName(), "singleConf", "{}").start();
		try (Scanner out = new Scanner(main.getInputStream(), "UTF-8")) {
			// The first stdout line keeps its double quotes because it does not pass through the
			// quote swap in `run`.
			assertEquals("{\"AX\":\"10\"}", out.nextLine());
		}
		assertEquals(0, main.waitFor());
	}

	@Test
	public void jsonParseCopiesNamedMembers() throws Exception {
		// Number 1 comes back as the string '1', `C` is not copied, and the quotes inside `J`
		// appear escaped after the swap to single quotes.
		assertEquals("{'J':'{\\'A\\':1,\\'B\\':\\'x\\',\\'C\\':2}','A':'1','B':'x'}",
				run("jsonParse", "{'J':'{\"A\":1,\"B\":\"x\",\"C\":2}'}"));
	}

	@Test
	public void numberFormatPadsToThreeDigits() throws Exception {
		assertEquals("{'N':'007'}", run("numberFormat", "{'N':'7'}"));
		assertEquals("{'N':'042'}", run("numberFormat", "{'N':'42'}"));
	}

	@Test
	public void checkedInputsEndTheBlogic() {
		// `failure` returns the thrown message; the last case shows the message carrying the
		// exception class name.
		assertEquals("找不到数据域:B", failure("clearField", "{'A':'1'}"));
		assertEquals("目标长度[16]小于值长度值[17]", failure("example", "{'ACCT':'12345678901234567'}"));
		assertEquals("数字长度超过3位", failure("numberFormat", "{'N':'1234'}"));
		assertEquals("数字长度错误", failure("createCheckNum", "{'ACCT':'62284800123456789012'}"));
		assertEquals("来源字段为null", failure("fieldLengthNoSource", "{'A':'1'}"));
		assertEquals("java.text.ParseException: Unparseable date: \"2018-01-18\"", failure("dateFormat", "{'DAY':'2018-01-18'}"));
	}
}
