package com.welrelio.callcrm;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int brand = 0x7f050021;
        public static int brand_dark = 0x7f050022;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_analytics = 0x7f070086;
        public static int ic_call = 0x7f070088;
        public static int ic_contacts = 0x7f070091;
        public static int ic_copy = 0x7f070092;
        public static int ic_history = 0x7f070093;
        public static int ic_launcher = 0x7f070095;
        public static int ic_more = 0x7f070099;
        public static int ic_more_vert = 0x7f07009a;
        public static int ic_note = 0x7f07009f;
        public static int ic_play_circle = 0x7f0700a0;
        public static int ic_whatsapp = 0x7f0700a2;
    }

    public static final class layout {
        private layout() {}
        public static int activity_avg_duration_detail = 0x7f0b001c;
        public static int activity_choose_sim = 0x7f0b001d;
        public static int activity_home = 0x7f0b001e;
        public static int activity_link_extension = 0x7f0b001f;
        public static int activity_main = 0x7f0b0020;
        public static int activity_record_holder_detail = 0x7f0b0021;
        public static int activity_summary_detail = 0x7f0b0022;
        public static int activity_test_mic = 0x7f0b0023;
        public static int activity_top10_list = 0x7f0b0024;
        public static int activity_whatsapp_call_setup = 0x7f0b0025;
        public static int dialog_note = 0x7f0b0036;
        public static int fragment_analytics = 0x7f0b0037;
        public static int fragment_list = 0x7f0b0038;
        public static int fragment_more = 0x7f0b0039;
        public static int item_call = 0x7f0b003c;
        public static int item_contact = 0x7f0b003d;
        public static int item_stat_card = 0x7f0b003e;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_nav = 0x7f0d0000;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
        public static int btn_connect = 0x7f100025;
        public static int hint_company = 0x7f100038;
        public static int hint_connect = 0x7f100039;
        public static int hint_mobile = 0x7f10003a;
        public static int hint_name = 0x7f10003b;
        public static int label_sim = 0x7f10003e;
        public static int notif_text = 0x7f1000ac;
        public static int notif_title = 0x7f1000ad;
        public static int register_subtitle = 0x7f1000b3;
    }

    public static final class id {
        private id() {}
        public static int analysisTable = 0x7f08004c;
        public static int avatar = 0x7f080058;
        public static int avatarLetter = 0x7f080059;
        public static int avatarWrap = 0x7f08005a;
        public static int bottomNav = 0x7f080062;
        public static int btnBack = 0x7f080067;
        public static int btnCallMethod = 0x7f080068;
        public static int btnConnect = 0x7f080069;
        public static int btnExNo = 0x7f08006a;
        public static int btnFilter = 0x7f08006b;
        public static int btnOpenSettings = 0x7f08006c;
        public static int btnRange = 0x7f08006d;
        public static int btnRecord = 0x7f08006e;
        public static int btnScan = 0x7f08006f;
        public static int btnShare = 0x7f080070;
        public static int callBtn = 0x7f080073;
        public static int callMethodFilter = 0x7f080075;
        public static int card = 0x7f080077;
        public static int chipExNo = 0x7f080083;
        public static int chipFilter = 0x7f080084;
        public static int chipGroup = 0x7f080085;
        public static int chipRange = 0x7f080086;
        public static int container = 0x7f080092;
        public static int copyBtn = 0x7f080098;
        public static int count = 0x7f08009a;
        public static int dur = 0x7f0800be;
        public static int duration = 0x7f0800bf;
        public static int etCompany = 0x7f0800ce;
        public static int etConnect = 0x7f0800cf;
        public static int etMobile = 0x7f0800d0;
        public static int etName = 0x7f0800d1;
        public static int exNoFilter = 0x7f0800d2;
        public static int grid = 0x7f0800ec;
        public static int icon = 0x7f0800f7;
        public static int label = 0x7f080108;
        public static int list = 0x7f080111;
        public static int moreBtn = 0x7f080137;
        public static int name = 0x7f080151;
        public static int nav_analytics = 0x7f080152;
        public static int nav_contacts = 0x7f080153;
        public static int nav_history = 0x7f080154;
        public static int nav_more = 0x7f080155;
        public static int noteText = 0x7f080165;
        public static int notesRow = 0x7f080166;
        public static int notesText = 0x7f080167;
        public static int number = 0x7f08016b;
        public static int playBtn = 0x7f08018c;
        public static int rowAbout = 0x7f08019d;
        public static int rowBgSync = 0x7f08019e;
        public static int rowChooseSim = 0x7f08019f;
        public static int rowGrantSafFolder = 0x7f0801a0;
        public static int rowLinkExt = 0x7f0801a1;
        public static int rowMicTest = 0x7f0801a2;
        public static int rowRec = 0x7f0801a3;
        public static int rowStatus = 0x7f0801a4;
        public static int rowSync = 0x7f0801a5;
        public static int rowWhatsappCalls = 0x7f0801a6;
        public static int rows = 0x7f0801a8;
        public static int rowsPerCall = 0x7f0801a9;
        public static int rowsPerDay = 0x7f0801aa;
        public static int search = 0x7f0801b5;
        public static int simList = 0x7f0801c9;
        public static int spinnerSim = 0x7f0801d5;
        public static int statusText = 0x7f0801e6;
        public static int tabAll = 0x7f0801ec;
        public static int tabAllLabel = 0x7f0801ed;
        public static int tabIncoming = 0x7f0801ee;
        public static int tabIncomingLabel = 0x7f0801ef;
        public static int tabOutgoing = 0x7f0801f1;
        public static int tabOutgoingLabel = 0x7f0801f2;
        public static int tabs = 0x7f0801f3;
        public static int time = 0x7f080211;
        public static int title = 0x7f080212;
        public static int total = 0x7f080218;
        public static int tvEmpty = 0x7f080225;
        public static int tvName = 0x7f080226;
        public static int tvPerCallBig = 0x7f080227;
        public static int tvPerDayBig = 0x7f080228;
        public static int tvRange = 0x7f080229;
        public static int tvStatus = 0x7f08022a;
        public static int tvTemplatesLabel = 0x7f08022b;
        public static int tvTitle = 0x7f08022c;
        public static int whatsappBtn = 0x7f08023c;
    }

    public static final class style {
        private style() {}
        public static int MoreRow = 0x7f110136;
        public static int Theme_DmcCallCrm = 0x7f110228;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f130000;
    }
}
