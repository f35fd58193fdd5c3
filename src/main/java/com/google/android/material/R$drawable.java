/*
 * Maps drawable names to fixed int resource ids that other code passes to Android resource
 * lookups; nothing here computes or checks a value. Most fields have a literal initialiser, which
 * makes them compile-time constants whose numbers javac copies into every class that reads them.
 * Fourteen fields are blank finals that get their value in the static block, so reads of those go
 * through the field at run time and first initialise this class. Every value shares the upper half
 * 0x7f08 and differs only in the low 16 bits, and a trailing block of twelve ids sits above all
 * the others.
 */
package com.google.android.material;

/**
 * Declared abstract and holding only static members, so code reads the ids through the class name;
 * the public constructor only lets a subclass exist, and that subclass would add nothing beyond
 * the inherited statics.
 */
public abstract class R$drawable
{

    /**
     * Empty, since no field depends on an instance; in an abstract class it runs only while a
     * subclass is being constructed.
     */
    public R$drawable()
    {
    }

    /**
     * Constant ids: each literal makes the field a constant variable, so a class compiled against
     * it stores the number itself, for example 0x7f080029, and keeps that number until it is
     * recompiled, even if the value here changes; such fields can also serve as switch case
     * labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080029;
    public static final int abc_action_bar_item_background_material = 0x7f08002a;
    public static final int abc_btn_borderless_material = 0x7f08002b;
    public static final int abc_btn_check_material = 0x7f08002c;
    public static final int abc_btn_check_material_anim = 0x7f08002d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;
    public static final int abc_btn_colored_material = 0x7f080030;
    public static final int abc_btn_default_mtrl_shape = 0x7f080031;
    public static final int abc_btn_radio_material = 0x7f080032;
    public static final int abc_btn_radio_material_anim = 0x7f080033;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;
    public static final int abc_cab_background_internal_bg = 0x7f080038;
    public static final int abc_cab_background_top_material = 0x7f080039;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003a;
    public static final int abc_control_background_material = 0x7f08003b;
    public static final int abc_dialog_material_background = 0x7f08003c;
    public static final int abc_edit_text_material = 0x7f08003d;
    public static final int abc_ic_ab_back_material = 0x7f08003e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;
    public static final int abc_ic_clear_material = 0x7f080040;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;
    public static final int abc_ic_go_search_api_material = 0x7f080042;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;
    public static final int abc_ic_menu_overflow_material = 0x7f080045;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080048;
    public static final int abc_ic_search_api_material = 0x7f080049;
    public static final int abc_ic_voice_search_api_material = 0x7f08004a;
    public static final int abc_item_background_holo_dark = 0x7f08004b;
    public static final int abc_item_background_holo_light = 0x7f08004c;
    public static final int abc_list_divider_material = 0x7f08004d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08004e;
    public static final int abc_list_focused_holo = 0x7f08004f;
    public static final int abc_list_longpressed_holo = 0x7f080050;
    public static final int abc_list_pressed_holo_dark = 0x7f080051;
    public static final int abc_list_pressed_holo_light = 0x7f080052;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080053;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080054;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080055;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080056;
    public static final int abc_list_selector_holo_dark = 0x7f080057;
    public static final int abc_list_selector_holo_light = 0x7f080058;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;
    public static final int abc_popup_background_mtrl_mult = 0x7f08005a;
    public static final int abc_ratingbar_indicator_material = 0x7f08005b;
    public static final int abc_ratingbar_material = 0x7f08005c;
    public static final int abc_ratingbar_small_material = 0x7f08005d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080061;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080062;
    public static final int abc_seekbar_thumb_material = 0x7f080063;
    public static final int abc_seekbar_tick_mark_material = 0x7f080064;
    public static final int abc_seekbar_track_material = 0x7f080065;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080066;
    public static final int abc_spinner_textfield_background_material = 0x7f080067;
    public static final int abc_star_black_48dp = 0x7f080068;
    public static final int abc_star_half_black_48dp = 0x7f080069;
    public static final int abc_switch_thumb_material = 0x7f08006a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08006b;
    public static final int abc_tab_indicator_material = 0x7f08006c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006d;
    public static final int abc_text_cursor_material = 0x7f08006e;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08006f;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080070;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080071;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080072;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080073;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
    public static final int abc_textfield_search_material = 0x7f080076;
    public static final int abc_vector_test = 0x7f080077;
    /**
     * The two avd_ ids are 0x7f08007d and 0x7f08007e, which do not follow on from
     * abc_vector_test's 0x7f080077, so the low halves here are not a dense index counted from
     * zero.
     */
    public static final int avd_hide_password = 0x7f08007d;
    public static final int avd_show_password = 0x7f08007e;
    public static final int btn_checkbox_checked_mtrl = 0x7f08009c;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009d;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08009e;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08009f;
    public static final int btn_radio_off_mtrl = 0x7f0800a0;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a1;
    public static final int btn_radio_on_mtrl = 0x7f0800a2;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a3;
    public static final int design_fab_background = 0x7f0800d4;
    public static final int design_ic_visibility = 0x7f0800d5;
    public static final int design_ic_visibility_off = 0x7f0800d6;

