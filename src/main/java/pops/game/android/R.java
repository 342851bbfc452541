package pops.game.android;

public final class R {
    public static final class anim {
        public static final int anim_money=0x7f040000;
        public static final int move_card=0x7f040001;
        public static final int popup_hide=0x7f040002;
        public static final int popup_show=0x7f040003;
        public static final int setting_hide=0x7f040004;
        public static final int setting_show=0x7f040005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int color_list=0x7f060003;
        public static final int error_message=0x7f060001;
        public static final int money=0x7f060002;
        public static final int text_color=0x7f060000;
    }
    public static final class drawable {
        public static final int answer_but_supp=0x7f020000;
        public static final int answer_icon_supp=0x7f020001;
        public static final int avatar_1=0x7f020002;
        public static final int avatar_2=0x7f020003;
        public static final int avatar_3=0x7f020004;
        public static final int avatar_4=0x7f020005;
        public static final int avatar_5=0x7f020006;
        public static final int avatar_6=0x7f020007;
        public static final int avatar_7=0x7f020008;
        public static final int avatar_8=0x7f020009;
        public static final int avatar_bg=0x7f02000a;
        public static final int background_bottom=0x7f02000b;
        public static final int baiginhoxiu=0x7f02000c;
        public static final int bet_10=0x7f02000d;
        public static final int bet_2=0x7f02000e;
        public static final int bet_20=0x7f02000f;
        public static final int bet_30=0x7f020010;
        public static final int bet_4=0x7f020011;
        public static final int bet_40=0x7f020012;
        public static final int bet_6=0x7f020013;
        public static final int bet_8=0x7f020014;
        public static final int bg_black_supp=0x7f020015;
        public static final int bg_transparent=0x7f020016;
        public static final int binhdan=0x7f020017;
        public static final int binhdan_hover=0x7f020018;
        public static final int black=0x7f020261;
        public static final int blank=0x7f020019;

        public static final int bobai_1_1=0x7f02001a;

        public static final int bobai_1_2=0x7f02001b;

        public static final int bobai_2_1=0x7f02001c;

        public static final int bobai_2_2=0x7f02001d;

        public static final int bobai_2_3=0x7f02001e;

        public static final int bobai_2_4=0x7f02001f;

        public static final int bobai_2_5=0x7f020020;

        public static final int bobai_2_6=0x7f020021;

        public static final int bobai_3_1=0x7f020022;

        public static final int bobai_3_2=0x7f020023;

        public static final int bobai_3_3=0x7f020024;

        public static final int bobai_3_4=0x7f020025;

        public static final int bobai_3_5=0x7f020026;

        public static final int bobai_4_1=0x7f020027;

        public static final int bobai_4_2=0x7f020028;

        public static final int bobai_4_3=0x7f020029;

        public static final int bobai_4_4=0x7f02002a;

        public static final int bobai_4_5=0x7f02002b;

        public static final int bobai_4_6=0x7f02002c;

        public static final int bobai_5_1=0x7f02002d;

        public static final int bobai_5_2=0x7f02002e;

        public static final int bobai_5_3=0x7f02002f;

        public static final int bobai_5_4=0x7f020030;

        public static final int bobai_6_1=0x7f020031;

        public static final int bobai_6_2=0x7f020032;

        public static final int bobai_6_3=0x7f020033;

        public static final int bobai_6_4=0x7f020034;

        public static final int bobai_7_1=0x7f020035;

        public static final int bobai_7_2=0x7f020036;

        public static final int bobai_7_3=0x7f020037;

        public static final int bobai_7_4=0x7f020038;

        public static final int bobai_8_1=0x7f020039;

        public static final int bobai_8_2=0x7f02003a;

        public static final int bobai_8_3=0x7f02003b;

        public static final int bobai_8_4=0x7f02003c;
        public static final int bottom_selected=0x7f02003d;
        public static final int bucruinha=0x7f02003e;
        public static final int but_change_pass=0x7f02003f;
        public static final int but_login=0x7f020040;
        public static final int but_login_register=0x7f020041;
        public static final int but_new_supp=0x7f020042;
        public static final int but_register=0x7f020043;
        public static final int but_table=0x7f020044;
        public static final int but_update=0x7f020045;
        public static final int button_bar_gradient=0x7f020046;
        public static final int button_close=0x7f020047;
        public static final int cancel=0x7f020048;

        public static final int card_10=0x7f020049;

        public static final int card_10_1=0x7f02004a;

        public static final int card_10_2=0x7f02004b;

        public static final int card_10_3=0x7f02004c;

        public static final int card_10_4=0x7f02004d;

        public static final int card_11=0x7f02004e;

        public static final int card_11_1=0x7f02004f;

        public static final int card_11_2=0x7f020050;

        public static final int card_11_3=0x7f020051;

        public static final int card_11_4=0x7f020052;

        public static final int card_12=0x7f020053;

        public static final int card_12_1=0x7f020054;

        public static final int card_12_2=0x7f020055;

        public static final int card_12_3=0x7f020056;

        public static final int card_12_4=0x7f020057;

        public static final int card_13_1=0x7f020058;

        public static final int card_13_2=0x7f020059;

        public static final int card_13_3=0x7f02005a;

        public static final int card_13_4=0x7f02005b;

        public static final int card_1_1=0x7f02005c;

        public static final int card_1_2=0x7f02005d;

        public static final int card_1_3=0x7f02005e;

        public static final int card_1_4=0x7f02005f;

        public static final int card_2_1=0x7f020060;

        public static final int card_2_2=0x7f020061;

        public static final int card_2_3=0x7f020062;

        public static final int card_2_4=0x7f020063;

        public static final int card_3_1=0x7f020064;

        public static final int card_3_2=0x7f020065;

        public static final int card_3_3=0x7f020066;

        public static final int card_3_4=0x7f020067;

        public static final int card_4_1=0x7f020068;

        public static final int card_4_2=0x7f020069;

        public static final int card_4_3=0x7f02006a;

        public static final int card_4_4=0x7f02006b;

        public static final int card_5_1=0x7f02006c;

        public static final int card_5_2=0x7f02006d;

        public static final int card_5_3=0x7f02006e;

        public static final int card_5_4=0x7f02006f;

        public static final int card_6_1=0x7f020070;

        public static final int card_6_2=0x7f020071;

        public static final int card_6_3=0x7f020072;

        public static final int card_6_4=0x7f020073;

        public static final int card_7_1=0x7f020074;

        public static final int card_7_2=0x7f020075;

        public static final int card_7_3=0x7f020076;

        public static final int card_7_4=0x7f020077;

        public static final int card_8_1=0x7f020078;

        public static final int card_8_2=0x7f020079;

