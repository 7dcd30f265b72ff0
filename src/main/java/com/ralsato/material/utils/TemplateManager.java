/*
 * Builds template asset URLs from the device locale through static helpers. Each instance also
 * filters the categories and templates of a TemplatesBean by a regular-expression keyword.
 * getInstance creates one shared manager on its first call. templatesBean and keywordPattern are
 * public fields set from outside and read by every filtering method; these return empty lists or
 * empty strings while templatesBean is null. Matching uses Pattern.matches, so the pattern must
 * match a template's whole keyword, and an invalid pattern shows a toast and stops scanning the
 * current list.
 */
package com.ralsato.material.utils;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.material.R;
import com.ralsato.material.bean.TemplatesBean;
import com.ralsato.material.bean.TemplatesBean.TemplateBean;
import com.ralsato.material.bean.TemplatesBean.TemplateCateBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/*
 *
 * 如果关键词不为空，过滤模版
 *
 */
public class TemplateManager {


    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static TemplateManager __instance;
    public TemplatesBean templatesBean;
    /**
     * Read as a regular expression. A null or empty value turns filtering off in every method that
     * filters.
     */
    public String keywordPattern;
    /**
     * Held weakly so the manager does not keep the adapter from being garbage collected, which
     * means get() may return null.
     */
    public WeakReference<BaseQuickAdapter<?, ? extends BaseViewHolder>> adapterRef;



    public TemplateManager() {
        reset();

    }


    public static String getTemplateBaseUrl(){
        String url;
        // Any locale not detected as Chinese gets the English asset host.
        if(!DeviceBrandUtils.isChineseLocaleCached()){//英文
            url = "https://en.assets.example/template/";
        }
        else {
            url = "https://assets.example/template/";
        }
        return url;
    }

    public static String getMaterialsDir() {
        return "materials/";
    }
    public static String getCoversDir(){
        return "covers/";
    }

    /**
     * For imgId "a.png" the result is the locale's base URL followed by covers/a.png. imgId is
     * appended without a check, so null becomes the text "null".
     */
    public static String getCoverUrl(String imgId){
        return getTemplateBaseUrl()+getCoversDir()+imgId;
    }

    @Deprecated
    public static TemplateManager getInstance() {
        if (__instance == null) __instance = new TemplateManager();
        return __instance;
    }

    public void reset() {
    }

    /**
     * @param isChange 是否有更新
     */
    @Deprecated
    public void refresh(boolean isChange) {
        // adapterRef is dereferenced here, so setAdapter must have been called before
        // refresh(true).
        if (isChange) {
            reset();
            adapterRef.get();
        }
    }


    @Deprecated
    public String getRootUrl() {
        String rootUrl = "";
        if (templatesBean != null) {
            rootUrl = templatesBean.getRootUrl();
        }

        return rootUrl;
    }

    /**
     * 拼装模板cover的url
     *
     * @param templateBean
     * @return
     */
    @Deprecated
    public String getTemplateCoverUrl(TemplateBean templateBean) {
        String templateCoverUrl = "";
        if (templatesBean != null && templateBean != null) {
            String coverJoinUrl = templatesBean.getCover_join_url();

            String rootUrl = getRootUrl();
            // Joins the root, the cover join path and the template's cover in that order with no
            // separators added: root "r/", join "c/" and cover "x.png" give "r/c/x.png".
            templateCoverUrl = TextUtils.concat(rootUrl, coverJoinUrl, templateBean.getCoverurl()).toString();
        }

        return templateCoverUrl;
    }


