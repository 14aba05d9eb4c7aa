package com.elvero.miyu.app;

public final class R {
    
    private R() {
        // 防止实例化
    }
    
    /**
     * Drawable 资源 ID
     */
    public static final class drawable {
        private drawable() {}
        
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
    }
    
    /**
     * Layout 资源 ID
     */
    public static final class layout {
        private layout() {}
        
        public static int activity_main = 2131427356;
        public static int activity_webview = 2131427357;
        public static int dialog_privacy_policy = 2131427374;
        public static int fragment_about = 2131427375;
        public static int fragment_home = 2131427376;
    }
    
    /**
     * Mipmap 资源 ID
     */
    public static final class mipmap {
        private mipmap() {}
        
        public static int constellation_1 = 2131558400;
        public static int constellation_10 = 2131558401;
        public static int constellation_11 = 2131558402;
        public static int constellation_12 = 2131558403;
        public static int constellation_2 = 2131558404;
        public static int constellation_3 = 2131558405;
        public static int constellation_4 = 2131558406;
        public static int constellation_5 = 2131558407;
        public static int constellation_6 = 2131558408;
        public static int constellation_7 = 2131558409;
        public static int constellation_8 = 2131558410;
        public static int constellation_9 = 2131558411;
        public static int ic_launcher = 2131558412;
        public static int ic_launcher_round = 2131558413;
    }
    
    /**
     * String 资源 ID
     */
    public static final class string {
        private string() {}
        
        public static int app_name = 2131689500;
        public static int privacy_dialog_message = 2131689638;
        public static int privacy_dialog_negative = 2131689639;
        public static int privacy_dialog_positive = 2131689640;
        public static int privacy_dialog_privacy_policy = 2131689641;
        public static int privacy_dialog_service_agreement = 2131689642;
        public static int privacy_dialog_title = 2131689643;
    }
    
    /**
     * Color 资源 ID
     */
    public static final class color {
        private color() {}
        
        public static int accent = 2131034137;
        public static int background_dark = 2131034142;
        public static int black = 2131034147;
        public static int border_color = 2131034148;
        public static int card_background = 2131034159;
        public static int surface_dark = 2131035053;
        public static int text_primary = 2131035060;
        public static int text_secondary = 2131035061;
        public static int white = 2131035064;
    }
    
    /**
     * Style 资源 ID
     */
    public static final class style {
        private style() {}
        
        public static int Base_Theme_星语密语 = 2131755127;
        public static int Theme_星语密语 = 2131755705;
    }
    
    /**
     * ID 资源
     */
    public static final class id {
        private id() {}
        
        public static int tabLayout = 2131231188;
        public static int viewPager = 2131231260;
        public static int webView = 2131231270;
        public static int appLogo = 2131230802;
        public static int constellationName = 2131230857;
        public static int constellationImage = 2131230856;
        public static int selectConstellationHint = 2131231145;
        public static int cardYear = 2131230834;
        public static int yearDate = 2131231286;
        public static int yearLove = 2131231289;
        public static int yearHealth = 2131231288;
        public static int yearMima = 2131231291;
        public static int yearFinance = 2131231287;
        public static int yearCareer = 2131231285;
        public static int yearLuckyStone = 2131231290;
        public static int cardMonth = 2131230830;
        public static int monthDate = 2131231014;
        public static int monthAll = 2131231013;
        public static int monthLove = 2131231016;
        public static int monthHealth = 2131231015;
        public static int monthWork = 2131231018;
        public static int monthMoney = 2131231017;
        public static int cardWeek = 2131230833;
        public static int weekDate = 2131231271;
        public static int weekLove = 2131231273;
        public static int weekHealth = 2131231272;
        public static int weekWork = 2131231275;
        public static int weekMoney = 2131231274;
        public static int cardToday = 2131230831;
        public static int todayDate = 2131231225;
        public static int todayAll = 2131231223;
        public static int todayLove = 2131231227;
        public static int todayHealth = 2131231226;
        public static int todayWork = 2131231231;
        public static int todayMoney = 2131231228;
        public static int todayColor = 2131231224;
        public static int todayNumber = 2131231229;
        public static int todaySummary = 2131231230;
        public static int cardTomorrow = 2131230832;
        public static int tomorrowDate = 2131231234;
        public static int tomorrowAll = 2131231233;
        public static int tomorrowSummary = 2131231235;
        public static int loadingText = 2131230983;
        public static int toolbar = 2131231236;
        public static int contactQQ = 2131230861;
        public static int contactEmail = 2131230860;
        public static int contactAddress = 2131230859;
        public static int privacyMessage = 2131231109;
        public static int privacyPolicy = 2131231110;
        public static int userAgreement = 2131231257;
    }
    
    /**
     * XML 资源 ID
     */
    public static final class xml {
        private xml() {}
        
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int network_security_config = 2131886086;
    }
}
