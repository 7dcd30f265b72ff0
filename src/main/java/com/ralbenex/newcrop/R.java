package com.ralbenex.newcrop;

public final class R {
    private R() {}

    public static final class drawable {
        public static int crop_lock = 0x7f080241;
        public static int crop_unlock = 0x7f080242;
        public static int ic_batch_left = 0x7f0805a0;
        public static int ic_batch_right = 0x7f0805a1;
        public static int ic_left_bottom = 0x7f08068c;
        public static int ic_left_bottom2 = 0x7f08068d;
        public static int ic_left_top = 0x7f08068e;
        public static int ic_left_top2 = 0x7f08068f;
        public static int ic_right_bottom = 0x7f08071d;
        public static int ic_right_bottom2 = 0x7f08071e;
        public static int ic_right_top = 0x7f08071f;
        public static int ic_right_top2 = 0x7f080720;
        public static int newcrop_cancel = 0x7f080a60;
        public static int newcrop_confirm = 0x7f080a61;
        public static int newcrop_guide_pointer = 0x7f080a62;
        public static int newcrop_guide_cut_pointer = 0x7f081e01;
        public static int newcrop_guide_restore_pointer = 0x7f081e02;
        public static int newcrop_horizontal_flip = 0x7f080a63;
        public static int newcrop_mode_exchange = 0x7f080a64;
        public static int newcrop_reset = 0x7f080a65;
        public static int newcrop_rotate = 0x7f080a66;
        public static int newcrop_vertical_flip = 0x7f080a67;
        public static int xiala = 0x7f080d0a;

        private drawable() {}
    }

    public static final class id {
        public static int button2 = 0x7f0a01a5;
        public static int editText = 0x7f0a03eb;
        public static int editText2 = 0x7f0a03ec;
        public static int imageView = 0x7f0a0553;
        public static int textView = 0x7f0a0c56;
        public static int textView2 = 0x7f0a0c59;
        public static int textView3 = 0x7f0a0c5a;
        public static int textView4 = 0x7f0a0c5b;

        private id() {}
    }

    public static final class layout {
        public static int dialog_new_crop = 0x7f0d0118;

        private layout() {}
    }

    public static final class color {
        public static int chessboard_0 = 0x7f0600ba;
        public static int chessboard_1 = 0x7f0600bb;

        private color() {}
    }

}
