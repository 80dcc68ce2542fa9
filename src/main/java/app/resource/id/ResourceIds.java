/*
 * Holds a flat table of named int values as public static final fields, with no methods. Read
 * together, the two groups of fields take numbers one apart in the sort order of their names:
 * uppercase before underscore before lowercase, and digits before all of them. Most fields get
 * their value where they are declared, so they are compile-time constants that the compiler copies
 * into any class that reads them. The rest are declared without a value and set in the static
 * block at the end. Reads of those go through this class at run time, after it is initialized.
 * Nothing changes a value once initialization is done.
 */
package app.resource.id;

/**
 * Being final, the class cannot be subclassed. The compiler still supplies a public no-argument
 * constructor, but every member is static, so an instance would hold no state of its own.
 */
public final class ResourceIds {
    /**
     * ALT starts the numbering at 2131230720. Each inline value after it is one higher than the
     * name sorted just before it, so CTRL is 2131230721 and FUNCTION is 2131230722. The uppercase
     * names come first because uppercase letters sort before lowercase ones.
     */
    public static final int ALT = 2131230720;
    /**
     * An initializer that is a constant expression makes this a constant variable. Classes
     * compiled against it keep their own copy of 2131230721, so changing the number here only
     * reaches them once they are recompiled too.
     */
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int META = 2131230723;
    public static final int SHIFT = 2131230724;
    public static final int SYM = 2131230725;
    /**
     * The lowercase names start at 2131230726, directly after SYM at 2131230725, and continue the
     * same count.
     */
    public static final int accelerate = 2131230726;
    public static final int accessibility_action_clickable_span = 2131230727;
    /**
     * The 32 accessibility_custom_action fields take 2131230728 through 2131230759. Suffixes
     * follow character order, not numeric order.
     */
    public static final int accessibility_custom_action_0 = 2131230728;
    public static final int accessibility_custom_action_1 = 2131230729;
    /**
     * Because of that character order, _10 is 2131230730, one above _1, while _2 only comes at
     * 2131230740 after _10 through _19. Adding an index to _0 does not land on the matching
     * suffix: 2131230728 plus 2 is 2131230730, which is _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 2131230730;
    public static final int accessibility_custom_action_11 = 2131230731;
    public static final int accessibility_custom_action_12 = 2131230732;
    public static final int accessibility_custom_action_13 = 2131230733;
    public static final int accessibility_custom_action_14 = 2131230734;
    public static final int accessibility_custom_action_15 = 2131230735;
    public static final int accessibility_custom_action_16 = 2131230736;
    public static final int accessibility_custom_action_17 = 2131230737;
    public static final int accessibility_custom_action_18 = 2131230738;
    public static final int accessibility_custom_action_19 = 2131230739;
    public static final int accessibility_custom_action_2 = 2131230740;
    public static final int accessibility_custom_action_20 = 2131230741;
    public static final int accessibility_custom_action_21 = 2131230742;
    public static final int accessibility_custom_action_22 = 2131230743;
    public static final int accessibility_custom_action_23 = 2131230744;
    public static final int accessibility_custom_action_24 = 2131230745;
    public static final int accessibility_custom_action_25 = 2131230746;
    public static final int accessibility_custom_action_26 = 2131230747;
    public static final int accessibility_custom_action_27 = 2131230748;
    public static final int accessibility_custom_action_28 = 2131230749;
    public static final int accessibility_custom_action_29 = 2131230750;
    public static final int accessibility_custom_action_3 = 2131230751;
    public static final int accessibility_custom_action_30 = 2131230752;
    public static final int accessibility_custom_action_31 = 2131230753;
    public static final int accessibility_custom_action_4 = 2131230754;
    public static final int accessibility_custom_action_5 = 2131230755;
    public static final int accessibility_custom_action_6 = 2131230756;
    public static final int accessibility_custom_action_7 = 2131230757;
    public static final int accessibility_custom_action_8 = 2131230758;
    public static final int accessibility_custom_action_9 = 2131230759;
    /**
     * action_bar at 2131230760 follows accessibility_custom_action_9 at 2131230759. After the
     * shared "ac", 'c' sorts before 't', so all the accessibility names come first.
     */
    public static final int action_bar = 2131230760;
    public static final int action_bar_activity_content = 2131230761;
    public static final int action_bar_container = 2131230762;
    public static final int action_bar_root = 2131230763;
    public static final int action_bar_spinner = 2131230764;
    public static final int action_bar_subtitle = 2131230765;
    public static final int action_bar_title = 2131230766;
    public static final int action_container = 2131230767;
    public static final int action_context_bar = 2131230768;
    public static final int action_divider = 2131230769;
    /**
     * The five action_global fields take 2131230770 through 2131230774. "anim" sorts before "to",
     * so the anim name comes first at 2131230770.
     */
    public static final int action_global_anim_to_photoDetailFragment = 2131230770;
    public static final int action_global_to_photoDetailFragment = 2131230771;
    public static final int action_global_to_photoEmptyFragment = 2131230772;
    public static final int action_global_to_photoGridFragment = 2131230773;
    public static final int action_global_to_photoGroupFragment = 2131230774;
    public static final int action_image = 2131230775;
    public static final int action_menu_divider = 2131230776;
    public static final int action_menu_presenter = 2131230777;
    public static final int action_mode_bar = 2131230778;
    public static final int action_mode_bar_stub = 2131230779;
    public static final int action_mode_close_button = 2131230780;
    public static final int action_text = 2131230781;
    /**
     * actions at 2131230782 comes after action_text at 2131230781 because the underscore sorts
     * before the lowercase 's'.
     */
    public static final int actions = 2131230782;
    public static final int activity_chooser_view_content = 2131230783;
    /**
     * adViewLayout at 2131230784 sorts before add at 2131230785 because the uppercase 'V' comes
     * before the lowercase 'd'.
     */
    public static final int adViewLayout = 2131230784;
    public static final int add = 2131230785;