    /**
     * Blank final: the static block assigns it 0x7f0800d7, which falls between
     * design_ic_visibility_off (0x7f0800d6) and design_snackbar_background (0x7f0800d8). Because
     * it is not a constant variable, it cannot be a switch case label. Java requires exactly one
     * definite assignment, so as long as this declaration has no initialiser, the static block
     * must keep its assignment.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f0800d8;
    public static final int ic_call_answer = 0x7f080142;
    public static final int ic_call_answer_low = 0x7f080143;
    public static final int ic_call_answer_video = 0x7f080144;
    public static final int ic_call_answer_video_low = 0x7f080145;
    public static final int ic_call_decline = 0x7f080146;
    public static final int ic_call_decline_low = 0x7f080147;
    public static final int ic_clear_black_24 = 0x7f08014d;
    public static final int ic_clock_black_24dp = 0x7f08014e;
    public static final int ic_keyboard_black_24dp = 0x7f08015e;
    public static final int ic_m3_chip_check = 0x7f080162;
    public static final int ic_m3_chip_checked_circle = 0x7f080163;
    public static final int ic_m3_chip_close = 0x7f080164;
    public static final int ic_mtrl_checked_circle = 0x7f080178;
    public static final int ic_mtrl_chip_checked_black = 0x7f080179;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08017a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08017b;

    /**
     * These two and indeterminate_static take 0x7f08013f, 0x7f080193 and 0x7f0801e8 from the
     * static block, so where they are declared has no effect on their ids.
     */
    public static final int ic_arrow_back_black_24;
    public static final int ic_search_black_24;
    public static final int indeterminate_static;
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_edit_black_24dp;
    /**
     * At 0x7f080201 it sits between the calendar id (0x7f080200) and the edit id (0x7f080202),
     * which the static block assigns, so the three form one consecutive run even though only this
     * field is a constant.
     */
    public static final int material_ic_clear_black_24dp = 0x7f080201;
    /**
     * Declaration order does not follow id order: this run starts at 0x7f0801ea, below the
     * 0x7f080201 on the line before, and only the value of each field identifies its drawable.
     */
    public static final int m3_avd_hide_password = 0x7f0801ea;
    public static final int m3_avd_show_password = 0x7f0801eb;
    public static final int m3_bottom_sheet_drag_handle = 0x7f0801ec;
    public static final int m3_password_eye = 0x7f0801ed;
    public static final int m3_popupmenu_background_overlay = 0x7f0801ee;
    public static final int m3_radiobutton_ripple = 0x7f0801ef;
    public static final int m3_selection_control_ripple = 0x7f0801f0;
    public static final int m3_tabs_background = 0x7f0801f1;
    public static final int m3_tabs_line_indicator = 0x7f0801f2;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0801f3;
    public static final int m3_tabs_transparent_background = 0x7f0801f4;
    public static final int material_cursor_drawable = 0x7f0801ff;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080203;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080204;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080205;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080206;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080207;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080208;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f080212;
    /**
     * With the two blank finals after it, this field takes 0x7f080213 to 0x7f080215 in the static
     * block. That fills the run between mtrl_bottomsheet_drag_handle (0x7f080212) and the constant
     * 0x7f080216 below.
     */
    public static final int mtrl_checkbox_button;

    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080216;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080217;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080218;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080219;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08021a;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08021b;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08021c;
    public static final int mtrl_dialog_background = 0x7f08021d;

