package com.ralbenex.letter;

public final class R {
    private R() {}

    public static final class anim {
        public static final int photo_dialog_in_anim = 2130772015;
        public static final int photo_dialog_out_anim = 2130772016;

        private anim() {}
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {}
    }

    public static final class attr {
        public static final int title_bg = 2130969569;
        public static final int title_text = 2130969570;
        public static final int title_text_color = 2130969571;

        private attr() {}
    }

    public static final class color {
        public static final int background = 2131099712;
        public static final int black = 2131099719;
        public static final int bottom_select = 2131099721;
        public static final int color_f6 = 2131099740;
        public static final int ffd8d8d8 = 2131099787;
        public static final int ffdddcd7 = 2131099788;
        public static final int gray = 2131099791;
        public static final int gray3 = 2131099792;
        public static final int image_picker_folder_bg = 2131099797;
        public static final int image_picker_text_black = 2131099798;
        public static final int image_picker_white = 2131099799;
        public static final int light_blue_A400 = 2131099802;
        public static final int main = 2131099804;
        public static final int purple_200 = 2131099901;
        public static final int purple_500 = 2131099902;
        public static final int purple_700 = 2131099903;
        public static final int start_text = 2131099911;
        public static final int teal_200 = 2131099920;
        public static final int teal_700 = 2131099921;
        public static final int trans = 2131099926;
        public static final int vip_text_end = 2131099938;
        public static final int white = 2131099939;

        private color() {}
    }

    public static final class dimen {
        public static final int grid_expected_size = 2131165378;
        public static final int item_margin_horizontal = 2131165386;
        public static final int item_margin_vertical = 2131165387;

        private dimen() {}
    }

    public static final class drawable {
        public static final int add_img = 2131230849;
        public static final int bg_btn_delete = 2131230865;
        public static final int bg_btn_time = 2131230866;
        public static final int bg_conner = 2131230867;
        public static final int bg_dialog_delete = 2131230868;
        public static final int bg_mailing_address = 2131230869;
        public static final int bg_unread = 2131230870;
        public static final int btn_bg = 2131230873;
        public static final int custom_checkbox_selector = 2131230892;
        public static final int delete_image = 2131230895;
        public static final int divider_inset = 2131230903;
        public static final int fortune_btn_rectangle = 2131230904;
        public static final int ic_launcher_background = 2131230945;
        public static final int ic_launcher_foreground = 2131230946;
        public static final int image_placeholder_icon = 2131230956;
        public static final int image_reg_placeholder_icon = 2131230957;
        public static final int line_gary = 2131230961;
        public static final int main_4zi = 2131230962;
        public static final int rb_btn_selector = 2131231008;
        public static final int rb_btn_textcolor_selector = 2131231009;
        public static final int shape_album = 2131231015;
        public static final int shape_camera = 2131231016;
        public static final int shape_cancel = 2131231017;
        public static final int shape_line = 2131231018;
        public static final int shape_trans = 2131231019;
        public static final int underline = 2131231052;
        public static final int vip_bg = 2131231055;

        private drawable() {}
    }

    public static final class font {
        public static final int abril_fatface = 2131296256;
        public static final int acme = 2131296257;
        public static final int akaya_telivigala = 2131296258;
        public static final int allerta_stencil = 2131296259;
        public static final int architects_daughter = 2131296260;

        private font() {}
    }