    /**
     * alertTitle is 2131230787, not 2131230786. The static block gives 2131230786 to
     * addressLayout, whose name sorts between add and alertTitle, so both groups share one
     * numbering.
     */
    public static final int alertTitle = 2131230787;
    public static final int all = 2131230788;
    public static final int always = 2131230789;
    public static final int anticipate = 2131230790;
    public static final int asConfigured = 2131230791;
    public static final int async = 2131230792;
    public static final int barrier = 2131230793;
    public static final int beginning = 2131230794;
    public static final int blocking = 2131230795;
    public static final int bottom = 2131230796;
    public static final int bounce = 2131230797;
    public static final int browser_actions_header_text = 2131230798;
    public static final int browser_actions_menu_item_icon = 2131230799;
    public static final int browser_actions_menu_item_text = 2131230800;
    public static final int browser_actions_menu_items = 2131230801;
    public static final int browser_actions_menu_view = 2131230802;

    /**
     * btnAction is 2131230804 because btnAbout, set to 2131230803 in the static block, sorts
     * first: 'b' comes before 'c' after the shared "btnA".
     */
    public static final int btnAction = 2131230804;
    public static final int btnAgain = 2131230805;

    /**
     * btnBad at 2131230807 follows btnBackTopBar at 2131230806, a static-block field. After
     * "btnBa", 'c' sorts before 'd'.
     */
    public static final int btnBad = 2131230807;

    /**
     * btnGood jumps from 2131230807 to 2131230823. The fifteen values between, 2131230808 through
     * 2131230822, belong to btnCompress through btnFormat in the static block.
     */
    public static final int btnGood = 2131230823;

    public static final int btnNormal = 2131230825;

    /**
     * btnRetry at 2131230840 comes after btnResultDetail at 2131230839 because 's' sorts before
     * 't' after "btnRe". The fourteen static fields from btnOurApps through btnResultDetail take
     * 2131230826 through 2131230839.
     */
    public static final int btnRetry = 2131230840;
    public static final int btnRight = 2131230841;

    public static final int btnSkip = 2131230848;

    public static final int btnVipConfirm = 2131230852;

    public static final int buttonPanel = 2131230854;
    public static final int center = 2131230855;
    public static final int center_horizontal = 2131230856;
    public static final int center_vertical = 2131230857;
    public static final int chains = 2131230858;

    /**
     * checkbox is 2131230865 because the six static-block fields checkCompress through
     * checkRestoreExif take 2131230859 to 2131230864. The uppercase letters that follow "check" in
     * those names sort before the lowercase 'b'.
     */
    public static final int checkbox = 2131230865;
    public static final int checked = 2131230866;
    public static final int chronometer = 2131230867;
    public static final int clip_horizontal = 2131230868;
    public static final int clip_vertical = 2131230869;
    public static final int collapseActionView = 2131230870;

    /**
     * content at 2131230872 sorts before contentLayout at 2131230873 because it is a prefix of it.
     * contentLayout comes before contentPanel at 2131230874 because 'L' sorts before 'P'.
     */
    public static final int content = 2131230872;

    public static final int contentPanel = 2131230874;
    public static final int contentWrap = 2131230875;
    public static final int cos = 2131230876;
    public static final int custom = 2131230877;
    public static final int customPanel = 2131230878;
    public static final int custom_toast_layout = 2131230879;

    public static final int decelerate = 2131230881;
    public static final int decor_content_parent = 2131230882;
    public static final int default_activity_button = 2131230883;
    public static final int deltaRelative = 2131230884;

