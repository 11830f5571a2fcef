package com.daldatix.livestockmarket.config;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.world.market";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 16;
  public final static String VERSION_NAME = "1.0.6";
  public final static String NSE_DATA = "http://203.0.113.10:8000/api/nsedata/";
}
