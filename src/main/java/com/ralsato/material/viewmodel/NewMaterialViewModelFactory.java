/*
 * Builds NewMaterialViewModel for Dagger from three dependencies: the category use case, the
 * material use case and TemplateRepository2. The constructor and create only store providers. get
 * resolves all three and passes them to newInstance, which invokes the view model constructor with
 * the arguments in that same order.
 */
package com.ralsato.material.viewmodel;

import com.ralsato.material.v2.domain.usecase.ObserveMaterialBeanUseCase;
import com.ralsato.material.v2.domain.usecase.ObserveMaterialCategoryBeanUseCase;

import app.repository.TemplateRepository2;
import dagger.internal.Provider;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NewMaterialViewModelFactory implements Factory<NewMaterialViewModel> {
  public final Provider<ObserveMaterialCategoryBeanUseCase> categoryBeanUseCaseProvider;

  public final Provider<ObserveMaterialBeanUseCase> materialBeanUseCaseProvider;

  public final Provider<TemplateRepository2> templateRepositoryProvider;

  public NewMaterialViewModelFactory(
      Provider<ObserveMaterialCategoryBeanUseCase> categoryBeanUseCaseProvider,
      Provider<ObserveMaterialBeanUseCase> materialBeanUseCaseProvider,
      Provider<TemplateRepository2> templateRepositoryProvider) {
    this.categoryBeanUseCaseProvider = categoryBeanUseCaseProvider;
    this.materialBeanUseCaseProvider = materialBeanUseCaseProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public NewMaterialViewModel get() {
    // Each provider is called on every get, in category, material, template order, so every call
    // yields a new view model wired to whatever those providers return at that moment.
    return newInstance(categoryBeanUseCaseProvider.get(), materialBeanUseCaseProvider.get(), templateRepositoryProvider.get());
  }

  public static NewMaterialViewModelFactory create(
      Provider<ObserveMaterialCategoryBeanUseCase> categoryBeanUseCaseProvider,
      Provider<ObserveMaterialBeanUseCase> materialBeanUseCaseProvider,
      Provider<TemplateRepository2> templateRepositoryProvider) {
    return new NewMaterialViewModelFactory(categoryBeanUseCaseProvider, materialBeanUseCaseProvider, templateRepositoryProvider);
  }

  /**
   * Argument order follows the view model constructor exactly, so get and any direct caller must
   * pass the category use case first, then the material use case, then the template repository.
   */
  public static NewMaterialViewModel newInstance(ObserveMaterialCategoryBeanUseCase categoryBeanUseCase,
      ObserveMaterialBeanUseCase materialBeanUseCase, TemplateRepository2 templateRepository) {
    return new NewMaterialViewModel(categoryBeanUseCase, materialBeanUseCase, templateRepository);
  }
}
