package mo.gov.fdct.app.funds;

public final class R {

    public static final class color {
        public static final int bgcolor = 2131034146;
        public static final int black = 2131034147;
        public static final int colorAccent = 2131034161;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimary2 = 2131034164;
        public static final int colorPrimaryDark = 2131034165;
        public static final int grey1 = 2131034226;
        public static final int ic_launcher_background = 2131034230;
        public static final int indicator = 2131034231;
        public static final int list1 = 2131034233;
        public static final int list2 = 2131034234;
        public static final int list3 = 2131034235;
        public static final int list4 = 2131034236;
        public static final int white = 2131034361;

        private color() {
        }
    }

    public static final class dimen {
        public static final int design_bottom_navigation_active_text_size = 2131099753;
        public static final int design_bottom_navigation_height = 2131099755;
        public static final int design_bottom_navigation_margin = 2131099760;
        public static final int design_bottom_navigation_text_size = 2131099762;
        public static final int padding_normal = 2131100483;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bottom_funds = 2131165272;
        public static final int bottom_funds_normal = 2131165273;
        public static final int bottom_funds_selected = 2131165274;
        public static final int bottom_mine = 2131165275;
        public static final int bottom_mine_normal = 2131165276;
        public static final int bottom_mine_selected = 2131165277;
        public static final int bottom_navigation_text_color = 2131165278;
        public static final int bottom_notice = 2131165279;
        public static final int bottom_notice_normal = 2131165280;
        public static final int bottom_notice_selected = 2131165281;
        public static final int bottom_project = 2131165282;
        public static final int bottom_project_normal = 2131165283;
        public static final int bottom_project_selected = 2131165284;
        public static final int bottom_service = 2131165285;
        public static final int bottom_service_normal = 2131165286;
        public static final int bottom_service_selected = 2131165287;
        public static final int common_toolbar_header = 2131165315;
        public static final int empty = 2131165321;
        public static final int fdct_logo = 2131165322;
        public static final int firebase_small_icon = 2131165323;
        public static final int icon_add = 2131165338;
        public static final int icon_back_black = 2131165339;
        public static final int icon_caret_bottom = 2131165340;
        public static final int icon_caret_bottom_white = 2131165341;
        public static final int icon_caret_top = 2131165342;
        public static final int icon_caret_top_white = 2131165343;
        public static final int icon_customer_service = 2131165344;
        public static final int icon_edit = 2131165345;
        public static final int icon_error = 2131165346;
        public static final int icon_language = 2131165347;
        public static final int icon_lock = 2131165348;
        public static final int icon_menu = 2131165349;
        public static final int icon_more = 2131165350;
        public static final int icon_opinion = 2131165351;
        public static final int icon_privacy = 2131165352;
        public static final int icon_push = 2131165353;
        public static final int icon_search = 2131165354;
        public static final int icon_search_black = 2131165355;
        public static final int icon_setting = 2131165356;
        public static final int icon_shouqi = 2131165357;
        public static final int icon_terms = 2131165358;
        public static final int icon_version = 2131165359;
        public static final int icon_xiala = 2131165360;
        public static final int img_holder = 2131165361;
        public static final int inlogin = 2131165362;
        public static final int network_error = 2131165396;
        public static final int selector_tab_items = 2131165409;
        public static final int shape_corner = 2131165410;
        public static final int shape_tab_container = 2131165411;
        public static final int shape_tab_items_selected = 2131165412;
        public static final int shape_tab_items_unselected = 2131165413;
        public static final int status_color = 2131165416;
        public static final int toolbar_header = 2131165419;

        private drawable() {
        }
    }

