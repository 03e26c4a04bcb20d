package android.support.viewpager;

public final class R {
    public static final class attr {
        public static final int font = 2130968829;
        public static final int fontProviderAuthority = 2130968831;
        public static final int fontProviderCerts = 2130968832;
        public static final int fontProviderFetchStrategy = 2130968833;
        public static final int fontProviderFetchTimeout = 2130968834;
        public static final int fontProviderPackage = 2130968835;
        public static final int fontProviderQuery = 2130968836;
        public static final int fontStyle = 2130968837;
        public static final int fontVariationSettings = 2130968838;
        public static final int fontWeight = 2130968839;
        public static final int ttcIndex = 2130969148;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099774;
        public static final int notification_icon_bg_color = 2131099775;
        public static final int ripple_material_light = 2131099790;
        public static final int secondary_text_default_material_light = 2131099792;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165266;
        public static final int compat_button_inset_vertical_material = 2131165267;
        public static final int compat_button_padding_horizontal_material = 2131165268;
        public static final int compat_button_padding_vertical_material = 2131165269;
        public static final int compat_control_corner_material = 2131165270;
        public static final int notification_action_icon_size = 2131165395;
        public static final int notification_action_text_size = 2131165396;
        public static final int notification_big_circle_margin = 2131165397;
        public static final int notification_content_margin_start = 2131165398;
        public static final int notification_large_icon_height = 2131165399;
        public static final int notification_large_icon_width = 2131165400;
        public static final int notification_main_column_padding_top = 2131165401;
        public static final int notification_media_narrow_margin = 2131165402;
        public static final int notification_right_icon_size = 2131165403;
        public static final int notification_right_side_padding_top = 2131165404;
        public static final int notification_small_icon_background_padding = 2131165405;
        public static final int notification_small_icon_size_as_large = 2131165406;
        public static final int notification_subtext_size = 2131165407;
        public static final int notification_top_pad = 2131165408;
        public static final int notification_top_pad_large_text = 2131165409;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230876;
        public static final int notification_bg = 2131230877;
        public static final int notification_bg_low = 2131230878;
        public static final int notification_bg_low_normal = 2131230879;
        public static final int notification_bg_low_pressed = 2131230880;
        public static final int notification_bg_normal = 2131230881;
        public static final int notification_bg_normal_pressed = 2131230882;
        public static final int notification_icon_background = 2131230883;
        public static final int notification_template_icon_bg = 2131230884;
        public static final int notification_template_icon_low_bg = 2131230885;
        public static final int notification_tile_bg = 2131230886;
        public static final int notify_panel_notification_icon_bg = 2131230887;
    }

    public static final class id {
        public static final int action_container = 2131296281;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296284;
        public static final int action_text = 2131296290;
        public static final int actions = 2131296291;
        public static final int async = 2131296300;
        public static final int blocking = 2131296306;
        public static final int chronometer = 2131296331;
        public static final int forever = 2131296394;
        public static final int icon = 2131296412;
        public static final int icon_group = 2131296413;
        public static final int info = 2131296423;
        public static final int italic = 2131296425;
        public static final int line1 = 2131296467;
        public static final int line3 = 2131296468;
        public static final int normal = 2131296509;
        public static final int notification_background = 2131296511;
        public static final int notification_main_column = 2131296512;
        public static final int notification_main_column_container = 2131296513;
        public static final int right_icon = 2131296531;
        public static final int right_side = 2131296532;
        public static final int tag_transition_group = 2131296590;
        public static final int text = 2131296591;
        public static final int text2 = 2131296592;
        public static final int time = 2131296601;
        public static final int title = 2131296602;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class layout {
        public static final int notification_action = 2131492952;
        public static final int notification_action_tombstone = 2131492953;
        public static final int notification_template_custom_big = 2131492960;
        public static final int notification_template_icon_group = 2131492961;
        public static final int notification_template_part_chronometer = 2131492965;
        public static final int notification_template_part_time = 2131492966;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624004;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689737;
        public static final int TextAppearance_Compat_Notification_Info = 2131689738;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689740;
        public static final int TextAppearance_Compat_Notification_Time = 2131689743;
        public static final int TextAppearance_Compat_Notification_Title = 2131689745;
        public static final int Widget_Compat_NotificationActionContainer = 2131689910;
        public static final int Widget_Compat_NotificationActionText = 2131689911;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968829, 2130968837, 2130968838, 2130968839, 2130969148};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
