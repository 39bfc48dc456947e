package com.qualerix.ydbao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerix.ydbao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pc";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.2.4";
  public static final boolean LOG_DEBUG = false;
  public static final String BASE_URL = "http://www.shopserver.example:80";
}
