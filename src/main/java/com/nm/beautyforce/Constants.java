package com.nm.beautyforce;

/* App-wide settings: server addresses and API paths, codes passed between screens, and a few global flags. */
public class Constants {

    /* Servers (both on this machine by default; set -Dbeautyforce.production / -Dbeautyforce.development to move them) */
    public static final String PRODUCTION = System.getProperty("beautyforce.production", "http://127.0.0.1:8080/");
    /**
     * Both properties are read once, when the class loads; setting either one later changes
     * nothing.
     */
    public static final String DEVELOPMENT = System.getProperty("beautyforce.development", "http://localhost:8080/");

    /**
     * BF_API_URL and BF_NEW_API_URL are worked out from BF_BASE_URL only here and in changeServer.
     * Assigning BF_BASE_URL directly leaves them pointing at the old server.
     */
    public static String BF_BASE_URL = PRODUCTION;
    public static String BF_API_URL = BF_BASE_URL + "api/";
    public static String BF_NEW_API_URL = BF_BASE_URL + "api/v2/";

    /* 0: the server returns media paths relative to BF_BASE_URL and tokens are in debug mode; 1: full media URLs, production tokens */
    public static final int API_STAGE = 0;

    /* API version reported to the server with the push token and with analytics events */
    public static final String CURRENT_API = "v2";

    /* 0 = development, 1 = production */
    public static void changeServer(int server) {
        // Any value other than 0 selects production.
        if (server == 0) {
            BF_BASE_URL = DEVELOPMENT;
        } else {
            BF_BASE_URL = PRODUCTION;
        }
        BF_API_URL = BF_BASE_URL + "api/";
        BF_NEW_API_URL = BF_BASE_URL + "api/v2/";
    }

    /* Endpoints of BF_API_URL */
    public static final String GET_ALL_SUBTITLES = "get_all_subtitles";
    /**
     * Endpoint names are compile-time constants, so other classes compile their values in. After
     * editing one, rebuild every class that uses it.
     */
    public static final String BF_GET_LEADERBOARD = "bf_get_leaderboard";
    public static final String LOGOUT_USER = "logout_user";
    public static final String GET_APP_SETTING = "get_app_setting";

    /* Endpoints of BF_NEW_API_URL */
    public static final String BF_LOGIN_WITH_EMAIL = "bf_login_with_email";
    public static final String BF_FORGOT_PASSWORD = "bf_forgot_password";
    public static final String BF_CHECK_FB_LOGIN = "bf_check_fb_login";
    public static final String BF_LOGIN_WITH_FB = "bf_login_with_fb";
    public static final String BF_SEARCH_LOCATIONS = "bf_search_locations";
    public static final String BF_CHECK_LOGIN_EXISTS = "bf_check_login_exists";
    public static final String BF_CREATE_USER = "bf_create_user";
    public static final String BF_GET_USER_BRAND = "bf_get_user_brand";
    public static final String BF_UPDATE_PROFILE = "bf_update_profile";
    public static final String BF_GET_BRAND_COLORS = "bf_get_brand_colors";
    public static final String BF_APP_LIBRARY = "bf_app_library";
    public static final String BF_GET_USERS_DATA = "bf_get_users_data";
    public static final String BF_UPDATE_SETTINGS = "bf_update_settings";
    public static final String BF_UPDATE_FAVOURITE_UNFAVOURITE = "bf_update_favourite_unfavourite";
    public static final String OPENED_LIB_ITEM = "opened_lib_item";
    public static final String BF_UPDATE_WATCHED_SECONDS = "bf_update_watched_seconds";
    public static final String BF_UPDATE_VIDEOMESSAGE_WATCHED_SECONDS = "bf_update_videomessage_watched_seconds";
    public static final String BF_COMM_ACTION_PERFORMED = "bf_comm_action_performed";
    public static final String BF_GET_TEST_FOR_ITEM = "bf_get_test_for_item";
    public static final String BF_UPDATE_TEST_RESULT = "bf_update_test_result";
    public static final String BF_GET_NOTIFICATION_ITEM = "bf_get_notification_item";
    public static final String UPDATE_COMMUNICATION_OPENED = "update_communication_opened";
    public static final String BF_GET_TEAMS = "bf_get_teams";
    public static final String BF_ADD_TEAM_CLASS = "bf_add_team_class";
    public static final String BF_UPDATE_TEAM_NAME = "bf_update_team_name";
    public static final String BF_DELETE_TEAM = "bf_delete_team";
    public static final String UPDATE_ORDER_OF_TEAMS = "update_order_of_teams";
    public static final String BF_UPDATE_USER_TEAM = "bf_update_user_team";
    public static final String BF_REMOVE_FROM_ACCOUNT = "bf_remove_from_account";
    public static final String BF_UPDATE_EDUCATION_GOAL = "bf_update_education_goal";
    public static final String BF_ADD_ASSIGNMENT = "bf_add_assignment";
    public static final String BF_REMOVE_ASSIGNMENT = "bf_remove_assignment";
    public static final String BF_SETUP_FCM = "bf_setup_fcm";
    public static final String BF_APP_OPENED = "bf_app_opened";
    public static final String BF_APP_USED = "bf_app_used";
    public static final String BF_UPLOAD_PROFILE_IMAGE = "bf_upload_profile_image";
    public static final String BF_DELETE_USER_PHOTO = "bf_delete_user_photo";
    public static final String UPDATE_COMM_PAGE = "update_comm_page";

