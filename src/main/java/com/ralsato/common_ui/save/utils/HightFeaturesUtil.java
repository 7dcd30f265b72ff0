/*
 * Tracks usage quotas for a fixed set of features by keeping one HighFunBean row per feature name
 * through LitePal. Most lookups go through findOrCreateBean, which builds a row from JSON config
 * the first time a feature is queried and saves it. Callers check or consume quota with
 * hasUsageLeft and recordUsage, and read counters with the getters. syncLimitsFromConfig later
 * reconciles the stored limits with the bundled config and leaves used counts untouched.
 */
package com.ralsato.common_ui.save.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.ralsato.common_ui.R;
import com.ralsato.material.bean.HighFunBean;
import com.ralsato.material.utils.MaterialPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class HightFeaturesUtil {

    /**
     * Constant names are used verbatim as the stored name column and as keys in the JSON config,
     * so renaming one detaches it from its existing row and config entry.
     */
    public enum HightFun {
        VD, VT, VSC, VM
    }

    public HashMap<HightFun, Long> lastUsedTimes = new HashMap<>();

    /**
     * Adds one unit of quota and saves it. Does nothing if no row exists and none can be built
     * from config.
     */
    public static void addUnUsedCount(HightFun hightFun) {
        HighFunBean bean = findOrCreateBean(hightFun);
        if (bean != null) {
            bean.setUnUsedCount(bean.getUnUsedCount() + 1);
            bean.save();
        }
    }

    /**
     * Unlike findOrCreateBean, this returns null when no row exists rather than creating one.
     */
    public static HighFunBean findBean(HightFun hightFun) {
        return LitePal.where("name = ?", hightFun.name()).findFirst(HighFunBean.class);
    }

    public static HighFunBean findOrCreateBean(HightFun hightFun) {
        HighFunBean bean = LitePal.where("name = ?", hightFun.name()).findFirst(HighFunBean.class);
        if (bean == null) {
            return createBeanFromConfig(hightFun);
        } else {
            return bean;
        }
    }

    /**
     * Returns -1 when no row exists and config cannot supply one, which separates that failure
     * from a real count of zero.
     */
    public static int getUnUsedCount(HightFun hightFun) {
        HighFunBean bean = findOrCreateBean(hightFun);
        if (bean != null) {
            return bean.getUnUsedCount();
        } else {
            return -1;
        }
    }

    /**
     * Returns -1 on the same failure as getUnUsedCount.
     */
    public static int getUsedCount(HightFun hightFun) {
        HighFunBean bean = findOrCreateBean(hightFun);
        if (bean != null) {
            return bean.getUsedCount();
        } else {
            return -1;
        }
    }

    /**
     * The -10 marker is checked before the positive test. With consume false this only checks.
     * Example: unused 3 with consume true gives unused 2, used plus 1 and true; unused 0 gives
     * false.
     */
    public static boolean hasUsageLeft(HightFun hightFun, boolean consume) {
        HighFunBean bean = findOrCreateBean(hightFun);
        LogUtils.e("-----isHaveUseCount: $" + bean);
        if (bean != null) {
            // An unused count of -10 means unlimited use
            if (bean.getUnUsedCount() == -10) {
                return true;
            }
            LogUtils.e("isHaveUseCount: " + bean);
            
            if (bean.getUnUsedCount() > 0) {
                if (consume) {
                    bean.setUnUsedCount(bean.getUnUsedCount() - 1);
                    bean.setUsedCount(bean.getUsedCount() + 1);
                    bean.save();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Computes limit plus lock count minus used count. For example, limit 5, lock 2 and used 4
     * give 3. The result goes negative once usage exceeds both, and 0 comes back when no row
     * exists.
     */
    public static int getSurplusCount(HightFun hightFun) {
        HighFunBean bean = findOrCreateBean(hightFun);
        if (bean != null) {
            LogUtils.e("---isUsedCountSurpassNum: " + bean);
            return bean.getLimitUseCount() + bean.getLockCount() - bean.getUsedCount();
        }
        return 0;
    }

    /**
     * The comparison is strict, so a used count equal to the limit gives false. A missing row
     * yields -1, so it gives false for any limit of -1 or more.
     */
    public static boolean isUsedCountAbove(HightFun hightFun, int limit) {
        return getUsedCount(hightFun) > limit;
    }

    /**
     * Counts a use even when no quota is left, unlike hasUsageLeft. It decrements only a positive
     * unused count, so the -10 marker survives. Returns LitePal's save result.
     */
    public static boolean recordUsage(HightFun hightFun) {
        HighFunBean bean = findOrCreateBean(hightFun);
        if (bean == null) {
            return false;
        }
        if (bean.getUnUsedCount() > 0) {
            bean.setUnUsedCount(bean.getUnUsedCount() - 1);
        }
        bean.setUsedCount(bean.getUsedCount() + 1);
        boolean saved = bean.save();
        findOrCreateBean(hightFun);
        return saved;
    }

    /**
     * The feature's JSON object must hold l. luai, uuc and lc are optional overrides. Invalid
     * JSON, or a missing feature entry or l key, makes this return null, so every caller must
     * handle null.
     */
    public static HighFunBean createBeanFromConfig(HightFun hightFun) {
        String configStr = MaterialPaths.readConfig("app.knockout");
        // A null or empty config from MaterialPaths falls back to the bundled raw resource.
        if (TextUtils.isEmpty(configStr)) {
            configStr = ResourceUtils.readRaw2String(R.raw.app);
        }
        
        try {
            JSONObject root = new JSONObject(configStr);
            JSONObject funConfig = root.getJSONObject(hightFun.name());
            
            HighFunBean bean = new HighFunBean(hightFun.name(), funConfig.getInt("l"));
            
            if (funConfig.has("luai")) {
                bean.setLimitUseArrayIndex(funConfig.getInt("luai"));
            }
            if (funConfig.has("uuc")) {
                bean.setUnUsedCount(funConfig.getInt("uuc"));
            }
            if (funConfig.has("lc")) {
                bean.setLockCount(funConfig.getInt("lc"));
            }
            
            // Saving here lets later lookups find the row, so config is read again only if the row
            // is gone.
            bean.save();
            LogUtils.e("-save: " + bean);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Syncs the stored limits (l, luai) with the bundled app config
    public static void syncLimitsFromConfig() {
        // Reads only the bundled resource, never the MaterialPaths config that creation prefers.
        String configStr = ResourceUtils.readRaw2String(R.raw.app);

        List<HighFunBean> allBeans = LitePal.findAll(HighFunBean.class);
        // Rows are created only on first query, so there may be nothing to reconcile yet.
        if (allBeans == null || allBeans.isEmpty()) {
            return;
        }

        List<HighFunBean> beansToSave = new java.util.ArrayList<>();
        for (HighFunBean bean : allBeans) {
            boolean changed = false;
            try {
                // The JSON is parsed again for each row. A parse error or a name with no config
                // entry is logged, that row stays unchanged, and the loop moves on.
                JSONObject root = new JSONObject(configStr);
                JSONObject funConfig = root.getJSONObject(bean.getName());
                
                if (funConfig.has("l")) {
                    int newLimit = funConfig.getInt("l");
                    // Check if limit changed
                    if (bean.getLimitUseCount() != newLimit) {
                        // When the limit changes there are three cases. Untouched quota (unused
                        // equal to the old limit) is reset to the new limit. Quota at or above the
                        // new limit is kept. Otherwise the unused count grows by the increase, and
                        // only if the limit grew. Example: old 5, new 8, unused 2 gives 5; old 5,
                        // new 3, unused 2 stays 2.
                        if (bean.getUnUsedCount() == bean.getLimitUseCount()) {
                            bean.setUnUsedCount(newLimit);
                        } else if (bean.getUnUsedCount() >= newLimit) {
                           // Do nothing
                        } else {
                             // Grow the unused count by the increase of the limit
                             if (bean.getLimitUseCount() < newLimit) {
                                int delta = newLimit - bean.getLimitUseCount();
                                bean.setUnUsedCount(bean.getUnUsedCount() + delta);
                             }
                        }
                        
                        // The new limit is stored in every case, so the next sync compares against
                        // it and does not add the same increase twice.
                        bean.setLimitUseCount(newLimit);
                        changed = true;
                    }
                }
                 if (funConfig.has("luai")) {
                    int newMaxIndex = funConfig.getInt("luai");
                    if (bean.getLimitUseArrayIndex() != newMaxIndex) {
                         bean.setLimitUseArrayIndex(newMaxIndex);
                         changed = true;
                    }
                }
                
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            if (changed) {
                beansToSave.add(bean);
            }
        }
        
        // Changed rows are written in one batch, and only if there is at least one.
        if (!beansToSave.isEmpty()) {
            LitePal.saveAll(beansToSave);
        }
    }
}
