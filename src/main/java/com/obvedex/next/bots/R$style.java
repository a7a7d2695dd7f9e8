/*
 * Holds the integer identifiers of style and theme resources, so Java code can pass a constant
 * wherever the platform expects a style id, such as when applying an activity theme or a dialog
 * style, instead of looking the style up by its string name. Each field is a public static final
 * int and therefore a compile-time constant that javac copies straight into every class that reads
 * it. The class holds no state beyond these constants and cannot be instantiated. Every value
 * shares the upper bits 0x7f11 and the low 16 bits span 0x0000 to 0x0074, one entry per field.
 */
package com.obvedex.next.bots;

public final class R$style {
  /**
   * Lowest entry of the block: in the platform's resource id layout, 0x7f is the application
   * package byte, 0x11 is the type byte shared by every style here, and the low 16 bits are the
   * entry index, so 0x7f110005 is entry 5.
   */
  public static final int AppBaseTheme = 0x7f110000;

  public static final int BaseUnityTheme = 0x7f110001;

  public static final int EditTextStyle = 0x7f110002;

  /**
   * ExoMediaButton and its seven suffixed variants take the consecutive ids 0x7f110003 through
   * 0x7f11000a, in the same order as these lines.
   */
  public static final int ExoMediaButton = 0x7f110003;

  public static final int ExoMediaButton_FastForward = 0x7f110004;

  public static final int ExoMediaButton_Next = 0x7f110005;

  public static final int ExoMediaButton_Pause = 0x7f110006;

  public static final int ExoMediaButton_Play = 0x7f110007;

  public static final int ExoMediaButton_Previous = 0x7f110008;

  public static final int ExoMediaButton_Rewind = 0x7f110009;

  public static final int ExoMediaButton_VR = 0x7f11000a;

  public static final int ExoStyledControls = 0x7f11000b;

  public static final int ExoStyledControls_Button = 0x7f11000c;

  /**
   * Line order does not follow id order: ExoStyledControls_ButtonText is listed before the
   * Button_Bottom entries (0x7f11000d onward) but its id 0x7f11001e falls between
   * Button_Center_RewWithAmount (0x7f11001d) and TimeBar (0x7f11001f), so a neighbouring line's
   * value cannot be derived by adding one.
   */
  public static final int ExoStyledControls_ButtonText = 0x7f11001e;

  public static final int ExoStyledControls_Button_Bottom = 0x7f11000d;

  public static final int ExoStyledControls_Button_Bottom_AudioTrack = 0x7f11000e;

  public static final int ExoStyledControls_Button_Bottom_CC = 0x7f11000f;

  public static final int ExoStyledControls_Button_Bottom_FullScreen = 0x7f110010;

  public static final int ExoStyledControls_Button_Bottom_OverflowHide = 0x7f110011;

  public static final int ExoStyledControls_Button_Bottom_OverflowShow = 0x7f110012;

  public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 0x7f110013;

  public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 0x7f110014;

  public static final int ExoStyledControls_Button_Bottom_Settings = 0x7f110015;

  public static final int ExoStyledControls_Button_Bottom_Shuffle = 0x7f110016;

  public static final int ExoStyledControls_Button_Bottom_VR = 0x7f110017;

  public static final int ExoStyledControls_Button_Center = 0x7f110018;

  public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 0x7f110019;

  public static final int ExoStyledControls_Button_Center_Next = 0x7f11001a;

  public static final int ExoStyledControls_Button_Center_PlayPause = 0x7f11001b;

  public static final int ExoStyledControls_Button_Center_Previous = 0x7f11001c;

  public static final int ExoStyledControls_Button_Center_RewWithAmount = 0x7f11001d;

  public static final int ExoStyledControls_TimeBar = 0x7f11001f;

  public static final int ExoStyledControls_TimeText = 0x7f110020;

  public static final int ExoStyledControls_TimeText_Duration = 0x7f110021;

  public static final int ExoStyledControls_TimeText_Position = 0x7f110022;

  public static final int ExoStyledControls_TimeText_Separator = 0x7f110023;

  public static final int InneractiveAppTheme_Home = 0x7f110024;

  public static final int LargeIconView = 0x7f110025;

  public static final int MBridgeAppTheme = 0x7f110026;

  public static final int SmallIconView = 0x7f110027;

  public static final int Splash = 0x7f110028;

  /**
   * The ten TextAppearance_Compat_Notification entries run from 0x7f110029 to 0x7f110032 without
   * gaps, each Media variant sitting directly after its base style.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f110029;

  public static final int TextAppearance_Compat_Notification_Info = 0x7f11002a;

  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f11002b;

  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11002c;

  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11002d;

  public static final int TextAppearance_Compat_Notification_Media = 0x7f11002e;

  public static final int TextAppearance_Compat_Notification_Time = 0x7f11002f;

  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110030;

  public static final int TextAppearance_Compat_Notification_Title = 0x7f110031;

  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110032;

  public static final int Theme_Dialog_TTDownload = 0x7f110033;

  public static final int Theme_Dialog_TTDownloadOld = 0x7f110034;

  public static final int Theme_IAPTheme = 0x7f110035;

  public static final int Theme_PlayCore_Transparent = 0x7f110036;

  public static final int UnityThemeSelector = 0x7f110037;

  public static final int UnityThemeSelector_Translucent = 0x7f110038;

  public static final int Widget_Compat_NotificationActionContainer = 0x7f110039;

  public static final int Widget_Compat_NotificationActionText = 0x7f11003a;

  public static final int Widget_Support_CoordinatorLayout = 0x7f11003b;

  /**
   * Lowercase names continue the same sequence rather than starting a new range: this entry takes
   * 0x7f11003c and the following com_applovin_mediation group continues at 0x7f11003d.
   */
  public static final int fenreria_pop_form_bottom_animation = 0x7f11003c;