    /* Address search (Google Places API shape, served by the same server); the %@ placeholders are filled in by the caller */
    public static final String GOOGLE_PLACES_API_URL = PRODUCTION + "maps/api/place/autocomplete/json?input=%@&types=%@&language=%@&key=%@";
    /**
     * These URLs and BF_INVITE_MANAGER_URL are built from PRODUCTION when the class loads, so
     * changeServer never moves them to the development server. "%@" is not a java.util.Formatter
     * conversion, and String.format throws on it, so the placeholders have to be replaced as plain
     * text, in order.
     */
    public static final String GOOGLE_DETAILED_PLACES_API_URL = PRODUCTION + "maps/api/place/details/json?placeid=%@&key=%@";
    public static final String GOOGLE_PLACES_API_KEY = "beautyforce-places-key";

    /* Web page where a sales representative invites a manager; the %@ placeholders are filled in by the caller */
    public static final String BF_INVITE_MANAGER_URL = PRODUCTION + "invite_manager?user_id=%@&token=%@";

    /* Keys for outside services */
    public static final String ZENDESK_CHAT_KEY = "beautyforce-chat-key";
    public static final String CAST_APP_ID = "CC1AD845";
    public static final String GCM_SENDERID = "beautyforce-sender";
    public static final String FIREBASE_BRAND_NAME = "BeautyForce";

    /* Languages the app has texts for; the device language picks one, "en" otherwise */
    public static final String[] EXPECTED_LANG = {"en", "fr"};

    /* Brand list cached in the documents folder (".nit" files are kept when the library clears that folder) */
    public static final String BF_BRANDS_FILE_NAME = "beautyforce7.brands.nit";

    /* Texts */
    public static final String BF_APP_NAME = "BeautyForce";
    public static final String COPYRIGHTS_TEXT = "Copyright \u00A9";
    public static final String LOREAL_CANADA_CORPORATION = "L'Or\u00E9al Canada Inc.";
    public static final String BUILT_BY = "Built by NM";

    /* Library item types (FavouriteItems.menu_type, the "menu_type" extra of the players) */
    public static final int BF_SEMINARS_MENU_TYPE = 1;
    /**
     * Menu types are plain ints with no check on range, so each value must stay distinct from the
     * others.
     */
    public static final int BF_VIDEOMESSAGES_MENU_TYPE = 2;
    public static final int BF_DOCUMENTS_MENU_TYPE = 3;
    public static final int BF_VIDEOLINK_MENU_TYPE = 4;
    public static final int BF_NEWS_MENU_TYPE = 5;
    public static final int BF_VIDEOHOMEWORKS_MENU_TYPE = 6;
    public static final int BF_OTHERHOMEWORKS_MENU_TYPE = 7;

    /* Which screen started a screen or a library download ("SOURCE" extras, downloadLibraryData/set_library) */
    public static final int SOURCE_MAIN_ACTIVITY = 1;
    public static final int SOURCE_LIBRARY_FRAGMENT = 2;
    public static final int SOURCE_SELECT_BRAND_ACTIVITY = 3;
    public static final int SOURCE_EDIT_HOMEWORK_ACTIVITY = 4;
    public static final int SOURCE_PDF_VIEWER = 5;
    public static final int SOURCE_TEST_ACTIVITY = 6;
    public static final int SOURCE_LOCATION_UPDATED = 7;
    public static final int SOURCE_FCM = 8;
    /**
     * This continues the SOURCE_ numbering at 9, so it cannot be taken for any of them.
     */
    public static final int BF_BRAND_SELECTOR = 9;

    /* Digits joined to a server id to make a view id (menu rows of each level, test answers) */
    public static final String MAIN_MENU_ID_SUFFIX = "1001";
    /**
     * For server id 12 the rows get 121001, 122002 and 123003, and a test answer gets 90912
     * because its digits go first. Different digits per level keep rows of different levels with
     * the same server id apart. An int holds at most 2147483647, so a six-digit server id no
     * longer fits: 999999 gives 9999991001.
     */
    public static final String SUB_MENU_ID_SUFFIX = "2002";
    public static final String SUB_SUB_MENU_ID_SUFFIX = "3003";
    public static final String TEST_ANS_ID_PREFIX = "909";

    /* Global state */
    public static boolean NO_BRAND_SELECTED_FLAG = true;
    /**
     * These are plain static fields, so their values last only while the process lives and start
     * again from these initial values in a new process.
     */
    public static boolean IS_ONLINE = false;
    public static boolean NOTIFICATION_FLAG = false;
    public static boolean LOAD_NEWS_FLAG = false;
}
