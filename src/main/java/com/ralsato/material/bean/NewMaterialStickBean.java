package com.ralsato.material.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The sticker library as the legacy material JSON gives it: sticker classes, each with its
 * localized names and its sticker items.
 */
@Keep
public class NewMaterialStickBean {
    private List<StickerLibBean> stickerLib;

    public List<StickerLibBean> getStickerLib() {
        return stickerLib;
    }

    public void setStickerLib(List<StickerLibBean> stickerLib) {
        this.stickerLib = stickerLib;
    }

    public static class StickerLibBean {
        private String nameclass;
        /** Localized class names (ch, en, ru, ...); name() picks the one for the locale. */
        private NewMaterialBackgroundBean.BackGroundTittleBean names;
        private List<DataBean> data;

        public String getNameclass() {
            return nameclass;
        }

        public NewMaterialBackgroundBean.BackGroundTittleBean getNames() {
            return names;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** One sticker: small and big image names under its class folder; pay "1" marks it locked. */
        public static class DataBean {
            private String small;
            private String nClass;
            private String big;
            private String pay;

            public String getSmall() {
                return small;
            }

            public String getNClass() {
                return nClass;
            }

            public String getBig() {
                return big;
            }

            public String getPay() {
                return pay;
            }
        }
    }
}
