/*
 * Reads the TutorialGuideData config once, when getInstance first builds the manager, and parses
 * it with Gson into guideBean. Guide entries are then looked up by function name. An empty config
 * leaves guideBean null, and both lookups then return null.
 */
package com.ralsato.material.utils;

import android.text.TextUtils;

import com.ralsato.material.bean.TutorialGuideBean;
import com.google.gson.Gson;

import java.util.List;

public class TutorialGuideManager {

    public static TutorialGuideManager instance;
    public String json;
    public TutorialGuideBean guideBean;

    public TutorialGuideManager() {
        load();
    }

    public static TutorialGuideManager getInstance() {
        if (instance == null) {
            instance = new TutorialGuideManager();
        }
        return instance;
    }

    public void load() {
        json = MaterialPaths.readConfig("TutorialGuideData");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(json)) {
            guideBean = gson.fromJson(json, TutorialGuideBean.class);
        }
    }

    public List<TutorialGuideBean.TutorialGuideDataBean.DataBean> getGuideData(String function) {
        if (guideBean == null) return null;
        for (TutorialGuideBean.TutorialGuideDataBean data : guideBean.getTutorialGuideData()) {
            // The first entry whose function equals the argument wins, and no match returns null.
            // Each entry's function must be non-null, since equals is called on it.
            if (data.getFunction().equals(function)) {
                return data.getData();
            }
        }
        return null;
    }

    public List<TutorialGuideBean.TutorialGuideDataBean> getGuideDataList() {
        return guideBean != null ? guideBean.getTutorialGuideData() : null;
    }
}
