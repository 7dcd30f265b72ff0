package com.ralsato.knockout;

/**
 * The app's build constants under the names the build generates (AppConfigInitializer reads them
 * by reflection), taking their values from {@link BuildConfigValues}. The flavor is the region,
 * channel and store dimensions joined.
 */
public final class BuildConfig {
  public static final boolean DEBUG = BuildConfigValues.IS_DEBUG;
  public static final String APPLICATION_ID = BuildConfigValues.APPLICATION_ID;
  public static final String BUILD_TYPE = BuildConfigValues.BUILD_TYPE;
  public static final String FLAVOR = BuildConfigValues.FLAVOR_CHANNEL;
  public static final int VERSION_CODE = BuildConfigValues.VERSION_CODE;
  public static final String VERSION_NAME = BuildConfigValues.VERSION_NAME;
  public static final String FLAVOR_payment = BuildConfigValues.FLAVOR_STORE;
  public static final String FLAVOR_region = BuildConfigValues.FLAVOR_REGION;
  public static final String FLAVOR_channel = BuildConfigValues.FLAVOR_VENDOR;
}
