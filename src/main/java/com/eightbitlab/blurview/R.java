package com.eightbitlab.blurview;

public final class R {
    public static final class attr {
        public static int blurOverlayColor;

        private attr() {
        }

        static {
            blurOverlayColor = 2130968770;
        }
    }

    public static final class drawable {
        public static int blue_noise;

        private drawable() {
        }

        static {
            blue_noise = 2131231121;
        }
    }

    public static final class styleable {
        public static int BlurView_blurOverlayColor;
        public static int[] BlurView;

        private styleable() {
        }

        static {
            int[] attrs = new int[]{2130968770};
            BlurView = attrs;
        }
    }
}
