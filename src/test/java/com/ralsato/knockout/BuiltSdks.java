package com.ralsato.knockout;

import java.util.TreeMap;
import javax.inject.Inject;
import org.robolectric.internal.dependency.DependencyResolver;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.plugins.DefaultSdkProvider;

/**
 * Robolectric's SDKs up to 35, the one whose android-all the build provides. On a JDK newer than
 * 17 Robolectric would take a newer SDK as its compile-time SDK and fetch its android-all.
 * Registered in META-INF/services for every test.
 */
public class BuiltSdks extends DefaultSdkProvider {
  @Inject
  public BuiltSdks(DependencyResolver dependencyResolver) {
    super(dependencyResolver);
  }

  @Override
  protected void populateSdks(TreeMap<Integer, Sdk> knownSdks) {
    super.populateSdks(knownSdks);
    knownSdks.tailMap(36).clear();
  }
}
