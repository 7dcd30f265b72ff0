/*
 * Saves template JSON through TemplateRepository and reads the results back from
 * TemplateRepository2. TemplateRepository2 is both the repository's constructor argument and the
 * db passed to each save. The tests cover three things: replacing a category's templates, the ids
 * given under "hot", and rebuilding categories from a fetched TemplateClass.
 */
package com.ralsato.material.repository

import androidx.test.core.app.ApplicationProvider
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClass
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Templates data: a fetched category replaces its cached templates and categories in Room. */
@RunWith(RobolectricTestRunner::class)
class TemplateRepositorySaveTest {
    private lateinit var db: TemplateRepository2
    private lateinit var repository: TemplateRepository

    @Before
    fun setUp() {
        // MMKV is initialised before either repository is built.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        db = TemplateRepository2(ApplicationProvider.getApplicationContext())
        repository = TemplateRepository(db)
    }

    /**
     * Builds one object per id, each with width 10 and height 20. For example, json("retro", "a")
     * gives {"retro":[{"id":"a","backgroundwidth":10,"backgroundheight":20}]}.
     */
    private fun json(key: String, vararg ids: String) =
        "{\"$key\":[" + ids.joinToString(",") { "{\"id\":\"$it\",\"backgroundwidth\":10,\"backgroundheight\":20}" } + "]}"

    @Test
    fun fetchedTemplatesReplaceTheCategoryInOrder() = runBlocking {
        repository.saveDBTemplate("retro", json("retro", "a", "b", "c"), db)
        repository.saveDBTemplate("retro", json("retro", "y", "x"), db)

        val stored = db.getTemplatesByCategory("retro")
        // The second save leaves only y and x, numbered 0 and 1 in JSON order; a, b and c are
        // gone.
        assertEquals(listOf("y" to 0, "x" to 1), stored.map { it.id to it.sequence })
    }

    @Test
    fun hotTemplatesGetTheirOwnIds() = runBlocking {
        val saved = repository.saveDBTemplate("hot", json("hot", "a"), db)
        assertEquals(listOf("a-hot"), saved.map { it.id })
        // JSON whose array key differs from the category name saves nothing and returns an empty
        // list.
        assertEquals(emptyList<Any>(), repository.saveDBTemplate("hot", json("other", "a"), db))
    }

    @Test
    fun otherLocalesKeepOnlyPresetAndFetchedCategories() = runBlocking {
        db.insertCategoryList(listOf(TemplateCategory("collage"), TemplateCategory("old")))
        val fetched = TemplateClass(listOf(TemplateCategory("travel")), listOf(TemplateCategory("sale")), emptyList())

        repository.saveDBTemplateCategoryByNet(fetched, db)

        // The row "old" is dropped and "collage" stays. "sale" and "travel" come from the fetched
        // lists, and sorting makes the order fixed.
        assertEquals(listOf("collage", "sale", "travel"), db.getAllCategories().map { it.en }.sorted())
    }
}
