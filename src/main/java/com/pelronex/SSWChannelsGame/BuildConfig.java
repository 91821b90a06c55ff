package com.pelronex.SSWChannelsGame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelronex.CleanStars.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.0";
  public static final String TerraceType = "2";
  public static final String TerraceName = "vivo";
}