    /**
     * detailLayout at 2131230886 sits between detailEchoBook (2131230885) and detailView
     * (2131230887), both set in the static block. An inline name can therefore fall between two
     * static ones, and its number depends on both neighbours.
     */
    public static final int detailLayout = 2131230886;

    public static final int dialog_button = 2131230889;
    public static final int dimensions = 2131230890;

    /**
     * direct at 2131230894 comes after dirLayout, dirListLayout and dirNameText at 2131230891 to
     * 2131230893 because uppercase 'N' sorts before lowercase 'e'.
     */
    public static final int direct = 2131230894;
    public static final int disableHome = 2131230895;

    public static final int dividerView = 2131230897;
    public static final int done = 2131230898;

    public static final int dragDown = 2131230900;
    public static final int dragLeft = 2131230901;
    public static final int dragRight = 2131230902;
    public static final int dragUp = 2131230903;

    public static final int easeIn = 2131230906;
    public static final int easeInOut = 2131230907;
    public static final int easeOut = 2131230908;
    public static final int editComment = 2131230909;

    public static final int editName = 2131230912;

    public static final int edit_query = 2131230915;

    /**
     * end is 2131230917 because emptyLayout takes 2131230916 in the static block. Before that,
     * editWidth at 2131230914 sorts ahead of edit_query at 2131230915 because 'W' comes before the
     * underscore.
     */
    public static final int end = 2131230917;
    public static final int errorTips = 2131230918;

    public static final int expand_activities_button = 2131230920;
    public static final int expanded_menu = 2131230921;
    public static final int expansionLayout = 2131230922;
    public static final int expansionLayout_compress = 2131230923;
    public static final int fileOptionLayout = 2131230924;
    public static final int filePickerFragment = 2131230925;
    public static final int fill = 2131230926;
    public static final int fill_horizontal = 2131230927;
    public static final int fill_vertical = 2131230928;
    public static final int flip = 2131230929;
    public static final int forever = 2131230930;
    public static final int fragment_container_view_tag = 2131230931;
    public static final int glide_custom_view_target_tag = 2131230932;
    public static final int gone = 2131230933;
    public static final int gridLayout = 2131230934;
    public static final int group_divider = 2131230935;
    public static final int groups = 2131230936;
    public static final int home = 2131230937;
    public static final int homeAsUp = 2131230938;
    public static final int icon = 2131230939;
    public static final int icon_group = 2131230940;
    public static final int ifRoom = 2131230941;


    /**
     * imageAfter starts at 2131230947 because image and image1 through image4 take 2131230942 to
     * 2131230946. Digits sort before the uppercase 'A'.
     */
    public static final int imageAfter = 2131230947;
    public static final int imageAllSelect = 2131230948;
    public static final int imageArrow = 2131230949;
    public static final int imageBad = 2131230950;
    public static final int imageCompress = 2131230951;


    /**
     * imageDate at 2131230953 follows imageCover at 2131230952 from the static block.
     * imageCompress at 2131230951 sorts before imageCover because 'm' comes before 'v'.
     */
    public static final int imageDate = 2131230953;
    public static final int imageDone = 2131230954;
    public static final int imageFile = 2131230955;
    public static final int imageGood = 2131230956;
    public static final int imageIcon = 2131230957;


    public static final int imageLocation = 2131230959;
    public static final int imageNormal = 2131230960;


    /**
     * imageStar1 is 2131230966 because imageProcess through imageSize take 2131230961 to
     * 2131230965 after imageNormal at 2131230960.
     */
    public static final int imageStar1 = 2131230966;
    public static final int imageStar2 = 2131230967;
    public static final int imageStar3 = 2131230968;
    public static final int imageStar4 = 2131230969;
    public static final int imageStar5 = 2131230970;
    public static final int imageView = 2131230971;
    /**
     * imageView at 2131230971 sorts before image_view_crop at 2131230972 because uppercase 'V'
     * comes before the underscore. Both come before imgAdded at 2131230977 because "ima" sorts
     * before "img".
     */
    public static final int image_view_crop = 2131230972;
    public static final int image_view_logo = 2131230973;
    public static final int image_view_state_aspect_ratio = 2131230974;
    public static final int image_view_state_rotate = 2131230975;
    public static final int image_view_state_scale = 2131230976;
    public static final int imgAdded = 2131230977;
    public static final int imgCheck = 2131230978;


    /**
     * info is 2131230982 because imgEchoBook, imgTypeBg and imgWitReader take 2131230979 to
     * 2131230981 after imgCheck at 2131230978.
     */
    public static final int info = 2131230982;
    public static final int invisible = 2131230983;
    public static final int italic = 2131230984;

