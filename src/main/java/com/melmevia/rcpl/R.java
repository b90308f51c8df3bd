package com.melmevia.rcpl;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black = 0x7f050022;
        public static int case1 = 0x7f05002f;
        public static int case2 = 0x7f050030;
        public static int case3 = 0x7f050031;
        public static int case4 = 0x7f050032;
        public static int case5 = 0x7f050033;
        public static int case6 = 0x7f050034;
        public static int colorAccent = 0x7f050036;
        public static int colorPrimary = 0x7f050037;
        public static int colorPrimaryDark = 0x7f050038;
        public static int custom2 = 0x7f05003a;
        public static int foreground_material_light = 0x7f050068;
        public static int holo_green_light = 0x7f05006b;
        public static int layoutred = 0x7f05006d;
        public static int rcpl = 0x7f0500c8;
        public static int rcplorange = 0x7f0500c9;
        public static int white = 0x7f0500da;
        public static int yellodisable = 0x7f0500db;
    }
    public static final class dimen {
        private dimen() {}
        public static int activity_horizontal_margin = 0x7f0602e3;
        public static int activity_vertical_margin = 0x7f0602e4;
    }
    public static final class drawable {
        private drawable() {}
        public static int back = 0x7f07005e;
        public static int button_green = 0x7f070067;
        public static int buttonselector_green = 0x7f070068;
        public static int checkboxbackground = 0x7f070069;
        public static int checkd = 0x7f07006a;
        public static int close = 0x7f07006b;
        public static int done = 0x7f070072;
        public static int edit = 0x7f070073;
        public static int edittext_background = 0x7f070074;
        public static int enq_no = 0x7f070075;
        public static int imgsurveyform = 0x7f07007a;
        public static int layoutborder = 0x7f07007b;
        public static int layoutselector = 0x7f07007c;
        public static int lock = 0x7f07007d;
        public static int login = 0x7f07007e;
        public static int love = 0x7f07007f;
        public static int map_marker = 0x7f070080;
        public static int numpad_button_bg_pressed_green = 0x7f07009e;
        public static int overflow = 0x7f07009f;
        public static int person = 0x7f0700a0;
        public static int pod = 0x7f0700a1;
        public static int power = 0x7f0700a2;
        public static int quotation = 0x7f0700a3;
        public static int rcpl = 0x7f0700a4;
        public static int recalling1 = 0x7f0700a5;
        public static int refresh = 0x7f0700a6;
        public static int road = 0x7f0700a7;
        public static int spot = 0x7f0700a8;
        public static int square_border = 0x7f0700a9;
        public static int square_border_white = 0x7f0700aa;
        public static int tick = 0x7f0700ac;
        public static int tru = 0x7f0700af;
        public static int uncheckd = 0x7f0700b0;
        public static int undeliveredpod = 0x7f0700b1;
        public static int upload = 0x7f0700b2;
        public static int upload_icon_3 = 0x7f0700b3;
        public static int view = 0x7f0700b4;
        public static int view_pod = 0x7f0700b5;
        public static int viewlist1 = 0x7f0700b6;
    }
    public static final class id {
        private id() {}
        public static int BTN_From_Date = 0x7f080003;
        public static int BTN_To_Date = 0x7f080004;
        public static int ET_POD_Scan_Filter_Doket_No = 0x7f080006;
        public static int ImageView01 = 0x7f080008;
        public static int SP_Select_Date = 0x7f08000f;
        public static int action_settings = 0x7f080045;
        public static int backLay = 0x7f080056;
        public static int btnCancel = 0x7f08005e;
        public static int btnConnect = 0x7f08005f;
        public static int btnDelivered = 0x7f080060;
        public static int btnDisconnect = 0x7f080061;
        public static int btnErrorUploadPOD = 0x7f080062;
        public static int btnOkay = 0x7f080063;
        public static int btnSubmit = 0x7f080064;
        public static int btnUploadPOD = 0x7f080065;
        public static int btnViewPOD = 0x7f080066;
        public static int btn_Select_Document = 0x7f080067;
        public static int btn_View = 0x7f080068;
        public static int btn_submit = 0x7f080069;
        public static int buttonDocket = 0x7f08006a;
        public static int buttonSubmit = 0x7f08006c;
        public static int checkBox1 = 0x7f080073;
        public static int ddate = 0x7f08008a;
        public static int editTextPassWord = 0x7f0800a5;
        public static int edttxt_DocketNo = 0x7f0800a7;
        public static int eno = 0x7f0800a9;
        public static int enquiryby = 0x7f0800aa;
        public static int etUndeliveredPodno = 0x7f0800ad;
        public static int et_pod_number = 0x7f0800ae;
        public static int etuserid = 0x7f0800af;
        public static int goProDialogImage = 0x7f0800c3;
        public static int image7 = 0x7f0800d3;
        public static int image8 = 0x7f0800d4;
        public static int imageView1 = 0x7f0800d5;
        public static int imageView2 = 0x7f0800d6;
        public static int imageview = 0x7f0800d7;
        public static int imgClose = 0x7f0800d8;
        public static int img_Print = 0x7f0800d9;
        public static int img_toolbar = 0x7f0800da;
        public static int layoutMenuPODView = 0x7f0800e4;
        public static int layoutMenuPODupload = 0x7f0800e5;
        public static int layoutMenuUndeliveredPOD = 0x7f0800e6;
        public static int layoutPickTicketAdapter = 0x7f0800e7;
        public static int layout_ViewPrint = 0x7f0800e8;
        public static int layout_documentnumber = 0x7f0800e9;
        public static int layout_documentscanned = 0x7f0800ea;
        public static int layout_selectFile = 0x7f0800eb;
        public static int layouterror = 0x7f0800ec;
        public static int layoutimagepath = 0x7f0800ed;
        public static int layoutstatus = 0x7f0800ee;
        public static int listview = 0x7f0800f5;
        public static int logout = 0x7f0800f6;
        public static int lvPodList = 0x7f0800f7;
        public static int lvUndeliveredPodList = 0x7f0800f8;
        public static int ly_print = 0x7f0800f9;
        public static int menu1 = 0x7f0800fb;
        public static int menu2 = 0x7f0800fc;
        public static int menu3 = 0x7f0800fd;
        public static int okay = 0x7f080127;
        public static int progressBar1 = 0x7f080138;
        public static int search_img = 0x7f080154;
        public static int textView_DocumentNo = 0x7f08018d;
        public static int textView_Scan_Status = 0x7f08018e;
        public static int tvDRSNo = 0x7f0801a7;
        public static int tvDeliveredDate = 0x7f0801a8;
        public static int tvDeliveredStatus = 0x7f0801a9;
        public static int tvDocketNo = 0x7f0801aa;
        public static int tvError = 0x7f0801ab;
        public static int tvImagePath = 0x7f0801ac;
        public static int tvPODNo = 0x7f0801ad;
        public static int tvTitle = 0x7f0801ae;
        public static int tvTitle_Toolbar = 0x7f0801af;
        public static int tvUploadStatus = 0x7f0801b0;
        public static int tvUploaddate = 0x7f0801b1;
        public static int tv_dktNo = 0x7f0801b2;
        public static int tv_from = 0x7f0801b3;
        public static int tv_gcno = 0x7f0801b4;
        public static int tv_invoiceNo = 0x7f0801b5;
        public static int tv_msg = 0x7f0801b6;
        public static int tv_no_of_pkgs = 0x7f0801b7;
        public static int tv_number = 0x7f0801b8;
        public static int tv_to = 0x7f0801b9;
        public static int webView1 = 0x7f0801c1;
    }
    public static final class layout {
        private layout() {}
        public static int activity_docket = 0x7f0b001c;
        public static int activity_pod_filter = 0x7f0b001d;
        public static int activity_podlist = 0x7f0b001e;
        public static int adpdocketlist = 0x7f0b001f;
        public static int alert_dialog_for_permission = 0x7f0b0020;
        public static int dialog = 0x7f0b0032;
        public static int home = 0x7f0b0034;
        public static int image_dialog = 0x7f0b0035;
        public static int login = 0x7f0b0036;
        public static int offlinesurveydonepopup = 0x7f0b0059;
        public static int pod__upload = 0x7f0b005a;
        public static int pod_list_adapter = 0x7f0b005b;
        public static int progress_download = 0x7f0b005c;
        public static int progressbarr = 0x7f0b005d;
        public static int spinner_blacktext = 0x7f0b0062;
        public static int spinner_blacktext2 = 0x7f0b0063;
        public static int surveydonepopup = 0x7f0b0065;
        public static int tool_bar = 0x7f0b0074;
        public static int undelivered_podfilter = 0x7f0b0075;
        public static int undelivered_podlist = 0x7f0b0076;
        public static int undeliveredpod_list_adapter = 0x7f0b0077;
        public static int web_view_document = 0x7f0b0078;
    }
    public static final class menu {
        private menu() {}
        public static int actionbar = 0x7f0c0000;
        public static int pod__upload = 0x7f0c0001;
        public static int web_view_document = 0x7f0c0002;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_close = 0x7f0d0000;
        public static int ic_launcher = 0x7f0d0001;
        public static int ic_logout = 0x7f0d0002;
        public static int img_print = 0x7f0d0003;
        public static int img_search = 0x7f0d0004;
        public static int password = 0x7f0d0005;
        public static int printer = 0x7f0d0006;
        public static int username = 0x7f0d0007;
    }
    public static final class string {
        private string() {}
        public static int action_settings = 0x7f0f001b;
        public static int app_name = 0x7f0f001c;
        public static int com_crashlytics_android_build_id = 0x7f0f0024;
        public static int gcm_defaultSenderId = 0x7f0f002a;
        public static int google_api_key = 0x7f0f002b;
        public static int google_app_id = 0x7f0f002c;
        public static int google_crash_reporting_api_key = 0x7f0f002d;
        public static int google_storage_bucket = 0x7f0f002e;
        public static int message = 0x7f0f0034;
        public static int project_id = 0x7f0f005d;
    }
    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f100008;
        public static int AppTheme_NoActionBar = 0x7f100009;
    }
    public static final class xml {
        private xml() {}
        public static int provider_paths = 0x7f120000;
    }
}
