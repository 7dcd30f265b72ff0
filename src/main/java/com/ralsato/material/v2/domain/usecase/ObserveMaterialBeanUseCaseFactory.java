/*
 * Supplies ObserveMaterialBeanUseCase instances to Dagger: get pulls a MaterialRepository2 from
 * the stored provider and hands it to newInstance, which calls the constructor.
 */
package com.ralsato.material.v2.domain.usecase;

import app.repository.MaterialRepository2;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveMaterialBeanUseCaseFactory implements Factory<ObserveMaterialBeanUseCase> {
  public final Provider<MaterialRepository2> repositoryProvider;

  public ObserveMaterialBeanUseCaseFactory(Provider<MaterialRepository2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveMaterialBeanUseCase get() {
    // The provider is asked again on every call and nothing is cached here, so each get returns a
    // new use case.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveMaterialBeanUseCaseFactory create(
      Provider<MaterialRepository2> repositoryProvider) {
    return new ObserveMaterialBeanUseCaseFactory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without going through a
   * provider.
   */
  public static ObserveMaterialBeanUseCase newInstance(MaterialRepository2 repository) {
    return new ObserveMaterialBeanUseCase(repository);
  }
}