    /**
     * item_touch_helper_previous_elevation at 2131230986 follows itemLayout at 2131230985 from the
     * static block, since 'L' sorts before the underscore.
     */
    public static final int item_touch_helper_previous_elevation = 2131230986;
    public static final int iv_dir_cover = 2131230987;
    public static final int iv_pager = 2131230988;
    public static final int iv_photo = 2131230989;
    public static final int jumpToEnd = 2131230990;
    public static final int jumpToStart = 2131230991;


    /**
     * layoutContainer at 2131230993 comes after layoutCompress at 2131230992 because 'm' sorts
     * before 'n' after "layoutCo".
     */
    public static final int layoutContainer = 2131230993;

    public static final int layoutError = 2131230995;
    public static final int layoutExistAd = 2131230996;
    public static final int layoutFeedback = 2131230997;
    public static final int layoutGp = 2131230998;


    public static final int layoutRating = 2131231000;


    /**
     * layoutStar1 is 2131231004 because layoutResult, layoutSelect and layoutSelectBg take
     * 2131231001 to 2131231003 after layoutRating at 2131231000.
     */
    public static final int layoutStar1 = 2131231004;
    public static final int layoutStar2 = 2131231005;
    public static final int layoutStar3 = 2131231006;
    public static final int layoutStar4 = 2131231007;
    public static final int layoutStar5 = 2131231008;
    public static final int layoutStarRate = 2131231009;
    public static final int layoutVip = 2131231010;
    /**
     * layout_aspect_ratio at 2131231011 follows layoutVip at 2131231010 because every uppercase
     * letter sorts before the underscore.
     */
    public static final int layout_aspect_ratio = 2131231011;
    public static final int layout_rotate_wheel = 2131231012;
    public static final int layout_scale_wheel = 2131231013;
    public static final int layout_select = 2131231014;
    public static final int left = 2131231015;
    public static final int line = 2131231016;
    public static final int line1 = 2131231017;
    public static final int line3 = 2131231018;
    public static final int linear = 2131231019;
    public static final int linlay_call_result_gp_or_feedback = 2131231020;
    public static final int linlay_call_result_quality = 2131231021;
    public static final int listMode = 2131231022;
    public static final int list_item = 2131231023;
    public static final int loadText = 2131231024;
    public static final int mainFragment = 2131231025;


    /**
     * maskLayout is 2131231027 because mainLayout takes 2131231026 in the static block. After
     * "ma", 'i' sorts before 's'.
     */
    public static final int maskLayout = 2131231027;
    public static final int mediaView = 2131231028;
    public static final int menu_crop = 2131231029;
    public static final int menu_loader = 2131231030;
    public static final int message = 2131231031;
    public static final int middle = 2131231032;
    public static final int msgText = 2131231033;
    public static final int multiply = 2131231034;

    public static final int nativeAdView = 2131231036;
    public static final int nav_controller_view_tag = 2131231037;
    public static final int nav_dir_picker = 2131231038;
    public static final int nav_host_fragment_container = 2131231039;
    public static final int nav_photo_grid = 2131231040;
    public static final int nav_photo_grid_top = 2131231041;
    public static final int never = 2131231042;
    public static final int none = 2131231043;
    public static final int normal = 2131231044;
    public static final int notification_background = 2131231045;
    public static final int notification_main_column = 2131231046;
    public static final int notification_main_column_container = 2131231047;
    public static final int off = 2131231048;
    public static final int on = 2131231049;
    public static final int originDelete = 2131231050;
    public static final int originPath = 2131231051;
    public static final int originSize = 2131231052;
    public static final int packed = 2131231053;
    public static final int parent = 2131231054;
    public static final int parentPanel = 2131231055;
    public static final int parentRelative = 2131231056;
    public static final int path = 2131231057;
    public static final int pathRelative = 2131231058;
    public static final int percent = 2131231059;

    /**
     * photoDetailFragment at 2131231061 follows permissionLayout at 2131231060 from the static
     * block. "pe" sorts before "ph".
     */
    public static final int photoDetailFragment = 2131231061;
    public static final int photoEmptyFragment = 2131231062;
    public static final int photoGridDetailLayout = 2131231063;
    public static final int photoGridFragment = 2131231064;
    public static final int photoGroupFragment = 2131231065;

    public static final int pickLayout = 2131231067;
    public static final int placeHolderFragment = 2131231068;
    public static final int point = 2131231069;
    public static final int position = 2131231070;

    /**
     * progress_bar_loading_user_agreement is 2131231075 because progressBar and progressSeekBar
     * take 2131231073 and 2131231074. Their uppercase letters sort before the underscore at the
     * same position.
     */
    public static final int progress_bar_loading_user_agreement = 2131231075;
    public static final int progress_circular = 2131231076;
    public static final int progress_horizontal = 2131231077;


