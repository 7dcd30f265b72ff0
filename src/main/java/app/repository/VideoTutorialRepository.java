/*
 * Contract for video tutorial data. Reads are exposed as Flows: categories, all tutorials, the
 * tutorials of one category, or a single tutorial by id. Writes (update, clear, refresh, delete)
 * are suspending calls returning a Result of Unit. Kotlin callers treat the writes as suspend
 * functions, while Java callers must supply a Continuation and handle the Object return.
 */
package app.repository;

import com.ralsato.material.v2.domain.bean.VideoTutorialBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

import app.material.model.VideoTutorialCategoryBean;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface VideoTutorialRepository {
    @NotNull
    Flow<List<VideoTutorialCategoryBean>> observeTutorialCategories();

    @NotNull
    Flow<List<VideoTutorialBean>> observeVideoTutorials();

    @NotNull
    Flow<List<VideoTutorialBean>> observeVideoTutorialsByCategory(int categoryIndex);

    @NotNull
    Flow<VideoTutorialBean> observeVideoTutorial(int id);

    @u5d9
    Object updateVideoTutorial(int id, @NotNull Continuation<? super Result<Unit>> continuation);

    @u5d9
    Object clearVideoTutorials(@NotNull Continuation<? super Result<Unit>> continuation);

    @u5d9
    Object refreshVideoTutorials(@NotNull Continuation<? super Result<Unit>> continuation);

    @u5d9
    Object deleteVideoTutorial(int id, @NotNull Continuation<? super Result<Unit>> continuation);
}
