package com.umeng;

public final class R {

    private R() {}

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231954;
        public static final int umeng_socialize_btn_bg = 2131231955;
        public static final int umeng_socialize_copy = 2131231956;
        public static final int umeng_socialize_copyurl = 2131231957;
        public static final int umeng_socialize_delete = 2131231958;
        public static final int umeng_socialize_edit_bg = 2131231959;
        public static final int umeng_socialize_menu_default = 2131231961;
        public static final int umeng_socialize_more = 2131231962;
        public static final int umeng_socialize_share_music = 2131231965;
        public static final int umeng_socialize_share_video = 2131231966;
        public static final int umeng_socialize_share_web = 2131231967;

        private drawable() {}
    }

    public static final class id {
        public static final int progress_bar_parent = 2131298420;
        public static final int root = 2131298580;
        public static final int socialize_image_view = 2131298904;
        public static final int socialize_text_view = 2131298905;
        public static final int umeng_back = 2131299306;
        public static final int umeng_del = 2131299307;
        public static final int umeng_image_edge = 2131299308;
        public static final int umeng_share_btn = 2131299309;
        public static final int umeng_share_icon = 2131299310;
        public static final int umeng_socialize_follow = 2131299311;
        public static final int umeng_socialize_follow_check = 2131299312;
        public static final int umeng_socialize_share_bottom_area = 2131299313;
        public static final int umeng_socialize_share_edittext = 2131299314;
        public static final int umeng_socialize_share_titlebar = 2131299315;
        public static final int umeng_socialize_share_word_num = 2131299316;
        public static final int umeng_socialize_titlebar = 2131299317;
        public static final int umeng_title = 2131299318;
        public static final int umeng_web_title = 2131299319;
        public static final int webView = 2131299686;

        private id() {}
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427873;
        public static final int umeng_socialize_oauth_dialog = 2131427894;
        public static final int umeng_socialize_share = 2131427895;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131624001;
        public static final int umeng_socialize_sharetodouban = 2131624616;
        public static final int umeng_socialize_sharetolinkin = 2131624617;
        public static final int umeng_socialize_sharetorenren = 2131624618;
        public static final int umeng_socialize_sharetosina = 2131624619;
        public static final int umeng_socialize_sharetotencent = 2131624620;
        public static final int umeng_socialize_sharetotwitter = 2131624621;

        private string() {}
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131689799;
        public static final int umeng_socialize_popup_dialog = 2131689952;

        private style() {}
    }
}
