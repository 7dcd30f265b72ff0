/*
 * Moves filter definitions between the FilterBean model and their LitePal entities, and stores,
 * reads and removes them through LitePal. A filter owns ranges and each range owns DoubleBean
 * rows. Reads attach these children by hand through loadFilterRanges, which both loadAllFilters
 * and deleteFilter call before using them. Deletion works from the deepest rows up, while saving
 * stores the children before the parent. initDatabase has to run first, because LitePal must be
 * initialized before any query.
 */
package com.ralsato.material.utils;

import android.content.Context;

import com.ralsato.common_utils.DebugLog;
import com.ralsato.material.bean.filter.DoubleBean;
import com.ralsato.material.bean.filter.FilterBean;
import com.ralsato.material.bean.filter.FilterRangeBean;
import com.ralsato.material.bean.filter.FiltersBean;
import com.ralsato.material.bean.filter.LitePalFilterBean;
import com.ralsato.material.bean.filter.LitePalFilterRangeBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FilterDbUtils {

    /**
     * 删除目标的滤镜
     *
     * @param filter
     */
    public static void deleteFilter(FilterBean filter) {
        if (filter == null) {
            return;
        }

        DebugLog.logError("delete name:" + filter.getNameEn());
        // Matches on the English name, so every stored row with that name is removed, not only the
        // first.
        List<LitePalFilterBean> list = LitePal.where("nameEn=?", filter.getNameEn()).find(LitePalFilterBean.class);
        if (list != null) {
            for (LitePalFilterBean f : list) {
                // The rows returned by the query carry no ranges. This call fills each range list
                // and each range's doubles, so the loops below can reach them.
                loadFilterRanges(f);

                List<LitePalFilterRangeBean> ranges = f.getLitePalFilterRange();
                if (ranges != null) {
                    for (LitePalFilterRangeBean range : ranges) {
                        List<DoubleBean> doubles = range.getDoubleBeans();
                        if (doubles != null) {
                            for (DoubleBean d : doubles) {
                                // Rows go from the deepest level up: doubles first, then their
                                // range, then the filter, so no child row is left pointing at a
                                // parent already deleted.
                                d.delete();
                            }
                        }

                        range.delete();
                    }
                }
                f.delete();
            }
        }
    }

    /**
     * Returns null for null input and an empty list for an empty one. Ranges are converted with
     * toFilterRangeBeans, so they come through as null unless loadFilterRanges ran on each entry
     * first.
     */
    public static List<FilterBean> toFilterBeans(List<LitePalFilterBean> filterBeanList) {
        if (filterBeanList == null) {
            return null;
        }
        List<FilterBean> beans = new ArrayList<FilterBean>(filterBeanList.size());
        for (LitePalFilterBean filter : filterBeanList) {
            FilterBean bean = new FilterBean();

            bean.setFilterClass(filter.getFilterClass());

            bean.setFilterRange(toFilterRangeBeans(filter.getLitePalFilterRange()));

            bean.setId(filter.getId());

            bean.setName(filter.getName());
            bean.setNameEn(filter.getNameEn());
            bean.setType(filter.getType());

            beans.add(bean);
        }

        return beans;
    }

    public static List<FilterRangeBean> toFilterRangeBeans(List<LitePalFilterRangeBean> list) {
        if (list == null) {
            return null;
        }
        List<FilterRangeBean> beans = new ArrayList<>(list.size());
        for (LitePalFilterRangeBean filter : list) {
            FilterRangeBean bean = new FilterRangeBean();

            bean.setRange(filter.getRange());
            bean.setRange(filter.isRange());

            bean.setName(filter.getName());

            // The double list is handed to the model bean as it is, without being rebuilt element
            // by element.
            bean.setDoubleBeans(filter.getDoubleBeans());

            bean.setId(filter.getId());
            bean.setNameEn(filter.getNameEn());

            bean.setNumFormat(filter.getNumFormat());
            bean.setValType(filter.getValType());

            beans.add(bean);
        }

        return beans;
    }


    /**
     * Null in, null out. Ranges are converted with toLitePalFilterRangeBeans and the id is carried
     * across unchanged.
     */
    public static LitePalFilterBean toLitePalFilterBean(FilterBean filter) {
        if (filter == null) {
            return null;
        }
        LitePalFilterBean bean = new LitePalFilterBean();

        bean.setFilterClass(filter.getFilterClass());

        bean.setLitePalFilterRange(toLitePalFilterRangeBeans(filter.getFilterRange()));

        bean.setId(filter.getId());

        bean.setName(filter.getName());
        bean.setNameEn(filter.getNameEn());
        bean.setType(filter.getType());

        return bean;
    }

    public static List<LitePalFilterRangeBean> toLitePalFilterRangeBeans(List<FilterRangeBean> list) {
        if (list == null) {
            return null;
        }
        List<LitePalFilterRangeBean> beans = new ArrayList<>(list.size());
        for (FilterRangeBean filter : list) {
            LitePalFilterRangeBean bean = new LitePalFilterRangeBean();

            bean.setRange(filter.getRange());
            bean.setRange(filter.isRange());

            bean.setName(filter.getName());

            bean.setId(filter.getId());
            bean.setNameEn(filter.getNameEn());

            bean.setNumFormat(filter.getNumFormat());
            bean.setValType(filter.getValType());

            beans.add(bean);
        }

        return beans;
    }


    /**
     * Returns null both when the table is empty and when anything throws, never an empty
     * FiltersBean, so callers must check for null. Each filter costs one range query, plus one
     * double query for each of its ranges.
     */
    public static FiltersBean loadAllFilters() {
        try {
            List<LitePalFilterBean> list = LitePal.findAll(LitePalFilterBean.class);
            if (list != null && list.size() > 0) {
                for (LitePalFilterBean filter : list) {
                    loadFilterRanges(filter);
                }

                FiltersBean bean = new FiltersBean();
                bean.setFilters(toFilterBeans(list));

                return bean;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void initDatabase(Context context){
        LitePal.initialize(context);
        // getDatabase opens the database, creating it and its tables the first time.
        LitePal.getDatabase();//创建数据库
    }

    /**
     * Compares English names with equals. With target nameEn "a" and stored names "b", null, "a",
     * the first is logged and passed over, the null one is skipped, and the third returns true. A
     * null argument, a null filter list or a null target name returns false.
     */
    public static boolean containsFilter(FiltersBean all, FilterBean target) {
        if (all == null || all.getFilters() == null || target == null) {
            DebugLog.logError("null");
            return false;
        }
        if (target.getNameEn() == null) {
            return false;
        }
        for (FilterBean filter : all.getFilters()) {
            if (filter.getNameEn() == null) {
                continue;
            }
            if (target.getNameEn().equals(filter.getNameEn())) {
                return true;
            }
            DebugLog.logError("filter.getNameEn():" + filter.getNameEn());
        }
        return false;
    }


    public static void loadFilterRanges(LitePalFilterBean filter) {
        // The foreign-key column is the lowercased simple class name plus _id, giving
        // litepalfilterbean_id here and litepalfilterrangebean_id for the doubles, so renaming
        // either class changes the column queried.
        String table = LitePalFilterBean.class.getSimpleName().toLowerCase();
        DebugLog.logError("LitePalFilterBean start:"+filter.toString());
        List<LitePalFilterRangeBean> ranges = LitePal.where(table + "_id=?", String.valueOf(filter.getId())).find(LitePalFilterRangeBean.class);
        // Replaces whatever range list the filter held before. filter must not be null, since
        // toString is called on it above.
        filter.setLitePalFilterRange(ranges);

        if (ranges != null && ranges.size() > 0) {
            table = LitePalFilterRangeBean.class.getSimpleName().toLowerCase();
            for (LitePalFilterRangeBean range : ranges) {
                List<DoubleBean> doubles = LitePal.where(table + "_id=?", String.valueOf(range.getId())).find(DoubleBean.class);
                range.setDoubleBeans(doubles);
            }
        }
        DebugLog.logError("LitePalFilterBean end:"+filter.toString());
    }

    /** 存储完后所有实体对象的id都将被指定为数据表中的主键值。 */
    public static void saveFilter(FilterBean filter) {
        if(filter==null){
            return;
        }

        DebugLog.logError("save name:" + filter.getNameEn());
        LitePalFilterBean bean = toLitePalFilterBean(filter);

        List<LitePalFilterRangeBean> ranges = bean.getLitePalFilterRange();
        if (ranges != null) {
            for (LitePalFilterRangeBean range : ranges) {
                List<DoubleBean> doubles = range.getDoubleBeans();
                if (doubles != null) {
                    LitePal.saveAll(doubles); //存储完后所有实体对象的id都将被指定为数据表中的主键值
                }
            }
            // Ranges are saved after their doubles and before the filter, so both child levels
            // hold database ids by the time bean.save() runs. The save result is only logged,
            // never returned.
            LitePal.saveAll(ranges);
        }
        /**
         * 保存成功后，实体类对象的id字段、baseObjId字段都会被自动赋值为对应数据表的主键值。利用这一点，可以很方便得到实体对象的主键值。
         * 注意：通过构造函数创建的对象，用save()方法保存会创建一条新的数据，而通过查询找到的对象，用save()方法保存则会更新这条数据。
         */
        DebugLog.logError("save name:" + bean.getNameEn() + "  isSave："+bean.save());
    }


}
