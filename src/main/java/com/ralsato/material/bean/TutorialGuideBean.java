/*
 * Holds the parsed tutorial guide config: a list of per-function entries, each with its list of
 * guide pages. Nothing here sets a default, so any list stays null when its JSON key is absent.
 */
package com.ralsato.material.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The tutorial guide config (JSON): per function, its guide pages (title and a Chinese and an
 * English image).
 */
@Keep
public class TutorialGuideBean {
    private List<TutorialGuideDataBean> tutorialGuideData;

    public List<TutorialGuideDataBean> getTutorialGuideData() {
        return tutorialGuideData;
    }

    @Keep
    public static class TutorialGuideDataBean {
        private String function;
        private List<DataBean> data;

        public String getFunction() {
            return function;
        }

        public List<DataBean> getData() {
            return data;
        }

        @Keep
        public static class DataBean {
            private String title;
            /**
             * One image per language; the caller picks between imageCH and imageEN.
             */
            private String imageCH;
            private String imageEN;

            public String getTitle() {
                return title;
            }

            public String getImageCH() {
                return imageCH;
            }

            public String getImageEN() {
                return imageEN;
            }
        }
    }
}
