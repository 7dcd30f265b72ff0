/*
 * Holds URL and join strings plus a list of ImageCategoryBean entries, with two nested holders:
 * ImageBean for a named image group with full-size and small material lists, and
 * ImageCategoryBean, which can travel through an Android Parcel. The only logic is
 * ImageCategoryBean.getStr, choosing between ch and en. Parcelling runs writeToParcel on one side
 * and CREATOR.createFromParcel, through the Parcel constructor, on the other, and both must keep
 * one field order.
 */
package com.ralsato.material.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsato.common_utils.DeviceBrandUtils;

import java.util.List;

public class MaterialsBean {
    /**
     * Public, mutable static of type Object that shares its name with the nested class ImageBean;
     * in an expression MaterialsBean.ImageBean means this field, which starts null, while in a
     * type position it means the class.
     */
    public static Object ImageBean;
    private String rootUrl;
    private String subRootUrl;
    private String subCateUrl;
    private String bigJoin;
    private String smallJoin;
    private String headUrl;
    private String subHeadUrl;

    /**
     * Read by getImageCategory and written by setBackImageCategory; the two accessor names differ,
     * so check both when renaming.
     */
    private List<ImageCategoryBean> BackImageCategory;

    public String getBigJoin() {
        return bigJoin;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public List<ImageCategoryBean> getImageCategory() {
        return BackImageCategory;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getSmallJoin() {
        return smallJoin;
    }

    public String getSubCateUrl() {
        return subCateUrl;
    }

    public String getSubHeadUrl() {
        return subHeadUrl;
    }

    public String getSubRootUrl() {
        return subRootUrl;
    }

    public void setBackImageCategory(List<ImageCategoryBean> imageCategory) {
        BackImageCategory = imageCategory;
    }

    public void setBigJoin(String bigJoin) {
        this.bigJoin = bigJoin;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSmallJoin(String smallJoin) {
        this.smallJoin = smallJoin;
    }

    public void setSubCateUrl(String subCateUrl) {
        this.subCateUrl = subCateUrl;
    }

    public void setSubHeadUrl(String subHeadUrl) {
        this.subHeadUrl = subHeadUrl;
    }

    public void setSubRootUrl(String subRootUrl) {
        this.subRootUrl = subRootUrl;
    }

    /**
     * Prints rootUrl, subRootUrl, subCateUrl, bigJoin, smallJoin and the category list, each on
     * its own line; headUrl and subHeadUrl are not printed, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "\nMaterialsBean{\n" +
                "rootUrl='" + rootUrl + '\'' +
                "\n, subRootUrl='" + subRootUrl + '\'' +
                "\n, subCateUrl='" + subCateUrl + '\'' +
                "\n, bigJoin='" + bigJoin + '\'' +
                "\n, smallJoin='" + smallJoin + '\'' +
                "\n, BackImageCategory=" + BackImageCategory +
                '}';
    }

    /**
     * Static nested holder for one image group: header and background URLs, an icon, six name
     * variants, a free count and two string lists; nothing here ties the length of materialsSmall
     * to materials.
     */
    public static class ImageBean {

        private String HeaderImgUrl;
        private String namech;
        private String name;
        private String nameen;
        private String namear;
        private String nameru;
        private String nameth;
        private String backImgUrl;
        private String cateIcon;
        /**
         * Starts at -1, so an ImageBean whose count was never set reports -1, while
         * ImageCategoryBean's freecount starts at 0.
         */
        private int freecount = -1;
        private List<String> materialsSmall;
        private List<String> materials;

        public String getBackImgUrl() {
            return backImgUrl;
        }

        public String getCateIcon() {
            return cateIcon;
        }

        public int getFreecount() {
            return freecount;
        }

        public String getHeaderImgUrl() {
            return HeaderImgUrl;
        }

        public List<String> getMaterials() {
            return materials;
        }

        public List<String> getMaterialsSmall() {
            return materialsSmall;
        }

        public String getName() {
            return name;
        }

        public String getNamear() {
            return namear;
        }

        public String getNamech() {
            return namech;
        }

        public String getNameen() {
            return nameen;
        }

        public String getNameru() {
            return nameru;
        }

        public String getNameth() {
            return nameth;
        }

        public void setBackImgUrl(String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }

        public void setCateIcon(String cateIcon) {
            this.cateIcon = cateIcon;
        }

        public void setFreecount(int freecount) {
            this.freecount = freecount;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            HeaderImgUrl = headerImgUrl;
        }

        public void setMaterials(List<String> materials) {
            this.materials = materials;
        }

        public void setMaterialsSmall(List<String> materialsSmall) {
            this.materialsSmall = materialsSmall;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamear(String namear) {
            this.namear = namear;
        }

        public void setNamech(String namech) {
            this.namech = namech;
        }

        public void setNameen(String nameen) {
            this.nameen = nameen;
        }

        public void setNameru(String nameru) {
            this.nameru = nameru;
        }

        public void setNameth(String nameth) {
            this.nameth = nameth;
        }

        /**
         * Prints name, namech, backImgUrl, freecount, nameen and both lists; HeaderImgUrl,
         * cateIcon, namear, nameru and nameth are left out.
         */
        @Override
        public String toString() {
            return "ImageBean{\n" +
                    "name='" + name + '\'' +
                    "\n, namech='" + namech + '\'' +
                    "\n, backImgUrl='" + backImgUrl + '\'' +
                    "\n, freecount=" + freecount +
                    "\n, nameen='" + nameen + '\'' +
                    "\n, materials=" + materials +
                    "\n, materialsSmall=" + materialsSmall +
                    '}';
        }
    }

    /**
     * Category entry that implements Parcelable so it can travel in an Intent or Bundle; only the
     * fields written in writeToParcel survive that trip.
     */
    public static class ImageCategoryBean implements Parcelable {
        /**
         * Android looks up this public static CREATOR by name when unparcelling; createFromParcel
         * hands the Parcel to the Parcel constructor, and newArray only allocates an array of
         * nulls of the given size.
         */
        public static final Creator<ImageCategoryBean> CREATOR = new Creator<ImageCategoryBean>() {
            @Override
            public ImageCategoryBean createFromParcel(Parcel source) {
                return new ImageCategoryBean(source);
            }

            @Override
            public ImageCategoryBean[] newArray(int size) {
                return new ImageCategoryBean[size];
            }
        };
        private String materialType;
        private String en;
        private String th;
        private String ru;
        private String ch;
        private String ar;
        private String HeaderImgUrl;
        private int freecount;

        public ImageCategoryBean() {

        }

        /**
         * Sets only materialType, en and ch; th, ru, ar and HeaderImgUrl stay null and freecount
         * stays 0.
         */
        public ImageCategoryBean(String materialType, String en, String ch) {
            this.materialType = materialType;
            this.en = en;
            this.ch = ch;
        }

        /**
         * Reads in the order writeToParcel writes: materialType, en, freecount, th, ru, ch, ar.
         * Swapping two reads would shift values into the wrong fields or read an int where a
         * string was written. HeaderImgUrl is not in the Parcel, so it is null after a round trip.
         */
        public ImageCategoryBean(Parcel in) {
            this.materialType = in.readString();
            this.en = in.readString();
            this.freecount = in.readInt();
            this.th = in.readString();
            this.ru = in.readString();
            this.ch = in.readString();
            this.ar = in.readString();
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getAr() {
            return ar;
        }

        public String getCh() {
            return ch;
        }

        public String getEn() {
            return en;
        }

        public int getFreecount() {
            return freecount;
        }

        public String getHeaderImgUrl() {
            return HeaderImgUrl;
        }

        public String getMaterialType() {
            return materialType;
        }

        public String getRu() {
            return ru;
        }

        /**
         * Returns ch when DeviceBrandUtils.isChineseLocaleCached() is true and en in every other
         * case, so th, ru and ar are never chosen here; a null ch or en is returned as is.
         */
        public String getStr() {
            if (DeviceBrandUtils.isChineseLocaleCached()) {
                return ch;
            }
            return en;
        }

        public String getTh() {
            return th;
        }

        public void setAr(String ar) {
            this.ar = ar;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setFreecount(int freecount) {
            this.freecount = freecount;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            HeaderImgUrl = headerImgUrl;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public void setRu(String ru) {
            this.ru = ru;
        }

        public void setTh(String th) {
            this.th = th;
        }

        @Override
        public String toString() {
            return "imageCategory{\n" +
                    "en='" + en + '\'' +
                    "\n, freecount=" + freecount +
                    "\n, th='" + th + '\'' +
                    "\n, ru='" + ru + '\'' +
                    "\n, ch='" + ch + '\'' +
                    "\n, ar='" + ar + '\'' +
                    '}';
        }

        /**
         * Writes seven values in the order the Parcel constructor mirrors; a new field must be
         * added to both at the same position. The flags argument is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(materialType);
            dest.writeString(en);
            dest.writeInt(freecount);
            dest.writeString(th);
            dest.writeString(ru);
            dest.writeString(ch);
            dest.writeString(ar);
        }
    }

}
