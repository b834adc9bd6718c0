/*
 * Holds int view identifiers as public static final constants, one value per name, all sharing the
 * 0x7f0a high half, from action_bar at 0x7f0a0033 to wrap_content at 0x7f0a0253. Most entries are
 * constant variables set where they are declared. Fourteen names, such as appBarRL and titleTV,
 * are blank finals that the trailing static block fills in. Values increase with the names' sort
 * order, and the static assignments follow the same order as the declarations.
 */
package app.resources;

/**
 * Final class with only static members and no instance state; code reads the identifiers through
 * the class name.
 */
public final class IdRes {
  public static final int action_bar = 0x7f0a0033;

  public static final int action_bar_activity_content = 0x7f0a0034;

  public static final int action_bar_container = 0x7f0a0035;

  public static final int action_bar_root = 0x7f0a0036;

  public static final int action_bar_spinner = 0x7f0a0037;

  public static final int action_bar_subtitle = 0x7f0a0038;

  public static final int action_bar_title = 0x7f0a0039;

  public static final int action_container = 0x7f0a003a;

  public static final int action_context_bar = 0x7f0a003b;

  public static final int action_divider = 0x7f0a003c;

  public static final int action_image = 0x7f0a003e;

  public static final int action_menu_divider = 0x7f0a003f;

  public static final int action_menu_presenter = 0x7f0a0040;

  public static final int action_mode_bar = 0x7f0a0041;

  public static final int action_mode_bar_stub = 0x7f0a0042;

  public static final int action_mode_close_button = 0x7f0a0043;

  public static final int action_text = 0x7f0a0045;

  public static final int actions = 0x7f0a0046;

  public static final int activity_chooser_view_content = 0x7f0a0047;

  /**
   * Inline constant: each reader gets 0x7f0a0049 copied in when it compiles, so changing the value
   * here means those readers must be rebuilt.
   */
  public static final int add = 0x7f0a0049;

  public static final int alertTitle = 0x7f0a004c;

  /**
   * Blank final given 0x7f0a0052 in the static block. Because it is not a compile-time constant, a
   * switch over view IDs cannot use it as a case label, while inline neighbours such as alertTitle
   * can.
   */
  public static final int appBarRL;

  public static final int appBarTitleTV;

  public static final int arrow = 0x7f0a0055;

  public static final int async = 0x7f0a0057;

  /**
   * backgroundCV and backgroundIV follow the same pattern: the static block gives them 0x7f0a005c
   * and 0x7f0a005d, in that order.
   */
  public static final int backgroundCV;

  public static final int backgroundIV;

  public static final int blocking = 0x7f0a0064;

  public static final int bottom = 0x7f0a0065;

  public static final int buttonPanel = 0x7f0a0087;

  public static final int checkbox = 0x7f0a0094;

  public static final int chronometer = 0x7f0a009b;

  public static final int containerCV;

  public static final int containerLL;

  public static final int contentPanel = 0x7f0a00a5;

  public static final int custom = 0x7f0a00a9;

  public static final int customPanel = 0x7f0a00aa;

  public static final int decor_content_parent = 0x7f0a00b1;

  public static final int default_activity_button = 0x7f0a00b2;

  public static final int edit_query = 0x7f0a00cc;

  public static final int end = 0x7f0a00cd;

  public static final int expand_activities_button = 0x7f0a00d1;

  public static final int expanded_menu = 0x7f0a00d3;

  public static final int forever = 0x7f0a00df;

  public static final int hamburger = 0x7f0a00ee;

  public static final int home = 0x7f0a00f8;

  public static final int icon = 0x7f0a00fb;

  public static final int icon_group = 0x7f0a00fc;

  public static final int image = 0x7f0a0102;

  public static final int info = 0x7f0a0109;

  public static final int italic = 0x7f0a010b;

  public static final int left = 0x7f0a011a;

  public static final int line1 = 0x7f0a011d;

  /**
   * line3 takes the value right after line1, 0x7f0a011e; the class has no line2 field.
   */
  public static final int line3 = 0x7f0a011e;

  public static final int listMode = 0x7f0a0122;

  public static final int list_item = 0x7f0a0123;

  public static final int menuIV;

  public static final int menuLL;

  public static final int menuSV;

  public static final int message = 0x7f0a0133;

  public static final int multiply = 0x7f0a0153;

  public static final int none = 0x7f0a015b;

