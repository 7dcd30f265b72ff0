/*
 * Persists one effect entry through LitePal: its type, a Chinese and an English name, the class
 * name used to build the effect, and its list of range beans. getName chooses between the two
 * names from DeviceBrandUtils' cached locale check, so callers get one display label while both
 * names stay stored. The range list pairs with the effectsBean field of each
 * LitePalEffectsRangeBean, which points back to this entry.
 */
package com.ralsato.material.bean.effects;

import com.ralsato.common_utils.DeviceBrandUtils;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePalEffectsBean extends LitePalSupport {
    /**
     * 种类
     */
    private int type;
    /**
     * 名称
     */
    private String name;
    /**
     *
     * 名称English
     */
    private String nameEn;
    /**
     *
     * 调用的class
     **/
    private String filterClass;
    /**
     * litePal
     */
    private int id;
    private String effectName;
    private float effectIndex;
    private boolean isEffect;


    /**
     * Stays null on a bean built by either constructor until setLitePalEffectsRange fills it, so
     * callers must check before iterating.
     */
    private List<LitePalEffectsRangeBean> litePalEffectsRange;


    public LitePalEffectsBean() {
    }


    public LitePalEffectsBean(String name, String nameEn, String filterClass) {
        this.name = name;
        this.nameEn = nameEn;
        this.filterClass = filterClass;
    }

    public float getEffectIndex() {
        return effectIndex;
    }

    public String getEffectName() {
        return effectName;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public int getId() {
        return id;
    }

    public List<LitePalEffectsRangeBean> getLitePalEffectsRange() {
        return litePalEffectsRange;
    }

    /**
     * Returns name under a Chinese locale and otherwise the result of getNameEn; because it goes
     * through the getter, a subclass that overrides getNameEn changes this result too.
     */
    public String getName() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return this.name;
        }
        return getNameEn();
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getType() {
        return type;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public void setEffect(boolean effect) {
        isEffect = effect;
    }

    public void setEffectIndex(float effectIndex) {
        this.effectIndex = effectIndex;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLitePalEffectsRange(List<LitePalEffectsRangeBean> litePalEffectsRange) {
        this.litePalEffectsRange = litePalEffectsRange;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the raw fields, so both names appear whatever the locale, and each range is printed
     * through its own toString.
     */
    @Override
    public String toString() {
        return "EffectsBean{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", effectsClass='" + filterClass + '\'' +
                ", effectsRange=" + litePalEffectsRange +
                '}';
    }
}