    public static final class id {
        public static final int banner = 2131230811;
        public static final int bottom_navigation_view = 2131230821;
        public static final int btn_add_unit = 2131230826;
        public static final int btn_all = 2131230827;
        public static final int btn_all_announcement = 2131230828;
        public static final int btn_all_publicity = 2131230829;
        public static final int btn_back = 2131230830;
        public static final int btn_clause = 2131230831;
        public static final int btn_confirm = 2131230832;
        public static final int btn_customer = 2131230833;
        public static final int btn_edit = 2131230834;
        public static final int btn_edit_password = 2131230835;
        public static final int btn_edit_user = 2131230836;
        public static final int btn_error = 2131230837;
        public static final int btn_icon = 2131230838;
        public static final int btn_lang = 2131230839;
        public static final int btn_login = 2131230840;
        public static final int btn_logout = 2131230841;
        public static final int btn_manager_unit = 2131230842;
        public static final int btn_near_year = 2131230843;
        public static final int btn_near_year2 = 2131230844;
        public static final int btn_near_year3 = 2131230845;
        public static final int btn_notice = 2131230846;
        public static final int btn_opinion = 2131230847;
        public static final int btn_privacy = 2131230848;
        public static final int btn_push = 2131230849;
        public static final int btn_read_all = 2131230850;
        public static final int btn_refresh = 2131230851;
        public static final int btn_reset = 2131230852;
        public static final int btn_right_icon = 2131230853;
        public static final int btn_role_unit = 2131230854;
        public static final int btn_search_all = 2131230855;
        public static final int btn_search_unit = 2131230856;
        public static final int btn_select = 2131230857;
        public static final int btn_setting = 2131230858;
        public static final int btn_text_icon = 2131230859;
        public static final int btn_unread_all = 2131230860;
        public static final int btn_version = 2131230861;
        public static final int bvp_layout_indicator = 2131230863;
        public static final int cb_selected = 2131230868;
        public static final int checkbox_use_user = 2131230876;
        public static final int container = 2131230897;
        public static final int content = 2131230898;
        public static final int content_layout = 2131230900;
        public static final int et_application_name = 2131230959;
        public static final int et_area_code = 2131230960;
        public static final int et_email_value = 2131230961;
        public static final int et_end_year = 2131230962;
        public static final int et_moblie_number = 2131230963;
        public static final int et_password = 2131230964;
        public static final int et_password2 = 2131230965;
        public static final int et_phone_number = 2131230966;
        public static final int et_position_value = 2131230967;
        public static final int et_search = 2131230968;
        public static final int et_unit_part_value = 2131230969;
        public static final int et_year = 2131230970;
        public static final int fragment_container = 2131230988;
        public static final int image = 2131231015;
        public static final int image_container = 2131231016;
        public static final int item_content_view = 2131231023;
        public static final int item_header_view = 2131231024;
        public static final int iv_avatar = 2131231026;
        public static final int iv_content = 2131231027;
        public static final int iv_empty = 2131231028;
        public static final int iv_icon = 2131231029;
        public static final int layout_draw = 2131231034;
        public static final int layout_right = 2131231035;
        public static final int layout_status_empty = 2131231036;
        public static final int layout_status_login = 2131231037;
        public static final int layout_status_network_error = 2131231038;
        public static final int layout_transparent = 2131231039;
        public static final int line = 2131231047;
        public static final int ll_action = 2131231054;
        public static final int ll_approve_amount = 2131231055;
        public static final int ll_container = 2131231056;
        public static final int login_layout = 2131231058;
        public static final int menu_funds = 2131231101;
        public static final int menu_mine = 2131231102;
        public static final int menu_notice = 2131231103;
        public static final int menu_project = 2131231104;
        public static final int more = 2131231115;
        public static final int progressBar = 2131231181;
        public static final int recyclerView = 2131231187;
        public static final int recycler_notice = 2131231188;
        public static final int recycler_publicity = 2131231189;
        public static final int red_dot = 2131231190;
        public static final int refresh_layout = 2131231191;
        public static final int search_bar = 2131231219;
        public static final int select_role_list = 2131231229;
        public static final int select_role_list_content = 2131231230;
        public static final int spinner_account_type = 2131231255;
        public static final int spinner_apply = 2131231256;
        public static final int spinner_favorite_lang_value = 2131231257;
        public static final int spinner_phone = 2131231258;
        public static final int spinner_sort = 2131231259;
        public static final int spinner_status = 2131231260;
        public static final int status_bar = 2131231277;
        public static final int tab_layout = 2131231284;
        public static final int tab_layout_frame = 2131231285;
        public static final int toolbar = 2131231325;
        public static final int toolbar_content = 2131231326;
        public static final int tv_account_type = 2131231339;
        public static final int tv_account_type_value = 2131231340;
        public static final int tv_announcement_title = 2131231341;
        public static final int tv_app_amount = 2131231342;
        public static final int tv_app_amount_value = 2131231343;
        public static final int tv_approve_amount = 2131231344;
        public static final int tv_approve_amount_value = 2131231345;
        public static final int tv_code = 2131231346;
        public static final int tv_content = 2131231347;
        public static final int tv_date = 2131231348;
        public static final int tv_duration = 2131231349;
        public static final int tv_duration_value = 2131231350;
        public static final int tv_email = 2131231351;
        public static final int tv_email_title = 2131231352;
        public static final int tv_email_value = 2131231353;
        public static final int tv_file_no = 2131231354;
        public static final int tv_file_no_value = 2131231355;
        public static final int tv_funds_title = 2131231356;
        public static final int tv_id = 2131231357;
        public static final int tv_identify = 2131231358;
        public static final int tv_identify_number_value = 2131231359;
        public static final int tv_identify_value = 2131231360;
        public static final int tv_lang_value = 2131231361;
        public static final int tv_login_account_name = 2131231362;
        public static final int tv_login_account_name_value = 2131231363;
        public static final int tv_name = 2131231364;
        public static final int tv_name_cn = 2131231365;
        public static final int tv_name_cn_value = 2131231366;
        public static final int tv_name_en = 2131231367;
        public static final int tv_name_en_value = 2131231368;
        public static final int tv_name_pt = 2131231369;
        public static final int tv_network_error = 2131231370;
        public static final int tv_password_2title = 2131231371;
        public static final int tv_password_title = 2131231372;
        public static final int tv_phone_number = 2131231373;
        public static final int tv_phone_number_value = 2131231374;
        public static final int tv_post = 2131231375;
        public static final int tv_post_value = 2131231376;
        public static final int tv_project_user = 2131231377;
        public static final int tv_project_user_value = 2131231378;
        public static final int tv_publicity_title = 2131231379;
        public static final int tv_status = 2131231380;
        public static final int tv_time = 2131231381;
        public static final int tv_title = 2131231382;
        public static final int tv_toolbar_title = 2131231383;
        public static final int tv_uat = 2131231384;
        public static final int tv_unit_address_value = 2131231385;
        public static final int tv_unit_mine_value = 2131231386;
        public static final int tv_unit_part = 2131231387;
        public static final int tv_unit_part_value = 2131231388;
        public static final int tv_user_role_number = 2131231389;
        public static final int tv_value = 2131231390;
        public static final int tv_version_value = 2131231391;
        public static final int uat_layout = 2131231392;
        public static final int user_layout = 2131231399;
        public static final int viewpager = 2131231408;
        public static final int vp_main = 2131231411;
        public static final int webView = 2131231412;
        public static final int webview = 2131231413;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_edit_password = 2131427356;
        public static final int activity_funds_list = 2131427357;
        public static final int activity_language = 2131427358;
        public static final int activity_login_auth = 2131427359;
        public static final int activity_main = 2131427360;
        public static final int activity_message_details = 2131427361;
        public static final int activity_message_funds_list = 2131427362;
        public static final int activity_profile_edit = 2131427363;
        public static final int activity_project_mine_list = 2131427364;
        public static final int activity_search_unit = 2131427365;
        public static final int activity_setting = 2131427366;
        public static final int activity_splash = 2131427367;
        public static final int activity_units = 2131427368;
        public static final int activity_units_edit = 2131427369;
        public static final int activity_web_view = 2131427370;
        public static final int bvp_layout = 2131427371;
        public static final int dialog_user_search = 2131427390;
        public static final int fragment_funds = 2131427391;
        public static final int fragment_mine = 2131427392;
        public static final int fragment_notice = 2131427393;
        public static final int fragment_project = 2131427394;
        public static final int fragment_project_mine = 2131427395;
        public static final int fragment_project_organization = 2131427396;
        public static final int fragment_service = 2131427397;
        public static final int item_banner = 2131427399;
        public static final int item_funds_message = 2131427400;
        public static final int item_information_message = 2131427401;
        public static final int item_lang = 2131427402;
        public static final int item_notice = 2131427403;
        public static final int item_notice_message = 2131427404;
        public static final int item_organnization_header = 2131427405;
        public static final int item_project_view = 2131427406;
        public static final int item_select_role = 2131427407;
        public static final int item_unit_search = 2131427408;
        public static final int item_units_view = 2131427409;
        public static final int layout_common_toolbar = 2131427410;
        public static final int layout_info_header = 2131427411;
        public static final int layout_list_foot = 2131427412;
        public static final int layout_load_all = 2131427413;
        public static final int layout_main_toolbar = 2131427414;
        public static final int layout_search_view = 2131427415;
        public static final int layout_status_all = 2131427416;
        public static final int layout_status_empty = 2131427417;
        public static final int layout_status_login = 2131427418;
        public static final int layout_status_network_error = 2131427419;
        public static final int spinner_item_view = 2131427489;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main_nav = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int account_type = 2131755035;
        public static final int account_type_require = 2131755036;
        public static final int action_failure = 2131755037;
        public static final int action_success = 2131755038;
        public static final int agency = 2131755039;
        public static final int all = 2131755040;
        public static final int app_amount = 2131755042;
        public static final int app_name = 2131755043;
        public static final int app_quit = 2131755044;
        public static final int applicantTime_asc = 2131755046;
        public static final int applicantTime_desc = 2131755047;
        public static final int application_name = 2131755048;
        public static final int apply_type = 2131755049;
        public static final int approve_amount = 2131755050;
        public static final int area_code = 2131755051;
        public static final int bottom_navigation_home = 2131755052;
        public static final int chang_lang = 2131755055;
        public static final int change_lang_tips = 2131755056;
        public static final int clause_setting = 2131755061;
        public static final int cn = 2131755063;
        public static final int colon = 2131755064;
        public static final int confim_new_password = 2131755083;
        public static final int confim_password = 2131755084;
        public static final int confirm = 2131755085;
        public static final int duration = 2131755087;
        public static final int edit_info = 2131755088;
        public static final int edit_now = 2131755089;
        public static final int edit_password = 2131755090;
        public static final int email_address = 2131755091;
        public static final int email_address_require = 2131755092;
        public static final int empty_data = 2131755093;
        public static final int end_year = 2131755094;
        public static final int error_NETWORK_ERROR = 2131755095;
        public static final int error_TIMEOUT_ERROR = 2131755096;
        public static final int error_TOKEN_ERROR = 2131755097;
        public static final int error_UNIT_EXIST_ERROR = 2131755098;
        public static final int error_not_error_code = 2131755100;
        public static final int error_setting = 2131755101;
        public static final int favorite_lang = 2131755105;
        public static final int favorite_lang_require = 2131755106;
        public static final int file_no = 2131755111;
        public static final int filter = 2131755112;
        public static final int funds_announcement = 2131755113;
        public static final int funds_info = 2131755114;
        public static final int funds_information = 2131755115;
        public static final int funds_message = 2131755116;
        public static final int funds_publicity = 2131755117;
        public static final int gcm_defaultSenderId = 2131755118;
        public static final int get_data_failure = 2131755119;
        public static final int google_api_key = 2131755120;
        public static final int google_app_id = 2131755121;
        public static final int google_crash_reporting_api_key = 2131755122;
        public static final int google_storage_bucket = 2131755123;
        public static final int hk = 2131755125;
        public static final int identify = 2131755127;
        public static final int identify_number = 2131755128;
        public static final int input_password_error = 2131755129;
        public static final int is_all_read = 2131755130;
        public static final int is_all_unread = 2131755131;
        public static final int lang = 2131755133;
        public static final int language_setting = 2131755135;
        public static final int load_failure = 2131755136;
        public static final int load_more = 2131755137;
        public static final int login = 2131755138;
        public static final int login_account_name = 2131755139;
        public static final int login_failed = 2131755140;
        public static final int logout = 2131755141;
        public static final int logout_confirm = 2131755142;
        public static final int meger_year = 2131755163;
        public static final int mine = 2131755164;
        public static final int mine2 = 2131755165;
        public static final int mine_center = 2131755166;
        public static final int mo = 2131755167;
        public static final int mobile_number = 2131755168;
        public static final int mobile_number_require = 2131755169;
        public static final int name_cn = 2131755205;
        public static final int name_en = 2131755206;
        public static final int near_year = 2131755207;
        public static final int near_year2 = 2131755208;
        public static final int near_year3 = 2131755209;
        public static final int new_password = 2131755210;
        public static final int not_login = 2131755212;
        public static final int not_more = 2131755213;
        public static final int notice = 2131755214;
        public static final int notice_detail = 2131755215;
        public static final int opinion_setting = 2131755216;
        public static final int org = 2131755217;
        public static final int organization = 2131755218;
        public static final int other = 2131755219;
        public static final int permission_download_file = 2131755225;
        public static final int permissions_download_file_tips = 2131755226;
        public static final int permissions_tips = 2131755227;
        public static final int person = 2131755228;
        public static final int phone_number = 2131755229;
        public static final int please_install_email = 2131755230;
        public static final int please_selected_user = 2131755231;
        public static final int pleaz_application_name = 2131755232;
        public static final int pleaz_apply_type = 2131755233;
        public static final int pleaz_department = 2131755234;
        public static final int pleaz_end_year = 2131755235;
        public static final int pleaz_input_key = 2131755236;
        public static final int pleaz_new_password = 2131755237;
        public static final int pleaz_new_password_next = 2131755238;
        public static final int pleaz_password = 2131755239;
        public static final int pleaz_position = 2131755240;
        public static final int pleaz_select_unit = 2131755241;
        public static final int pleaz_sort = 2131755242;
        public static final int pleaz_start_year = 2131755243;
        public static final int pleaz_status = 2131755244;
        public static final int pleaz_unit = 2131755245;
        public static final int pleaz_year = 2131755246;
        public static final int plez_area = 2131755247;
        public static final int plez_email = 2131755248;
        public static final int plez_lang = 2131755249;
        public static final int plez_moblie = 2131755250;
        public static final int post = 2131755251;
        public static final int post_require = 2131755252;
        public static final int privacy_setting = 2131755254;
        public static final int project_id = 2131755255;
        public static final int project_information = 2131755256;
        public static final int project_user = 2131755257;
        public static final int push_setting = 2131755258;
        public static final int read_all = 2131755259;
        public static final int refresh = 2131755260;
        public static final int registered_name_cn = 2131755261;
        public static final int registered_name_en = 2131755262;
        public static final int reset = 2131755263;
        public static final int role_fdct_manager = 2131755264;
        public static final int role_system_admin = 2131755265;
        public static final int role_unit_applicant = 2131755266;
        public static final int role_unit_legal = 2131755267;
        public static final int role_unit_manager = 2131755268;
        public static final int role_unit_supervisor = 2131755269;
        public static final int role_user_account = 2131755270;
        public static final int rss_lang = 2131755271;
        public static final int save = 2131755272;
        public static final int school = 2131755273;
        public static final int school_code = 2131755274;
        public static final int search = 2131755275;
        public static final int search_all = 2131755276;
        public static final int search_more = 2131755278;
        public static final int search_unit = 2131755279;
        public static final int serivce = 2131755280;
        public static final int setting = 2131755281;
        public static final int sort = 2131755282;
        public static final int start_message = 2131755283;
        public static final int start_year = 2131755284;
        public static final int status = 2131755285;
        public static final int tips = 2131755287;
        public static final int tips_download = 2131755288;
        public static final int to_notice = 2131755289;
        public static final int undo = 2131755290;
        public static final int unit_address = 2131755291;
        public static final int unit_mine = 2131755292;
        public static final int unit_mine_require = 2131755293;
        public static final int unit_part = 2131755294;
        public static final int unit_part_require = 2131755295;
        public static final int units = 2131755296;
        public static final int unread_all = 2131755297;
        public static final int use_user_info = 2131755298;
        public static final int user_email = 2131755299;
        public static final int user_id = 2131755300;
        public static final int user_profile = 2131755301;
        public static final int user_role = 2131755302;
        public static final int version_setting = 2131755303;
        public static final int year = 2131755304;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int BottomNavigationActive = 2131820773;
        public static final int BottomNavigationInactive = 2131820774;
        public static final int TabLayoutStyle = 2131820869;
        public static final int TabTextStyle = 2131820870;
        public static final int item_project_content_left = 2131821300;
        public static final int item_project_content_right = 2131821301;
        public static final int item_project_padding = 2131821302;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_paths = 2131951618;
        public static final int network_security_config = 2131951619;

        private xml() {
        }
    }

    private R() {
    }
}
