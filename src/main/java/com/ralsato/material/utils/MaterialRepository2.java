/*
 * Supplies locale-dependent remote base addresses for sticker, background and shape material, and
 * holds parsed catalogue state in one lazily created shared instance. Each address getter checks
 * DeviceBrandUtils.isChineseLocaleCached and returns either the Chinese or the English variant of
 * the same path. The deprecated lookups read the public fields stickBean, backgroundBean and
 * backgroundsByClass, and return null while those are unset. smallDir and bigDir name the
 * subfolders for small and large files.
 */
package com.ralsato.material.utils;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.material.bean.NewMaterialBackgroundBean;
import com.ralsato.material.bean.NewMaterialStickBean;

import java.util.List;

import org.json.JSONException;

public class MaterialRepository2 {
    public static final String stickerCategoryUrl = "https://materials.example/StickerLib/Category/";
    public static final String stickerCategoryUrlEn = "https://materials-en.example/StickerLib/Category/";
    public static final String stickerClassImageUrl = "https://materials.example/StickerLib/ClassImage/";
    public static final String stickerClassImageUrlEn = "https://materials-en.example/StickerLib/ClassImage/";
    public static final String backgroundCategoryUrl = "https://materials.example/BackGroundLib/Category/";
    public static final String backgroundCategoryUrlEn = "https://materials-en.example/BackGroundLib/Category/";
    public static final String backgroundClassImageUrl = "https://materials.example/BackGroundLib/ClassImage/";
    public static final String backgroundClassImageUrlEn = "https://materials-en.example/BackGroundLib/ClassImage/";
    public static final String shapeCategoryUrl = "https://materials.example/ShapeLib/Category/";
    public static final String shapeCategoryUrlEn = "https://materials-en.example/ShapeLib/Category/";
    /**
     * Shared instance created on the first getInstance call; it is public, so it can also be
     * replaced directly.
     */
    public static MaterialRepository2 instance;
    public String stickerJson;
    public String backgroundJson;
    public NewMaterialStickBean stickBean;
    public NewMaterialBackgroundBean backgroundBean;
    /**
     * Backgrounds grouped under their class id, read by getBackgrounds.
     */
    public SparseArray<List<NewMaterialBackgroundBean.BackGroundBean>> backgroundsByClass;

    /**
     * The trailing slash lets these be appended directly to a base path.
     */
    public static final String smallDir = "Small/";
    public static final String bigDir = "Big/";

    public void init() throws JSONException {
    }

    /**
     * Runs init, so a JSONException from it aborts construction and surfaces through getInstance.
     */
    public MaterialRepository2() throws JSONException {
        init();
    }


    /**
     * Creates the instance only while the field is null; later calls return that same object.
     */
    public static MaterialRepository2 getInstance() throws JSONException {
        if (instance == null) {
            instance = new MaterialRepository2();
        }
        return instance;
    }

    @Nullable
    public List<String> getCategoryNames() {
        return null;
    }

    public String getStickerCategoryUrl() {
        // A true cached locale flag selects the Chinese address; any other value selects the
        // English one.
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return stickerCategoryUrl;
        } else {
            return stickerCategoryUrlEn;
        }
    }

    public String getStickerClassImageUrl() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return stickerClassImageUrl;
        } else {
            return stickerClassImageUrlEn;
        }
    }


    public String getBackgroundCategoryUrl() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return backgroundCategoryUrl;
        } else {
            return backgroundCategoryUrlEn;
        }
    }

    public String getBackgroundClassImageUrl() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return backgroundClassImageUrl;
        } else {
            return backgroundClassImageUrlEn;
        }
    }

    public String getShapeCategoryUrl() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return shapeCategoryUrl;
        } else {
            return shapeCategoryUrlEn;
        }
    }

    /**
     * 大文件存放目录
     */
    public String getBigDir() {
        return bigDir;
    }

    /**
     * 小文件存放目录
     */
    public String getSmallDir() {
        return smallDir;
    }

    /**
     * Returns null when no sticker bean is set.
     */
    @Deprecated
    @Nullable
    public List<NewMaterialStickBean.StickerLibBean> getStickerLibs() {
        if (stickBean != null) {
            return stickBean.getStickerLib();
        }
        return null;
    }

    /**
     * Returns the data of the first library whose nameclass equals header, or null when no library
     * matches or none exist.
     */
    @Deprecated
    @Nullable
    public List<NewMaterialStickBean.StickerLibBean.DataBean> getStickersByName(String header) {
        List<NewMaterialStickBean.StickerLibBean> libBeans = getStickerLibs();
        if (libBeans == null) {
            return null;
        }
        for (NewMaterialStickBean.StickerLibBean bean : libBeans) {
            if (bean.getNameclass().equals(header)) {
                return bean.getData();
            }
        }
        return null;
    }

    /**
     * Reads the title list through the background bean's title container; null when no background
     * bean is set.
     */
    @Deprecated
    @Nullable
    public List<NewMaterialBackgroundBean.BackGroundTittleBean> getBackgroundTitles() {
        if (backgroundBean != null) {
            return backgroundBean.getBackGroundTittles().getTittleBeans();
        }
        return null;
    }

    /**
     * Null when no background bean is set; otherwise SparseArray.get, which gives null for a class
     * id with no entry.
     */
    @Deprecated
    @Nullable
    public List<NewMaterialBackgroundBean.BackGroundBean> getBackgrounds(int classId) {
        if (backgroundBean == null) {
            return null;
        }

        return backgroundsByClass.get(classId);
    }

}