        public static final int card_8_3=0x7f02007a;

        public static final int card_8_4=0x7f02007b;

        public static final int card_9_1=0x7f02007c;

        public static final int card_9_2=0x7f02007d;

        public static final int card_9_3=0x7f02007e;

        public static final int card_9_4=0x7f02007f;
        public static final int card_filp1=0x7f020080;
        public static final int card_filp2=0x7f020081;
        public static final int change_bg=0x7f020082;

        public static final int chatheo_1=0x7f020083;

        public static final int chatheo_1_1=0x7f020084;

        public static final int chatheo_1_2=0x7f020085;

        public static final int chatheo_2_1=0x7f020086;

        public static final int chatheo_2_2=0x7f020087;

        public static final int chatheo_2_3=0x7f020088;

        public static final int chatheo_2_4=0x7f020089;

        public static final int chatheo_2_5=0x7f02008a;

        public static final int chatheo_2_6=0x7f02008b;

        public static final int chatheo_2_7=0x7f02008c;

        public static final int chatheo_2_8=0x7f02008d;

        public static final int chatheo_3_1=0x7f02008e;

        public static final int chatheo_3_10=0x7f02008f;

        public static final int chatheo_3_2=0x7f020090;

        public static final int chatheo_3_3=0x7f020091;

        public static final int chatheo_3_4=0x7f020092;

        public static final int chatheo_3_5=0x7f020093;

        public static final int chatheo_3_6=0x7f020094;

        public static final int chatheo_3_7=0x7f020095;

        public static final int chatheo_3_8=0x7f020096;

        public static final int chatheo_3_9=0x7f020097;

        public static final int chatheo_4_1=0x7f020098;

        public static final int chatheo_4_2=0x7f020099;

        public static final int chatheo_4_3=0x7f02009a;

        public static final int chatheo_4_4=0x7f02009b;

        public static final int chatheo_4_5=0x7f02009c;

        public static final int chatheo_4_6=0x7f02009d;

        public static final int chatheo_5_1=0x7f02009e;

        public static final int chatheo_5_2=0x7f02009f;

        public static final int chatheo_5_3=0x7f0200a0;

        public static final int chatheo_5_4=0x7f0200a1;

        public static final int chatheo_6_1=0x7f0200a2;

        public static final int chatheo_6_2=0x7f0200a3;

        public static final int chatheo_7_1=0x7f0200a4;

        public static final int chatheo_7_2=0x7f0200a5;

        public static final int chatheo_7_3=0x7f0200a6;

        public static final int chatheo_7_4=0x7f0200a7;

        public static final int chatheo_7_5=0x7f0200a8;

        public static final int chatheo_7_6=0x7f0200a9;

        public static final int chatheo_8_1=0x7f0200aa;

        public static final int chatheo_8_2=0x7f0200ab;

        public static final int chatheo_8_3=0x7f0200ac;

        public static final int chatheo_8_4=0x7f0200ad;

        public static final int chatheo_a_1=0x7f0200ae;

        public static final int chatheo_b_1=0x7f0200af;
        public static final int chonavatar=0x7f0200b0;
        public static final int chonavatar_hover=0x7f0200b1;
        public static final int chonban_bg=0x7f0200b2;
        public static final int custom_button_chonavatar=0x7f0200b3;
        public static final int custom_button_danhbai=0x7f0200b4;
        public static final int custom_button_gioithieu=0x7f0200b5;
        public static final int custom_button_info=0x7f0200b6;
        public static final int custom_button_login=0x7f0200b7;
        public static final int custom_button_naptien=0x7f0200b8;
        public static final int custom_button_next=0x7f0200b9;
        public static final int custom_button_register=0x7f0200ba;
        public static final int custom_img_binhdan=0x7f0200bb;
        public static final int custom_img_luyentap=0x7f0200bc;
        public static final int custom_img_trungluu=0x7f0200bd;
        public static final int custom_img_vip=0x7f0200be;
        public static final int custom_sound=0x7f0200bf;
        public static final int danhbai=0x7f0200c0;
        public static final int danhbai_disable=0x7f0200c1;
        public static final int danhbai_hover=0x7f0200c2;
        public static final int den=0x7f0200c3;
        public static final int den_xanh=0x7f0200c4;
        public static final int domain_bg=0x7f0200c5;
        public static final int dropbox_bg=0x7f0200c6;
        public static final int dropbox_short=0x7f0200c7;
        public static final int edit_bg_supp=0x7f0200c8;
        public static final int forgot_bg=0x7f0200c9;

        public static final int frame_bobai_1=0x7f0200ca;

        public static final int frame_bobai_2=0x7f0200cb;

        public static final int frame_bobai_3=0x7f0200cc;

        public static final int frame_bobai_4=0x7f0200cd;

        public static final int frame_bobai_5=0x7f0200ce;

        public static final int frame_bobai_6=0x7f0200cf;

        public static final int frame_bobai_7=0x7f0200d0;

        public static final int frame_bobai_8=0x7f0200d1;

        public static final int frame_chatheo=0x7f0200d2;

        public static final int frame_chatheo_1=0x7f0200d3;

        public static final int frame_chatheo_2=0x7f0200d4;

        public static final int frame_chatheo_3=0x7f0200d5;

        public static final int frame_chatheo_4=0x7f0200d6;

        public static final int frame_chatheo_5=0x7f0200d7;

        public static final int frame_chatheo_6=0x7f0200d8;

        public static final int frame_chatheo_7=0x7f0200d9;

        public static final int frame_chatheo_8=0x7f0200da;

        public static final int frame_chatheo_a=0x7f0200db;

        public static final int frame_chatheo_b=0x7f0200dc;
        public static final int frame_den=0x7f0200dd;

        public static final int frame_perfectwin_1=0x7f0200de;

        public static final int frame_perfectwin_2=0x7f0200df;

        public static final int frame_perfectwin_3=0x7f0200e0;

        public static final int frame_perfectwin_4=0x7f0200e1;

        public static final int frame_perfectwin_5=0x7f0200e2;

        public static final int frame_perfectwin_6=0x7f0200e3;

        public static final int frame_perfectwin_7=0x7f0200e4;

        public static final int frame_perfectwin_8=0x7f0200e5;
        public static final int frame_random1=0x7f0200e6;
        public static final int frame_random2=0x7f0200e7;
        public static final int frame_random3=0x7f0200e8;
        public static final int frame_random4=0x7f0200e9;
        public static final int frame_random5=0x7f0200ea;

        public static final int frame_thuiheo=0x7f0200eb;

        public static final int frame_thuiheo_1=0x7f0200ec;

        public static final int frame_thuiheo_2=0x7f0200ed;