    /**
     * radio at 2131231081 follows the three quality fields at 2131231078 to 2131231080, all set in
     * the static block.
     */
    public static final int radio = 2131231081;
    public static final int rateStarView = 2131231082;
    public static final int rating_gesture = 2131231083;
    public static final int rating_stars_layout = 2131231084;
    public static final int rating_text = 2131231085;
    public static final int rectangles = 2131231086;

    /**
     * resizeExpansionLayout at 2131231088 follows recycleView at 2131231087. resolutionLayout at
     * 2131231090 then falls between resizeHeaderIndicator and resultPath.
     */
    public static final int resizeExpansionLayout = 2131231088;
    public static final int resizeHeaderIndicator = 2131231089;


    public static final int resultPath = 2131231091;
    public static final int resultSize = 2131231092;
    public static final int reverseSawtooth = 2131231093;
    public static final int right = 2131231094;
    public static final int right_icon = 2131231095;
    public static final int right_side = 2131231096;
    public static final int rotate_scroll_wheel = 2131231097;
    public static final int sawtooth = 2131231098;


    /**
     * scale_scroll_wheel at 2131231100 follows scaleLayout at 2131231099 because 'L' sorts before
     * the underscore.
     */
    public static final int scale_scroll_wheel = 2131231100;
    public static final int screen = 2131231101;
    public static final int scrollIndicatorDown = 2131231102;
    public static final int scrollIndicatorUp = 2131231103;
    public static final int scrollView = 2131231104;
    public static final int search_badge = 2131231105;
    public static final int search_bar = 2131231106;
    public static final int search_button = 2131231107;
    public static final int search_close_btn = 2131231108;
    public static final int search_edit_frame = 2131231109;
    public static final int search_go_btn = 2131231110;
    public static final int search_mag_icon = 2131231111;
    public static final int search_plate = 2131231112;
    public static final int search_src_text = 2131231113;
    public static final int search_voice_btn = 2131231114;



    /**
     * selectGridLayout is 2131231117 because seekbarCompress and seekbarPercent take 2131231115
     * and 2131231116. "see" sorts before "sel".
     */
    public static final int selectGridLayout = 2131231117;
    public static final int select_dialog_listview = 2131231118;
    public static final int shortcut = 2131231119;
    public static final int showCustom = 2131231120;
    public static final int showHome = 2131231121;
    public static final int showTitle = 2131231122;

    /**
     * sin at 2131231124 follows shrinkBar at 2131231123. skipTips at 2131231128 follows
     * sizeModeLayout, sizeSeekbar and sizeText at 2131231125 to 2131231127.
     */
    public static final int sin = 2131231124;


    public static final int skipTips = 2131231128;
    public static final int spacer = 2131231129;
    public static final int spline = 2131231130;
    public static final int split_action_bar = 2131231131;
    public static final int spread = 2131231132;
    public static final int spread_inside = 2131231133;
    public static final int square = 2131231134;
    public static final int src_atop = 2131231135;
    public static final int src_in = 2131231136;
    public static final int src_over = 2131231137;
    public static final int standard = 2131231138;
    public static final int start = 2131231139;
    public static final int startHorizontal = 2131231140;
    public static final int startVertical = 2131231141;
    public static final int state_aspect_ratio = 2131231142;
    public static final int state_rotate = 2131231143;
    public static final int state_scale = 2131231144;
    public static final int submenuarrow = 2131231145;
    public static final int submit_area = 2131231146;


    /**
     * tag_accessibility_actions is 2131231148 because tabMode takes 2131231147. After "ta", 'b'
     * sorts before 'g'.
     */
    public static final int tag_accessibility_actions = 2131231148;
    public static final int tag_accessibility_clickable_spans = 2131231149;
    public static final int tag_accessibility_heading = 2131231150;
    public static final int tag_accessibility_pane_title = 2131231151;
    public static final int tag_screen_reader_focusable = 2131231152;
    public static final int tag_transition_group = 2131231153;
    public static final int tag_unhandled_key_event_manager = 2131231154;
    public static final int tag_unhandled_key_listeners = 2131231155;
    public static final int tb_topbar = 2131231156;
    public static final int text = 2131231157;
    public static final int text2 = 2131231158;

    /**
     * textBody at 2131231160 follows textAddress at 2131231159. The seven fields textCompress
     * through textGroupTitle then take 2131231161 to 2131231167, which puts textHeadline at
     * 2131231168.
     */
    public static final int textBody = 2131231160;


    public static final int textHeadline = 2131231168;


    public static final int textPrice = 2131231171;

    public static final int textSpacerNoButtons = 2131231173;
    public static final int textSpacerNoTitle = 2131231174;
    public static final int textTag = 2131231175;
    public static final int textTitle = 2131231176;
    public static final int textTitleTopBar = 2131231177;

