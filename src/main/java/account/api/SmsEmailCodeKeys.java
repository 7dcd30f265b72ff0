/*
 * Defines the mobile_code and email_code string keys in a source-retained annotation type,
 * repeated in a nested holder reached through FIELD_IDS.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SmsEmailCodeKeys {

  @NotNull
  public static final String MOBILE_CODE = "mobile_code";

  @NotNull
  public static final String EMAIL_CODE = "email_code";

  @NotNull
  public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

  /**
   * Keeps the same two values as the outer fields; the two copies are not linked, so each must be
   * edited by hand.
   */
  public static final class BindingFieldIds {
    @NotNull
    public static final String MOBILE_CODE = "mobile_code";
    @NotNull
    public static final String EMAIL_CODE = "email_code";
    public static final BindingFieldIds INSTANCE = new BindingFieldIds();
  }
}
