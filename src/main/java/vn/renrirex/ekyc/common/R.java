package vn.renrirex.ekyc.common;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int klp_banner_height = 2131099850;
        public static int klp_button_corner_radius = 2131099851;
        public static int klp_camera_margin_vertical_from_top = 2131099852;
        public static int klp_camera_offset_passport = 2131099853;
        public static int klp_camera_offset_selfie = 2131099854;
        public static int klp_camera_offset_y = 2131099855;
        public static int klp_capture_from_button_holder = 2131099856;
        public static int klp_holder_card_height = 2131099857;
        public static int klp_liveness_image = 2131099858;
        public static int klp_liveness_radius = 2131099859;
        public static int klp_liveness_size = 2131099860;
        public static int klp_margin_bottom_button = 2131099861;
        public static int klp_margin_camera_horizontal = 2131099862;
        public static int klp_margin_camera_selfie_horizontal = 2131099863;
        public static int klp_margin_from_button_holder = 2131099864;
        public static int klp_margin_horizontal = 2131099865;
        public static int klp_margin_horizontal_path = 2131099866;
        public static int klp_margin_large = 2131099867;
        public static int klp_margin_mid = 2131099868;
        public static int klp_margin_side = 2131099869;
        public static int klp_margin_small = 2131099870;
        public static int klp_margin_vertical = 2131099871;
        public static int klp_margin_vertical_large = 2131099872;
        public static int klp_margin_vertical_xlarge = 2131099873;
        public static int klp_margin_xlarge = 2131099874;
        public static int klp_margin_xsmall = 2131099875;
        public static int klp_margin_xxsmall = 2131099876;
        public static int klp_nfc_image_height = 2131099877;
        public static int klp_popup_width = 2131099878;
        public static int klp_shinhan_text_15 = 2131099879;
        public static int klp_shinhan_title_17 = 2131099880;
        public static int klp_shinhan_title_20 = 2131099881;
        public static int klp_shinhan_title_22 = 2131099882;
        public static int klp_size_20 = 2131099883;
        public static int klp_size_80 = 2131099884;
        public static int klp_step_height = 2131099885;
        public static int klp_stroke_width = 2131099886;
        public static int klp_text_size_20 = 2131099894;
        public static int klp_toggle_height = 2131099898;
        public static int klp_toolbar = 2131099899;
        public static int klp_txt_size_banner = 2131099900;
        public static int klp_txt_size_description = 2131099901;
        public static int klp_txt_size_header = 2131099902;
        public static int klp_txt_size_normal = 2131099903;
        public static int klp_txt_size_step = 2131099904;
        public static int klp_txt_size_sub_banner = 2131099905;
        public static int klp_txt_size_title = 2131099906;
        public static int klp_wv_height = 2131099907;

        private dimen() {
        }
    }

    public static final class color {
        public static int background = 2131034143;
        public static int betall_inactive_button = 2131034148;
        public static int betall_main_color = 2131034149;
        public static int black = 2131034152;
        public static int black20 = 2131034153;
        public static int black40 = 2131034154;
        public static int black60 = 2131034155;
        public static int black80 = 2131034156;
        public static int blackShinhan = 2131034157;
        public static int black_txt = 2131034159;
        public static int cardBgColor = 2131034181;
        public static int colorAccent = 2131034188;
        public static int colorBlackDark = 2131034190;
        public static int colorBlueDark = 2131034191;
        public static int colorBlueLight = 2131034192;
        public static int colorDarkLight = 2131034193;
        public static int colorPrimary = 2131034194;
        public static int colorPrimaryDark = 2131034195;
        public static int colorVNC = 2131034197;
        public static int colorWhite = 2131034198;
        public static int colorWhite80 = 2131034199;
        public static int ekyc_btn_color = 2131034259;
        public static int ekyc_capture_color = 2131034260;
        public static int ekyc_cardBgColor = 2131034261;
        public static int ekyc_demo_color = 2131034262;
        public static int ekyc_green = 2131034263;
        public static int ekyc_grey = 2131034264;
        public static int ekyc_grey_40 = 2131034266;
        public static int ekyc_grey_60 = 2131034267;
        public static int ekyc_otp_background = 2131034268;
        public static int ekyc_red = 2131034269;
        public static int ekyc_red_60 = 2131034270;
        public static int ekyc_text_color = 2131034271;
        public static int ekyc_warning = 2131034272;
        public static int klp_border_grey = 2131034293;
        public static int klp_transparent = 2131034294;
        public static int mainColor = 2131034934;
        public static int main_color = 2131034935;
        public static int main_color_50 = 2131034936;
        public static int maskColor = 2131034937;
        public static int ocr_colorAccent = 2131035168;
        public static int ocr_colorPrimary = 2131035169;
        public static int ocr_colorPrimaryDark = 2131035170;
        public static int progress_checked = 2131035182;
        public static int progress_checking = 2131035183;
        public static int progress_text_checked = 2131035184;
        public static int progress_text_checking = 2131035185;
        public static int progress_text_unchecked = 2131035186;
        public static int progress_unchecked = 2131035187;
        public static int textColor = 2131035213;
        public static int transparent = 2131035220;
        public static int white = 2131035222;
        public static int white40 = 2131035223;
        public static int white60 = 2131035224;

        private color() {
        }
    }

    public static final class drawable {
        public static int search_bar_default_color = 2131165691;
        public static int status_bar_closed_default_background = 2131165697;

        private drawable() {
        }
    }
}