    public static final class id {
        public static final int bbv_content_letter = 2131361945;
        public static final int bbv_write_letter = 2131361946;
        public static final int btn = 2131361956;
        public static final int btn_cancel = 2131361960;
        public static final int btn_ok = 2131361963;
        public static final int cb_mailbox = 2131361975;
        public static final int cl_gone = 2131361992;
        public static final int cl_mine_feedback = 2131361993;
        public static final int cl_mine_login = 2131361994;
        public static final int cl_mine_privacy = 2131361995;
        public static final int cl_mine_service = 2131361996;
        public static final int cl_mine_share = 2131361997;
        public static final int cl_mine_update = 2131361998;
        public static final int cl_mine_vip = 2131361999;
        public static final int closePopup = 2131362004;
        public static final int et_mailbox_email = 2131362073;
        public static final int et_mailbox_receive_address = 2131362074;
        public static final int et_mailbox_receive_name = 2131362075;
        public static final int et_mailbox_receive_phone = 2131362076;
        public static final int et_mailbox_send_name = 2131362077;
        public static final int et_mailbox_send_phone = 2131362078;
        public static final int et_mailbox_zhanxinjia = 2131362079;
        public static final int et_sender = 2131362080;
        public static final int et_spacing = 2131362081;
        public static final int et_write_zhanxinjia = 2131362082;
        public static final int fiv = 2131362093;
        public static final int fl_Interaction = 2131362095;
        public static final int fl_add = 2131362096;
        public static final int fl_main_Interaction = 2131362098;
        public static final int fl_main_banner = 2131362099;
        public static final int fl_minus = 2131362100;
        public static final int fl_splash = 2131362102;
        public static final int fl_title = 2131362103;
        public static final int grade_support = 2131362124;
        public static final int im_back = 2131362148;
        public static final int iv_1 = 2131362169;
        public static final int iv_2 = 2131362170;
        public static final int iv_3 = 2131362171;
        public static final int iv_4 = 2131362172;
        public static final int iv_5 = 2131362173;
        public static final int iv_back_analysis = 2131362177;
        public static final int iv_bottom_left = 2131362178;
        public static final int iv_bottom_middle = 2131362179;
        public static final int iv_bottom_right = 2131362180;
        public static final int iv_c1 = 2131362181;
        public static final int iv_c2 = 2131362182;
        public static final int iv_c3 = 2131362183;
        public static final int iv_c4 = 2131362184;
        public static final int iv_c5 = 2131362185;
        public static final int iv_c6 = 2131362186;
        public static final int iv_c7 = 2131362187;
        public static final int iv_c8 = 2131362188;
        public static final int iv_del = 2131362189;
        public static final int iv_google = 2131362192;
        public static final int iv_item_delete = 2131362193;
        public static final int iv_item_picture = 2131362194;
        public static final int iv_main_mine = 2131362195;
        public static final int iv_toolbar_left = 2131362199;
        public static final int iv_toolbar_right = 2131362200;
        public static final int iv_vip = 2131362201;
        public static final int iv_write_email = 2131362202;
        public static final int iv_write_mailbox = 2131362203;
        public static final int iv_write_return = 2131362204;
        public static final int layout1 = 2131362211;
        public static final int layout_bottom = 2131362212;
        public static final int letv_content_letter = 2131362220;
        public static final int letv_write_letter = 2131362221;
        public static final int ll1 = 2131362228;
        public static final int ll2 = 2131362229;
        public static final int ll3 = 2131362230;
        public static final int ll4 = 2131362231;
        public static final int ll5 = 2131362232;
        public static final int ll6 = 2131362233;
        public static final int ll8 = 2131362234;
        public static final int ll_close = 2131362237;
        public static final int ll_del = 2131362238;
        public static final int ll_dialog_shou = 2131362239;
        public static final int ll_image = 2131362241;
        public static final int ll_item = 2131362242;
        public static final int ll_mailbox = 2131362244;
        public static final int ll_main_letters = 2131362245;
        public static final int ll_main_mailbox = 2131362246;
        public static final int ll_sender = 2131362248;
        public static final int ll_shou_mail = 2131362249;
        public static final int ll_spacing = 2131362250;
        public static final int make_complaints = 2131362260;
        public static final int no_thanks = 2131362337;
        public static final int open_ad = 2131362351;
        public static final int privacy_content_text = 2131362384;
        public static final int recycler_mailbox_image = 2131362396;
        public static final int recycler_write_image = 2131362398;
        public static final int recyclerview = 2131362399;
        public static final int rv_mailbox = 2131362426;
        public static final int statusbarutil_fake_status_bar_view = 2131362488;
        public static final int statusbarutil_translucent_view = 2131362489;
        public static final int tbv_content_letter = 2131362523;
        public static final int tbv_mailbox = 2131362524;
        public static final int tbv_mine = 2131362525;
        public static final int tbv_write_letter = 2131362526;
        public static final int tv_1 = 2131362579;
        public static final int tv_2 = 2131362580;
        public static final int tv_3 = 2131362581;
        public static final int tv_4 = 2131362582;
        public static final int tv_5 = 2131362583;
        public static final int tv_album = 2131362587;
        public static final int tv_camera = 2131362594;
        public static final int tv_cancel = 2131362595;
        public static final int tv_center_1 = 2131362596;
        public static final int tv_confirm_mail = 2131362597;
        public static final int tv_dialog_ = 2131362599;
        public static final int tv_dialog_1 = 2131362600;
        public static final int tv_dialog_close = 2131362601;
        public static final int tv_dialog_content = 2131362602;
        public static final int tv_dialog_no = 2131362603;
        public static final int tv_dialog_ok = 2131362604;
        public static final int tv_dialog_shou1 = 2131362605;
        public static final int tv_dialog_shou2 = 2131362606;
        public static final int tv_dialog_shou3 = 2131362607;
        public static final int tv_duration = 2131362608;
        public static final int tv_email = 2131362609;
        public static final int tv_isvip = 2131362616;
        public static final int tv_item_content = 2131362617;
        public static final int tv_item_name = 2131362618;
        public static final int tv_item_time = 2131362619;
        public static final int tv_mail_year1 = 2131362622;
        public static final int tv_mail_year10 = 2131362623;
        public static final int tv_mail_year2 = 2131362624;
        public static final int tv_mail_year20 = 2131362625;
        public static final int tv_mail_year3 = 2131362626;
        public static final int tv_mail_year5 = 2131362627;
        public static final int tv_main = 2131362628;
        public static final int tv_name = 2131362633;
        public static final int tv_not = 2131362634;
        public static final int tv_ok = 2131362635;
        public static final int tv_sender = 2131362641;
        public static final int tv_sender_time = 2131362642;
        public static final int tv_title = 2131362644;
        public static final int tv_toolbar_title = 2131362646;
        public static final int tv_vip = 2131362647;
        public static final int tx_cancel = 2131362648;
        public static final int v = 2131362674;
        public static final int v1 = 2131362675;
        public static final int v2 = 2131362676;
        public static final int vip_tip1 = 2131362693;
        public static final int vip_tip2 = 2131362694;
        public static final int vip_tip_main = 2131362695;
        public static final int vip_up = 2131362696;
        public static final int web_view = 2131362708;

