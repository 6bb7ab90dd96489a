package com.telberio.client;

/**
 * Holds identifiers of integer resources, not the integers themselves; the actual number is read
 * through Resources.getInteger with one of these values. All fields share the type byte 0x0B,
 * while R$id uses 0x0D. The two ranges, 2131427328 to 2131427337 here and 2131558400 to 2131558907
 * there, therefore never overlap.
 */
public final class R$integer {
   public static final int abc_config_activityDefaultDur = 2131427329;
   public static final int abc_config_activityShortDur = 2131427330;
   /**
    * 2131427328 is 0x7F0B0000, entry 0 of this type. It is declared after entries with higher
    * values because the order is alphabetical.
    */
   public static final int abc_max_action_buttons = 2131427328;
   public static final int cancel_button_image_alpha = 2131427331;
   public static final int default_circle_indicator_orientation = 2131427332;
   public static final int default_title_indicator_footer_indicator_style = 2131427333;
   public static final int default_title_indicator_line_position = 2131427334;
   public static final int default_underline_indicator_fade_delay = 2131427335;
   public static final int default_underline_indicator_fade_length = 2131427336;
   /**
    * 2131427337 is 0x7F0B0009, the highest entry here. The ten fields use entries 0 through 9.
    */
   public static final int status_bar_notification_info_maxnum = 2131427337;

   /**
    * All members are static, so an instance of this class carries no state.
    */
   public R$integer() {
   }
}
