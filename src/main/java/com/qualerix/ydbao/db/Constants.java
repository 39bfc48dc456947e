/*
 * Holds one constant, DB_NAME, set to "history".
 */
package com.qualerix.ydbao.db;

public class Constants {
    public static final String DB_NAME = "history";

}