    /**
     * text_view_rotate at 2131231181 follows textWitReader at 2131231180 because 'W' sorts before
     * the underscore.
     */
    public static final int text_view_rotate = 2131231181;
    public static final int text_view_scale = 2131231182;
    public static final int time = 2131231183;
    public static final int title = 2131231184;
    public static final int titleDividerNoCustom = 2131231185;


    /**
     * title_template at 2131231188 follows titlePath and titleTextTopBar at 2131231186 and
     * 2131231187.
     */
    public static final int title_template = 2131231188;
    public static final int toggle = 2131231189;
    public static final int toolbar = 2131231190;
    public static final int toolbar_title = 2131231191;
    /**
     * top at 2131231192 is a prefix of the names after it. topPanel at 2131231193 then sorts
     * before topbar at 2131231194 because 'P' comes before 'b'.
     */
    public static final int top = 2131231192;
    public static final int topPanel = 2131231193;


    public static final int transitionToEnd = 2131231196;
    public static final int transitionToStart = 2131231197;
    public static final int translation_circle = 2131231198;
    public static final int translation_layout = 2131231199;
    public static final int translation_mask = 2131231200;
    public static final int triangle = 2131231201;


    /**
     * tv_call_result_quality_title is 2131231218 because the sixteen tv fields from tvCompressPath
     * through tvVersion take 2131231202 to 2131231217, after triangle at 2131231201.
     */
    public static final int tv_call_result_quality_title = 2131231218;
    public static final int tv_dir_count = 2131231219;
    public static final int tv_dir_name = 2131231220;
    public static final int ucrop = 2131231221;
    public static final int ucrop_frame = 2131231222;
    public static final int ucrop_photobox = 2131231223;
    public static final int unchecked = 2131231224;
    public static final int uniform = 2131231225;
    public static final int up = 2131231226;
    public static final int useLogo = 2131231227;
    public static final int v_selected = 2131231228;


    /**
     * view_overlay at 2131231232 comes after viewLayout, viewPager and viewRedPoint at 2131231229
     * to 2131231231. Uppercase letters sort before the underscore, and lowercase letters after it.
     */
    public static final int view_overlay = 2131231232;

    public static final int visible_removing_fragment_view_tag = 2131231234;
    public static final int vp_photos = 2131231235;
    public static final int withText = 2131231236;
    public static final int wrap = 2131231237;
    public static final int wrap_content = 2131231238;
    public static final int wrapper_controls = 2131231239;
    public static final int wrapper_reset_rotate = 2131231240;
    public static final int wrapper_rotate_by_angle = 2131231241;
    public static final int wrapper_states = 2131231242;
    /**
     * wv_webview at 2131231243 is the highest number in the file. Any new name that sorts last
     * would follow it at 2131231244.
     */
    public static final int wv_webview = 2131231243;

    /**
     * This field, like every field below it, is a blank final. Java requires it to be assigned
     * exactly once before the static initializer ends, so a missing or repeated assignment is a
     * compile error. It is not a constant variable: it cannot be a switch case label, and each
     * read takes the value from this class at run time.
     */
    public static final int addressLayout;

    public static final int btnAbout;

    public static final int btnBackTopBar;

    public static final int btnCompress;
    public static final int btnCompressPath;
    public static final int btnConfirm;
    public static final int btnContact;
    public static final int btnCreateFolder;
    public static final int btnCrop;
    public static final int btnCropPath;
    public static final int btnDelete;
    public static final int btnDetail;
    public static final int btnDir;
    public static final int btnDone;
    public static final int btnEchoBook;
    public static final int btnEmail;
    public static final int btnFeedback;
    public static final int btnFormat;

    public static final int btnImages;


    public static final int btnOurApps;
    public static final int btnParentFolder;
    public static final int btnPath;
    public static final int btnPreview;
    public static final int btnPreviewDone;
    public static final int btnPrivacy;
    public static final int btnRate;
    public static final int btnRemoveAd;
    public static final int btnReside;
    public static final int btnResize;
    public static final int btnResizePath;
    public static final int btnResolution;
    public static final int btnResult;
    public static final int btnResultDetail;


    public static final int btnSearchTap;
    public static final int btnSelect;
    public static final int btnSetting;
    public static final int btnShare;
    public static final int btnShrink;
    public static final int btnSize;


    public static final int btnStop;
    public static final int btnSubmit;
    public static final int btnTos;


    public static final int btnWitReader;


    /**
     * The number of each field here comes only from its assignment in the static block. The
     * compiler does not enforce name order or distinct values, so following the sort order is a
     * rule this file keeps by hand.
     */
    public static final int checkCompress;
    public static final int checkDelete;
    public static final int checkRatio;
    public static final int checkResolution;
    public static final int checkResolutionForSize;
    public static final int checkRestoreExif;


