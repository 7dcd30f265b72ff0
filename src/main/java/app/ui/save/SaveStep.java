/*
 * Marks int values as save-step codes: 0, 1 and 2 are named FIRST, SECOND and THIRD both on the
 * annotation and on the nested SaveStepTypes holder, whose single INSTANCE is exposed as
 * STEP_TYPES. With source retention for both Java and Kotlin the marker is gone after compilation,
 * so it guides tools and readers and enforces nothing at run time.
 */
package app.ui.save;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION}
)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SaveStep {
    int FIRST = SaveStep.SaveStepTypes.FIRST;
    int SECOND = SaveStep.SaveStepTypes.SECOND;
    int THIRD = SaveStep.SaveStepTypes.THIRD;

    @NotNull
    static final SaveStep.SaveStepTypes STEP_TYPES = SaveStep.SaveStepTypes.INSTANCE;

    public static final class SaveStepTypes {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
        public static final int THIRD = 2;

        public static final SaveStep.SaveStepTypes INSTANCE = new SaveStep.SaveStepTypes();
    }
}
