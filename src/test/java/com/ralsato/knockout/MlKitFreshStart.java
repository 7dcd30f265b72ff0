package com.ralsato.knockout;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ML Kit keeps its started MlKitContext in a static and refuses a second start, which the manifest's
 * MlKitInitProvider makes whenever a test's Application installs the providers (ProvidersRunner; its flag
 * stays set on the shared sandbox for the tests after it). A device starts each app in a new process:
 * here the static is dropped before each test's Application is set up. Robolectric calls this plugin
 * (registered in META-INF/services) inside the sandbox, so the class found is the sandbox's copy.
 */
public class MlKitFreshStart implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      Field field = Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext").getDeclaredField("zzb");
      field.setAccessible(true);
      field.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
