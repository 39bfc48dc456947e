package com.qualerix.ydbao;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name is prefixed with the application id com.qualerix.ydbao.
     */
    public static final String JPUSH_MESSAGE="com.qualerix.ydbao.permission.JPUSH_MESSAGE";
  }
}
