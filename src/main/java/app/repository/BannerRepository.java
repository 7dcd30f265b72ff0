/*
 * Contract for banner data: observeBanners streams the banner list for one placement as a Flow,
 * and deleteBanner is a suspending removal that reports success or failure through a Result of
 * Unit.
 */
package app.repository;

import com.ralsato.material.v2.domain.repository.BannerPlacement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

import app.material.model.BannerBean;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface BannerRepository {
    @NotNull
    Flow<List<BannerBean>> observeBanners(@NotNull BannerPlacement placement);

    @u5d9
    Object deleteBanner(@NotNull BannerPlacement position, @NotNull Continuation<? super Result<Unit>> continuation);
}
