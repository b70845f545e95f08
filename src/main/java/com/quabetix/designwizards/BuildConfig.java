package com.quabetix.designwizards;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sampleowner.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ponca";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "3.1.5";
  public static final String BASE_URL = "http://api.listings.example/";
}