        public static final int frame_thuiheo_3=0x7f0200ee;

        public static final int frame_thuiheo_4=0x7f0200ef;

        public static final int frame_thuiheo_5=0x7f0200f0;

        public static final int frame_thuiheo_6=0x7f0200f1;

        public static final int frame_thuiheo_7=0x7f0200f2;

        public static final int frame_thuiheo_8=0x7f0200f3;

        public static final int frame_veba=0x7f0200f4;

        public static final int frame_veba_1=0x7f0200f5;

        public static final int frame_veba_2=0x7f0200f6;

        public static final int frame_veba_3=0x7f0200f7;

        public static final int frame_veba_4=0x7f0200f8;

        public static final int frame_veba_5=0x7f0200f9;

        public static final int frame_veba_6=0x7f0200fa;

        public static final int frame_veba_7=0x7f0200fb;

        public static final int frame_veba_8=0x7f0200fc;

        public static final int frame_vebet=0x7f0200fd;

        public static final int frame_vebet_1=0x7f0200fe;

        public static final int frame_vebet_2=0x7f0200ff;

        public static final int frame_vebet_3=0x7f020100;

        public static final int frame_vebet_4=0x7f020101;

        public static final int frame_vebet_5=0x7f020102;

        public static final int frame_vebet_6=0x7f020103;

        public static final int frame_vebet_7=0x7f020104;

        public static final int frame_vebet_8=0x7f020105;

        public static final int frame_venhat=0x7f020106;

        public static final int frame_venhat_1=0x7f020107;

        public static final int frame_venhat_2=0x7f020108;

        public static final int frame_venhat_3=0x7f020109;

        public static final int frame_venhat_4=0x7f02010a;

        public static final int frame_venhat_5=0x7f02010b;

        public static final int frame_venhat_6=0x7f02010c;

        public static final int frame_venhat_7=0x7f02010d;

        public static final int frame_venhat_8=0x7f02010e;

        public static final int frame_venhi=0x7f02010f;

        public static final int frame_venhi_1=0x7f020110;

        public static final int frame_venhi_2=0x7f020111;

        public static final int frame_venhi_3=0x7f020112;

        public static final int frame_venhi_4=0x7f020113;

        public static final int frame_venhi_5=0x7f020114;

        public static final int frame_venhi_6=0x7f020115;

        public static final int frame_venhi_7=0x7f020116;

        public static final int frame_venhi_8=0x7f020117;
        public static final int game_table=0x7f020118;
        public static final int gioithieu=0x7f020119;
        public static final int gioithieu_hover=0x7f02011a;
        public static final int gradient=0x7f02011b;
        public static final int helpful_but_supp=0x7f02011c;
        public static final int helpful_but_supp_hide=0x7f02011d;
        public static final int hide_btn=0x7f02011e;
        public static final int hotro_bg=0x7f02011f;
        public static final int icon=0x7f020120;
        public static final int icon_detail=0x7f020121;
        public static final int icon_english=0x7f020122;
        public static final int icon_nhat=0x7f020123;
        public static final int icon_sub_supp=0x7f020124;
        public static final int icon_supp=0x7f020125;
        public static final int icon_table=0x7f020126;
        public static final int icon_table_0=0x7f020127;
        public static final int icon_table_1=0x7f020128;
        public static final int icon_table_2=0x7f020129;
        public static final int icon_table_3=0x7f02012a;
        public static final int icon_table_4=0x7f02012b;
        public static final int icon_trungquoc=0x7f02012c;
        public static final int icon_vietnam=0x7f02012d;
        public static final int image_for_rotation=0x7f02012e;
        public static final int info=0x7f02012f;
        public static final int info_hover=0x7f020130;
        public static final int language_bg=0x7f020131;
        public static final int left_selected=0x7f020132;
        public static final int login=0x7f020133;
        public static final int login_bg=0x7f020134;
        public static final int login_disable=0x7f020135;
        public static final int login_hover=0x7f020136;
        public static final int logo=0x7f020137;
        public static final int logo_pops=0x7f020138;
        public static final int luyentap=0x7f020139;
        public static final int luyentap_hover=0x7f02013a;
        public static final int mienbac_btn=0x7f02013b;
        public static final int miennam_btn=0x7f02013c;
        public static final int money_100k=0x7f02013d;
        public static final int money_10k=0x7f02013e;
        public static final int money_15k=0x7f02013f;
        public static final int money_200k=0x7f020140;
        public static final int money_20k=0x7f020141;
        public static final int money_40k=0x7f020142;
        public static final int money_5k=0x7f020143;
        public static final int money_60k=0x7f020144;
        public static final int my_progress_indeterminate=0x7f020145;
        public static final int naptien=0x7f020146;
        public static final int naptien_hover=0x7f020147;
        public static final int new_bg_supp=0x7f020148;
        public static final int next=0x7f020149;
        public static final int next_disable=0x7f02014a;
        public static final int next_hover=0x7f02014b;
        public static final int ok_but_supp=0x7f02014c;

        public static final int perfectwin_1_1=0x7f02014d;

        public static final int perfectwin_1_2=0x7f02014e;

        public static final int perfectwin_1_3=0x7f02014f;

        public static final int perfectwin_1_4=0x7f020150;

        public static final int perfectwin_2_1=0x7f020151;

        public static final int perfectwin_2_2=0x7f020152;

        public static final int perfectwin_2_3=0x7f020153;

        public static final int perfectwin_2_4=0x7f020154;

        public static final int perfectwin_2_5=0x7f020155;

        public static final int perfectwin_3_1=0x7f020156;

        public static final int perfectwin_3_2=0x7f020157;

        public static final int perfectwin_3_3=0x7f020158;

        public static final int perfectwin_3_4=0x7f020159;

        public static final int perfectwin_3_5=0x7f02015a;

        public static final int perfectwin_4_1=0x7f02015b;

        public static final int perfectwin_4_2=0x7f02015c;

        public static final int perfectwin_4_3=0x7f02015d;

        public static final int perfectwin_4_4=0x7f02015e;

        public static final int perfectwin_5_1=0x7f02015f;

        public static final int perfectwin_5_2=0x7f020160;

        public static final int perfectwin_5_3=0x7f020161;

        public static final int perfectwin_5_4=0x7f020162;

        public static final int perfectwin_5_5=0x7f020163;

        public static final int perfectwin_6_1=0x7f020164;

        public static final int perfectwin_6_2=0x7f020165;

        public static final int perfectwin_6_3=0x7f020166;

        public static final int perfectwin_7_1=0x7f020167;

        public static final int perfectwin_7_2=0x7f020168;

        public static final int perfectwin_7_3=0x7f020169;