    public static final int compressLayout;

    public static final int contentLayout;


    public static final int dateText;


    public static final int detailEchoBook;

    public static final int detailView;
    public static final int detailWitReader;


    public static final int dirLayout;
    public static final int dirListLayout;
    public static final int dirNameText;


    public static final int divideViewTopbar;


    public static final int doneLayout;


    public static final int drawerLayout;
    public static final int drawerMenu;


    public static final int editEmail;
    public static final int editHeight;


    public static final int editQuestion;
    public static final int editWidth;


    public static final int emptyLayout;


    public static final int expandAdLayout;




    /**
     * image sorts before image1 because it is a prefix of it, so it gets 2131230942 and image1
     * through image4 follow at 2131230943 to 2131230946.
     */
    public static final int image;
    public static final int image1;
    public static final int image2;
    public static final int image3;
    public static final int image4;




    public static final int imageCover;


    public static final int imageItem;



    public static final int imageProcess;
    public static final int imageRemoveAd;
    public static final int imageResolution;
    public static final int imageSelect;
    public static final int imageSize;

    public static final int imgEchoBook;
    public static final int imgTypeBg;
    public static final int imgWitReader;


    public static final int itemLayout;



    public static final int layoutCompress;


    public static final int layoutDetail;


    public static final int layoutLoading;


    public static final int layoutResult;
    public static final int layoutSelect;
    public static final int layoutSelectBg;


    public static final int mainLayout;



    public static final int nameText;

    public static final int permissionLayout;


    public static final int photoLayout;



    public static final int previewLayout;
    public static final int processEditText;
    public static final int progressBar;
    public static final int progressSeekBar;



    public static final int qualityItem;
    public static final int qualityModeLayout;
    public static final int qualitySeekbar;




    /**
     * Two fields given the same number would still compile. Keeping each assignment one above its
     * sort predecessor, such as recycleView at 2131231087 after rectangles at 2131231086, is what
     * keeps the values apart.
     */
    public static final int recycleView;


    public static final int resolutionLayout;

    public static final int scaleLayout;




    public static final int seekbarCompress;
    public static final int seekbarPercent;


    public static final int shrinkBar;

    public static final int sizeModeLayout;
    public static final int sizeSeekbar;
    public static final int sizeText;


    public static final int tabMode;



    public static final int textAddress;

    public static final int textCompress;
    public static final int textCount;
    public static final int textCrop;
    public static final int textDetail;
    public static final int textDir;
    public static final int textEchoBook;
    public static final int textGroupTitle;


    public static final int textName;
    public static final int textPath;

    public static final int textResize;


    public static final int textType;
    public static final int textUnit;
    public static final int textWitReader;


    public static final int titlePath;
    public static final int titleTextTopBar;

    public static final int topbar;
    public static final int topbarMainLayout;

    public static final int tvCompressPath;
    public static final int tvCropPath;
    public static final int tvDone;
    public static final int tvFormat;
    public static final int tvOrigin;
    public static final int tvPath;
    public static final int tvProcess;
    public static final int tvRatioTip;
    public static final int tvResizePath;
    public static final int tvResolution;
    public static final int tvSelectNum;
    public static final int tvShrink;
    public static final int tvSize;


    public static final int tvTip;
    public static final int tvTotal;
    public static final int tvVersion;


    public static final int viewLayout;
    /**
     * viewPager and viewpager differ only in letter case but are separate fields with separate
     * numbers, 2131231230 and 2131231233. Writing one where the other is meant compiles and
     * silently reads a different value.
     */
    public static final int viewPager;
    public static final int viewRedPoint;


    public static final int viewpager;

