package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060242;
        public static final int emui_color_gray_10 = 0x7f060243;
        public static final int emui_color_gray_7 = 0x7f060244;
        public static final int upsdk_blue_text_007dff = 0x7f0602b3;
        public static final int upsdk_category_button_select_pressed = 0x7f0602b4;
        public static final int upsdk_white = 0x7f0602b5;

        private color() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 0x7f0700e9;
        public static final int emui_master_subtitle = 0x7f0700ea;
        public static final int margin_l = 0x7f070107;
        public static final int margin_m = 0x7f070108;
        public static final int margin_xs = 0x7f070109;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f0804e4;
        public static final int upsdk_cancel_bg = 0x7f0804e5;
        public static final int upsdk_cancel_normal = 0x7f0804e6;
        public static final int upsdk_cancel_pressed_bg = 0x7f0804e7;
        public static final int upsdk_third_download_bg = 0x7f0804e8;
        public static final int upsdk_update_all_button = 0x7f0804e9;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 0x7f0900d4;
        public static final int allsize_textview = 0x7f09013e;
        public static final int appsize_textview = 0x7f09019b;
        public static final int big_pic = 0x7f0901a4;
        public static final int cancel_bg = 0x7f0901d3;
        public static final int cancel_imageview = 0x7f0901d4;
        public static final int content_layout = 0x7f090232;
        public static final int content_textview = 0x7f090237;
        public static final int divider = 0x7f090321;
        public static final int download_info_progress = 0x7f090324;
        public static final int hms_message_text = 0x7f0904cf;
        public static final int hms_progress_bar = 0x7f0904d0;
        public static final int hms_progress_text = 0x7f0904d1;
        public static final int icon = 0x7f09055c;
        public static final int line1 = 0x7f090720;
        public static final int line3 = 0x7f090722;
        public static final int linear_buttons = 0x7f09072f;
        public static final int linear_icons = 0x7f090730;
        public static final int name_layout = 0x7f090801;
        public static final int name_textview = 0x7f090802;
        public static final int right_btn = 0x7f0908f3;
        public static final int scroll_layout = 0x7f090935;
        public static final int size_layout = 0x7f090a4d;
        public static final int small_btn = 0x7f090a4f;
        public static final int smallicon = 0x7f090a50;
        public static final int status_bar_latest_event_content = 0x7f090a76;
        public static final int text = 0x7f090ab5;
        public static final int third_app_dl_progress_text = 0x7f090ac7;
        public static final int third_app_dl_progressbar = 0x7f090ac8;
        public static final int third_app_warn_text = 0x7f090ac9;
        public static final int title = 0x7f090af2;
        public static final int version_layout = 0x7f090c1d;
        public static final int version_textview = 0x7f090c1e;

        private id() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 0x7f0b0129;
        public static final int hwpush_buttons_layout = 0x7f0b0136;
        public static final int hwpush_icons_layout = 0x7f0b0137;
        public static final int hwpush_layout2 = 0x7f0b0138;
        public static final int hwpush_layout4 = 0x7f0b0139;
        public static final int hwpush_layout7 = 0x7f0b013a;
        public static final int hwpush_layout8 = 0x7f0b013b;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0b0238;
        public static final int upsdk_ota_update_view = 0x7f0b0239;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_abort = 0x7f0e0120;
        public static final int hms_abort_message = 0x7f0e0121;
        public static final int hms_bindfaildlg_message = 0x7f0e0122;
        public static final int hms_bindfaildlg_title = 0x7f0e0123;
        public static final int hms_cancel = 0x7f0e0124;
        public static final int hms_check_failure = 0x7f0e0125;
        public static final int hms_check_no_update = 0x7f0e0126;
        public static final int hms_checking = 0x7f0e0127;
        public static final int hms_confirm = 0x7f0e0128;
        public static final int hms_download_failure = 0x7f0e0129;
        public static final int hms_download_no_space = 0x7f0e012a;
        public static final int hms_download_retry = 0x7f0e012b;
        public static final int hms_downloading = 0x7f0e012c;
        public static final int hms_downloading_loading = 0x7f0e012d;
        public static final int hms_downloading_new = 0x7f0e012e;
        public static final int hms_gamebox_name = 0x7f0e012f;
        public static final int hms_install = 0x7f0e0130;
        public static final int hms_install_message = 0x7f0e0131;
        public static final int hms_push_channel = 0x7f0e0132;
        public static final int hms_retry = 0x7f0e0133;
        public static final int hms_update = 0x7f0e0134;
        public static final int hms_update_message = 0x7f0e0135;
        public static final int hms_update_message_new = 0x7f0e0136;
        public static final int hms_update_title = 0x7f0e0137;
        public static final int upsdk_app_dl_installing = 0x7f0e02af;
        public static final int upsdk_app_download_info_new = 0x7f0e02b0;
        public static final int upsdk_app_size = 0x7f0e02b1;
        public static final int upsdk_app_version = 0x7f0e02b2;
        public static final int upsdk_cancel = 0x7f0e02b3;
        public static final int upsdk_checking_update_prompt = 0x7f0e02b4;
        public static final int upsdk_choice_update = 0x7f0e02b5;
        public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0e02b6;
        public static final int upsdk_detail = 0x7f0e02b7;
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0e02b8;
        public static final int upsdk_install = 0x7f0e02b9;
        public static final int upsdk_no_available_network_prompt_toast = 0x7f0e02ba;
        public static final int upsdk_ota_app_name = 0x7f0e02bb;
        public static final int upsdk_ota_cancel = 0x7f0e02bc;
        public static final int upsdk_ota_force_cancel_new = 0x7f0e02bd;
        public static final int upsdk_ota_notify_updatebtn = 0x7f0e02be;
        public static final int upsdk_ota_title = 0x7f0e02bf;
        public static final int upsdk_storage_utils = 0x7f0e02c0;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0e02c1;
        public static final int upsdk_third_app_dl_install_failed = 0x7f0e02c2;
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0e02c3;
        public static final int upsdk_update_check_no_new_version = 0x7f0e02c4;
        public static final int upsdk_updating = 0x7f0e02c5;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 0x7f0f01e1;

        private style() {
        }
    }
}
