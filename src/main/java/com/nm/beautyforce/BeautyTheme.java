/*
 * Holds one brand's theme as plain values: an int id, the brand name, a cover-art string and many
 * colour strings, each written as '#' plus six hex digits. There are two constructors. The
 * no-argument one leaves every field at its initialiser. The long positional one overwrites every
 * field with its matching argument, and its body never reads the parameters that have no field.
 * There are no methods, and the fields are package-private and not final, so classes in
 * com.nm.beautyforce read them, and may reassign them, directly by name. Values are stored exactly
 * as given.
 */
package com.nm.beautyforce;

/* The colours and images of a brand (from the "colors" object of the brand colours call).
   A new BeautyTheme() holds the default theme, the same values DataAccess falls back on for a colour the server leaves null.
   Only the values some screen reads are kept; the constructor takes the whole set in the order DataAccess.set_theme passes it. */
public class BeautyTheme {

    /**
     * Defaults to 0, and being an int it can never be null, unlike the String fields below, which
     * the full constructor may set to null.
     */
    int id = 0;
    /**
     * brand_name and coverart start as empty strings, so a theme built with no arguments can be
     * read for these two without a null check; the full constructor copies whatever it is given,
     * null included.
     */
    String brand_name = "";
    String coverart = "";
    /**
     * Every colour initialiser from here to the end is '#' plus six hex digits with no alpha pair,
     * and letter case varies ('#d9d9d9' beside '#B49B53'), so a plain string comparison between
     * two of them is case-sensitive and can miss colours that are equal.
     */
    String common_disclosure_indicator = "#d9d9d9";
    String common_dropdown_background = "#f6f6f6";
    /**
     * '#B49B53' is repeated across many fields. In this common_ block alone it is the default of
     * dropdown text, selected favourite icon, nav bar icons, switch knob, switch off and selected
     * tab bar background. Each field has its own literal, so editing one default leaves the others
     * unchanged.
     */
    String common_dropdown_text = "#B49B53";
    String common_fav_icon_default = "#9e9e9e";
    String common_fav_icon_selected = "#B49B53";
    String common_logout_text = "#b68c40";
    String common_nav_bar_background = "#FFFFFF";
    String common_nav_bar_icons = "#B49B53";
    String common_radio_selected = "#cbba88";
    String common_radio_unselected = "#FFFFFF";
    String common_settings_separator = "#d9d9d9";
    String common_switch_knob = "#B49B53";
    String common_switch_off = "#B49B53";
    String common_switch_on = "#e4e4e4";
    /**
     * Only the selected background and selected text of the tab bar are fields; the full
     * constructor's common_tab_bar_background, common_tab_bar_icons, common_tab_bar_icons_selected
     * and common_tab_bar_text arguments are not kept anywhere.
     */
    String common_tab_bar_background_selected = "#B49B53";
    String common_tab_bar_text_selected = "#FFFFFF";
    /**
     * '#e4e4e4' is also the default of the library, my_assignments, my_business and settings page
     * backgrounds and of player_lesson_default_background, so a default theme gives all of those
     * the same value.
     */
    String document_page_background = "#e4e4e4";
    /**
     * In the default theme the item description and title share '#999A99', and the favourite icon,
     * favourite count text and tags share '#bdbdbd'.
     */
    String library_item_description_text = "#999A99";
    String library_item_fav_icon = "#bdbdbd";
    String library_item_fav_num_text = "#bdbdbd";
    String library_item_play_button = "#B49B53";
    String library_item_tags = "#bdbdbd";
    String library_item_title = "#999A99";
    /**
     * '#f6f6f6' here is the same default as common_dropdown_background,
     * player_description_text_background and player_tags_text_background.
     */
    String library_library_item_background = "#f6f6f6";
    String library_library_page_background = "#e4e4e4";
    /**
     * Left and right default to the same '#b68c40' around a different middle '#ECE29C'; whatever
     * three values the full constructor gets are stored as given, so the ends need not match in a
     * server theme.
     */
    String library_menu_background_gradient_left = "#b68c40";
    String library_menu_background_gradient_middle = "#ECE29C";
    String library_menu_background_gradient_right = "#b68c40";
    /**
     * The number badge background defaults to the same '#b68c40' as the gradient ends and
     * common_logout_text, with border and text both '#FFFFFF'.
     */
    String library_menu_number_background = "#b68c40";
    String library_menu_number_border = "#FFFFFF";
    String library_menu_number_text = "#FFFFFF";
    String library_menu_text = "#000000";
    /**
     * Background and selected state are kept; the constructor's library_progress_bar_unselected
     * argument has no field, so nothing here holds an unselected bar colour.
     */
    String library_progress_bar_background = "#ebebeb";
    String library_progress_bar_selected = "#B49B53";
    /**
     * The only search value kept; the search field background, search field placeholder and search
     * bar background arguments are dropped.
     */
    String library_search_field_text = "#bdbdbd";
    String library_new_overlay_background = "#F2F2F2";
    String library_new_overlay_text = "#999A99";
    /**
     * Three plain/_saved pairs follow (icon, text, icon background). In the default theme each
     * pair has equal values, '#FFFFFF' for the icons and '#B49B53' for text and icon background,
     * so the two states differ only when the full constructor is given different values.
     */
    String library_save_for_offline_mode_icon_saved = "#FFFFFF";
    String library_save_for_offline_mode_icon = "#FFFFFF";
    String library_save_for_offline_mode_text = "#B49B53";
    String library_save_for_offline_mode_icon_background = "#B49B53";
    String library_save_for_offline_mode_text_saved = "#B49B53";
    String library_save_for_offline_mode_icon_background_saved = "#B49B53";
    /**
     * The main-menu tag defaults to '#FFFFFF' for both background and text, while the sub-level
     * tag pairs a '#FFFFFF' background with '#000000' text.
     */
    String library_main_menu_new_tag_background = "#FFFFFF";
    String library_main_menu_new_tag_text = "#FFFFFF";
    String library_main_sub_new_tag_background = "#FFFFFF";
    String library_main_sub_new_tag_text = "#000000";
    /**
     * The first kept my_assignments_ value; the six calendar arguments and
     * my_assignments_close_button_Background_color, which come before it in the constructor, are
     * dropped.
     */
    String my_assignments_close_button_text_color = "#a4a5ac";
    String my_assignments_completed_icon = "#B49B53";
    String my_assignments_delete_button_Background_color = "#B49B53";
    String my_assignments_delete_button_text_color = "#FFFFFF";
    String my_assignments_member_name_text = "#FFFFFF";
    /**
     * Two distinct defaults, '#cbcbcb' for even and '#d8d8d8' for odd; which one applies to an
     * item is decided by the code that reads them, not here.
     */
    String my_assignments_memeber_item_background_even = "#cbcbcb";
    String my_assignments_memeber_item_background_odd = "#d8d8d8";
    String my_assignments_page_background = "#e4e4e4";
    String my_assignments_top_header_background = "#FFFFFF";
    String my_assignments_top_header_text = "#bba565";
    String my_assignments_top_title_text = "#B49B53";
    /**
     * Text and placeholder colours of the assignment text field share '#B49B53' by default, so
     * they are equal until a server theme sets them apart.
     */
    String my_assignments_text_field_text_color = "#B49B53";
    String my_assignments_text_field_placeholder_color = "#B49B53";
    String my_assignments_add_button_Background_color = "#B49B53";
    String my_assignments_add_button_text_color = "#FFFFFF";
    /**
     * Goal knob, goal progress and goal text hold three different defaults ('#B49B53', '#cbba88',
     * '#707070').
     */
    String my_business_goal_knob = "#B49B53";
    String my_business_goal_progress = "#cbba88";
    String my_business_goal_text = "#707070";
    String my_business_page_background = "#e4e4e4";
    /**
     * Disclosure, image background, name and points background all default to '#bba565'. The
     * constructor's my_business_team_member_points_border argument, which sits between points
     * background and points text, is dropped.
     */
    String my_business_team_member_disclosure = "#bba565";
    String my_business_team_member_image_background = "#bba565";
    String my_business_team_member_name = "#bba565";
    String my_business_team_member_points_background = "#bba565";
    String my_business_team_member_points_text = "#FFFFFF";
    String my_business_team_name_delete_icon = "#B49B53";
    String my_business_team_name_hamburger = "#707070";
    String my_business_team_name_header_background = "#bba565";
    String my_business_team_name_header_text = "#FFFFFF";
    /**
     * Only the text of the top header is kept; my_business_top_header_background and, further on,
     * my_business_item_add_new_text are dropped by the constructor.
     */
    String my_business_top_header_text = "#B49B53";
    String my_business_team_name_text = "#707070";
    String my_business_item_header_text = "#bba565";
    String my_business_item_header_background = "#FFFFFF";
    /**
     * my_team_ values start with the circle text; my_team_circle_background is dropped, and so are
     * my_team_team_text and my_team_remove_from_account, which follow my_team_time_text.
     */
    String my_team_circle_text = "#FFFFFF";
    String my_team_member_image_background = "#d9d9d9";
    String my_team_member_name_text = "#707070";
    String my_team_page_background = "#FFFFFF";
    String my_team_section_title = "#B49B53";
    String my_team_seperator_line = "#d9d9d9";
    String my_team_statistics_bar_text = "#FFFFFF";
    /**
     * The filled bar defaults to '#B49B53' and the unfilled bar to '#d9d9d9', the same grey as
     * my_team_seperator_line and the member image background.
     */
    String my_team_statistics_filled_bar = "#B49B53";
    String my_team_statistics_unfilled_bar = "#d9d9d9";
    String my_team_time_text = "#707070";
    /**
     * The player artist image background, artist location and artist name arguments come first and
     * are dropped, so the first kept player_ value is the description text; player_expiry_text,
     * after its background, is dropped too.
     */
    String player_description_text = "#707070";
    String player_description_text_background = "#f6f6f6";
    /**
     * A lesson row has two background defaults, kept as separate fields: '#e4e4e4' by default and
     * '#d1d1d1' for the playing state.
     */
    String player_lesson_default_background = "#e4e4e4";
    String player_lesson_mins_watched = "#707070";
    String player_lesson_playing_background = "#d1d1d1";
    String player_lesson_title = "#707070";
    String player_lesson_top_title_background = "#FFFFFF";
    String player_lesson_top_title_text = "#B49B53";
    /**
     * player_play_text, which the constructor takes right after player_play_icon, has no field.
     */
    String player_play_icon = "#B49B53";
    String player_player_view_background = "#FFFFFF";
    String player_tags_text = "#B49B53";
    String player_tags_text_background = "#f6f6f6";
    String player_tags_text_border = "#B49B53";
    String player_video_player_background = "#ff0000";
    /**
     * The four settings values; item text and version text share '#999A99' by default, the same as
     * library_item_title and news_news_text.
     */
    String settings_and_notification_settings_item_background = "#FFFFFF";
    String settings_and_notification_settings_item_text = "#999A99";
    String settings_and_notification_settings_page_background = "#e4e4e4";
    String settings_and_notification_settings_version_text = "#999A99";
    /**
     * Seven sub_menus_ values; the constructor's two bread crumb arguments, which come just before
     * them, are dropped.
     */
    String sub_menus_submenu_background = "#B49B53";
    String sub_menus_submenu_text = "#FFFFFF";
    String sub_menus_submenu_number_border = "#FFFFFF";
    String sub_menus_submenu_number_background = "#B49B53";
    String sub_menus_submenu_number_text = "#FFFFFF";
    String sub_menus_submenu_arrow = "#FFFFFF";
    String sub_menus_submenu_arrow_background = "#B49B53";
    /**
     * These two drop the sub_menus_ prefix of their constructor parameters
     * (sub_menus_submenu_upper_background and sub_menus_submenu_lower_background), so code must
     * read them by these shorter names.
     */
    String submenu_upper_background = "#FFFFFF";
    String submenu_lower_background = "#FFFFFF";
    /**
     * Eight live_tests_ fields; live_tests_submited_green and live_tests_submited_red are taken by
     * the constructor but not stored. The submit button, close button and both radio values all
     * default to '#FFFFFF'.
     */
    String live_tests_page_background = "#F2F2F2";
    String live_tests_item_background = "#dbaeae";
    String live_tests_question = "#a35353";
    String live_tests_answer = "#030202";
    String live_tests_submit_button = "#FFFFFF";
    String live_tests_close_button = "#FFFFFF";
    String live_tests_empty_radio = "#FFFFFF";
    String live_tests_selected_radio = "#FFFFFF";
    /**
     * Four news_ values are kept; the expiry text and background, artist name and location, and
     * tag outline, text, background and content background arguments have no field.
     */
    String news_news_text = "#999A99";
    String news_news_text_background = "#FFFFFF";
    String news_title_bar_background = "#B49B53";
    String news_title_bar_text = "#FFFFFF";
    /**
     * The one kept profile text-field value; profile_text_field_placeholder is dropped, as are the
     * nine profile_ arguments between player_video_player_background and the settings ones.
     */
    String profile_text_field_text = "#B49B53";
    String profile_monthly_progress_background = "#FFFFFF";
    String profile_monthly_progress_color = "#FFFFFF";
    String profile_monthly_progress_text_color = "#FFFFFF";
    String profile_level_color = "#FFFFFF";
    /**
     * These four come from the last four constructor parameters and all default to '#FFFFFF', so
     * in a default theme the selected and unselected tab button text and background are equal.
     */
    String common_tab_btn_text = "#FFFFFF";
    String common_tab_btn_selected_text = "#FFFFFF";
    String common_tab_btn_bg = "#FFFFFF";
    String common_tab_btn_selected_bg = "#FFFFFF";