        public static final int perfectwin_7_4=0x7f02016a;

        public static final int perfectwin_8_1=0x7f02016b;

        public static final int perfectwin_8_2=0x7f02016c;

        public static final int perfectwin_8_3=0x7f02016d;

        public static final int perfectwin_8_4=0x7f02016e;

        public static final int perfectwin_8_5=0x7f02016f;

        public static final int perfectwin_8_6=0x7f020170;
        public static final int popup_bg=0x7f020171;
        public static final int popup_but_patch=0x7f020172;
        public static final int popup_next_bg=0x7f020173;
        public static final int question_but_supp=0x7f020174;
        public static final int question_icon_supp=0x7f020175;
        public static final int ready=0x7f020176;
        public static final int recharge_bg=0x7f020177;
        public static final int register=0x7f020178;
        public static final int register_bg=0x7f020179;
        public static final int register_disable=0x7f02017a;
        public static final int register_hover=0x7f02017b;
        public static final int right_selected=0x7f02017c;
        public static final int roombg=0x7f02017d;
        public static final int show_btn=0x7f02017e;
        public static final int sound_off=0x7f02017f;
        public static final int sound_on=0x7f020180;
        public static final int spinner_white_16=0x7f020181;
        public static final int splashscreen=0x7f020182;
        public static final int status_bg=0x7f020183;
        public static final int table_popup_bg=0x7f020184;
        public static final int text_bg_supp=0x7f020185;
        public static final int textbox=0x7f020186;
        public static final int textbox_bg=0x7f020187;
        public static final int textbox_long=0x7f020188;
        public static final int textbox_short=0x7f020189;

        public static final int thuiheo_1=0x7f02018a;

        public static final int thuiheo_1_1=0x7f02018b;

        public static final int thuiheo_1_2=0x7f02018c;

        public static final int thuiheo_1_3=0x7f02018d;

        public static final int thuiheo_2_1=0x7f02018e;

        public static final int thuiheo_2_2=0x7f02018f;

        public static final int thuiheo_2_3=0x7f020190;

        public static final int thuiheo_2_4=0x7f020191;

        public static final int thuiheo_2_5=0x7f020192;

        public static final int thuiheo_2_6=0x7f020193;

        public static final int thuiheo_3_1=0x7f020194;

        public static final int thuiheo_3_2=0x7f020195;

        public static final int thuiheo_3_3=0x7f020196;

        public static final int thuiheo_4_1=0x7f020197;

        public static final int thuiheo_4_2=0x7f020198;

        public static final int thuiheo_4_3=0x7f020199;

        public static final int thuiheo_5_1=0x7f02019a;

        public static final int thuiheo_5_2=0x7f02019b;

        public static final int thuiheo_5_3=0x7f02019c;

        public static final int thuiheo_5_4=0x7f02019d;

        public static final int thuiheo_6_1=0x7f02019e;

        public static final int thuiheo_6_2=0x7f02019f;

        public static final int thuiheo_6_3=0x7f0201a0;

        public static final int thuiheo_6_4=0x7f0201a1;

        public static final int thuiheo_7_1=0x7f0201a2;

        public static final int thuiheo_7_2=0x7f0201a3;

        public static final int thuiheo_7_3=0x7f0201a4;

        public static final int thuiheo_7_4=0x7f0201a5;

        public static final int thuiheo_8_1=0x7f0201a6;

        public static final int thuiheo_8_2=0x7f0201a7;

        public static final int thuiheo_8_3=0x7f0201a8;

        public static final int thuiheo_8_4=0x7f0201a9;

        public static final int thuiheo_8_5=0x7f0201aa;
        public static final int toitrang=0x7f0201ab;
        public static final int top_selected=0x7f0201ac;
        public static final int trungluu=0x7f0201ad;
        public static final int trungluu_hover=0x7f0201ae;
        public static final int update_bg=0x7f0201af;

        public static final int veba_1=0x7f0201b0;

        public static final int veba_1_1=0x7f0201b1;

        public static final int veba_1_2=0x7f0201b2;

        public static final int veba_1_3=0x7f0201b3;

        public static final int veba_1_4=0x7f0201b4;

        public static final int veba_1_5=0x7f0201b5;

        public static final int veba_1_6=0x7f0201b6;

        public static final int veba_2=0x7f0201b7;

        public static final int veba_2_1=0x7f0201b8;

        public static final int veba_2_2=0x7f0201b9;

        public static final int veba_2_3=0x7f0201ba;

        public static final int veba_2_4=0x7f0201bb;

        public static final int veba_2_5=0x7f0201bc;

        public static final int veba_2_6=0x7f0201bd;

        public static final int veba_2_7=0x7f0201be;

        public static final int veba_2_8=0x7f0201bf;

        public static final int veba_3_1=0x7f0201c0;

        public static final int veba_3_2=0x7f0201c1;

        public static final int veba_3_3=0x7f0201c2;

        public static final int veba_3_4=0x7f0201c3;

        public static final int veba_3_5=0x7f0201c4;

        public static final int veba_4_1=0x7f0201c5;

        public static final int veba_4_2=0x7f0201c6;

        public static final int veba_4_3=0x7f0201c7;

        public static final int veba_4_4=0x7f0201c8;

        public static final int veba_4_5=0x7f0201c9;

        public static final int veba_5_1=0x7f0201ca;

        public static final int veba_5_2=0x7f0201cb;

        public static final int veba_5_3=0x7f0201cc;

        public static final int veba_5_4=0x7f0201cd;

        public static final int veba_6_1=0x7f0201ce;

        public static final int veba_6_2=0x7f0201cf;

        public static final int veba_6_3=0x7f0201d0;

        public static final int veba_6_4=0x7f0201d1;

        public static final int veba_7_1=0x7f0201d2;

        public static final int veba_7_2=0x7f0201d3;

        public static final int veba_7_3=0x7f0201d4;

        public static final int veba_7_4=0x7f0201d5;

        public static final int veba_8_1=0x7f0201d6;

        public static final int veba_8_2=0x7f0201d7;

        public static final int vebet_1=0x7f0201d8;

        public static final int vebet_1_1=0x7f0201d9;

        public static final int vebet_1_2=0x7f0201da;

        public static final int vebet_1_3=0x7f0201db;

        public static final int vebet_1_4=0x7f0201dc;

        public static final int vebet_1_5=0x7f0201dd;

        public static final int vebet_2=0x7f0201de;

        public static final int vebet_2_1=0x7f0201df;

        public static final int vebet_2_2=0x7f0201e0;

        public static final int vebet_2_3=0x7f0201e1;

        public static final int vebet_2_4=0x7f0201e2;

