package com.velmedex.adl;

public final class R {
    public static final class attr {
        public static final int center_text = 0x7f040069;
        public static final int center_text_color = 0x7f04006a;
        public static final int center_text_size = 0x7f04006b;
        public static final int coordinatorLayoutStyle = 0x7f0400af;
        public static final int duration = 0x7f0400d2;
        public static final int font = 0x7f0400f3;
        public static final int fontProviderAuthority = 0x7f0400f5;
        public static final int fontProviderCerts = 0x7f0400f6;
        public static final int fontProviderFetchStrategy = 0x7f0400f7;
        public static final int fontProviderFetchTimeout = 0x7f0400f8;
        public static final int fontProviderPackage = 0x7f0400f9;
        public static final int fontProviderQuery = 0x7f0400fa;
        public static final int fontStyle = 0x7f0400fb;
        public static final int fontWeight = 0x7f0400fd;
        public static final int keylines = 0x7f040133;
        public static final int layout_anchor = 0x7f040138;
        public static final int layout_anchorGravity = 0x7f040139;
        public static final int layout_behavior = 0x7f04013a;
        public static final int layout_dodgeInsetEdges = 0x7f040166;
        public static final int layout_insetEdge = 0x7f04016f;
        public static final int layout_keyline = 0x7f040170;
        public static final int progress_color_bg = 0x7f0401a9;
        public static final int progress_light_color = 0x7f0401aa;
        public static final int statusBarBackground = 0x7f0401d7;
    }


    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }


    public static final class color {
        public static final int notification_action_color_filter = 0x7f060072;
        public static final int notification_icon_bg_color = 0x7f060073;
        public static final int ripple_material_light = 0x7f060082;
        public static final int secondary_text_default_material_light = 0x7f060084;
    }


    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070059;
        public static final int compat_button_inset_vertical_material = 0x7f07005a;
        public static final int compat_button_padding_horizontal_material = 0x7f07005b;
        public static final int compat_button_padding_vertical_material = 0x7f07005c;
        public static final int compat_control_corner_material = 0x7f07005d;
        public static final int notification_action_icon_size = 0x7f0700d5;
        public static final int notification_action_text_size = 0x7f0700d6;
        public static final int notification_big_circle_margin = 0x7f0700d7;
        public static final int notification_content_margin_start = 0x7f0700d8;
        public static final int notification_large_icon_height = 0x7f0700d9;
        public static final int notification_large_icon_width = 0x7f0700da;
        public static final int notification_main_column_padding_top = 0x7f0700db;
        public static final int notification_media_narrow_margin = 0x7f0700dc;
        public static final int notification_right_icon_size = 0x7f0700dd;
        public static final int notification_right_side_padding_top = 0x7f0700de;
        public static final int notification_small_icon_background_padding = 0x7f0700df;
        public static final int notification_small_icon_size_as_large = 0x7f0700e0;
        public static final int notification_subtext_size = 0x7f0700e1;
        public static final int notification_top_pad = 0x7f0700e2;
        public static final int notification_top_pad_large_text = 0x7f0700e3;
    }


    public static final class drawable {
        public static final int notification_action_background = 0x7f080075;
        public static final int notification_bg = 0x7f080076;
        public static final int notification_bg_low = 0x7f080077;
        public static final int notification_bg_low_normal = 0x7f080078;
        public static final int notification_bg_low_pressed = 0x7f080079;
        public static final int notification_bg_normal = 0x7f08007a;
        public static final int notification_bg_normal_pressed = 0x7f08007b;
        public static final int notification_icon_background = 0x7f08007c;
        public static final int notification_template_icon_bg = 0x7f08007d;
        public static final int notification_template_icon_low_bg = 0x7f08007e;
        public static final int notification_tile_bg = 0x7f08007f;
        public static final int notify_panel_notification_icon_bg = 0x7f080080;
    }


    public static final class id {
        public static final int action_container = 0x7f090012;
        public static final int action_divider = 0x7f090014;
        public static final int action_image = 0x7f090015;
        public static final int action_text = 0x7f09001c;
        public static final int actions = 0x7f09001d;
        public static final int async = 0x7f090023;
        public static final int blocking = 0x7f090027;
        public static final int bottom = 0x7f090028;
        public static final int chronometer = 0x7f090032;
        public static final int end = 0x7f09004b;
        public static final int forever = 0x7f090057;
        public static final int glide_custom_view_target_tag = 0x7f090059;
        public static final int icon = 0x7f090061;
        public static final int icon_group = 0x7f090062;
        public static final int info = 0x7f090076;
        public static final int italic = 0x7f090078;
        public static final int left = 0x7f090091;
        public static final int line1 = 0x7f090092;
        public static final int line3 = 0x7f090093;
        public static final int none = 0x7f0900aa;
        public static final int normal = 0x7f0900ab;
        public static final int notification_background = 0x7f0900ac;
        public static final int notification_main_column = 0x7f0900ad;
        public static final int notification_main_column_container = 0x7f0900ae;
        public static final int right = 0x7f0900ba;
        public static final int right_icon = 0x7f0900bb;
        public static final int right_side = 0x7f0900bc;
        public static final int start = 0x7f0900e3;
        public static final int tag_transition_group = 0x7f0900eb;
        public static final int text = 0x7f0900ee;
        public static final int text2 = 0x7f0900ef;
        public static final int time = 0x7f0900f8;
        public static final int title = 0x7f0900f9;
        public static final int top = 0x7f0900fc;
    }


    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a000e;
    }


    public static final class layout {
        public static final int notification_action = 0x7f0c0047;
        public static final int notification_action_tombstone = 0x7f0c0048;
        public static final int notification_template_custom_big = 0x7f0c004f;
        public static final int notification_template_icon_group = 0x7f0c0050;
        public static final int notification_template_part_chronometer = 0x7f0c0054;
        public static final int notification_template_part_time = 0x7f0c0055;
    }


    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0f0074;
    }


    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f100123;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100124;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100126;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100129;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10012b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001d2;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001d3;
        public static final int Widget_Support_CoordinatorLayout = 0x7f100202;
    }


    public static final class styleable {
        public static final int[] CoordinatorLayout = {0x7f040133, 0x7f0401d7};
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static final int[] CoordinatorLayout_Layout = {
                0x010100b3, 0x7f040138, 0x7f040139, 0x7f04013a,
                0x7f040166, 0x7f04016f, 0x7f040170
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int[] CountdownView = {
                0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f0400d2, 0x7f0401a9,
                0x7f0401aa
        };
        public static final int CountdownView_center_text = 0x00000000;
        public static final int CountdownView_center_text_color = 0x00000001;
        public static final int CountdownView_center_text_size = 0x00000002;
        public static final int CountdownView_duration = 0x00000003;
        public static final int CountdownView_progress_color_bg = 0x00000004;
        public static final int CountdownView_progress_light_color = 0x00000005;
        public static final int[] FontFamily = {
                0x7f0400f5, 0x7f0400f6, 0x7f0400f7,
                0x7f0400f8, 0x7f0400f9, 0x7f0400fa
        };

        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;

        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
                0x7f0400f3, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 0x7f04023a
        };

        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamilyFont_font = 0x00000005;
    }
}
