package com.ralsato.material.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Keeps the class name of NewMaterialViewModel that serves as its lazy class key.
 */
@DaggerGenerated
@IdentifierNameString
public final class NewMaterialViewModelHolder {
  /**
   * Must equal the view model's fully qualified class name, since it is the lazy map key.
   */
  public static String className = "com.ralsato.material.viewmodel.NewMaterialViewModel";

  @KeepFieldType
  public static NewMaterialViewModel instance;
}
