package com.zenmeto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zenmeto";
  public static final String PRODUCT_NAME = "OnBoardingSDK";

  public static final String PRODUCT_VERSION = "4.1.3";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "06/18/2024 16:55:17 +0200";
}
