/*
 * Holds int color resource identifiers as public static final constants, one value per name, for
 * code that looks colors up by ID. Every value shares the 0x7f06 high half, and the values rise
 * with the names' sort order, from Black at 0x7f060000 to transparent_black_percent_60 at
 * 0x7f0600ea. Most fields are constant variables initialised where they are declared. Three are
 * blank finals that the static block at the end fills in, so callers read them from this class at
 * run time instead of having them inlined.
 */
package app.resources;

/**
 * Final class with only static members and no instance state; code reads the fields directly
 * through the class name.
 */
public final class ColorRes {
  /**
   * Blank final: it has no initializer here and gets 0x7f060000 in the static block. Because it is
   * not a compile-time constant, it cannot be a case label in a switch, and each class that reads
   * it fetches the value at run time instead of copying the number in when it compiles.
   */
  public static final int Black;

  /**
   * Also a blank final, set to 0x7f060001 in the static block, so the same switch-label limit as
   * Black applies. It comes right after Black in value order.
   */
  public static final int White;

  /**
   * Inline constant, so the compiler copies 0x7f060002 into every class that reads it; changing
   * the number here means those readers must be recompiled too.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060002;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060003;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060004;

  public static final int abc_btn_colored_text_material = 0x7f060005;

  public static final int abc_color_highlight_material = 0x7f060006;

  /**
   * Values jump from 0x7f060006 to 0x7f060009 here, and no field in this class holds 0x7f060007 or
   * 0x7f060008.
   */
  public static final int abc_hint_foreground_material_dark = 0x7f060009;

  public static final int abc_hint_foreground_material_light = 0x7f06000a;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000b;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000c;

  public static final int abc_primary_text_material_dark = 0x7f06000d;

  public static final int abc_primary_text_material_light = 0x7f06000e;

  public static final int abc_search_url_text = 0x7f06000f;

  public static final int abc_search_url_text_normal = 0x7f060010;

  public static final int abc_search_url_text_pressed = 0x7f060011;

  public static final int abc_search_url_text_selected = 0x7f060012;

  public static final int abc_secondary_text_material_dark = 0x7f060013;

  public static final int abc_secondary_text_material_light = 0x7f060014;

  public static final int abc_tint_btn_checkable = 0x7f060015;

  public static final int abc_tint_default = 0x7f060016;

  public static final int abc_tint_edittext = 0x7f060017;

  public static final int abc_tint_seek_thumb = 0x7f060018;

  public static final int abc_tint_spinner = 0x7f060019;

  public static final int abc_tint_switch_track = 0x7f06001a;

  /**
   * Names ending in _dark and _light come in adjacent pairs whose values differ by exactly one,
   * dark first; for example 0x7f06001b and 0x7f06001c.
   */
  public static final int accent_material_dark = 0x7f06001b;

  public static final int accent_material_light = 0x7f06001c;

  public static final int background_floating_material_dark = 0x7f06001f;

  public static final int background_floating_material_light = 0x7f060020;

  public static final int background_material_dark = 0x7f060021;

  public static final int background_material_light = 0x7f060022;

  public static final int bright_foreground_disabled_material_dark = 0x7f060024;

  public static final int bright_foreground_disabled_material_light = 0x7f060025;

  public static final int bright_foreground_inverse_material_dark = 0x7f060026;

  public static final int bright_foreground_inverse_material_light = 0x7f060027;

  public static final int bright_foreground_material_dark = 0x7f060028;

  public static final int bright_foreground_material_light = 0x7f060029;

  public static final int button_material_dark = 0x7f06002e;

  public static final int button_material_light = 0x7f06002f;

  public static final int cardview_dark_background = 0x7f060030;

  public static final int cardview_light_background = 0x7f060031;

  public static final int cardview_shadow_end_color = 0x7f060032;

  public static final int cardview_shadow_start_color = 0x7f060033;

  public static final int dim_foreground_disabled_material_dark = 0x7f06006b;

  public static final int dim_foreground_disabled_material_light = 0x7f06006c;

  public static final int dim_foreground_material_dark = 0x7f06006d;

  public static final int dim_foreground_material_light = 0x7f06006e;

  public static final int foreground_material_dark = 0x7f060072;

  public static final int foreground_material_light = 0x7f060073;

  public static final int highlighted_text_material_dark = 0x7f060076;

  public static final int highlighted_text_material_light = 0x7f060077;

  public static final int material_blue_grey_800 = 0x7f06007b;

  public static final int material_blue_grey_900 = 0x7f06007c;

  public static final int material_blue_grey_950 = 0x7f06007d;

  public static final int material_deep_teal_200 = 0x7f06007e;

  public static final int material_deep_teal_500 = 0x7f06007f;

  public static final int material_grey_100 = 0x7f060080;

  public static final int material_grey_300 = 0x7f060081;

  public static final int material_grey_50 = 0x7f060082;

  public static final int material_grey_600 = 0x7f060083;

  public static final int material_grey_800 = 0x7f060084;

  public static final int material_grey_850 = 0x7f060085;

  public static final int material_grey_900 = 0x7f060086;

  public static final int notification_action_color_filter = 0x7f0600cb;

  public static final int notification_icon_bg_color = 0x7f0600cc;

  public static final int primary_dark_material_dark = 0x7f0600ce;

  public static final int primary_dark_material_light = 0x7f0600cf;

  public static final int primary_material_dark = 0x7f0600d0;

  public static final int primary_material_light = 0x7f0600d1;

  public static final int primary_text_default_material_dark = 0x7f0600d2;

  public static final int primary_text_default_material_light = 0x7f0600d3;

  public static final int primary_text_disabled_material_dark = 0x7f0600d4;

  public static final int primary_text_disabled_material_light = 0x7f0600d5;

  public static final int ripple_material_dark = 0x7f0600d8;

  public static final int ripple_material_light = 0x7f0600d9;

  public static final int secondary_text_default_material_dark = 0x7f0600da;

  public static final int secondary_text_default_material_light = 0x7f0600db;

  public static final int secondary_text_disabled_material_dark = 0x7f0600dc;

  public static final int secondary_text_disabled_material_light = 0x7f0600dd;

  public static final int switch_thumb_disabled_material_dark = 0x7f0600df;

  public static final int switch_thumb_disabled_material_light = 0x7f0600e0;

  public static final int switch_thumb_material_dark = 0x7f0600e1;

  public static final int switch_thumb_material_light = 0x7f0600e2;

  public static final int switch_thumb_normal_material_dark = 0x7f0600e3;

  public static final int switch_thumb_normal_material_light = 0x7f0600e4;

  public static final int tooltip_background_dark = 0x7f0600e8;

  public static final int tooltip_background_light = 0x7f0600e9;

  /**
   * Declared without an initializer, like Black and White. The static block gives it 0x7f0600ea,
   * the largest value in the class.
   */
  public static final int transparent_black_percent_60;

  static {
    // A blank static final must be assigned exactly once before the class finishes initialising,
    // so removing or duplicating any of these three assignments stops the class from compiling.
    Black = 0x7f060000;
    White = 0x7f060001;
    transparent_black_percent_60 = 0x7f0600ea;
  }
}