    /**
     * mtrl_dropdown_arrow (0x7f08021e), mtrl_ic_arrow_drop_down (0x7f08021f) and mtrl_ic_cancel
     * (0x7f080221) are assigned in the static block, interleaved with the constants 0x7f080220 and
     * 0x7f080222 around them.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080220;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 0x7f080222;
    public static final int mtrl_ic_checkbox_checked = 0x7f080223;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080224;
    public static final int mtrl_ic_error = 0x7f080225;
    public static final int mtrl_ic_indeterminate = 0x7f080226;
    /**
     * Gets 0x7f080227 in the static block, one below mtrl_popupmenu_background's 0x7f080228.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f080228;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080229;
    public static final int mtrl_switch_thumb = 0x7f08022a;
    public static final int mtrl_switch_thumb_checked = 0x7f08022b;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f08022c;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08022d;
    public static final int mtrl_switch_thumb_pressed = 0x7f08022e;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f08022f;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080230;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080231;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080232;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080233;
    public static final int mtrl_switch_track = 0x7f080234;
    public static final int mtrl_switch_track_decoration = 0x7f080235;
    public static final int mtrl_tabs_default_indicator = 0x7f080236;
    /**
     * Gets 0x7f080238 in the static block, two below notification_action_background's 0x7f08023c
     * minus two, between the mtrl_ and notification_ runs.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f08023c;
    public static final int notification_bg = 0x7f08023d;
    public static final int notification_bg_low = 0x7f08023e;
    public static final int notification_bg_low_normal = 0x7f08023f;
    public static final int notification_bg_low_pressed = 0x7f080240;
    public static final int notification_bg_normal = 0x7f080241;
    public static final int notification_bg_normal_pressed = 0x7f080242;
    public static final int notification_icon_background = 0x7f080243;
    public static final int notification_oversize_large_icon_bg = 0x7f080244;
    public static final int notification_template_icon_bg = 0x7f080245;
    public static final int notification_template_icon_low_bg = 0x7f080246;
    public static final int notification_tile_bg = 0x7f080247;
    public static final int notify_panel_notification_icon_bg = 0x7f080248;
    /**
     * The tooltip frames end the literal-initialised fields above the static block at 0x7f080262,
     * the highest id in the class outside the trailing block.
     */
    public static final int test_level_drawable = 0x7f080260;
    public static final int tooltip_frame_dark = 0x7f080261;
    public static final int tooltip_frame_light = 0x7f080262;

    // Assigned at class initialisation, so these are not compile-time constants
    static
    {
        // Runs once, when the class is first initialised, for example on the first read of any of
        // these fourteen fields. Reading a literal-initialised field never triggers it, because
        // the reader already holds the copied number.
        design_password_eye = 0x7f0800d7;
        ic_arrow_back_black_24 = 0x7f08013f;
        ic_search_black_24 = 0x7f080193;
        indeterminate_static = 0x7f0801e8;
        material_ic_calendar_black_24dp = 0x7f080200;
        material_ic_edit_black_24dp = 0x7f080202;
        // The three mtrl_checkbox_button ids are consecutive, with low halves 0x0213, 0x0214 and
        // 0x0215.
        mtrl_checkbox_button = 0x7f080213;
        mtrl_checkbox_button_checked_unchecked = 0x7f080214;
        mtrl_checkbox_button_icon = 0x7f080215;
        mtrl_dropdown_arrow = 0x7f08021e;
        mtrl_ic_arrow_drop_down = 0x7f08021f;
        mtrl_ic_cancel = 0x7f080221;
        mtrl_navigation_bar_item_background = 0x7f080227;
        // Last assignment in the block. Any blank final declared above must have exactly one
        // assignment here, or the class does not compile.
        navigation_empty_icon = 0x7f080238;
    }

    // Drawables of material 1.12 that the lists above lack, pinned to free ids of the same type.
    public static final int abc_ic_star_black_16dp = 0x7f080300;
    /**
     * These twelve ids run without gaps from 0x7f080300 to 0x7f08030b. The first is 0x7f080300 -
     * 0x7f080262 = 0x9e, that is 158, above the highest id elsewhere in the class, so none of them
     * equals an earlier field's value.
     */
    public static final int abc_ic_star_black_36dp = 0x7f080301;
    public static final int abc_ic_star_black_48dp = 0x7f080302;
    public static final int abc_ic_star_half_black_16dp = 0x7f080303;
    public static final int abc_ic_star_half_black_36dp = 0x7f080304;
    public static final int abc_ic_star_half_black_48dp = 0x7f080305;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080306;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080307;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080308;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080309;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08030a;
    /**
     * Final id 0x7f08030b: its low half 0x030b minus 0x0300 is 11, which makes it the twelfth
     * entry counted from 0x7f080300.
     */
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08030b;
}
