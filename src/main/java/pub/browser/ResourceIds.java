/*
 * Holds integer drawable ids as named constants in one nested class. All but one are compile-time
 * constants, which the compiler copies into any class that uses them, so a changed value reaches
 * callers only after they are recompiled. card_news_default_bg is the exception: it is assigned
 * during class initialization and read at run time.
 */
package pub.browser;

public final class ResourceIds {
    /**
     * A nested class named in lower case, so references read as ResourceIds.drawable.name. It
     * holds only static fields and is not instantiated here.
     */
    public static final class drawable {
        /**
         * From here through abc_vector_test, each value is one more than the one above it, in the
         * same order as the names.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020002;
        public static final int abc_action_bar_item_background_material = 0x7f020003;
        public static final int abc_btn_borderless_material = 0x7f020004;
        public static final int abc_btn_check_material = 0x7f020005;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020006;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020007;
        public static final int abc_btn_colored_material = 0x7f020008;
        public static final int abc_btn_default_mtrl_shape = 0x7f020009;
        public static final int abc_btn_radio_material = 0x7f02000a;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f02000b;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f02000c;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000d;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000e;
        public static final int abc_cab_background_internal_bg = 0x7f02000f;
        public static final int abc_cab_background_top_material = 0x7f020010;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f020011;
        public static final int abc_control_background_material = 0x7f020012;
        public static final int abc_dialog_material_background = 0x7f020013;
        public static final int abc_edit_text_material = 0x7f020014;
        public static final int abc_ic_ab_back_material = 0x7f020015;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f020016;
        public static final int abc_ic_clear_material = 0x7f020017;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020018;
        public static final int abc_ic_go_search_api_material = 0x7f020019;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f02001a;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f02001b;
        public static final int abc_ic_menu_overflow_material = 0x7f02001c;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001d;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001e;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001f;
        public static final int abc_ic_search_api_material = 0x7f020020;
        public static final int abc_ic_star_black_16dp = 0x7f020021;
        public static final int abc_ic_star_black_36dp = 0x7f020022;
        public static final int abc_ic_star_black_48dp = 0x7f020023;
        public static final int abc_ic_star_half_black_16dp = 0x7f020024;
        public static final int abc_ic_star_half_black_36dp = 0x7f020025;
        public static final int abc_ic_star_half_black_48dp = 0x7f020026;
        public static final int abc_ic_voice_search_api_material = 0x7f020027;
        public static final int abc_item_background_holo_dark = 0x7f020028;
        public static final int abc_item_background_holo_light = 0x7f020029;
        public static final int abc_list_divider_mtrl_alpha = 0x7f02002a;
        public static final int abc_list_focused_holo = 0x7f02002b;
        public static final int abc_list_longpressed_holo = 0x7f02002c;
        public static final int abc_list_pressed_holo_dark = 0x7f02002d;
        public static final int abc_list_pressed_holo_light = 0x7f02002e;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f02002f;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f020030;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020031;
        public static final int abc_list_selector_disabled_holo_light = 0x7f020032;
        public static final int abc_list_selector_holo_dark = 0x7f020033;
        public static final int abc_list_selector_holo_light = 0x7f020034;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f020035;
        public static final int abc_popup_background_mtrl_mult = 0x7f020036;
        public static final int abc_ratingbar_indicator_material = 0x7f020037;
        public static final int abc_ratingbar_material = 0x7f020038;
        public static final int abc_ratingbar_small_material = 0x7f020039;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f02003a;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f02003b;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f02003c;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f02003d;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f02003e;
        public static final int abc_seekbar_thumb_material = 0x7f02003f;
        public static final int abc_seekbar_tick_mark_material = 0x7f020040;
        public static final int abc_seekbar_track_material = 0x7f020041;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f020042;
        public static final int abc_spinner_textfield_background_material = 0x7f020043;
        public static final int abc_switch_thumb_material = 0x7f020044;
        public static final int abc_switch_track_mtrl_alpha = 0x7f020045;
        public static final int abc_tab_indicator_material = 0x7f020046;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020047;
        public static final int abc_text_cursor_material = 0x7f020048;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f020049;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f02004a;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f02004b;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f02004c;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f02004d;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f02004e;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f02004f;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f020050;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020051;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020052;
        public static final int abc_textfield_search_material = 0x7f020053;
        public static final int abc_vector_test = 0x7f020054;
        /**
         * A blank final with no initializer, so the static block below must assign it exactly
         * once. Because it is not a constant expression, it cannot serve as a switch case label
         * and is not copied into callers at compile time.
         */
        public static final int card_news_default_bg;
        /**
         * The notification entries rise by one in listing order, except the two template entries,
         * whose values sit above the rest of this group.
         */
        public static final int notification_action_background = 0x7f02028d;
        public static final int notification_bg = 0x7f02028e;
        public static final int notification_bg_low = 0x7f02028f;
        public static final int notification_bg_low_normal = 0x7f020290;
        public static final int notification_bg_low_pressed = 0x7f020291;
        public static final int notification_bg_normal = 0x7f020292;
        public static final int notification_bg_normal_pressed = 0x7f020293;
        public static final int notification_icon_background = 0x7f020294;
        public static final int notification_template_icon_bg = 0x7f0203c5;
        public static final int notification_template_icon_low_bg = 0x7f0203c6;
        public static final int notification_tile_bg = 0x7f020295;
        public static final int notify_panel_notification_icon_bg = 0x7f020296;

        static {
            // Runs when the drawable class is first initialized. This single assignment is
            // required for the blank final field, and a second assignment would not compile.
            card_news_default_bg = 0x7f0200d5;
        }
    }
}
