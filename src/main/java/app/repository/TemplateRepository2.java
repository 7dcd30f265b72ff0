package app.repository;

import com.ralsato.material.bean.TemplateBean;
import com.ralsato.material.bean.TemplateCategory;

import java.util.List;

import v6.u2cf;
import v6.u5d9;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TemplateRepository2 {
    @u2cf
    Flow<List<TemplateBean>> observeTemplates(@u2cf String category);

    /**
     * Unlike deleteTemplate, this call hands back the category list itself rather than a Result
     * wrapper; refresh is passed through.
     */
    @u5d9
    Object fetchTemplateCategories(boolean refresh, @u2cf Continuation<? super List<TemplateCategory>> continuation);

    @u5d9
    Object deleteTemplate(@u2cf String id, @u2cf Continuation<? super Result<Unit>> continuation);
}
