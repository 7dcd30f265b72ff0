/*
 * Source-retained marker annotation for selection-type int codes 1001 to 1009, declared for both
 * the Java and Kotlin compilers, so it leaves nothing in compiled classes. The nine values appear
 * directly on the annotation and again on the nested Holder class, whose single INSTANCE is
 * exposed as DEFAULT.
 */
package app.picker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SelectionType {
  /** 默认值 */
  @NotNull
  Holder DEFAULT = Holder.INSTANCE;

  /**
   * Holder repeats the annotation's constants with identical values, so either set can be used.
   */
  final class Holder {
    public static final Holder INSTANCE = new Holder();

    public final static int CODE_1001 = 1001;
    public final static int CODE_1002 = 1002;
    public final static int CODE_1003 = 1003;
    public final static int CODE_1004 = 1004;
    public final static int CODE_1005 = 1005;
    public final static int CODE_1006 = 1006;
    public final static int CODE_1007 = 1007;
    public final static int CODE_1008 = 1008;
    public final static int CODE_1009 = 1009;
  }

  int CODE_1001 = 1001;
  int CODE_1002 = 1002;
  int CODE_1003 = 1003;
  int CODE_1004 = 1004;
  int CODE_1005 = 1005;
  int CODE_1006 = 1006;
  int CODE_1007 = 1007;
  int CODE_1008 = 1008;
  int CODE_1009 = 1009;
}
