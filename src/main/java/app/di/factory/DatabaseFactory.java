/*
 * Dagger factory for the singleton-scoped MaterialDataBase. It is built by
 * DatabaseModule.provideMaterialDataBase from a Context that the injected provider supplies at
 * each get(). The qualifier metadata marks that Context as the application context.
 */
package app.di.factory;

import android.content.Context;

import com.ralsato.material.room.MaterialDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseFactory implements Factory<MaterialDataBase> {
  /**
   * Resolved lazily inside get(), so no Context is requested until a database is actually needed.
   */
  public final Provider<Context> provider;

  public DatabaseFactory(Provider<Context> contextProvider) {
    this.provider = contextProvider;
  }

  @Override
  public MaterialDataBase get() {
    return provideInstance(provider.get());
  }

  public static DatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseFactory(contextProvider);
  }

  public static MaterialDataBase provideInstance(Context context) {
    // A null database from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMaterialDataBase(context));
  }
}
