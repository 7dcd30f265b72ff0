package com.ralsato.knockout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, with the manifest's content providers (androidx.startup's
 * InitializationProvider) installed before Application.onCreate, as a device starts an app.
 * Robolectric 4.18.1 can do this but sets no switch for it: its test environment's flag is set here.
 * androidx.startup and WorkManager (whose initializer the manifest lists) keep their instances in statics,
 * and WorkManager refuses a second start; a device starts each app in a new process, so what an earlier
 * test's Application started is dropped first and each test's Application runs its Initializers.
 */
public class ProvidersRunner extends RobolectricTestRunner {
  public ProvidersRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
    environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
    ClassLoader loader = sandbox.getRobolectricClassLoader();
    String[][] statics = {
      {"androidx.startup.AppInitializer", "sInstance"},
      {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
      {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
    };
    for (String[] it : statics) {
      Field field = loader.loadClass(it[0]).getDeclaredField(it[1]);
      field.setAccessible(true);
      field.set(null, null);
    }
    // Coil's image loader singleton too: the app's CoilInitializer sets its factory, refused once an earlier test took the loader.
    loader.loadClass("coil3.SingletonImageLoader").getMethod("reset").invoke(null);
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