  /**
   * The twenty com_applovin_mediation entries occupy 0x7f11003d through 0x7f110050; the five
   * MaxDebuggerActivity styles come first and the fifteen nativeAds_MaxNativeAdView styles follow.
   */
  public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar = 0x7f11003d;

  public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar_Live = 0x7f11003e;

  public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar_TitleTextStyle = 0x7f11003f;

  public static final int com_applovin_mediation_MaxDebuggerActivity_Theme = 0x7f110040;

  public static final int com_applovin_mediation_MaxDebuggerActivity_Theme_Live = 0x7f110041;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_AdBadgeTextView = 0x7f110042;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_AutoScrollingTextView = 0x7f110043;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_CTAButton = 0x7f110044;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeAdBadgeTextView = 0x7f110045;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingBodyTextView = 0x7f110046;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingTitleTextView = 0x7f110047;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalBodyTextSize = 0x7f110048;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalTitleTextSize = 0x7f110049;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_ScrollingTitleTextView = 0x7f11004a;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallAdBadgeTextView = 0x7f11004b;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingBodyTextView = 0x7f11004c;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingTitleTextView = 0x7f11004d;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalBodyTextSize = 0x7f11004e;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalTitleTextSize = 0x7f11004f;

  public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_TitleTextStyle = 0x7f110050;

  /**
   * The twelve ia_ entries take 0x7f110051 through 0x7f11005c in line order, so the first,
   * ia_bottom_left_overlay, ends in 0x51 and the last, ia_video_progressbar_style, ends in 0x5c.
   */
  public static final int ia_bottom_left_overlay = 0x7f110051;

  public static final int ia_bottom_right_overlay = 0x7f110052;

  public static final int ia_expand_collapse_button_style = 0x7f110053;

  public static final int ia_mute_button_style = 0x7f110054;

  public static final int ia_play_button_style = 0x7f110055;

  public static final int ia_top_left_overlay = 0x7f110056;

  public static final int ia_top_right_overlay = 0x7f110057;

  public static final int ia_tv_call_to_action_style = 0x7f110058;

  public static final int ia_tv_remaining_time_style = 0x7f110059;

  public static final int ia_tv_skip_style = 0x7f11005a;

  public static final int ia_video_overlay_text_view = 0x7f11005b;

  public static final int ia_video_progressbar_style = 0x7f11005c;

  public static final int mbridge_common_activity_style = 0x7f11005d;

  public static final int mbridge_reward_theme = 0x7f11005e;

  public static final int mbridge_transparent_common_activity_style = 0x7f11005f;

  public static final int mbridge_transparent_theme = 0x7f110060;

  /**
   * myDialog and quick_option_dialog sit between the mbridge entries (ending at 0x7f110060) and
   * the tt_ entries, taking 0x7f110061 and 0x7f110062.
   */
  public static final int myDialog = 0x7f110061;

  public static final int quick_option_dialog = 0x7f110062;

  /**
   * The eighteen tt_ entries fill 0x7f110063 through 0x7f110074, the end of the block.
   */
  public static final int tt_Widget_ProgressBar_Horizontal = 0x7f110063;

  public static final int tt_animation = 0x7f110064;

  public static final int tt_app_open_ad_no_animation = 0x7f110065;

  public static final int tt_back_view = 0x7f110066;

  public static final int tt_custom_dialog = 0x7f110067;

  public static final int tt_dislikeDialog = 0x7f110068;

  public static final int tt_dislikeDialogAnimation = 0x7f110069;

  public static final int tt_dislikeDialog_new = 0x7f11006a;

  public static final int tt_full_screen = 0x7f11006b;

  public static final int tt_full_screen_interaction = 0x7f11006c;

  public static final int tt_full_screen_new = 0x7f11006d;

  public static final int tt_landing_page = 0x7f11006e;

  public static final int tt_privacy_dialogTheme = 0x7f11006f;

  public static final int tt_privacy_dialog_theme_ad_report = 0x7f110070;

  public static final int tt_privacy_landing_page = 0x7f110071;

  public static final int tt_ss_popup_toast_anim = 0x7f110072;

  public static final int tt_wg_insert_dialog = 0x7f110073;

  /**
   * Highest id in the class. Because callers receive these values inlined at compile time, a class
   * compiled against an earlier value keeps that value until it is recompiled, so callers must be
   * rebuilt together with this class whenever any id here changes.
   */
  public static final int tt_widget_gifView = 0x7f110074;

  /**
   * Private constructor together with the final class modifier means no instance or subclass can
   * be created outside this class; the class only groups the static constants above.
   */
  private R$style() {
  }
}
