package com.dorronex.xbltv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorronex.xbltv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xbltv_xiaomi";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "2.4.0";
}
