/*
 * Plain data holder for a graffiti configuration: a head URI and a list of GraffitiBean entries,
 * each with names, min and max brush sizes, two adjustment flags, image strings and a list of
 * GraffitiRangeBean value ranges. Accessors read and write fields directly with no checks or
 * copies, so lists passed in or returned are shared with the caller. The nested classes are
 * static, so they can be built without an outer instance.
 */
package com.ralsato.graft.blend.bean;

import androidx.annotation.StringRes;

import java.util.List;

public class GraffitisBean {

    /**
     * Package-private with no accessor, so only code in this package can read or write it; it
     * starts as an empty string rather than null.
     */
    String json = "";

    private String headUri;

    /**
     * mode and graffitiStyle are package-private ints that default to 0 and have no accessors.
     */
    int mode;

    int graffitiStyle;

    /**
     * Null until setGraffitiList is called; the getter returns this same list object, so edits to
     * it change the bean.
     */
    private List<GraffitiBean> graffitiList;

    public List<GraffitiBean> getGraffitiList() {
        return graffitiList;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setGraffitiList(List<GraffitiBean> graffitiList) {
        this.graffitiList = graffitiList;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    static public class GraffitiBean {
        /**
         * type and classType default to 0; the one-argument constructor sets only type.
         */
        private int type = 0;
        private int classType = 0;
        private String name;
        private String nameEn;
        private String className;
        private boolean colorAdjustment;
        private boolean brushAdjustment;
        /**
         * Nothing ties minBrushSize to maxBrushSize; both default to 0.0 and accept any double,
         * including min above max.
         */
        private double minBrushSize;
        private double maxBrushSize;
        private String id;
        private List<String> images;
        private List<GraffitiRangeBean> ranges;

        public GraffitiBean() {
        }

        public GraffitiBean(int type) {
            this.type = type;
        }

        public String getClassName() {
            return className;
        }

        public int getClassType() {
            return classType;
        }

        public String getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public double getMaxBrushSize() {
            return maxBrushSize;
        }

        public double getMinBrushSize() {
            return minBrushSize;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public List<GraffitiRangeBean> getRanges() {
            return ranges;
        }

        public int getType() {
            return type;
        }

        public boolean isBrushAdjustment() {
            return brushAdjustment;
        }

        public boolean isColorAdjustment() {
            return colorAdjustment;
        }

        public void setBrushAdjustment(boolean brushAdjustment) {
            this.brushAdjustment = brushAdjustment;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setColorAdjustment(boolean colorAdjustment) {
            this.colorAdjustment = colorAdjustment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setMaxBrushSize(double maxBrushSize) {
            this.maxBrushSize = maxBrushSize;
        }

        public void setMinBrushSize(double minBrushSize) {
            this.minBrushSize = minBrushSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setRanges(List<GraffitiRangeBean> ranges) {
            this.ranges = ranges;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Fields are joined by string concatenation, so a null name prints as name='null' and
            // a null list as images=null rather than throwing.
            return "GraffitiBean{" +
                    "type=" + type +
                    ", classType=" + classType +
                    ", name='" + name + '\'' +
                    ", nameEn='" + nameEn + '\'' +
                    ", className='" + className + '\'' +
                    ", colorAdjustment=" + colorAdjustment +
                    ", brushAdjustment=" + brushAdjustment +
                    ", minBrushSize=" + minBrushSize +
                    ", maxBrushSize=" + maxBrushSize +
                    ", id='" + id + '\'' +
                    ", images=" + images +
                    ", ranges=" + ranges +
                    '}';
        }
    }

    static public class GraffitiRangeBean {
        private String name;
        private String nameEn;
        private String valType;
        /**
         * Unlike the other strings this starts non-null, as "0.00"; setNumFormat can still replace
         * it with null.
         */
        private String numFormat = "0.00";
        private List<Double> range;
        /**
         * isRange() reads this flag and the boolean overload of setRange writes it, while the List
         * overload writes range; the argument type of the call decides which field changes.
         */
        private boolean isRange;
        private boolean isColos;
        @StringRes
        private int titleResid = 0;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getNumFormat() {
            return numFormat;
        }

        public List<Double> getRange() {
            return range;
        }

        public String getValType() {
            return valType;
        }

        public boolean isRange() {
            return isRange;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setNumFormat(String numFormat) {
            this.numFormat = numFormat;
        }

        public void setRange(List<Double> range) {
            this.range = range;
        }

        public void setValType(String valType) {
            this.valType = valType;
        }

        public void setRange(boolean range) {
            isRange = range;
        }


    }


}
