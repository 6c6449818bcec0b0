package co.lanrinia.googleplaceautocomplete;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772023;
        public static final int adSizes = 2130772024;
        public static final int adUnitId = 2130772025;
        public static final int buttonSize = 2130772331;
        public static final int circleCrop = 2130772265;
        public static final int colorScheme = 2130772332;
        public static final int delay = 2130772416;
        public static final int imageAspectRatio = 2130772264;
        public static final int imageAspectRatioAdjust = 2130772263;
        public static final int key = 2130772415;
        public static final int scopeUris = 2130772333;
        public static final int sensor = 2130772414;
        public static final int type = 2130772413;
    }
    
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131689605;
        public static final int common_google_signin_btn_text_dark_default = 2131689504;
        public static final int common_google_signin_btn_text_dark_disabled = 2131689505;
        public static final int common_google_signin_btn_text_dark_focused = 2131689506;
        public static final int common_google_signin_btn_text_dark_pressed = 2131689507;
        public static final int common_google_signin_btn_text_light = 2131689606;
        public static final int common_google_signin_btn_text_light_default = 2131689508;
        public static final int common_google_signin_btn_text_light_disabled = 2131689509;
        public static final int common_google_signin_btn_text_light_focused = 2131689510;
        public static final int common_google_signin_btn_text_light_pressed = 2131689511;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361828;
        public static final int activity_vertical_margin = 2131361884;
    }
    
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837654;
        public static final int common_google_signin_btn_icon_dark = 2130837655;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837656;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837657;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837658;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837659;
        public static final int common_google_signin_btn_icon_light = 2130837660;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837661;
        public static final int common_google_signin_btn_icon_light_focused = 2130837662;
        public static final int common_google_signin_btn_icon_light_normal = 2130837663;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837664;
        public static final int common_google_signin_btn_text_dark = 2130837665;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837666;
        public static final int common_google_signin_btn_text_dark_focused = 2130837667;
        public static final int common_google_signin_btn_text_dark_normal = 2130837668;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837669;
        public static final int common_google_signin_btn_text_light = 2130837670;
        public static final int common_google_signin_btn_text_light_disabled = 2130837671;
        public static final int common_google_signin_btn_text_light_focused = 2130837672;
        public static final int common_google_signin_btn_text_light_normal = 2130837673;
        public static final int common_google_signin_btn_text_light_pressed = 2130837674;
        public static final int ic_launcher = 2130837728;
    }
    
    public static final class id {
        public static final int adjust_height = 2131755092;
        public static final int adjust_width = 2131755093;
        public static final int atv_places = 2131755268;
        public static final int auto = 2131755055;
        public static final int dark = 2131755074;
        public static final int icon_only = 2131755112;
        public static final int light = 2131755075;
        public static final int none = 2131755038;
        public static final int standard = 2131755113;
        public static final int wide = 2131755114;
    }
    
    public static final class integer {
        public static final int google_play_services_version = 2131558407;
    }
    
    public static final class layout {
        public static final int activity_main = 2130968610;
    }
    
    public static final class string {
        public static final int accept = 2131296275;
        public static final int app_name = 2131296377;
        public static final int common_google_play_services_enable_button = 2131296315;
        public static final int common_google_play_services_enable_text = 2131296316;
        public static final int common_google_play_services_enable_title = 2131296317;
        public static final int common_google_play_services_install_button = 2131296318;
        public static final int common_google_play_services_install_title = 2131296320;
        public static final int common_google_play_services_notification_ticker = 2131296321;
        public static final int common_google_play_services_unknown_issue = 2131296322;
        public static final int common_google_play_services_unsupported_text = 2131296323;
        public static final int common_google_play_services_update_button = 2131296324;
        public static final int common_google_play_services_update_text = 2131296325;
        public static final int common_google_play_services_update_title = 2131296326;
        public static final int common_google_play_services_updating_text = 2131296327;
        public static final int common_google_play_services_wear_update_text = 2131296328;
        public static final int common_open_on_phone = 2131296329;
        public static final int common_signin_button_text = 2131296330;
        public static final int common_signin_button_text_long = 2131296331;
        public static final int create_calendar_message = 2131296332;
        public static final int create_calendar_title = 2131296333;
        public static final int debug_menu_ad_information = 2131296334;
        public static final int debug_menu_creative_preview = 2131296335;
        public static final int debug_menu_title = 2131296336;
        public static final int debug_menu_troubleshooting = 2131296337;
        public static final int decline = 2131296338;
        public static final int store_picture_message = 2131296359;
        public static final int store_picture_title = 2131296360;
    }
    
    public static final class style {
        public static final int Theme_IAPTheme = 2131427611;
    }
    
    public static final class styleable {
        public static final int[] AdsAttrs;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int googleplaces_delay = 3;
        public static final int googleplaces_key = 2;
        public static final int[] googleplaces;
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int googleplaces_sensor = 1;
        public static final int googleplaces_type = 0;
        public static final int[] SignInButton;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        
        static {
            int[] adsAttrs = {attr.adSize, attr.adSizes, attr.adUnitId};
            AdsAttrs = adsAttrs;
            int[] loadingImageView = {attr.imageAspectRatioAdjust, attr.imageAspectRatio, attr.circleCrop};
            LoadingImageView = loadingImageView;
            int[] signInButton = {attr.buttonSize, attr.colorScheme, attr.scopeUris};
            SignInButton = signInButton;
            int[] places = {attr.type, attr.sensor, attr.key, attr.delay};
            googleplaces = places;
        }
    }
}
