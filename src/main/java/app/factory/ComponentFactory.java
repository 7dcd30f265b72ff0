/*
 * A Dagger factory for SignInGate: create() returns the single ComponentFactory held in a nested
 * holder class, while get() and newInstance() construct a new SignInGate on every call.
 */
package app.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComponentFactory implements Factory<SignInGate> {
  @Override
  public SignInGate get() {
    return newInstance();
  }

  public static ComponentFactory create() {
    return FactoryHolder.INSTANCE;
  }

  public static SignInGate newInstance() {
    return new SignInGate();
  }

  public static final class FactoryHolder {
    public static final ComponentFactory INSTANCE = new ComponentFactory();
  }
}
