/*
 * Hilt module in the singleton component that binds TemplateRepository2 to
 * TemplateRoomRepositoryImpl, so injecting the interface yields that implementation.
 */
package app.di.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.material.v2.data.repository.TemplateRoomRepositoryImpl;

import app.repository.TemplateRepository2;

import javax.inject.Singleton;

@dagger.Module
@StabilityInferred(parameters = 1)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public abstract class TemplateRepositoryModule {
  public static final int VERSION = 0;

  /**
   * Singleton scopes this binding, so one TemplateRoomRepositoryImpl serves every
   * TemplateRepository2 request in the component.
   */
  @Singleton
  @dagger.Binds
  @org.jetbrains.annotations.NotNull
  public abstract TemplateRepository2 bindRepository(
      @org.jetbrains.annotations.NotNull TemplateRoomRepositoryImpl impl);
}