    /**
     * The body is empty, so every field keeps its initialiser. Each call gives a new object with
     * its own fields, so reassigning a field on one theme leaves other default themes as they
     * were.
     */
    public BeautyTheme() {
    }

    /**
     * Purely positional: the body stores id and the parameters whose names match a field, plus the
     * two sub_menus_submenu_*_background ones, and never reads the rest. Every parameter still
     * holds a place, so adding or removing one shifts the meaning of each later argument at the
     * call site. Field initialisers run before this body, so a null argument replaces the default
     * with null. Example: id, brand_name and coverart are arguments 1 to 3; thumbnail and
     * brandpickerlogo (4, 5) and the two loader colours (6, 7) are dropped;
     * common_disclosure_indicator is argument 8.
     */
    public BeautyTheme(int id, String brand_name, String coverart, String thumbnail, String brandpickerlogo,
                       String common_loader_dot_color, String common_loader_background_color, String common_disclosure_indicator,
                       String common_dropdown_background, String common_dropdown_text, String common_fav_icon_default,
                       String common_fav_icon_selected, String common_library_separator, String common_logo, String common_logout_text,
                       String common_nav_bar_background, String common_nav_bar_icons, String common_profile_separator,
                       String common_progressbar_background, String common_progressbar_progress, String common_radio_selected,
                       String common_radio_unselected, String common_settings_separator, String common_switch_background,
                       String common_switch_knob, String common_switch_off, String common_switch_on, String common_tab_bar_background,
                       String common_tab_bar_background_selected, String common_tab_bar_icons, String common_tab_bar_icons_selected,
                       String common_tab_bar_text, String common_tab_bar_text_selected, String common_text_field_bottom_border,
                       String common_text_field_placeholder, String common_text_field_text, String document_bottom_icons_color,
                       String document_expiry_text, String document_page_background, String library_cover_art_background,
                       String library_item_artist_image_background, String library_item_artist_location, String library_item_artist_name,
                       String library_item_description_text, String library_item_fav_icon, String library_item_fav_num_text,
                       String library_item_offline_icon, String library_item_offline_text, String library_item_play_button,
                       String library_item_play_button_icon, String library_item_tags, String library_item_title,
                       String library_item_watched_mins, String library_library_item_background, String library_library_page_background,
                       String library_menu_background_gradient_left, String library_menu_background_gradient_middle,
                       String library_menu_background_gradient_right, String library_menu_number_background,
                       String library_menu_number_border, String library_menu_number_text, String library_menu_text,
                       String library_progress_bar_background, String library_progress_bar_selected,
                       String library_progress_bar_unselected, String library_search_field_background, String library_search_field_text,
                       String library_search_field_placeholder, String library_search_bar_background,
                       String library_new_overlay_background, String library_new_overlay_text,
                       String library_save_for_offline_mode_icon_saved, String library_save_for_offline_mode_icon,
                       String library_save_for_offline_mode_text, String library_save_for_offline_mode_icon_background,
                       String library_save_for_offline_mode_text_saved, String library_save_for_offline_mode_icon_background_saved,
                       String library_main_menu_new_tag_background, String library_main_menu_new_tag_text,
                       String library_main_sub_new_tag_background, String library_main_sub_new_tag_text,
                       String my_assignments_calendar_background, String my_assignments_calendar_date_text,
                       String my_assignments_calendar_disabled_dates, String my_assignments_calendar_month_name,
                       String my_assignments_calendar_selected_date, String my_assignments_calendar_weekday_name,
                       String my_assignments_close_button_Background_color, String my_assignments_close_button_text_color,
                       String my_assignments_completed_icon, String my_assignments_delete_button_Background_color,
                       String my_assignments_delete_button_text_color, String my_assignments_left_text,
                       String my_assignments_member_name_text, String my_assignments_memeber_item_background_even,
                       String my_assignments_memeber_item_background_odd, String my_assignments_number_text,
                       String my_assignments_page_background, String my_assignments_percentage, String my_assignments_right_text,
                       String my_assignments_titem_borders, String my_assignments_top_header_background,
                       String my_assignments_top_header_text, String my_assignments_top_title_text,
                       String my_assignments_text_field_text_color, String my_assignments_text_field_placeholder_color,
                       String my_assignments_add_button_Background_color, String my_assignments_add_button_text_color,
                       String my_assignments_add_assignment_line, String my_business_goal_knob, String my_business_goal_progress,
                       String my_business_goal_text, String my_business_page_background, String my_business_team_member_disclosure,
                       String my_business_team_member_image_background, String my_business_team_member_name,
                       String my_business_team_member_points_background, String my_business_team_member_points_border,
                       String my_business_team_member_points_text, String my_business_team_name_delete_icon,
                       String my_business_team_name_hamburger, String my_business_team_name_header_background,
                       String my_business_team_name_header_text, String my_business_top_header_background,
                       String my_business_top_header_text, String my_business_team_name_text, String my_business_item_header_text,
                       String my_business_item_header_background, String my_business_item_add_new_text, String my_team_circle_background,
                       String my_team_circle_text, String my_team_member_image_background, String my_team_member_name_text,
                       String my_team_page_background, String my_team_section_title, String my_team_seperator_line,
                       String my_team_statistics_bar_text, String my_team_statistics_filled_bar, String my_team_statistics_unfilled_bar,
                       String my_team_time_text, String my_team_team_text, String my_team_remove_from_account,
                       String player_artist_image_background, String player_artist_location, String player_artist_name,
                       String player_description_text, String player_description_text_background, String player_expiry_text,
                       String player_lesson_default_background, String player_lesson_mins_watched, String player_lesson_playing_background,
                       String player_lesson_title, String player_lesson_top_title_background, String player_lesson_top_title_text,
                       String player_play_icon, String player_play_text, String player_player_view_background, String player_tags_text,
                       String player_tags_text_background, String player_tags_text_border, String player_video_player_background,
                       String profile_built_by_text, String profile_copyright_text, String profile_delete_account_background,
                       String profile_delete_account_text, String profile_left_text, String profile_page_background,
                       String profile_upload_photo_text, String profile_welcome_text, String profile_hint_text,
                       String settings_and_notification_settings_item_background, String settings_and_notification_settings_item_text,
                       String settings_and_notification_settings_page_background, String settings_and_notification_settings_version_text,
                       String sub_menus_bread_crumb_link, String sub_menus_bread_crumb_active_link, String sub_menus_submenu_background,
                       String sub_menus_submenu_text, String sub_menus_submenu_number_border, String sub_menus_submenu_number_background,
                       String sub_menus_submenu_number_text, String sub_menus_submenu_arrow, String sub_menus_submenu_arrow_background,
                       String sub_menus_submenu_upper_background, String sub_menus_submenu_lower_background,
                       String live_tests_page_background, String live_tests_item_background, String live_tests_question,
                       String live_tests_answer, String live_tests_submit_button, String live_tests_close_button,
                       String live_tests_empty_radio, String live_tests_selected_radio, String live_tests_submited_green,
                       String live_tests_submited_red, String news_news_text, String news_news_text_background, String news_exipry_text,
                       String news_exipry_text_background, String news_title_bar_background, String news_title_bar_text,
                       String news_artist_name_text, String news_artist_location_text, String news_tag_outline, String news_tag_text,
                       String news_tag_background, String news_tag_content_background, String profile_text_field_text,
                       String profile_text_field_placeholder, String updated_at, String status_bar,
                       String profile_monthly_progress_background, String profile_monthly_progress_color,
                       String profile_monthly_progress_text_color, String profile_level_color, String common_tab_btn_text,
                       String common_tab_btn_selected_text, String common_tab_btn_bg, String common_tab_btn_selected_bg) {
        // Assignments follow the field declaration order exactly, one per field, so comparing the
        // two lists side by side shows at once whether a field is left at its default.
        this.id = id;
        this.brand_name = brand_name;
        this.coverart = coverart;
        this.common_disclosure_indicator = common_disclosure_indicator;
        this.common_dropdown_background = common_dropdown_background;
        this.common_dropdown_text = common_dropdown_text;
        this.common_fav_icon_default = common_fav_icon_default;
        this.common_fav_icon_selected = common_fav_icon_selected;
        this.common_logout_text = common_logout_text;
        this.common_nav_bar_background = common_nav_bar_background;
        this.common_nav_bar_icons = common_nav_bar_icons;
        this.common_radio_selected = common_radio_selected;
        this.common_radio_unselected = common_radio_unselected;
        this.common_settings_separator = common_settings_separator;
        this.common_switch_knob = common_switch_knob;
        this.common_switch_off = common_switch_off;
        this.common_switch_on = common_switch_on;
        // Of the six common_tab_bar_ arguments only _background_selected and _text_selected arrive
        // here. Because they are all Strings, an argument off by one place still compiles and
        // lands in the wrong field.
        this.common_tab_bar_background_selected = common_tab_bar_background_selected;
        this.common_tab_bar_text_selected = common_tab_bar_text_selected;
        this.document_page_background = document_page_background;
        this.library_item_description_text = library_item_description_text;
        this.library_item_fav_icon = library_item_fav_icon;
        this.library_item_fav_num_text = library_item_fav_num_text;
        this.library_item_play_button = library_item_play_button;
        this.library_item_tags = library_item_tags;
        this.library_item_title = library_item_title;
        this.library_library_item_background = library_library_item_background;
        this.library_library_page_background = library_library_page_background;
        this.library_menu_background_gradient_left = library_menu_background_gradient_left;
        this.library_menu_background_gradient_middle = library_menu_background_gradient_middle;
        this.library_menu_background_gradient_right = library_menu_background_gradient_right;
        this.library_menu_number_background = library_menu_number_background;
        this.library_menu_number_border = library_menu_number_border;
        this.library_menu_number_text = library_menu_number_text;
        this.library_menu_text = library_menu_text;
        this.library_progress_bar_background = library_progress_bar_background;
        this.library_progress_bar_selected = library_progress_bar_selected;
        this.library_search_field_text = library_search_field_text;
        this.library_new_overlay_background = library_new_overlay_background;
        this.library_new_overlay_text = library_new_overlay_text;
        this.library_save_for_offline_mode_icon_saved = library_save_for_offline_mode_icon_saved;
        this.library_save_for_offline_mode_icon = library_save_for_offline_mode_icon;
        this.library_save_for_offline_mode_text = library_save_for_offline_mode_text;
        this.library_save_for_offline_mode_icon_background = library_save_for_offline_mode_icon_background;
        this.library_save_for_offline_mode_text_saved = library_save_for_offline_mode_text_saved;
        this.library_save_for_offline_mode_icon_background_saved = library_save_for_offline_mode_icon_background_saved;
        this.library_main_menu_new_tag_background = library_main_menu_new_tag_background;
        this.library_main_menu_new_tag_text = library_main_menu_new_tag_text;
        this.library_main_sub_new_tag_background = library_main_sub_new_tag_background;
        this.library_main_sub_new_tag_text = library_main_sub_new_tag_text;
        this.my_assignments_close_button_text_color = my_assignments_close_button_text_color;
        this.my_assignments_completed_icon = my_assignments_completed_icon;
        this.my_assignments_delete_button_Background_color = my_assignments_delete_button_Background_color;
        this.my_assignments_delete_button_text_color = my_assignments_delete_button_text_color;
        this.my_assignments_member_name_text = my_assignments_member_name_text;
        this.my_assignments_memeber_item_background_even = my_assignments_memeber_item_background_even;
        this.my_assignments_memeber_item_background_odd = my_assignments_memeber_item_background_odd;
        this.my_assignments_page_background = my_assignments_page_background;
        this.my_assignments_top_header_background = my_assignments_top_header_background;
        this.my_assignments_top_header_text = my_assignments_top_header_text;
        this.my_assignments_top_title_text = my_assignments_top_title_text;
        this.my_assignments_text_field_text_color = my_assignments_text_field_text_color;
        this.my_assignments_text_field_placeholder_color = my_assignments_text_field_placeholder_color;
        this.my_assignments_add_button_Background_color = my_assignments_add_button_Background_color;
        this.my_assignments_add_button_text_color = my_assignments_add_button_text_color;
        this.my_business_goal_knob = my_business_goal_knob;
        this.my_business_goal_progress = my_business_goal_progress;
        this.my_business_goal_text = my_business_goal_text;
        this.my_business_page_background = my_business_page_background;
        this.my_business_team_member_disclosure = my_business_team_member_disclosure;
        this.my_business_team_member_image_background = my_business_team_member_image_background;
        this.my_business_team_member_name = my_business_team_member_name;
        this.my_business_team_member_points_background = my_business_team_member_points_background;
        // points_text is the argument after my_business_team_member_points_border, which is
        // skipped; both are Strings, so a swapped pair at the call site compiles and stores the
        // wrong colour.
        this.my_business_team_member_points_text = my_business_team_member_points_text;
        this.my_business_team_name_delete_icon = my_business_team_name_delete_icon;
        this.my_business_team_name_hamburger = my_business_team_name_hamburger;
        this.my_business_team_name_header_background = my_business_team_name_header_background;
        this.my_business_team_name_header_text = my_business_team_name_header_text;
        this.my_business_top_header_text = my_business_top_header_text;
        this.my_business_team_name_text = my_business_team_name_text;
        this.my_business_item_header_text = my_business_item_header_text;
        this.my_business_item_header_background = my_business_item_header_background;
        this.my_team_circle_text = my_team_circle_text;
        this.my_team_member_image_background = my_team_member_image_background;
        this.my_team_member_name_text = my_team_member_name_text;
        this.my_team_page_background = my_team_page_background;
        this.my_team_section_title = my_team_section_title;
        this.my_team_seperator_line = my_team_seperator_line;
        this.my_team_statistics_bar_text = my_team_statistics_bar_text;
        this.my_team_statistics_filled_bar = my_team_statistics_filled_bar;
        this.my_team_statistics_unfilled_bar = my_team_statistics_unfilled_bar;
        this.my_team_time_text = my_team_time_text;
        this.player_description_text = player_description_text;
        this.player_description_text_background = player_description_text_background;
        this.player_lesson_default_background = player_lesson_default_background;
        this.player_lesson_mins_watched = player_lesson_mins_watched;
        this.player_lesson_playing_background = player_lesson_playing_background;
        this.player_lesson_title = player_lesson_title;
        this.player_lesson_top_title_background = player_lesson_top_title_background;
        this.player_lesson_top_title_text = player_lesson_top_title_text;
        this.player_play_icon = player_play_icon;
        this.player_player_view_background = player_player_view_background;
        this.player_tags_text = player_tags_text;
        this.player_tags_text_background = player_tags_text_background;
        this.player_tags_text_border = player_tags_text_border;
        this.player_video_player_background = player_video_player_background;
        // Nine profile_ arguments sit between player_video_player_background and this one and are
        // not stored.
        this.settings_and_notification_settings_item_background = settings_and_notification_settings_item_background;
        this.settings_and_notification_settings_item_text = settings_and_notification_settings_item_text;
        this.settings_and_notification_settings_page_background = settings_and_notification_settings_page_background;
        this.settings_and_notification_settings_version_text = settings_and_notification_settings_version_text;
        this.sub_menus_submenu_background = sub_menus_submenu_background;
        this.sub_menus_submenu_text = sub_menus_submenu_text;
        this.sub_menus_submenu_number_border = sub_menus_submenu_number_border;
        this.sub_menus_submenu_number_background = sub_menus_submenu_number_background;
        this.sub_menus_submenu_number_text = sub_menus_submenu_number_text;
        this.sub_menus_submenu_arrow = sub_menus_submenu_arrow;
        this.sub_menus_submenu_arrow_background = sub_menus_submenu_arrow_background;
        // Parameter and field names differ here and on the next line, the only two places in this
        // body where they do.
        this.submenu_upper_background = sub_menus_submenu_upper_background;
        this.submenu_lower_background = sub_menus_submenu_lower_background;
        this.live_tests_page_background = live_tests_page_background;
        this.live_tests_item_background = live_tests_item_background;
        this.live_tests_question = live_tests_question;
        this.live_tests_answer = live_tests_answer;
        this.live_tests_submit_button = live_tests_submit_button;
        this.live_tests_close_button = live_tests_close_button;
        this.live_tests_empty_radio = live_tests_empty_radio;
        this.live_tests_selected_radio = live_tests_selected_radio;
        this.news_news_text = news_news_text;
        this.news_news_text_background = news_news_text_background;
        this.news_title_bar_background = news_title_bar_background;
        this.news_title_bar_text = news_title_bar_text;
        // profile_text_field_placeholder, updated_at and status_bar come between this argument and
        // profile_monthly_progress_background and are not stored.
        this.profile_text_field_text = profile_text_field_text;
        this.profile_monthly_progress_background = profile_monthly_progress_background;
        this.profile_monthly_progress_color = profile_monthly_progress_color;
        this.profile_monthly_progress_text_color = profile_monthly_progress_text_color;
        this.profile_level_color = profile_level_color;
        this.common_tab_btn_text = common_tab_btn_text;
        this.common_tab_btn_selected_text = common_tab_btn_selected_text;
        this.common_tab_btn_bg = common_tab_btn_bg;
        this.common_tab_btn_selected_bg = common_tab_btn_selected_bg;
    }
}
