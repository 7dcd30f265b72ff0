/*
 * Builds HomeViewModel for Dagger from three providers: the banner repository, the template
 * repository and the sign-in gate. get pulls a value from each provider in constructor order and
 * passes them to newInstance, which calls the HomeViewModel constructor directly; create only
 * wraps the providers in a new factory. Nothing is cached here, so each get call yields a new view
 * model, while whether the dependencies are shared is up to their providers.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.repository.BannerRepository;
import app.repository.TemplateRepository2;
import app.factory.SignInGate;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  public final Provider<BannerRepository> bannerRepositoryProvider;

  public final Provider<TemplateRepository2> templateRepositoryProvider;

  public final Provider<SignInGate> canOpenSignInUseCaseProvider;

  public HomeViewModelFactory(Provider<BannerRepository> bannerRepositoryProvider,
      Provider<TemplateRepository2> templateRepositoryProvider,
      Provider<SignInGate> canOpenSignInUseCaseProvider) {
    this.bannerRepositoryProvider = bannerRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.canOpenSignInUseCaseProvider = canOpenSignInUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(bannerRepositoryProvider.get(), templateRepositoryProvider.get(), canOpenSignInUseCaseProvider.get());
  }

  public static HomeViewModelFactory create(Provider<BannerRepository> bannerRepositoryProvider,
      Provider<TemplateRepository2> templateRepositoryProvider,
      Provider<SignInGate> canOpenSignInUseCaseProvider) {
    return new HomeViewModelFactory(bannerRepositoryProvider, templateRepositoryProvider, canOpenSignInUseCaseProvider);
  }

  /**
   * Static entry point that builds the view model from dependencies already in hand, with no
   * providers involved.
   */
  public static HomeViewModel newInstance(BannerRepository bannerRepository,
      TemplateRepository2 templateRepository, SignInGate canOpenSignInUseCase) {
    return new HomeViewModel(bannerRepository, templateRepository, canOpenSignInUseCase);
  }
}
