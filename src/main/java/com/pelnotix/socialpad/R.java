package com.pelnotix.socialpad;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f050060;

    public static final int purple_200 = 0x7f0502f9;

    public static final int purple_500 = 0x7f0502fa;

    public static final int purple_700 = 0x7f0502fb;

    public static final int teal_200 = 0x7f050308;

    public static final int teal_700 = 0x7f050309;

    public static final int white = 0x7f05030c;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f060090;
  }

  public static final class drawable {
    private drawable() {}

    public static final int anger = 0x7f070077;

    public static final int angry = 0x7f070078;

    public static final int angrywhite = 0x7f070079;

    public static final int cry = 0x7f070084;

    public static final int hart = 0x7f07008a;

    public static final int hartwhite = 0x7f07008b;

    public static final int ic_arrow = 0x7f07008c;

    public static final int ic_arrow2 = 0x7f07008d;

    public static final int ic_arrow3 = 0x7f07008e;

    public static final int ic_arrow4 = 0x7f07008f;

    public static final int ic_baseline_check_24 = 0x7f070091;

    public static final int ic_baseline_hourglass_top_24 = 0x7f070092;

    public static final int ic_baseline_wifi_24 = 0x7f070093;

    public static final int ic_baseline_wifi_off_24 = 0x7f070094;

    public static final int ic_cross = 0x7f07009d;

    public static final int ic_launcher_background = 0x7f07009f;

    public static final int ic_launcher_foreground = 0x7f0700a0;

    public static final int ic_launcher_foreground_bak = 0x7f0700a1;

    public static final int ic_menu_icon = 0x7f0700a5;

    public static final int ic_pushbut1 = 0x7f0700aa;

    public static final int ic_settings_button = 0x7f0700ac;

    public static final int ic_socialgames = 0x7f0700ad;

    public static final int kiss = 0x7f0700af;

    public static final int lol = 0x7f0700b0;
  }

  public static final class id {
    private id() {}

    public static final int action_settings = 0x7f080043;

    public static final int angerbutton = 0x7f08004e;

    public static final int button = 0x7f080065;

    public static final int buttona = 0x7f080067;

    public static final int buttonb = 0x7f080068;

    public static final int buttondown = 0x7f080069;

    public static final int buttonleft = 0x7f08006a;

    public static final int buttonright = 0x7f08006b;

    public static final int buttonup = 0x7f08006c;

    public static final int colorSeekbar = 0x7f080083;

    public static final int crybutton = 0x7f080090;

    public static final int editTextplayername = 0x7f0800b7;

    public static final int imageView = 0x7f0800ea;

    public static final int imageView2 = 0x7f0800eb;

    public static final int lolbutton = 0x7f080101;

    public static final int lovebutton = 0x7f080102;

    public static final int main_window = 0x7f080105;

    public static final int settings = 0x7f08019d;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_first_time_use = 0x7f0b001c;

    public static final int activity_gamepad = 0x7f0b001d;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_main = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 0x7f10001b;

    public static final int app_name = 0x7f10001d;

    public static final int configuration = 0x7f100031;

    public static final int go = 0x7f100038;

    public static final int pick_color = 0x7f1000a7;

    public static final int player_name = 0x7f1000a8;

    public static final int setupWifi = 0x7f1000ad;
  }

  public static final class style {
    private style() {}

    public static final int Theme_SocialPad = 0x7f110275;

    public static final int Theme_SocialPad_AppBarOverlay = 0x7f110276;

    public static final int Theme_SocialPad_NoActionBar = 0x7f110277;

    public static final int Theme_SocialPad_PopupOverlay = 0x7f110278;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;
  }
}
