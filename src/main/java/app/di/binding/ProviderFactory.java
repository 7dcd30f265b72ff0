/*
 * Dagger factory that builds a MaterialRequestContextProvider with no dependencies. create() hands
 * out one shared factory. No scope is recorded, so each get() call constructs a fresh provider
 * object.
 */
package app.di.binding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProviderFactory implements Factory<MaterialRequestContextProvider> {
  @Override
  public MaterialRequestContextProvider get() {
    return provideInstance();
  }

  public static ProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaterialRequestContextProvider provideInstance() {
    return new MaterialRequestContextProvider();
  }

  /**
   * Class initialization on first access makes INSTANCE lazy and thread-safe.
   */
  public static final class InstanceHolder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }
}