        public static final int vebet_3_1=0x7f0201e3;

        public static final int vebet_3_2=0x7f0201e4;

        public static final int vebet_3_3=0x7f0201e5;

        public static final int vebet_3_4=0x7f0201e6;

        public static final int vebet_3_5=0x7f0201e7;

        public static final int vebet_3_6=0x7f0201e8;

        public static final int vebet_3_7=0x7f0201e9;

        public static final int vebet_3_8=0x7f0201ea;

        public static final int vebet_4_1=0x7f0201eb;

        public static final int vebet_4_2=0x7f0201ec;

        public static final int vebet_4_3=0x7f0201ed;

        public static final int vebet_5_1=0x7f0201ee;

        public static final int vebet_5_10=0x7f0201ef;

        public static final int vebet_5_11=0x7f0201f0;

        public static final int vebet_5_12=0x7f0201f1;

        public static final int vebet_5_2=0x7f0201f2;

        public static final int vebet_5_3=0x7f0201f3;

        public static final int vebet_5_4=0x7f0201f4;

        public static final int vebet_5_5=0x7f0201f5;

        public static final int vebet_5_6=0x7f0201f6;

        public static final int vebet_5_7=0x7f0201f7;

        public static final int vebet_5_8=0x7f0201f8;

        public static final int vebet_5_9=0x7f0201f9;

        public static final int vebet_6_1=0x7f0201fa;

        public static final int vebet_6_2=0x7f0201fb;

        public static final int vebet_7_1=0x7f0201fc;

        public static final int vebet_7_2=0x7f0201fd;

        public static final int vebet_7_3=0x7f0201fe;

        public static final int vebet_7_4=0x7f0201ff;

        public static final int vebet_7_5=0x7f020200;

        public static final int vebet_7_6=0x7f020201;

        public static final int vebet_7_7=0x7f020202;

        public static final int vebet_8_1=0x7f020203;

        public static final int vebet_8_2=0x7f020204;

        public static final int vebet_8_3=0x7f020205;

        public static final int vebet_8_4=0x7f020206;

        public static final int vebet_8_5=0x7f020207;

        public static final int venhat_1=0x7f020208;

        public static final int venhat_1_1=0x7f020209;

        public static final int venhat_1_2=0x7f02020a;

        public static final int venhat_1_3=0x7f02020b;

        public static final int venhat_1_4=0x7f02020c;

        public static final int venhat_2=0x7f02020d;

        public static final int venhat_2_1=0x7f02020e;

        public static final int venhat_2_2=0x7f02020f;

        public static final int venhat_2_3=0x7f020210;

        public static final int venhat_2_4=0x7f020211;

        public static final int venhat_2_5=0x7f020212;

        public static final int venhat_2_6=0x7f020213;

        public static final int venhat_3_1=0x7f020214;

        public static final int venhat_3_2=0x7f020215;

        public static final int venhat_3_3=0x7f020216;

        public static final int venhat_3_4=0x7f020217;

        public static final int venhat_3_5=0x7f020218;

        public static final int venhat_3_6=0x7f020219;

        public static final int venhat_3_7=0x7f02021a;

        public static final int venhat_4_1=0x7f02021b;

        public static final int venhat_4_2=0x7f02021c;

        public static final int venhat_4_3=0x7f02021d;

        public static final int venhat_4_4=0x7f02021e;

        public static final int venhat_5_1=0x7f02021f;

        public static final int venhat_5_2=0x7f020220;

        public static final int venhat_5_3=0x7f020221;

        public static final int venhat_5_4=0x7f020222;

        public static final int venhat_5_5=0x7f020223;

        public static final int venhat_6_1=0x7f020224;

        public static final int venhat_6_2=0x7f020225;

        public static final int venhat_6_3=0x7f020226;

        public static final int venhat_6_4=0x7f020227;

        public static final int venhat_7_1=0x7f020228;

        public static final int venhat_7_2=0x7f020229;

        public static final int venhat_7_3=0x7f02022a;

        public static final int venhat_7_4=0x7f02022b;

        public static final int venhat_7_5=0x7f02022c;

        public static final int venhat_8_1=0x7f02022d;

        public static final int venhat_8_2=0x7f02022e;

        public static final int venhat_8_3=0x7f02022f;

        public static final int venhat_8_4=0x7f020230;

        public static final int venhat_8_5=0x7f020231;

        public static final int venhat_8_6=0x7f020232;

        public static final int venhi_1=0x7f020233;

        public static final int venhi_1_1=0x7f020234;

        public static final int venhi_1_2=0x7f020235;

        public static final int venhi_1_3=0x7f020236;

        public static final int venhi_1_4=0x7f020237;

        public static final int venhi_2=0x7f020238;

        public static final int venhi_2_1=0x7f020239;

        public static final int venhi_2_2=0x7f02023a;

        public static final int venhi_2_3=0x7f02023b;

        public static final int venhi_2_4=0x7f02023c;

        public static final int venhi_3_1=0x7f02023d;

        public static final int venhi_3_2=0x7f02023e;

        public static final int venhi_3_3=0x7f02023f;

        public static final int venhi_3_4=0x7f020240;

        public static final int venhi_4_1=0x7f020241;

        public static final int venhi_4_2=0x7f020242;

        public static final int venhi_4_3=0x7f020243;

        public static final int venhi_4_4=0x7f020244;

        public static final int venhi_4_5=0x7f020245;

        public static final int venhi_4_6=0x7f020246;

        public static final int venhi_5_1=0x7f020247;

        public static final int venhi_5_2=0x7f020248;

        public static final int venhi_5_3=0x7f020249;

        public static final int venhi_5_4=0x7f02024a;

        public static final int venhi_5_5=0x7f02024b;

        public static final int venhi_5_6=0x7f02024c;

        public static final int venhi_6_1=0x7f02024d;

        public static final int venhi_6_2=0x7f02024e;

        public static final int venhi_6_3=0x7f02024f;

        public static final int venhi_6_4=0x7f020250;

        public static final int venhi_7_1=0x7f020251;

        public static final int venhi_7_2=0x7f020252;

        public static final int venhi_7_3=0x7f020253;

        public static final int venhi_7_4=0x7f020254;

        public static final int venhi_8_1=0x7f020255;

        public static final int venhi_8_2=0x7f020256;

        public static final int venhi_8_3=0x7f020257;

        public static final int venhi_8_4=0x7f020258;

        public static final int venhi_8_5=0x7f020259;

        public static final int venhi_8_6=0x7f02025a;