        private id() {}
    }

    public static final class layout {
        public static final int activity_mailbox = 2131558445;
        public static final int activity_mailbox_content = 2131558446;
        public static final int activity_main = 2131558447;
        public static final int activity_main3 = 2131558448;
        public static final int activity_mine = 2131558449;
        public static final int activity_splash = 2131558451;
        public static final int activity_test_sample = 2131558452;
        public static final int activity_write_letters = 2131558453;
        public static final int activity_writeletter_mailbox = 2131558454;
        public static final int bottom_view = 2131558468;
        public static final int dialog_delete_letter = 2131558486;
        public static final int dialog_grade_layout = 2131558487;
        public static final int dialog_letter_spacing = 2131558488;
        public static final int dialog_privacy = 2131558489;
        public static final int dialog_service = 2131558490;
        public static final int dialog_tips = 2131558491;
        public static final int item_filter_image = 2131558494;
        public static final int item_mailbox_recyclerview = 2131558495;
        public static final int layout_bottom_dialog = 2131558497;
        public static final int toolbar = 2131558593;
        public static final int user_agreement_layout = 2131558602;
        public static final int vip_tip_dialog_layout = 2131558604;

        private layout() {}
    }

    public static final class mipmap {
        public static final int app_logo = 2131689472;
        public static final int app_logo_huawei = 2131689473;
        public static final int bg_main2 = 2131689474;
        public static final int ce_return = 2131689475;
        public static final int ce_xia = 2131689476;
        public static final int come_bg = 2131689477;
        public static final int content_delete = 2131689478;
        public static final int content_edit = 2131689479;
        public static final int content_send = 2131689480;
        public static final int delete_image = 2131689481;
        public static final int delete_letter = 2131689482;
        public static final int edit = 2131689483;
        public static final int email_bg = 2131689484;
        public static final int feedback = 2131689485;
        public static final int give_bg = 2131689486;
        public static final int htl = 2131689487;
        public static final int ic_close = 2131689488;
        public static final int ic_launcher = 2131689489;
        public static final int ic_launcher_round = 2131689490;
        public static final int image_back = 2131689491;
        public static final int image_xia = 2131689492;
        public static final int jiahao = 2131689493;
        public static final int left = 2131689494;
        public static final int letter = 2131689495;
        public static final int letter1 = 2131689496;
        public static final int letter_bg = 2131689497;
        public static final int letter_zi = 2131689498;
        public static final int mail_btn1 = 2131689499;
        public static final int mail_btn2 = 2131689500;
        public static final int mail_check_circle = 2131689501;
        public static final int mail_email = 2131689502;
        public static final int mail_juxing = 2131689503;
        public static final int mail_left = 2131689504;
        public static final int mail_mailbox = 2131689505;
        public static final int mailbox = 2131689506;
        public static final int mailbox_bg_0 = 2131689507;
        public static final int mine = 2131689508;
        public static final int mine1 = 2131689509;
        public static final int ok = 2131689510;
        public static final int open_ad = 2131689511;
        public static final int privacy = 2131689512;
        public static final int return1 = 2131689513;
        public static final int return2 = 2131689514;
        public static final int right = 2131689515;
        public static final int service = 2131689516;
        public static final int shanchu = 2131689517;
        public static final int share = 2131689518;
        public static final int un_mail_check_circle = 2131689519;
        public static final int unmail_email1 = 2131689520;
        public static final int unmail_mailbox1 = 2131689521;
        public static final int unwrite_left = 2131689522;
        public static final int unwrite_middle = 2131689523;
        public static final int unwrite_right = 2131689524;
        public static final int up_vip = 2131689525;
        public static final int update = 2131689526;
        public static final int user = 2131689527;
        public static final int vip = 2131689528;
        public static final int vip_left = 2131689529;
        public static final int vip_main = 2131689530;
        public static final int vip_right = 2131689531;
        public static final int wei = 2131689532;
        public static final int write = 2131689533;
        public static final int write_2 = 2131689534;
        public static final int write_left = 2131689535;
        public static final int write_middle = 2131689536;
        public static final int write_ok = 2131689537;
        public static final int write_right = 2131689538;
        public static final int xie = 2131689539;

