/*
 * Pulls the braced value after resultStatus= from text like "resultStatus={9000};memo={}";
 * otherwise stays null.
 */
package com.dranoto.gkf;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {
	public String resultStatus;

	public Result(String result) {
		Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(result);
		if (m.find()) {
			resultStatus = m.group(1);
		}
	}
}