    /**
     * 从所有模板中获取分类模板
     */
    @Deprecated
    public List<TemplateCateBean> getTemplateCates() {
        List<TemplateCateBean> cates = new ArrayList<>();
        if (templatesBean!=null && templatesBean.getCates()!=null) {
            if (TextUtils.isEmpty(keywordPattern)) {
                cates.addAll(templatesBean.getCates());
            } else {
                // i follows the position in the template lists and picks the category at the same
                // index, so cates and templates must be parallel lists. It is also increased for
                // null lists to keep that alignment.
                int i = 0;
                if (templatesBean.getTemplates() != null) {
                    for (List<TemplateBean> t : templatesBean.getTemplates()) {
                        if (t != null) {
                            for (TemplateBean templateBean : t) {
                                if (templateBean != null && templateBean.getKeyword() != null) {// 容错
                                    try {
                                        // Pattern.matches needs a whole-string match: the pattern
                                        // cat does not match the keyword cats, but cat.* does.
                                        if (Pattern.matches(keywordPattern, templateBean.getKeyword())) {
                                            cates.add(templatesBean.getCates().get(i));
                                            // One match is enough to include the category, so the
                                            // rest of that list is skipped.
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        app.events.UiEvents.showToastRes(R.string.invaild_symbol);
                                        // A bad pattern ends only the current list. The outer loop
                                        // goes on and can show the toast again for each later
                                        // list.
                                        break;
                                    }
                                }
                            }
                        }
                        i++;
                    }
                }
            }
        }
        return cates;
    }
    @Deprecated

    public String getBackgroundJoinUrl() {
        String backgroundJoinUrl = "";
        if (templatesBean != null) {
            backgroundJoinUrl = templatesBean.getBackground_join_url();
        }

        return backgroundJoinUrl;
    }
    /**
     * 从所有模板中获取相应分类下的模板
     */
    @Deprecated
    public List<TemplateBean> getTemplatesByCate(int index) {
        List<TemplateBean> templateBeanList = new ArrayList<>();
        // index must not be negative, since only the upper bound is checked here.
        if (templatesBean != null && templatesBean.getTemplates() != null &&
                index < templatesBean.getTemplates().size()) {
            if (TextUtils.isEmpty(keywordPattern)) {
               // Without a keyword the whole list is copied, null entries included, while the
               // filtered branch below skips null templates and null keywords.
               if (templatesBean.getTemplates().get(index) != null) templateBeanList.addAll(templatesBean.getTemplates().get(index));
            } else {
                if (templatesBean.getTemplates().get(index) != null) {
                    for (TemplateBean templateBean : templatesBean.getTemplates().get(index)) {
                        if (templateBean != null && templateBean.getKeyword() != null) {// 容错
                            try {
                                if (Pattern.matches(keywordPattern, templateBean.getKeyword())) {
                                    templateBeanList.add(templateBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                app.events.UiEvents.showToastRes(R.string.invaild_symbol);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return templateBeanList;
    }

    @Deprecated
    public void setKeywordPattern(String mKeyword) {
        this.keywordPattern = mKeyword;
    }

    @Deprecated
    public String getKeywordPattern() {
        return keywordPattern;
    }

    @Deprecated
    public int getLimit() {
        // Falls back to 10 while no templates are loaded.
        return templatesBean != null ? templatesBean.getLimit() : 10;
    }

    /**
     * 每个分类中取第一个符合keyword的模板（keyword为空时取第一个有keyword的模板）
     */
    @Deprecated
    public List<TemplateBean> getFirstMatchedTemplates() {
        // Adds at most one template per list, so once a list has no match, positions in the result
        // no longer line up with category indices.
        List<TemplateBean> newTemplateBeanList = new ArrayList<>();
        if (templatesBean != null && templatesBean.getTemplates() != null) {
            for (List<TemplateBean> t : templatesBean.getTemplates()) {
                if (t != null) {
                    for (TemplateBean templateBean : t) {
                        if (templateBean != null && templateBean.getKeyword() != null) {// 容错
                            try {
                                if (TextUtils.isEmpty(keywordPattern) || Pattern.matches(keywordPattern, templateBean.getKeyword())) {
                                    newTemplateBeanList.add(templateBean);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                app.events.UiEvents.showToastRes(R.string.invaild_symbol);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return newTemplateBeanList;
    }


    @Deprecated
    public void setAdapter(BaseQuickAdapter adapter) {
        WeakReference<BaseQuickAdapter<?, ? extends BaseViewHolder>> ref = adapterRef;
        // Clearing the previous reference drops the adapter even for code that still holds that
        // older WeakReference object.
        if(ref!=null)adapterRef.clear();
        adapterRef = new WeakReference<>(adapter);
    }
}
