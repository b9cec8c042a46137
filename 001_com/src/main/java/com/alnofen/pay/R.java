package com.alnofen.pay;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int common_icon_menu=0x7f020001;
        public static final int helios_pay_whaley_pay_bg=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int message_common_dialog_btn_bg=0x7f020004;
        public static final int message_common_square_shadow=0x7f020005;
        public static final int pay_icon_complete=0x7f020006;
        public static final int pay_icon_error=0x7f020007;
        public static final int pay_order_list_cursor=0x7f020008;
        public static final int pay_orderlist_icon_vip=0x7f020009;
        public static final int playing_loading_l=0x7f02000a;
        public static final int whaley_pay_bg=0x7f02000b;
    }
    public static final class id {
        public static final int dialog_dete_cancle=0x7f07000f;
        public static final int dialog_dete_commit=0x7f07000e;
        public static final int dialog_dete_discirt=0x7f07000d;
        public static final int dialog_dete_focusview=0x7f070010;
        public static final int dialog_dete_title=0x7f07000c;
        public static final int dialog_install_cancle=0x7f070014;
        public static final int dialog_install_commit=0x7f070013;
        public static final int dialog_install_discirt=0x7f070012;
        public static final int dialog_install_focusview=0x7f070015;
        public static final int dialog_install_title=0x7f070011;
        public static final int dialog_one_cancle=0x7f070018;
        public static final int dialog_one_discirt=0x7f070017;
        public static final int dialog_one_focusview=0x7f070019;
        public static final int dialog_one_title=0x7f070016;
        public static final int dialog_quit_cancle=0x7f07001b;
        public static final int dialog_quit_commit=0x7f07001c;
        public static final int dialog_quit_fousview=0x7f07001d;
        public static final int dialog_quit_title=0x7f07001a;
        public static final int dialog_three_cancle=0x7f070022;
        public static final int dialog_three_commit=0x7f070020;
        public static final int dialog_three_discirt=0x7f07001f;
        public static final int dialog_three_focusview=0x7f070023;
        public static final int dialog_three_middle=0x7f070021;
        public static final int dialog_three_title=0x7f07001e;
        public static final int dialogbutton_color=0x7f070025;
        public static final int dialogbutton_shadow=0x7f070024;
        public static final int dialogbutton_text=0x7f070026;
        public static final int heliospay_payment_loading_title=0x7f070002;
        public static final int heliospay_payment_qrcode_hint=0x7f070008;
        public static final int heliospay_payment_qrcode_icon=0x7f070005;
        public static final int heliospay_payment_qrcode_img=0x7f070007;
        public static final int heliospay_payment_qrcode_layout=0x7f070004;
        public static final int heliospay_payment_qrcode_menu=0x7f070009;
        public static final int heliospay_payment_qrcode_price=0x7f070006;
        public static final int heliospay_payment_qrcode_title=0x7f070003;
        public static final int message_round_bg=0x7f070027;
        public static final int orderid=0x7f070000;
        public static final int paybutton=0x7f070001;
        public static final int payment_item_pay_icon=0x7f07002a;
        public static final int payment_method_cash=0x7f070031;
        public static final int payment_method_gridview=0x7f07002f;
        public static final int payment_method_item_bg=0x7f070029;
        public static final int payment_method_item_focus_pointer=0x7f07002d;
        public static final int payment_method_item_focus_shadow=0x7f07002b;
        public static final int payment_method_item_paystyle=0x7f07002c;
        public static final int payment_method_item_shadow=0x7f070028;
        public static final int payment_method_layout=0x7f07002e;
        public static final int payment_method_title=0x7f070030;
        public static final int view_account_setting_menu_img_suggest=0x7f07000a;
        public static final int view_account_setting_unlogin_text_suggest=0x7f07000b;
    }
    public static final class layout {
        public static final int activity_demo=0x7f030000;
        public static final int helios_pay_view_payment_loading=0x7f030001;
        public static final int helios_pay_view_payment_qrcode=0x7f030002;
        public static final int message_dialog_dete=0x7f030003;
        public static final int message_dialog_install=0x7f030004;
        public static final int message_dialog_onebutton=0x7f030005;
        public static final int message_dialog_quit=0x7f030006;
        public static final int message_dialog_three=0x7f030007;
        public static final int message_view_dialogbutton=0x7f030008;
        public static final int message_view_roundcorner=0x7f030009;
        public static final int view_payment_method_item=0x7f03000a;
        public static final int view_payment_method_page=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