    static {
        // Runs once, when the class is first initialized, and must assign every blank final
        // declared above. The assignments follow the declaration order, each number fitting where
        // the name falls among the inline values, such as addressLayout at 2131230786 between add
        // and alertTitle.
        addressLayout = 2131230786;
        btnAbout = 2131230803;
        btnBackTopBar = 2131230806;
        btnCompress = 2131230808;
        btnCompressPath = 2131230809;
        btnConfirm = 2131230810;
        btnContact = 2131230811;
        btnCreateFolder = 2131230812;
        btnCrop = 2131230813;
        btnCropPath = 2131230814;
        btnDelete = 2131230815;
        btnDetail = 2131230816;
        btnDir = 2131230817;
        btnDone = 2131230818;
        btnEchoBook = 2131230819;
        btnEmail = 2131230820;
        btnFeedback = 2131230821;
        btnFormat = 2131230822;
        btnImages = 2131230824;
        btnOurApps = 2131230826;
        btnParentFolder = 2131230827;
        btnPath = 2131230828;
        btnPreview = 2131230829;
        btnPreviewDone = 2131230830;
        btnPrivacy = 2131230831;
        btnRate = 2131230832;
        btnRemoveAd = 2131230833;
        btnReside = 2131230834;
        btnResize = 2131230835;
        btnResizePath = 2131230836;
        btnResolution = 2131230837;
        btnResult = 2131230838;
        btnResultDetail = 2131230839;
        btnSearchTap = 2131230842;
        btnSelect = 2131230843;
        btnSetting = 2131230844;
        btnShare = 2131230845;
        btnShrink = 2131230846;
        btnSize = 2131230847;
        btnStop = 2131230849;
        btnSubmit = 2131230850;
        btnTos = 2131230851;
        btnWitReader = 2131230853;
        checkCompress = 2131230859;
        checkDelete = 2131230860;
        checkRatio = 2131230861;
        checkResolution = 2131230862;
        checkResolutionForSize = 2131230863;
        checkRestoreExif = 2131230864;
        compressLayout = 2131230871;
        contentLayout = 2131230873;
        dateText = 2131230880;
        detailEchoBook = 2131230885;
        detailView = 2131230887;
        detailWitReader = 2131230888;
        dirLayout = 2131230891;
        dirListLayout = 2131230892;
        dirNameText = 2131230893;
        divideViewTopbar = 2131230896;
        doneLayout = 2131230899;
        drawerLayout = 2131230904;
        drawerMenu = 2131230905;
        editEmail = 2131230910;
        editHeight = 2131230911;
        editQuestion = 2131230913;
        editWidth = 2131230914;
        emptyLayout = 2131230916;
        expandAdLayout = 2131230919;
        image = 2131230942;
        image1 = 2131230943;
        image2 = 2131230944;
        image3 = 2131230945;
        image4 = 2131230946;
        imageCover = 2131230952;
        imageItem = 2131230958;
        imageProcess = 2131230961;
        imageRemoveAd = 2131230962;
        imageResolution = 2131230963;
        imageSelect = 2131230964;
        imageSize = 2131230965;
        imgEchoBook = 2131230979;
        imgTypeBg = 2131230980;
        imgWitReader = 2131230981;
        itemLayout = 2131230985;
        layoutCompress = 2131230992;
        layoutDetail = 2131230994;
        layoutLoading = 2131230999;
        layoutResult = 2131231001;
        layoutSelect = 2131231002;
        layoutSelectBg = 2131231003;
        mainLayout = 2131231026;
        nameText = 2131231035;
        permissionLayout = 2131231060;
        photoLayout = 2131231066;
        previewLayout = 2131231071;
        processEditText = 2131231072;
        progressBar = 2131231073;
        progressSeekBar = 2131231074;
        qualityItem = 2131231078;
        qualityModeLayout = 2131231079;
        qualitySeekbar = 2131231080;
        recycleView = 2131231087;
        resolutionLayout = 2131231090;
        scaleLayout = 2131231099;
        seekbarCompress = 2131231115;
        seekbarPercent = 2131231116;
        shrinkBar = 2131231123;
        sizeModeLayout = 2131231125;
        sizeSeekbar = 2131231126;
        sizeText = 2131231127;
        tabMode = 2131231147;
        textAddress = 2131231159;
        textCompress = 2131231161;
        textCount = 2131231162;
        textCrop = 2131231163;
        textDetail = 2131231164;
        textDir = 2131231165;
        textEchoBook = 2131231166;
        textGroupTitle = 2131231167;
        textName = 2131231169;
        textPath = 2131231170;
        textResize = 2131231172;
        textType = 2131231178;
        textUnit = 2131231179;
        textWitReader = 2131231180;
        titlePath = 2131231186;
        titleTextTopBar = 2131231187;
        topbar = 2131231194;
        topbarMainLayout = 2131231195;
        tvCompressPath = 2131231202;
        tvCropPath = 2131231203;
        tvDone = 2131231204;
        tvFormat = 2131231205;
        tvOrigin = 2131231206;
        tvPath = 2131231207;
        tvProcess = 2131231208;
        tvRatioTip = 2131231209;
        tvResizePath = 2131231210;
        tvResolution = 2131231211;
        tvSelectNum = 2131231212;
        tvShrink = 2131231213;
        tvSize = 2131231214;
        tvTip = 2131231215;
        tvTotal = 2131231216;
        tvVersion = 2131231217;
        viewLayout = 2131231229;
        viewPager = 2131231230;
        viewRedPoint = 2131231231;
        // viewpager takes 2131231233, between view_overlay at 2131231232 and
        // visible_removing_fragment_view_tag at 2131231234, because lowercase 'p' sorts after the
        // underscore.
        viewpager = 2131231233;
    }
}