        private mipmap() {}
    }

    public static final class string {
        public static final int Time_of_receipt = 2131886080;
        public static final int _0_1 = 2131886081;
        public static final int activate_now = 2131886110;
        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131886111;
        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131886112;
        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886113;
        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131886114;
        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886115;
        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886116;
        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886117;
        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886118;
        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131886119;
        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886120;
        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131886121;
        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886122;
        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886123;
        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131886124;
        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131886125;
        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886126;
        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886127;
        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886128;
        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886129;
        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131886130;
        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886131;
        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886132;
        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886133;
        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886134;
        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886135;
        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886136;
        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131886137;
        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886138;
        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886139;
        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131886140;
        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886141;
        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886142;
        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886143;
        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131886144;
        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131886145;
        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886146;
        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131886147;
        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886148;
        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886149;
        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131886150;
        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886151;
        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131886152;
        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886153;
        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131886154;
        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131886155;
        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886156;
        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886157;
        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131886158;
        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131886159;
        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131886160;
        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886161;
        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131886162;
        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886163;
        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131886164;
        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886165;
        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886166;
        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131886167;
        public static final int agree = 2131886168;
        public static final int agree_privacy = 2131886169;
        public static final int agree_use_commitment = 2131886170;
        public static final int app_name = 2131886197;
        public static final int app_name_huawei = 2131886198;
        public static final int app_name_oppo_or_vivo = 2131886199;
        public static final int app_name_xiaomi_or_qq = 2131886200;
        public static final int auth_fail = 2131886202;
        public static final int bad_network = 2131886203;
        public static final int blank = 2131886204;
        public static final int buy_log = 2131886211;
        public static final int can_not_be_empty = 2131886212;
        public static final int cancel = 2131886213;
        public static final int cannot_be_negative = 2131886214;
        public static final int click_to_Login = 2131886220;
        public static final int close = 2131886221;
        public static final int confirm_mail = 2131886222;
        public static final int confirm_mail_success = 2131886223;
        public static final int connect_error = 2131886224;
        public static final int connect_timeout = 2131886225;
        public static final int day = 2131886226;
        public static final int dialog_html = 2131886227;
        public static final int disagree = 2131886228;
        public static final int edit_function = 2131886229;
        public static final int error = 2131886230;
        public static final int error_gif = 2131886231;
        public static final int expire = 2131886233;
        public static final int feedback = 2131886237;
        public static final int fill__your_email_address = 2131886238;
        public static final int five_year = 2131886239;
        public static final int free_count = 2131886242;
        public static final int free_forever = 2131886243;
        public static final int free_mouth = 2131886244;
        public static final int free_year = 2131886245;
        public static final int grade_tip = 2131886247;
        public static final int hello = 2131886248;
        public static final int huawei = 2131886250;
        public static final int hwcount = 2131886251;
        public static final int join_membership = 2131886254;
        public static final int label_contact_customer_service = 2131886255;
        public static final int letter_content = 2131886256;
        public static final int letter_of_commitment = 2131886257;
        public static final int letter_of_commitment1 = 2131886258;
        public static final int login_fail = 2131886259;
        public static final int login_successful = 2131886260;
        public static final int login_tip = 2131886261;
        public static final int mail_content = 2131886262;
        public static final int mail_reminder = 2131886263;
        public static final int mail_reminder1 = 2131886264;
        public static final int mailbox = 2131886265;
        public static final int mailing_address = 2131886266;
        public static final int mailing_phone = 2131886267;
        public static final int make_complaints = 2131886268;
        public static final int member_expiration_time = 2131886289;
        public static final int mine = 2131886290;
        public static final int month = 2131886291;
        public static final int monthly = 2131886292;
        public static final int no_letter = 2131886328;
        public static final int no_market = 2131886329;
        public static final int no_thanks = 2131886330;
        public static final int not_opened_membership = 2131886331;
        public static final int ok = 2131886332;
        public static final int one_year = 2131886333;
        public static final int open_ad = 2131886334;
        public static final int open_vip = 2131886335;
        public static final int ordinary_member = 2131886336;
        public static final int ordinary_users = 2131886337;
        public static final int other_login = 2131886338;
        public static final int pamr_error = 2131886339;
        public static final int parse_error = 2131886340;
        public static final int pay_error = 2131886346;
        public static final int pay_fail = 2131886347;
        public static final int pay_policy = 2131886348;
        public static final int pay_policy_detail = 2131886349;
        public static final int pay_success = 2131886350;
        public static final int pay_warn = 2131886351;
        public static final int permanent = 2131886352;
        public static final int permission_disabled_please_grant_manually = 2131886353;
        public static final int permission_not_passed = 2131886354;
        public static final int permission_tip = 2131886355;
        public static final int photo_album = 2131886356;
        public static final int photograph = 2131886357;
        public static final int picture_jurisdiction = 2131886371;
        public static final int please_ = 2131886395;
        public static final int please_fill_in_cell_phone_number = 2131886396;
        public static final int please_mailing_address = 2131886397;
        public static final int please_select_delivery_time = 2131886398;
        public static final int please_turn_editing = 2131886399;
        public static final int please_your_real_name = 2131886400;
        public static final int price_mouth = 2131886401;
        public static final int price_year = 2131886402;
        public static final int privacy = 2131886403;
        public static final int privacy_policy = 2131886404;
        public static final int privacy_policy_html = 2131886405;
        public static final int privacy_policy_user_agreement_content = 2131886406;
        public static final int privacy_policy_user_agreement_content_again = 2131886407;
        public static final int privacy_toast = 2131886408;
        public static final int purchase_agreement = 2131886409;
        public static final int purchase_agreement_content = 2131886410;
        public static final int purchase_agreement_title = 2131886411;
        public static final int purchase_notice_tag1 = 2131886412;
        public static final int purchase_notice_tag10 = 2131886413;
        public static final int purchase_notice_tag11 = 2131886414;
        public static final int purchase_notice_tag17 = 2131886415;
        public static final int purchase_notice_tag19 = 2131886416;
        public static final int purchase_notice_tag2 = 2131886417;
        public static final int purchase_notice_tag20 = 2131886418;
        public static final int purchase_notice_tag21 = 2131886419;
        public static final int purchase_notice_tag22 = 2131886420;
        public static final int purchase_notice_tag23 = 2131886421;
        public static final int purchase_notice_tag3 = 2131886422;
        public static final int purchase_notice_tag4 = 2131886423;
        public static final int purchase_notice_tag4_two = 2131886424;
        public static final int purchase_notice_tag5 = 2131886425;
        public static final int purchase_notice_tag6 = 2131886426;
        public static final int purchase_notice_tag7 = 2131886427;
        public static final int purchase_notice_tag8 = 2131886428;
        public static final int purchase_notice_tag9 = 2131886429;
        public static final int purchase_notice_tag_18 = 2131886430;
        public static final int purchase_notice_title = 2131886431;
        public static final int receiving_mailbox = 2131886432;
        public static final int receiving_phone_number = 2131886433;
        public static final int recipient = 2131886434;
        public static final int requestPermissions = 2131886435;
        public static final int select_mail = 2131886437;
        public static final int sender = 2131886438;
        public static final int service = 2131886439;
        public static final int set_letter_spacing = 2131886440;
        public static final int set_up = 2131886441;
        public static final int share = 2131886442;
        public static final int sign_failed = 2131886443;
        public static final int sign_out = 2131886444;
        public static final int sign_success = 2131886445;
        public static final int skip_ad_playback = 2131886446;
        public static final int spacing = 2131886447;
        public static final int subscription_now = 2131886449;
        public static final int support = 2131886450;
        public static final int sure_you_out = 2131886451;
        public static final int tarot_splash = 2131886452;
        public static final int ten_year = 2131886453;
        public static final int the_ad_is_played = 2131886454;
        public static final int three_year = 2131886455;
        public static final int time_1 = 2131886456;
        public static final int tips = 2131886457;
        public static final int tologin = 2131886458;
        public static final int twenty_years = 2131886508;
        public static final int two_year = 2131886509;
        public static final int unbind_info = 2131886516;
        public static final int unbind_sub_note_title = 2131886517;
        public static final int unknown_error = 2131886518;
        public static final int unlock_function = 2131886519;
        public static final int unlogin = 2131886520;
        public static final int up_vip = 2131886521;
        public static final int update = 2131886522;
        public static final int ure_delete_etter = 2131886523;
        public static final int user_agreement = 2131886524;
        public static final int user_agreement_html = 2131886525;
        public static final int user_notice = 2131886526;
        public static final int vip_cut = 2131886527;
        public static final int vip_detail = 2131886528;
        public static final int vip_forever = 2131886529;
        public static final int vip_info_1 = 2131886530;
        public static final int vip_info_2 = 2131886531;
        public static final int vip_mouth = 2131886532;
        public static final int vip_tip1 = 2131886533;
        public static final int vip_tip2 = 2131886534;
        public static final int vip_year = 2131886535;
        public static final int welcome = 2131886536;
        public static final int write_letter = 2131886537;
        public static final int year = 2131886543;
        public static final int yearly = 2131886544;
        public static final int yi_login = 2131886545;
        public static final int yi_out = 2131886546;
        public static final int z_no_long = 2131886547;
        public static final int zhanxinjia = 2131886548;

        private string() {}
    }

    public static final class style {
        public static final int CustomCheckboxTheme = 2131951886;
        public static final int CustomRadioBtn = 2131951887;
        public static final int FullScreenTheme = 2131951894;
        public static final int MyEditTextStyle = 2131951905;
        public static final int MyEditTextStyle1 = 2131951906;
        public static final int Theme_Letter = 2131952087;
        public static final int main_menu_photo_anim = 2131952401;
        public static final int picture = 2131952402;

        private style() {}
    }

    public static final class styleable {
        public static final int TitleBarView_title_bg = 0;
        public static final int TitleBarView_title_text = 1;
        public static final int TitleBarView_title_text_color = 2;
        public static final int[] TitleBarView = new int[]{2130969569, 2130969570, 2130969571};

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 2132082691;
        public static final int file_paths_public = 2132082692;

        private xml() {}
    }

}