        public static final int venhi_8_7=0x7f02025b;
        public static final int vip=0x7f02025c;
        public static final int vip_hover=0x7f02025d;
        public static final int xuiqua=0x7f02025e;
        public static final int yeah=0x7f02025f;
        public static final int white=0x7f020260;
    }
    public static final class id {
        public static final int ScrollView01=0x7f0a0039;
        public static final int SecondText1=0x7f0a0095;
        public static final int SecondText2=0x7f0a0096;
        public static final int ThirdText=0x7f0a0097;
        public static final int auto_animation=0x7f0a0064;
        public static final int binhdan=0x7f0a0084;
        public static final int btn_avatar=0x7f0a00b0;
        public static final int btn_change=0x7f0a0034;
        public static final int btn_forgot=0x7f0a0044;
        public static final int btn_login=0x7f0a0073;
        public static final int btn_register=0x7f0a0081;
        public static final int btn_send_sms1=0x7f0a0078;
        public static final int btn_send_sms2=0x7f0a007a;
        public static final int btn_send_sms3=0x7f0a007c;
        public static final int btn_update=0x7f0a00af;
        public static final int butNewSupport=0x7f0a006d;
        public static final int butPopupCancel=0x7f0a0076;
        public static final int butPopupOk=0x7f0a0075;
        public static final int butSaveSupport=0x7f0a0002;
        public static final int but_login_forgot=0x7f0a0072;
        public static final int but_login_register=0x7f0a0074;
        public static final int but_logout=0x7f0a00b6;
        public static final int but_popup_money1=0x7f0a009a;
        public static final int but_popup_money2=0x7f0a009b;
        public static final int but_popup_money_vip1=0x7f0a009c;
        public static final int but_popup_money_vip2=0x7f0a009d;
        public static final int but_popup_money_vip3=0x7f0a009e;
        public static final int but_popup_money_vip4=0x7f0a009f;
        public static final int but_profile=0x7f0a00b3;
        public static final int but_support=0x7f0a00b5;
        public static final int but_test=0x7f0a0003;
        public static final int but_test1=0x7f0a0004;
        public static final int but_update_change_pass=0x7f0a00a8;
        public static final int card1_0=0x7f0a0009;
        public static final int card1_1=0x7f0a000c;
        public static final int card1_10=0x7f0a0027;
        public static final int card1_11=0x7f0a002a;
        public static final int card1_12=0x7f0a002d;
        public static final int card1_2=0x7f0a000f;
        public static final int card1_3=0x7f0a0012;
        public static final int card1_4=0x7f0a0015;
        public static final int card1_5=0x7f0a0018;
        public static final int card1_6=0x7f0a001b;
        public static final int card1_7=0x7f0a001e;
        public static final int card1_8=0x7f0a0021;
        public static final int card1_9=0x7f0a0024;
        public static final int card_0=0x7f0a0008;
        public static final int card_1=0x7f0a000b;
        public static final int card_10=0x7f0a0026;
        public static final int card_11=0x7f0a0029;
        public static final int card_12=0x7f0a002c;
        public static final int card_2=0x7f0a000e;
        public static final int card_3=0x7f0a0011;
        public static final int card_4=0x7f0a0014;
        public static final int card_5=0x7f0a0017;
        public static final int card_6=0x7f0a001a;
        public static final int card_7=0x7f0a001d;
        public static final int card_8=0x7f0a0020;
        public static final int card_9=0x7f0a0023;
        public static final int center_layout=0x7f0a0052;
        public static final int chiabai=0x7f0a0061;
        public static final int chonavatar=0x7f0a0089;
        public static final int chonavatar_detail=0x7f0a008a;
        public static final int danhbai=0x7f0a005e;
        public static final int dialogButton=0x7f0a0038;
        public static final int dialogMaxNum=0x7f0a0037;
        public static final int dialogMinNum=0x7f0a0036;
        public static final int dialog_table=0x7f0a0091;
        public static final int emotion=0x7f0a005a;
        public static final int et_aw_forgot=0x7f0a0043;
        public static final int et_aw_update=0x7f0a00ae;
        public static final int et_bd_update=0x7f0a00aa;
        public static final int et_em_res=0x7f0a0080;
        public static final int et_em_update=0x7f0a00a9;
        public static final int et_md_update=0x7f0a00ac;
        public static final int et_npw=0x7f0a0032;
        public static final int et_npw_forgot=0x7f0a0040;
        public static final int et_opw=0x7f0a0031;
        public static final int et_password_edit=0x7f0a00b2;
        public static final int et_pw_login=0x7f0a0071;
        public static final int et_pw_res=0x7f0a007e;
        public static final int et_rpw=0x7f0a0033;
        public static final int et_rpw_forgot=0x7f0a0041;
        public static final int et_rpw_res=0x7f0a007f;
        public static final int et_un=0x7f0a0030;
        public static final int et_un_forgot=0x7f0a003f;
        public static final int et_un_login=0x7f0a0070;
        public static final int et_un_res=0x7f0a007d;
        public static final int game_money=0x7f0a0047;
        public static final int gridview=0x7f0a002e;
        public static final int hidesetting=0x7f0a0090;
        public static final int icon=0x7f0a006b;
        public static final int iconLine=0x7f0a002f;
        public static final int iconSupport=0x7f0a006e;
        public static final int imgSupportAnswer=0x7f0a003c;
        public static final int img_money=0x7f0a00a2;
        public static final int info=0x7f0a008b;
        public static final int info_detail=0x7f0a008c;
        public static final int isHelpFul=0x7f0a003e;
        public static final int language_1=0x7f0a0067;
        public static final int language_2=0x7f0a0068;
        public static final int language_3=0x7f0a0069;
        public static final int language_4=0x7f0a006a;
        public static final int layout1=0x7f0a0045;
        public static final int layout_dialog=0x7f0a0035;
        public static final int layout_img_0=0x7f0a0007;
        public static final int layout_img_1=0x7f0a000a;
        public static final int layout_img_10=0x7f0a0025;
        public static final int layout_img_11=0x7f0a0028;
        public static final int layout_img_12=0x7f0a002b;
        public static final int layout_img_2=0x7f0a000d;
        public static final int layout_img_3=0x7f0a0010;
        public static final int layout_img_4=0x7f0a0013;
        public static final int layout_img_5=0x7f0a0016;
        public static final int layout_img_6=0x7f0a0019;
        public static final int layout_img_7=0x7f0a001c;
        public static final int layout_img_8=0x7f0a001f;
        public static final int layout_img_9=0x7f0a0022;
        public static final int layoutmain=0x7f0a0006;
        public static final int text_timer=0x7f0a0005;
        public static final int leave_room_count=0x7f0a0063;
        public static final int leavetable=0x7f0a0060;
        public static final int left_avatar=0x7f0a004e;
        public static final int left_selected=0x7f0a0051;
        public static final int left_time=0x7f0a004f;
        public static final int left_usercard=0x7f0a0050;
        public static final int left_username=0x7f0a004d;
        public static final int light=0x7f0a005d;
        public static final int logo=0x7f0a0087;
        public static final int luyentap=0x7f0a0083;
        public static final int main_avatar=0x7f0a0065;
        public static final int main_selected=0x7f0a0058;
        public static final int main_time=0x7f0a005f;
        public static final int main_username=0x7f0a005c;
        public static final int menu_sound=0x7f0a00b4;
        public static final int menulayout=0x7f0a0059;
        public static final int mienbac=0x7f0a0093;
        public static final int miennam=0x7f0a0092;
        public static final int next=0x7f0a005b;
        public static final int password_view=0x7f0a00b1;
        public static final int popup_setting=0x7f0a0088;
        public static final int popup_window=0x7f0a0066;
        public static final int purchase=0x7f0a0082;
        public static final int purchase_money=0x7f0a006c;
        public static final int relativeLayout1=0x7f0a0094;
        public static final int right_avatar=0x7f0a0054;
        public static final int right_selected=0x7f0a0057;
        public static final int right_time=0x7f0a0055;
        public static final int right_usercard=0x7f0a0056;
        public static final int right_username=0x7f0a0053;
        public static final int showsetting=0x7f0a008f;
        public static final int singleTextView1=0x7f0a00a4;
        public static final int singleTextView2=0x7f0a00a7;
        public static final int single_thongbao=0x7f0a00a3;
        public static final int smslayout1=0x7f0a0077;
        public static final int smslayout2=0x7f0a0079;
        public static final int smslayout3=0x7f0a007b;
        public static final int sn_gd_update=0x7f0a00ab;
        public static final int sn_qu_forgot=0x7f0a0042;
        public static final int sn_qu_update=0x7f0a00ad;
        public static final int sound=0x7f0a008d;
        public static final int sound_detail=0x7f0a008e;
        public static final int subjectSupport=0x7f0a006f;
        public static final int table_icon=0x7f0a00a0;
        public static final int textEditAnswer=0x7f0a003d;
        public static final int textEditQuestion=0x7f0a003b;
        public static final int textEditSubject=0x7f0a003a;
        public static final int textQuestion=0x7f0a0001;
        public static final int textSubject=0x7f0a0000;
        public static final int text_table=0x7f0a00a1;
        public static final int thongbao1=0x7f0a00a5;
        public static final int thongbao2=0x7f0a00a6;
        public static final int top_avatar=0x7f0a0062;
        public static final int top_selected=0x7f0a004c;
        public static final int top_time=0x7f0a004a;
        public static final int top_usercard=0x7f0a004b;
        public static final int top_username=0x7f0a0049;
        public static final int topcontainer=0x7f0a0048;
        public static final int trungluu=0x7f0a0085;
        public static final int tv_text_list=0x7f0a0098;
        public static final int user_money=0x7f0a0046;
        public static final int vip=0x7f0a0086;
        public static final int webview=0x7f0a0099;
    }
    public static final class layout {
        public static final int add_support=0x7f030000;
        public static final int anim_card=0x7f030001;
        public static final int area=0x7f030002;
        public static final int avatar=0x7f030003;
        public static final int avatar_row=0x7f030004;
        public static final int change_pass=0x7f030005;
        public static final int dialog=0x7f030006;
        public static final int edit_support=0x7f030007;
        public static final int forgot_pass=0x7f030008;
        public static final int game=0x7f030009;
        public static final int language_popup=0x7f03000a;
        public static final int list_item_row=0x7f03000b;
        public static final int list_support=0x7f03000c;
        public static final int list_support_row=0x7f03000d;
        public static final int login=0x7f03000e;
        public static final int popup_next=0x7f03000f;
        public static final int recharge=0x7f030010;
        public static final int register=0x7f030011;
        public static final int room=0x7f030012;
        public static final int room_domain_popup=0x7f030013;
        public static final int room_row=0x7f030014;
        public static final int spinner_dropdown=0x7f030015;
        public static final int spinner_row=0x7f030016;
        public static final int splash=0x7f030017;
        public static final int support=0x7f030018;
        public static final int table=0x7f030019;
        public static final int table_popup_money=0x7f03001a;
        public static final int table_popup_money_vip=0x7f03001b;
        public static final int table_row=0x7f03001c;
        public static final int table_single=0x7f03001d;
        public static final int update_profile=0x7f03001e;
        public static final int update_profile_conf_pass=0x7f03001f;
    }
    public static final class menu {
        public static final int mainmenu=0x7f090000;
    }
    public static final class raw {
        public static final int nhacnen1=0x7f050000;
        public static final int nhacnen2=0x7f050001;
        public static final int nhacnen3=0x7f050002;
        public static final int pop=0x7f050003;
        public static final int shuffle=0x7f050004;
    }
    public static final class string {
        public static final int ERR_ANSWER_1=0x7f080060;
        public static final int ERR_CONF_PASS=0x7f080061;
        public static final int ERR_DEL_USER_LOGIN_1=0x7f08005e;
        public static final int ERR_EMAIL_1=0x7f08004b;
        public static final int ERR_EMAIL_3=0x7f08004c;
        public static final int ERR_EMAIL_4=0x7f08004d;
        public static final int ERR_EMAIL_5=0x7f08004e;
        public static final int ERR_FORGOT_1=0x7f08005a;
        public static final int ERR_LOGIN_1=0x7f080059;
        public static final int ERR_NEW_PASS_1=0x7f08005b;
        public static final int ERR_PASS_1=0x7f08004f;
        public static final int ERR_PASS_1_1=0x7f080050;
        public static final int ERR_PASS_2=0x7f080051;
        public static final int ERR_PASS_2_1=0x7f080052;
        public static final int ERR_PASS_3=0x7f080053;
        public static final int ERR_PASS_4=0x7f080054;
        public static final int ERR_PASS_4_1=0x7f080055;
        public static final int ERR_REGISTER_1=0x7f080056;
        public static final int ERR_SERVER_RESULT_1=0x7f08005f;
        public static final int ERR_UPDATE_ACCOUNT_1=0x7f080058;
        public static final int ERR_USER_1=0x7f080046;
        public static final int ERR_USER_2=0x7f080047;
        public static final int ERR_USER_3=0x7f080048;
        public static final int ERR_USER_4=0x7f080049;
        public static final int ERR_USER_5=0x7f08004a;
        public static final int ERR_USER_KEY_1=0x7f080057;
        public static final int ERR_USER_LOGIN_1=0x7f08005c;
        public static final int ERR_USER_LOGIN_2=0x7f08005d;
        public static final int FAILKEY=0x7f080045;
        public static final int REQUIRE_PASS=0x7f080064;
        public static final int SENT_FAIL=0x7f080063;
        public static final int SENT_SUCCESS=0x7f080062;
        public static final int alert_dialog_password=0x7f080013;
        public static final int amthanh_off=0x7f08000b;
        public static final int amthanh_on=0x7f08000a;
        public static final int app_name=0x7f080000;
        public static final int billing_not_supported_message=0x7f08001d;
        public static final int billing_not_supported_title=0x7f08001c;
        public static final int canhan=0x7f08000f;
        public static final int cannot_connect_message=0x7f08001f;
        public static final int cannot_connect_title=0x7f08001e;
        public static final int cant_get_single_mode_data=0x7f08007b;
        public static final int change_pass=0x7f080030;
        public static final int change_pass_conf=0x7f080033;
        public static final int change_pass_new=0x7f080032;
        public static final int change_pass_old=0x7f080031;
        public static final int chontien=0x7f080010;
        public static final int emotion=0x7f080006;
        public static final int forgot_answer=0x7f080038;
        public static final int forgot_ok=0x7f080036;
        public static final int forgot_pass=0x7f080034;
        public static final int forgot_pass_upp=0x7f080035;
        public static final int forgot_question=0x7f080037;
        public static final int gameprice=0x7f080008;
        public static final int gioithieu=0x7f08000d;
        public static final int help_url=0x7f08001b;
        public static final int lang_china=0x7f08006a;
        public static final int lang_eng=0x7f08006c;
        public static final int lang_jap=0x7f08006d;
        public static final int lang_vn=0x7f08006b;
        public static final int learn_more=0x7f08001a;
        public static final int leaveRoom=0x7f080009;
        public static final int login_pass=0x7f080025;
        public static final int login_title_low=0x7f080023;
        public static final int login_title_upp=0x7f080022;
        public static final int login_user=0x7f080024;
        public static final int max_bet_room=0x7f080021;
        public static final int menu_amthanh_off=0x7f080074;
        public static final int menu_amthanh_on=0x7f080073;
        public static final int menu_logout=0x7f08003a;
        public static final int menu_profile=0x7f080039;
        public static final int min_bet_room=0x7f080020;
        public static final int ngonngu=0x7f08000e;
        public static final int package_str=0x7f080004;
        public static final int package_str_anim=0x7f080005;
        public static final int play_single_close=0x7f08003b;
        public static final int play_single_join_msg1=0x7f08003c;
        public static final int play_single_join_msg2=0x7f08003d;
        public static final int popup_next_turn_cancel=0x7f080040;
        public static final int popup_next_turn_msg=0x7f08003e;
        public static final int popup_next_turn_ok=0x7f08003f;
        public static final int profile_birthday=0x7f080026;
        public static final int profile_female=0x7f08002a;
        public static final int profile_male=0x7f080029;
        public static final int profile_mood=0x7f080027;
        public static final int profile_sex=0x7f080028;
        public static final int register_conf_pass=0x7f08002e;
        public static final int register_email=0x7f08002d;
        public static final int register_success=0x7f08002f;
        public static final int register_title_low=0x7f08002c;
        public static final int register_title_upp=0x7f08002b;
        public static final int roiban=0x7f080007;
        public static final int single_boluot=0x7f08006e;
        public static final int single_lose=0x7f080076;
        public static final int single_win=0x7f080075;
        public static final int support_add=0x7f08006f;
        public static final int support_add_fail=0x7f080070;
        public static final int support_add_min_question_err=0x7f080078;
        public static final int support_add_min_title_err=0x7f08007a;
        public static final int support_add_spec_question_err=0x7f080077;
        public static final int support_add_spec_title_err=0x7f080079;
        public static final int support_but_save=0x7f080066;
        public static final int support_create=0x7f080065;
        public static final int support_helpful=0x7f080069;
        public static final int support_question_hint=0x7f080068;
        public static final int support_subject_hint=0x7f080067;
        public static final int support_update=0x7f080071;
        public static final int support_update_fail=0x7f080072;
        public static final int table_msg_check1=0x7f080041;
        public static final int table_msg_check2=0x7f080042;
        public static final int table_msg_check3=0x7f080043;
        public static final int table_msg_check4=0x7f080044;
        public static final int thongbao_boluot=0x7f080014;
        public static final int thongbao_card_hople=0x7f080019;
        public static final int thongbao_roiphong=0x7f080015;
        public static final int thongbao_sms1=0x7f080016;
        public static final int thongbao_sms2=0x7f080017;
        public static final int thongbao_sms3=0x7f080018;
        public static final int thongbaotitle=0x7f080011;
        public static final int thongbaoupdate=0x7f080012;
        public static final int thongtin=0x7f08000c;
        public static final int title_avatar=0x7f080003;
        public static final int title_room=0x7f080001;
        public static final int title_table=0x7f080002;
    }
    public static final class style {
        public static final int font_button=0x7f070006;
        public static final int font_button_popup=0x7f070000;
        public static final int font_forgot_button=0x7f070002;
        public static final int font_forgot_text=0x7f070003;
        public static final int font_forgot_title=0x7f070001;
        public static final int font_game_card=0x7f070008;
        public static final int font_game_card_layout=0x7f070009;
        public static final int font_game_linear=0x7f070007;
        public static final int font_game_usermoney=0x7f070005;
        public static final int font_game_username=0x7f070004;
        public static final int font_login_button=0x7f07000b;
        public static final int font_login_text=0x7f07000c;
        public static final int font_login_title=0x7f07000a;
        public static final int font_register_button=0x7f07000e;
        public static final int font_register_text=0x7f07000f;
        public static final int font_register_title=0x7f07000d;
        public static final int font_room=0x7f070010;
        public static final int font_room_SoundToggleButton=0x7f070014;
        public static final int font_room_btn=0x7f070012;
        public static final int font_room_icon_detail=0x7f070015;
        public static final int font_room_language=0x7f070013;
        public static final int font_room_purchase=0x7f070011;
        public static final int font_support_button=0x7f070016;
        public static final int font_support_edittext=0x7f070019;
        public static final int font_support_save=0x7f070018;
        public static final int font_support_text=0x7f070017;
        public static final int font_support_text_display=0x7f07001a;
        public static final int font_table=0x7f07001b;
        public static final int font_update_button=0x7f07001d;
        public static final int font_update_register=0x7f07001f;
        public static final int font_update_text=0x7f07001e;
        public static final int font_update_title=0x7f07001c;
        public static final int theme_dialog_translucent=0x7f070020;
    }
}
