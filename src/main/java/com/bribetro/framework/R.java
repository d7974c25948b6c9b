package com.bribetro.framework;

public final class R {

    public static final class anim {
        public static final int slide_in_from_bottom = 2130968607;
        public static final int slide_in_from_top = 2130968608;
        public static final int slide_out_to_bottom = 2130968611;
        public static final int slide_out_to_top = 2130968612;
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130772201;
        public static final int ptrAnimationStyle = 2130772197;
        public static final int ptrDrawable = 2130772191;
        public static final int ptrDrawableBottom = 2130772203;
        public static final int ptrDrawableEnd = 2130772193;
        public static final int ptrDrawableStart = 2130772192;
        public static final int ptrDrawableTop = 2130772202;
        public static final int ptrHeaderBackground = 2130772186;
        public static final int ptrHeaderSubTextColor = 2130772188;
        public static final int ptrHeaderTextAppearance = 2130772195;
        public static final int ptrHeaderTextColor = 2130772187;
        public static final int ptrListViewExtrasEnabled = 2130772199;
        public static final int ptrMode = 2130772189;
        public static final int ptrOverScroll = 2130772194;
        public static final int ptrRefreshableViewBackground = 2130772185;
        public static final int ptrRotateDrawableWhilePulling = 2130772200;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772198;
        public static final int ptrShowIndicator = 2130772190;
        public static final int ptrSubHeaderTextAppearance = 2130772196;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding = 2131165386;
        public static final int header_footer_top_bottom_padding = 2131165387;
        public static final int indicator_corner_radius = 2131165396;
        public static final int indicator_internal_padding = 2131165397;
        public static final int indicator_right_padding = 2131165398;
        public static final int radius_length = 2131165190;
    }

    public static final class drawable {
        public static final int bottom_progress_bar = 2130837659;
        public static final int custom_progress_bar1 = 2130837802;
        public static final int default_ptr_flip = 2130837807;
        public static final int default_ptr_rotate = 2130837808;
        public static final int dialogbg = 2130837826;
        public static final int dialogbg1 = 2130837827;
        public static final int ic_launcher = 2130837863;
        public static final int indicator_arrow = 2130837894;
        public static final int indicator_bg_bottom = 2130837895;
        public static final int indicator_bg_top = 2130837896;
        public static final int load_animation = 2130837957;
        public static final int loading_f_1 = 2130837987;
        public static final int loading_f_10 = 2130837988;
        public static final int loading_f_11 = 2130837989;
        public static final int loading_f_12 = 2130837990;
        public static final int loading_f_2 = 2130837991;
        public static final int loading_f_3 = 2130837992;
        public static final int loading_f_4 = 2130837993;
        public static final int loading_f_5 = 2130837994;
        public static final int loading_f_6 = 2130837995;
        public static final int loading_f_7 = 2130837996;
        public static final int loading_f_8 = 2130837997;
        public static final int loading_f_9 = 2130837998;
        public static final int login_button_register1_s = 2130838032;
        public static final int refresh_01 = 2130838195;
        public static final int refresh_02 = 2130838196;
        public static final int refresh_03 = 2130838197;
        public static final int refresh_04 = 2130838198;
        public static final int refresh_05 = 2130838199;
        public static final int refresh_06 = 2130838200;
        public static final int refresh_07 = 2130838201;
        public static final int refresh_08 = 2130838202;
        public static final int refresh_09 = 2130838203;
        public static final int refresh_10 = 2130838204;
        public static final int refresh_11 = 2130838205;
        public static final int refresh_12 = 2130838206;
        public static final int refresh_13 = 2130838207;
        public static final int refresh_14 = 2130838208;
        public static final int refresh_15 = 2130838209;
        public static final int refresh_16 = 2130838210;
        public static final int refresh_17 = 2130838211;
        public static final int refresh_18 = 2130838212;
        public static final int refresh_19 = 2130838213;
        public static final int refresh_20 = 2130838214;
        public static final int refresh_21 = 2130838215;
        public static final int refresh_22 = 2130838216;
        public static final int refresh_23 = 2130838217;
        public static final int refresh_24 = 2130838218;
        public static final int refresh_25 = 2130838219;
        public static final int refresh_26 = 2130838220;
        public static final int refresh_27 = 2130838221;
        public static final int refresh_28 = 2130838222;
        public static final int refresh_29 = 2130838223;
        public static final int refresh_30 = 2130838224;
        public static final int refresh_31 = 2130838225;
        public static final int refresh_32 = 2130838226;
        public static final int refresh_33 = 2130838227;
        public static final int refresh_34 = 2130838228;
        public static final int refresh_35 = 2130838229;
        public static final int refresh_36 = 2130838230;
        public static final int refresh_37 = 2130838231;
        public static final int refresh_38 = 2130838232;
        public static final int refresh_39 = 2130838233;
        public static final int refresh_40 = 2130838234;
        public static final int refresh_41 = 2130838235;
        public static final int refresh_42 = 2130838236;
        public static final int refresh_43 = 2130838237;
        public static final int refresh_44 = 2130838238;
        public static final int refresh_45 = 2130838239;
        public static final int refresh_46 = 2130838240;
        public static final int refresh_47 = 2130838241;
        public static final int refresh_48 = 2130838242;
        public static final int refresh_49 = 2130838243;
        public static final int refresh_50 = 2130838244;
        public static final int sticky_shadow_default = 2130838324;
    }

    public static final class id {
        public static final int action_settings = 2131560253;
        public static final int dialog_view = 2131559903;
        public static final int fl_image = 2131559988;
        public static final int fl_inner = 2131559984;
        public static final int gridview = 2131558411;
        public static final int ll_center = 2131559990;
        public static final int loading = 2131559885;
        public static final int pull_to_refresh_image = 2131559985;
        public static final int pull_to_refresh_progress = 2131559986;
        public static final int pull_to_refresh_sub_text = 2131559991;
        public static final int pull_to_refresh_text = 2131559989;
        public static final int rl_image = 2131559987;
        public static final int scrollview = 2131558419;
        public static final int webview = 2131558425;
    }

    public static final class layout {
        public static final int activity_main = 2130903129;
        public static final int loading_dialog = 2130903321;
        public static final int pull_to_refresh_header_horizontal = 2130903357;
        public static final int pull_to_refresh_header_vertical = 2130903358;
    }

    public static final class menu {
        public static final int main = 2131689473;
    }

    public static final class string {
        public static final int action_settings = 2131230860;
        public static final int app_name = 2131230911;
        public static final int hello_world = 2131231381;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131231851;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131231852;
        public static final int pull_to_refresh_from_bottom_release_label = 2131231853;
        public static final int pull_to_refresh_pull_label_01 = 2131231855;
        public static final int pull_to_refresh_refreshing_label_01 = 2131231857;
        public static final int pull_to_refresh_release_label_01 = 2131231859;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        public static final int AppTheme = 2131296320;
        public static final int customLoadingProgressBar = 2131296649;
        public static final int customRefreshProgressBar = 2131296652;
        public static final int loading_dialog = 2131296668;
        public static final int loading_dialog_00 = 2131296669;
    }

    public static final class styleable {
        public static final int[] PullToRefresh = {2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
