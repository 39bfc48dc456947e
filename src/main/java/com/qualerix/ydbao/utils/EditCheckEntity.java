/*
 * Holds one static counter, starting at 0, shared by every caller in the process.
 */
package com.qualerix.ydbao.utils;

public class EditCheckEntity {
	public static int checkNum = 0;

	public static int getCheckNum() {
		return checkNum;
	}

	public static void setCheckNum(int checkNum) {
		EditCheckEntity.checkNum = checkNum;
	}
}
