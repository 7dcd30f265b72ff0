/*
 * Supplies ObserveMaterialCategoryBeanUseCase instances to Dagger, mirroring the material factory
 * but over MaterialCategoryRepository: get resolves the repository through the provider and
 * newInstance constructs the use case from it.
 */
package com.ralsato.material.v2.domain.usecase;

import app.repository.MaterialCategoryRepository;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveMaterialCategoryBeanUseCaseFactory implements Factory<ObserveMaterialCategoryBeanUseCase> {
  public final Provider<MaterialCategoryRepository> repositoryProvider;

  public ObserveMaterialCategoryBeanUseCaseFactory(
      Provider<MaterialCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveMaterialCategoryBeanUseCase get() {
    // A fresh use case is built on each call; whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  /**
   * create only wraps the provider, so no repository is resolved until get runs.
   */
  public static ObserveMaterialCategoryBeanUseCaseFactory create(
      Provider<MaterialCategoryRepository> repositoryProvider) {
    return new ObserveMaterialCategoryBeanUseCaseFactory(repositoryProvider);
  }

  public static ObserveMaterialCategoryBeanUseCase newInstance(
      MaterialCategoryRepository repository) {
    return new ObserveMaterialCategoryBeanUseCase(repository);
  }
}