  public static final int normal = 0x7f0a015c;

  public static final int notification_background = 0x7f0a015d;

  public static final int notification_main_column = 0x7f0a015e;

  public static final int notification_main_column_container = 0x7f0a015f;

  public static final int parentPanel = 0x7f0a0167;

  public static final int progress_circular = 0x7f0a0179;

  public static final int progress_horizontal = 0x7f0a017a;

  public static final int radio = 0x7f0a0187;

  public static final int right = 0x7f0a0190;

  public static final int right_icon = 0x7f0a0191;

  public static final int right_side = 0x7f0a0192;

  /**
   * rootLayout and rootRL are blank finals set to 0x7f0a0193 and 0x7f0a0194. These come just after
   * right_side at 0x7f0a0192, so value order is kept.
   */
  public static final int rootLayout;

  public static final int rootRL;

  public static final int screen = 0x7f0a019d;

  public static final int scrollIndicatorDown = 0x7f0a019f;

  public static final int scrollIndicatorUp = 0x7f0a01a0;

  public static final int scrollView = 0x7f0a01a1;

  public static final int search_badge = 0x7f0a01a3;

  public static final int search_bar = 0x7f0a01a4;

  public static final int search_button = 0x7f0a01a5;

  public static final int search_close_btn = 0x7f0a01a6;

  public static final int search_edit_frame = 0x7f0a01a7;

  public static final int search_go_btn = 0x7f0a01a8;

  public static final int search_mag_icon = 0x7f0a01a9;

  public static final int search_plate = 0x7f0a01aa;

  public static final int search_src_text = 0x7f0a01ab;

  public static final int search_voice_btn = 0x7f0a01ad;

  public static final int select_dialog_listview = 0x7f0a01ae;

  public static final int shortcut = 0x7f0a01b2;

  public static final int spacer = 0x7f0a01c5;

  public static final int split_action_bar = 0x7f0a01c8;

  public static final int src_atop = 0x7f0a01cc;

  public static final int src_in = 0x7f0a01cd;

  public static final int src_over = 0x7f0a01ce;

  public static final int start = 0x7f0a01d0;

  public static final int submenuarrow = 0x7f0a01d7;

  public static final int submit_area = 0x7f0a01d8;

  public static final int tabMode = 0x7f0a01da;

  public static final int tag_transition_group = 0x7f0a01e6;

  public static final int text = 0x7f0a01f3;

  public static final int text2 = 0x7f0a01f4;

  public static final int textSpacerNoButtons = 0x7f0a01f6;

  public static final int textSpacerNoTitle = 0x7f0a01f7;

  /**
   * time at 0x7f0a020b is inline. The next three values, 0x7f0a020c to 0x7f0a020e, go to tintView,
   * title and titleDividerNoCustom.
   */
  public static final int time = 0x7f0a020b;

  /**
   * tintView sits between time and title both by name and by value, although only the static block
   * assigns it.
   */
  public static final int tintView;

  public static final int title = 0x7f0a020d;

  public static final int titleDividerNoCustom = 0x7f0a020e;

  /**
   * titleTV and titleTV1 get the consecutive values 0x7f0a020f and 0x7f0a0210 in the static block.
   * They are distinct IDs, so code must pass the exact one it means.
   */
  public static final int titleTV;

  public static final int titleTV1;

  public static final int title_template = 0x7f0a0213;

  public static final int top = 0x7f0a021e;

  public static final int topPanel = 0x7f0a021f;

  public static final int uniform = 0x7f0a0243;

  public static final int up = 0x7f0a0247;

  public static final int wrap_content = 0x7f0a0253;

  static {
    // Runs once when IdRes is initialised and gives each of the fourteen blank finals its one
    // allowed assignment. Leaving one out, or assigning one twice, is a compile error.
    appBarRL = 0x7f0a0052;
    appBarTitleTV = 0x7f0a0053;
    backgroundCV = 0x7f0a005c;
    backgroundIV = 0x7f0a005d;
    containerCV = 0x7f0a00a2;
    containerLL = 0x7f0a00a3;
    menuIV = 0x7f0a012e;
    menuLL = 0x7f0a012f;
    menuSV = 0x7f0a0130;
    rootLayout = 0x7f0a0193;
    rootRL = 0x7f0a0194;
    tintView = 0x7f0a020c;
    titleTV = 0x7f0a020f;
    titleTV1 = 0x7f0a0210;
  }
}
