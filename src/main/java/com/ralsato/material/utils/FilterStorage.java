/*
 * Persists filter definitions in a LitePal database as a three-level tree: effect rows, their
 * range rows, and the DoubleBean rows of each range. Reads walk that tree by foreign-key columns
 * in loadEffectDetails, and toFilterBeans and toFilterRanges then turn the rows into FilterBean
 * objects. Writes go the other way: toLitePalEffect converts the bean, and saveFilter stores the
 * child lists before the parent row. deleteFilter reloads the tree first so it can remove each
 * level. initDatabase must run before any other method touches LitePal.
 */
package com.ralsato.material.utils;

import android.content.Context;

import com.ralsato.common_utils.DebugLog;
import com.ralsato.material.bean.effects.LitePalEffectsBean;
import com.ralsato.material.bean.effects.LitePalEffectsRangeBean;
import com.ralsato.material.bean.filter.DoubleBean;
import com.ralsato.material.bean.filter.FilterBean;
import com.ralsato.material.bean.filter.FilterRangeBean;
import com.ralsato.material.bean.filter.FiltersBean;
import com.ralsato.material.bean.filter.LitePalFilterBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FilterStorage {
    /**
     * Deletes every stored effect whose nameEn equals the given filter's, not just the first
     * match; a null argument does nothing.
     */
    public static void deleteFilter(FilterBean filterBean) {
        if (filterBean != null) {
            DebugLog.logError("delete name:" + filterBean.getNameEn());
            List<LitePalEffectsBean> litePalFilterBeans = LitePal.where("nameEn=?", filterBean.getNameEn()).find(LitePalEffectsBean.class);
            if (litePalFilterBeans != null) {
                for (LitePalEffectsBean bean : litePalFilterBeans) {
                    // The name query returns only top-level rows, so the range and DoubleBean
                    // lists are filled here; without this step only the effect row itself would be
                    // removed.
                    loadEffectDetails(bean);
                    List<LitePalEffectsRangeBean> effectsRangeBeans = bean.getLitePalEffectsRange();
                    if (effectsRangeBeans != null) {
                        for (LitePalEffectsRangeBean rangeBean : effectsRangeBeans) {
                            List<DoubleBean> doubleBeans = rangeBean.getDoubleBeans();
                            if (doubleBeans != null) {
                                for (DoubleBean doubleBean : doubleBeans) {
                                    // Deletion goes leaf-first: DoubleBean rows, then the range
                                    // row that owns them, then the effect row.
                                    doubleBean.delete();
                                }
                            }
                            rangeBean.delete();
                        }
                    }
                    bean.delete();
                }
            }
        }
    }

    /**
     * Returns null for an empty table and also for any exception, which is only printed; otherwise
     * each effect gets its full tree loaded before conversion.
     */
    public static FiltersBean loadAllFilters() {
        try {
            List<LitePalEffectsBean> beans = LitePal.findAll(LitePalEffectsBean.class);
            if (beans != null && beans.size() > 0) {
                for (LitePalEffectsBean bean : beans) {
                    loadEffectDetails(bean);
                }
                FiltersBean filtersBean = new FiltersBean();
                filtersBean.setFilters(toFilterBeans(beans));
                return filtersBean;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the top-level fields of each effect into a new FilterBean, keeping list order; a null
     * list gives null and an empty list gives an empty list.
     */
    public static List<FilterBean> toFilterBeans(List<LitePalEffectsBean> litePalEffectsBeans) {
        if (litePalEffectsBeans == null) {
            return null;
        }
        List<FilterBean> targetList = new ArrayList<>(litePalEffectsBeans.size());
        for (LitePalEffectsBean litePalEffectsBean : litePalEffectsBeans) {
            FilterBean filterBean = new FilterBean();
            filterBean.setFilterClass(litePalEffectsBean.getFilterClass());
            // The range conversion reads the range list already set on the bean, as
            // loadEffectDetails does.
            filterBean.setFilterRange(toFilterRanges(litePalEffectsBean.getLitePalEffectsRange()));
            filterBean.setId(litePalEffectsBean.getId());
            filterBean.setName(litePalEffectsBean.getName());
            filterBean.setNameEn(litePalEffectsBean.getNameEn());
            filterBean.setType(litePalEffectsBean.getType());
            targetList.add(filterBean);
        }
        return targetList;
    }

    /**
     * Builds one FilterRangeBean per stored range in the same order, carrying over the DoubleBean
     * list loaded earlier; a null list gives null.
     */
    public static List<FilterRangeBean> toFilterRanges(List<LitePalEffectsRangeBean> litePalRangeBeans) {
        if (litePalRangeBeans == null) {
            return null;
        }
        List<FilterRangeBean> targetList = new ArrayList<>(litePalRangeBeans.size());
        for (LitePalEffectsRangeBean rangeBean : litePalRangeBeans) {
            FilterRangeBean filterRangeBean = new FilterRangeBean();
            filterRangeBean.setRange(rangeBean.getRange());
            filterRangeBean.setRange(rangeBean.isRange());
            filterRangeBean.setName(rangeBean.getName());
            filterRangeBean.setDoubleBeans(rangeBean.getDoubleBeans());
            filterRangeBean.setId(rangeBean.getId());
            filterRangeBean.setNameEn(rangeBean.getNameEn());
            filterRangeBean.setNumFormat(rangeBean.getNumFormat());
            filterRangeBean.setValType(rangeBean.getValType());
            targetList.add(filterRangeBean);
        }
        return targetList;
    }

    /**
     * Reverse mapping used by saveFilter; the id is copied from the FilterBean along with the
     * other fields.
     */
    public static LitePalEffectsBean toLitePalEffect(FilterBean filterBean) {
        if (filterBean == null) {
            return null;
        }
        LitePalEffectsBean litePalEffectsBean = new LitePalEffectsBean();
        litePalEffectsBean.setFilterClass(filterBean.getFilterClass());
        litePalEffectsBean.setLitePalEffectsRange(toLitePalEffectRanges(filterBean.getFilterRange()));
        litePalEffectsBean.setId(filterBean.getId());
        litePalEffectsBean.setName(filterBean.getName());
        litePalEffectsBean.setNameEn(filterBean.getNameEn());
        litePalEffectsBean.setType(filterBean.getType());
        return litePalEffectsBean;
    }

    public static List<LitePalEffectsRangeBean> toLitePalEffectRanges(List<FilterRangeBean> rangeBeans) {
        if (rangeBeans == null) {
            return null;
        }
        List<LitePalEffectsRangeBean> targetList = new ArrayList<>(rangeBeans.size());
        for (FilterRangeBean rangeBean : rangeBeans) {
            LitePalEffectsRangeBean filterRangeBean = new LitePalEffectsRangeBean();
            filterRangeBean.setRange(rangeBean.getRange());
            filterRangeBean.setRange(rangeBean.isRange());
            filterRangeBean.setName(rangeBean.getName());
            filterRangeBean.setId(rangeBean.getId());
            filterRangeBean.setNameEn(rangeBean.getNameEn());
            filterRangeBean.setNumFormat(rangeBean.getNumFormat());
            filterRangeBean.setValType(rangeBean.getValType());
            targetList.add(filterRangeBean);
        }
        return targetList;
    }

    /**
     * Fills in an effect's children in place: first the ranges whose foreign-key column holds the
     * effect id, then the DoubleBean rows of each range. The column is the lower-cased simple
     * class name plus "_id", so the first query reads "litepaleffectsbean_id=?" with the effect id
     * as its argument. The bean must be non-null, because toString is called on it first.
     */
    public static void loadEffectDetails(LitePalEffectsBean litePalFilterBean) {
        String prefix = LitePalEffectsBean.class.getSimpleName().toLowerCase();
        DebugLog.logError("LitePalEffectsBean start:" + litePalFilterBean.toString());
        List<LitePalEffectsRangeBean> effectsRangeBeans = LitePal.where(prefix + "_id=?", String.valueOf(litePalFilterBean.getId())).find(LitePalEffectsRangeBean.class);
        litePalFilterBean.setLitePalEffectsRange(effectsRangeBeans);
        // With no ranges the DoubleBean queries are skipped, but the range list is still set on
        // the bean.
        if (effectsRangeBeans != null && effectsRangeBeans.size() > 0) {
            prefix = LitePalEffectsRangeBean.class.getSimpleName().toLowerCase();
            for (LitePalEffectsRangeBean rangeBean : effectsRangeBeans) {
                List<DoubleBean> doubleBeans = LitePal.where(prefix + "_id=?", String.valueOf(rangeBean.getId())).find(DoubleBean.class);
                rangeBean.setDoubleBeans(doubleBeans);
            }
        }
        DebugLog.logError("LitePalEffectsBean end:" + litePalFilterBean.toString());
    }

    /**
     * Saves the DoubleBean lists, then the range list, then the effect row, and logs the boolean
     * returned by save(); a null filter is ignored.
     */
    public static void saveFilter(FilterBean filterBean) {
        if (filterBean == null) {
            return;
        }
        DebugLog.logError("save name:" + filterBean.getNameEn());
        LitePalEffectsBean effectsBean = toLitePalEffect(filterBean);
        List<LitePalEffectsRangeBean> effectsRangeBeans = effectsBean.getLitePalEffectsRange();
        if (effectsRangeBeans != null) {
            for (LitePalEffectsRangeBean rangeBean : effectsRangeBeans) {
                List<DoubleBean> doubleBeans = rangeBean.getDoubleBeans();
                if (doubleBeans != null) {
                    LitePal.saveAll(doubleBeans);
                }
            }
            LitePal.saveAll(effectsRangeBeans);
        }
        DebugLog.logError("save name:" + effectsBean.getNameEn() + "  isSave：" + effectsBean.save());
    }

    /**
     * initialize binds LitePal to the context and getDatabase then opens the database, creating
     * tables on first use, so this must precede the other calls.
     */
    public static void initDatabase(Context context) {
        LitePal.initialize(context);
        LitePal.getDatabase();
    }

    /**
     * Membership is decided only by equal nameEn strings. A null container, null list, null probe
     * or null probe nameEn gives false, and entries with a null nameEn are skipped.
     */
    public static boolean containsFilter(FiltersBean filtersBean, FilterBean litePalFilterBean) {
        if (filtersBean == null || filtersBean.getFilters() == null || litePalFilterBean == null) {
            DebugLog.logError("null");
            return false;
        }
        if (litePalFilterBean.getNameEn() == null) {
            return false;
        }
        for (LitePalFilterBean filter : filtersBean.getFilters()) {
            if (filter.getNameEn() == null) {
                continue;
            }
            if (litePalFilterBean.getNameEn().equals(filter.getNameEn())) {
                return true;
            }
            // Logged only for entries that did not match.
            DebugLog.logError("filter.getNameEn():" + filter.getNameEn());
        }
        return false;
    }
}
