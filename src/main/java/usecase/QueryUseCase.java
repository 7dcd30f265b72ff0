/*
 * Java form of a Kotlin suspend function. query takes a ProductSelection and a Continuation and
 * completes with a Result holding a list of MemberProduct; it returns Object because a suspending
 * call may return a suspension marker instead of a value.
 */
package usecase;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import app.member.product.MemberProduct;
import app.member.product.ProductSelection;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable;

public interface QueryUseCase {

    @Nullable
    Object query(@NotNull ProductSelection productSelection, @NotNull Continuation<? super Result<? extends List<MemberProduct>>> $completion);

}
