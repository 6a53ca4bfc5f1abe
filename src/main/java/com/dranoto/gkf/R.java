package com.dranoto.gkf;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int info=0x7f020001;
        public static final int infoicon=0x7f020002;
        public static final int line=0x7f020003;
        public static final int line3=0x7f020004;
        public static final int title_bg=0x7f020005;
        public static final int title_logo=0x7f020006;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
