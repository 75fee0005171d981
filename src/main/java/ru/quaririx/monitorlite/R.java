package ru.quaririx.monitorlite;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int TEError = 0x7f050000;
        public static final int TEPrimary = 0x7f050001;
        public static final int TESecondary = 0x7f050002;
        public static final int TETertiary = 0x7f050003;
        public static final int alertBackground = 0x7f05001f;
        public static final int backgroundGlassTop = 0x7f050022;
        public static final int backgroundTop = 0x7f050023;
        public static final int black = 0x7f050028;
        public static final int def = 0x7f050035;
        public static final int defSeparator = 0x7f050036;
        public static final int glass = 0x7f050065;
        public static final int title_recycle_view_item = 0x7f05028a;
        public static final int transparent = 0x7f05028d;
        public static final int white = 0x7f05028e;
        public static final int white_90percent = 0x7f05028f;
    }
    public static final class dimen {
        private dimen() {}

        public static final int cell_height = 0x7f060055;
        public static final int default_column_header_height = 0x7f06005f;
        public static final int default_row_header_width = 0x7f060060;
        public static final int row_header_width = 0x7f0602bd;
        public static final int text_size = 0x7f0602c5;
    }
    public static final class drawable {
        private drawable() {}

        public static final int activity_splash_screen = 0x7f070077;
        public static final int bg_screen = 0x7f07007a;
        public static final int bg_splash_screen = 0x7f07007b;
        public static final int bottom_glass_line = 0x7f07007c;
        public static final int bottom_sheet_dialog_background_top_shape = 0x7f07007d;
        public static final int frame_control_shape = 0x7f07008e;
        public static final int glass_shape = 0x7f07008f;
        public static final int glass_top_shape = 0x7f070090;
        public static final int ic_launcher = 0x7f070095;
        public static final int ic_launcher_background = 0x7f070096;
        public static final int ic_launcher_bg = 0x7f070097;
        public static final int ic_launcher_foreground = 0x7f070098;
        public static final int ic_launcher_round = 0x7f070099;
        public static final int icon_battery_full = 0x7f0700a3;
        public static final int icon_calendar_month = 0x7f0700a4;
        public static final int icon_clock = 0x7f0700a5;
        public static final int icon_dark_light_switch = 0x7f0700a6;
        public static final int icon_dark_mode = 0x7f0700a7;
        public static final int icon_delete = 0x7f0700a8;
        public static final int icon_device_connection_type_oid = 0x7f0700a9;
        public static final int icon_device_connection_type_radiomodem = 0x7f0700aa;
        public static final int icon_device_connection_type_rs = 0x7f0700ab;
        public static final int icon_device_connection_type_tcp = 0x7f0700ac;
        public static final int icon_device_connection_type_terminal_te12103 = 0x7f0700ad;
        public static final int icon_drag_handle = 0x7f0700ae;
        public static final int icon_email = 0x7f0700af;
        public static final int icon_energies_arrays = 0x7f0700b0;
        public static final int icon_expand_more = 0x7f0700b1;
        public static final int icon_info = 0x7f0700b2;
        public static final int icon_light_mode = 0x7f0700b3;
        public static final int icon_monitor = 0x7f0700b4;
        public static final int icon_navigate_before = 0x7f0700b5;
        public static final int icon_navigate_next = 0x7f0700b6;
        public static final int icon_next_year = 0x7f0700b7;
        public static final int icon_pinch = 0x7f0700b8;
        public static final int icon_previous_year = 0x7f0700b9;
        public static final int icon_refresh = 0x7f0700ba;
        public static final int icon_relay_direct_control = 0x7f0700bb;
        public static final int icon_relay_off = 0x7f0700bc;
        public static final int icon_relay_on = 0x7f0700bd;
        public static final int icon_scan_long_net_addr_radio_modem = 0x7f0700be;
        public static final int icon_scan_long_net_addr_radio_modem2 = 0x7f0700bf;
        public static final int icon_settings = 0x7f0700c0;
        public static final int icon_support = 0x7f0700c1;
        public static final int icon_temperature = 0x7f0700c2;
        public static final int icon_test_output = 0x7f0700c3;
        public static final int icon_time_sync = 0x7f0700c4;
        public static final int icon_zoom_out = 0x7f0700c5;
        public static final int logo = 0x7f0700c6;
        public static final int month_default = 0x7f0700dc;
        public static final int month_selected = 0x7f0700dd;
        public static final int progress_bar_circle = 0x7f070110;
        public static final int top_glass_line = 0x7f070114;
        public static final int white_circle_shape = 0x7f070115;
    }
    public static final class id {
        private id() {}

        public static final int appBarLayout = 0x7f080053;
        public static final int app_info_menu_item = 0x7f080054;
        public static final int bottomSheetBackgroundLayer = 0x7f080064;
        public static final int bottomSheetDialogSavedMonitorData = 0x7f080065;
        public static final int btn_next = 0x7f08006d;
        public static final int btn_previous = 0x7f08006e;
        public static final int calendar_menu_item = 0x7f080071;
        public static final int constraintLayoutControl = 0x7f08008a;
        public static final int constraintLayoutToast = 0x7f08008b;
        public static final int contentView = 0x7f08008f;
        public static final int filledExposedDropdownBaudRate = 0x7f0800cb;
        public static final int filledExposedDropdownNameUsbDevice = 0x7f0800cc;
        public static final int filledExposedDropdownParity = 0x7f0800cd;
        public static final int gestureFrameLayoutTableViewLandscape = 0x7f0800da;
        public static final int imageButtonLandscapeTableView = 0x7f0800f1;
        public static final int imageButtonMonitorDataDelete = 0x7f0800f2;
        public static final int imageButtonSortColumnHeader = 0x7f0800f3;
        public static final int imageView = 0x7f0800f4;
        public static final int imageViewControl = 0x7f0800f5;
        public static final int imageViewDeviceConnectionTypeIcon = 0x7f0800f6;
        public static final int imageViewDeviceOpportunityIcon = 0x7f0800f7;
        public static final int imageViewExpandMore = 0x7f0800f8;
        public static final int imageViewIconData = 0x7f0800f9;
        public static final int imageViewIconDragHandle = 0x7f0800fa;
        public static final int imageViewIconMonitorData = 0x7f0800fb;
        public static final int imageViewNavigateNextIcon = 0x7f0800fc;
        public static final int includeAppTheme = 0x7f0800fe;
        public static final int includeAppVersion = 0x7f0800ff;
        public static final int includeCounterBatteryVoltage = 0x7f080100;
        public static final int includeCounterDateTime = 0x7f080101;
        public static final int includeCounterTemperature = 0x7f080102;
        public static final int includeRelayControl = 0x7f080103;
        public static final int includeRelayDirectControl = 0x7f080104;
        public static final int includeSupportEmail = 0x7f080105;
        public static final int includeTestOutputConfiguration = 0x7f080106;
        public static final int linearLayout = 0x7f08011a;
        public static final int linearLayoutAbsoluteAccuracy = 0x7f08011b;
        public static final int linearLayoutAlertSequence = 0x7f08011c;
        public static final int linearLayoutCell = 0x7f08011d;
        public static final int linearLayoutColumnHeader = 0x7f08011e;
        public static final int linearLayoutCounterData = 0x7f08011f;
        public static final int linearLayoutCounterTime = 0x7f080120;
        public static final int linearLayoutDataMain = 0x7f080121;
        public static final int linearLayoutDataSupport = 0x7f080122;
        public static final int linearLayoutEnergiesArraysToTheBegin = 0x7f080123;
        public static final int linearLayoutEnergiesArraysToTheBeginClickable = 0x7f080124;
        public static final int linearLayoutLocalTime = 0x7f080125;
        public static final int linearLayoutRowHeader = 0x7f080126;
        public static final int lottieAnimationView = 0x7f080129;
        public static final int lottieAnimationViewConfettiRelay = 0x7f08012a;
        public static final int lottieAnimationViewSearchRadioModem = 0x7f08012b;
        public static final int main_layout = 0x7f08012e;
        public static final int materialButtonContinue = 0x7f080133;
        public static final int materialButtonMonitorDataList = 0x7f080134;
        public static final int materialSwitchUsbAlertSequence = 0x7f080135;
        public static final int materialTextViewCurrentTariff = 0x7f080136;
        public static final int materialTextViewCurrentTariffTime = 0x7f080137;
        public static final int materialTextViewData = 0x7f080138;
        public static final int materialTextViewDataName = 0x7f080139;
        public static final int materialTextViewDataSupportText = 0x7f08013a;
        public static final int materialTextViewDeviceConnectionTypeName = 0x7f08013b;
        public static final int materialTextViewDeviceOpportunityName = 0x7f08013c;
        public static final int materialTextViewDeviceRadioModemNameOfType = 0x7f08013d;
        public static final int materialTextViewDeviceRadioModemRssi = 0x7f08013e;
        public static final int materialTextViewDeviceRadioModemSerialNumber = 0x7f08013f;
        public static final int materialTextViewMessage = 0x7f080140;
        public static final int materialTextViewMonitorData = 0x7f080141;
        public static final int materialTextViewMonitorDataNum = 0x7f080142;
        public static final int materialTextViewMonitorDataSupportText = 0x7f080143;
        public static final int materialTextViewMonitorDateTime = 0x7f080144;
        public static final int materialTextViewSubtitle = 0x7f080145;
        public static final int progressBarMonitorDataListSize = 0x7f0801a8;
        public static final int recyclerViewDeviceConnectionTypes = 0x7f0801af;
        public static final int recyclerViewDeviceOpportunities = 0x7f0801b0;
        public static final int recyclerViewFoundRadioModemDevices = 0x7f0801b1;
        public static final int recyclerViewSavedMonitorData = 0x7f0801b2;
        public static final int recycler_view = 0x7f0801b3;
        public static final int refresh_menu_item = 0x7f0801b4;
        public static final int relativeLayoutRowHeader = 0x7f0801b5;
        public static final int scrollView = 0x7f0801c8;
        public static final int shimmerFrameLayout = 0x7f0801e7;
        public static final int shimmerFrameLayoutCounterBatteryVoltage = 0x7f0801e8;
        public static final int shimmerFrameLayoutCounterDateTime = 0x7f0801e9;
        public static final int shimmerFrameLayoutCounterTemperature = 0x7f0801ea;
        public static final int shimmerFrameLayoutTableView = 0x7f0801eb;
        public static final int tableViewEnergyArrays = 0x7f080213;
        public static final int tableViewMonitor = 0x7f080214;
        public static final int textInputLayoutFirstLevelPassword = 0x7f080225;
        public static final int textInputLayoutLongNetAddr = 0x7f080226;
        public static final int textInputLayoutPassword = 0x7f080227;
        public static final int textInputLayoutShortNetAddr = 0x7f080228;
        public static final int textInputLayoutTcpIpAddress = 0x7f080229;
        public static final int textInputLayoutTcpPort = 0x7f08022a;
        public static final int textInputLayoutTcpReRequestionCount = 0x7f08022b;
        public static final int textInputLayoutTcpWaitingResponseTime = 0x7f08022c;
        public static final int textInputLayoutUsbBaudRate = 0x7f08022d;
        public static final int textInputLayoutUsbDevice = 0x7f08022e;
        public static final int textInputLayoutUsbParity = 0x7f08022f;
        public static final int textInputLayoutUsbReRequestionCount = 0x7f080230;
        public static final int textInputLayoutUsbSysTimeOut = 0x7f080231;
        public static final int textInputLayoutUsbWaitingResponseTime = 0x7f080232;
        public static final int textViewCellData = 0x7f080237;
        public static final int textViewColumnHeaderData = 0x7f080238;
        public static final int textViewControl = 0x7f080239;
        public static final int textViewCornerData = 0x7f08023a;
        public static final int textViewMonitorDataListSize = 0x7f08023b;
        public static final int textViewRowHeader = 0x7f08023c;
        public static final int text_month = 0x7f080241;
        public static final int text_year = 0x7f080242;
        public static final int title = 0x7f08024a;
        public static final int toolbar = 0x7f08024e;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_app_info = 0x7f0b001c;
        public static final int activity_connection_device_usb_radio_modem = 0x7f0b001d;
        public static final int activity_connection_settings_oid = 0x7f0b001e;
        public static final int activity_connection_settings_radiomodem = 0x7f0b001f;
        public static final int activity_connection_settings_rs = 0x7f0b0020;
        public static final int activity_connection_settings_tcp = 0x7f0b0021;
        public static final int activity_connection_settings_terminal = 0x7f0b0022;
        public static final int activity_connection_type = 0x7f0b0023;
        public static final int activity_device_opportunities = 0x7f0b0024;
        public static final int activity_energy_arrays = 0x7f0b0025;
        public static final int activity_energy_arrays_landscape_table = 0x7f0b0026;
        public static final int activity_monitor = 0x7f0b0027;
        public static final int activity_relay = 0x7f0b0028;
        public static final int activity_splash_screen_animation = 0x7f0b0029;
        public static final int activity_time_sync = 0x7f0b002a;
        public static final int bottom_sheet_dialog_saved_monitor_data = 0x7f0b002b;
        public static final int device_opportunity_recycle_view_item = 0x7f0b003c;
        public static final int device_usb_radio_modem_recycle_view_item = 0x7f0b003d;
        public static final int dialog_input_password = 0x7f0b003e;
        public static final int dialog_loading_animation = 0x7f0b003f;
        public static final int dialog_month_picker = 0x7f0b0040;
        public static final int dialog_warning_layout = 0x7f0b0041;
        public static final int dropdown_menu_popup_item = 0x7f0b0042;
        public static final int frame_data_with_control = 0x7f0b0043;
        public static final int frame_monitor_data = 0x7f0b0044;
        public static final int item_view_month = 0x7f0b0045;
        public static final int monitor_saved_data_recycle_view_item = 0x7f0b0059;
        public static final int table_view_cell = 0x7f0b0085;
        public static final int table_view_column_header = 0x7f0b0086;
        public static final int table_view_corner = 0x7f0b0087;
        public static final int table_view_row_header = 0x7f0b0088;
        public static final int toast_pinch = 0x7f0b0089;
        public static final int type_connection_recycle_view_item = 0x7f0b008a;
    }
    public static final class menu {
        private menu() {}

        public static final int calendar_menu = 0x7f0d0000;
        public static final int device_connection_type_menu = 0x7f0d0001;
        public static final int relay_menu = 0x7f0d0002;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
    }
    public static final class string {
        private string() {}

        public static final int alert_sequence = 0x7f11001b;
        public static final int app_name = 0x7f11001d;
        public static final int baud_rate = 0x7f110020;
        public static final int button_add_monitor_data_to_list = 0x7f110027;
        public static final int button_cancel = 0x7f110028;
        public static final int button_clear_monitor_data_list = 0x7f110029;
        public static final int button_connect = 0x7f11002a;
        public static final int button_connecting = 0x7f11002b;
        public static final int button_continue = 0x7f11002c;
        public static final int button_ok = 0x7f11002d;
        public static final int button_on = 0x7f11002e;
        public static final int button_real_time_monitor_data = 0x7f11002f;
        public static final int button_refresh = 0x7f110030;
        public static final int button_repeat = 0x7f110031;
        public static final int button_sync = 0x7f110032;
        public static final int button_test_connection = 0x7f110033;
        public static final int calendar = 0x7f110034;
        public static final int degree_celsius = 0x7f11003a;
        public static final int devices = 0x7f11003b;
        public static final int dialog_message_action_failed = 0x7f11003c;
        public static final int dialog_message_configuration_test_output = 0x7f11003d;
        public static final int dialog_message_relay_direction_control = 0x7f11003e;
        public static final int dialog_text_relay_direction_control = 0x7f11003f;
        public static final int dialog_title_access_level = 0x7f110040;
        public static final int dialog_title_configuration_test_output = 0x7f110041;
        public static final int dialog_title_device_test_connection_exception = 0x7f110042;
        public static final int dialog_title_invalid_input = 0x7f110043;
        public static final int dialog_title_loading = 0x7f110044;
        public static final int dialog_title_search_device_radio_modem = 0x7f110045;
        public static final int dialog_title_search_device_radio_modem_devices_no_found = 0x7f110046;
        public static final int dialog_title_warning = 0x7f110047;
        public static final int first_level_password = 0x7f11004d;
        public static final int ip = 0x7f110050;
        public static final int long_net_addr = 0x7f11005b;
        public static final int long_net_addr_helper_text = 0x7f11005c;
        public static final int mask_symbols_date_time = 0x7f110068;
        public static final int mask_symbols_x2 = 0x7f110069;
        public static final int mask_symbols_x4 = 0x7f11006a;
        public static final int mask_symbols_x8 = 0x7f11006b;
        public static final int parity = 0x7f1100c0;
        public static final int password = 0x7f1100c1;
        public static final int port = 0x7f1100c7;
        public static final int re_requestion_count = 0x7f1100c8;
        public static final int rssi = 0x7f1100c9;
        public static final int short_net_addr = 0x7f1100ce;
        public static final int support_email = 0x7f1100d2;
        public static final int sys_time_out = 0x7f1100d3;
        public static final int tcp = 0x7f1100d4;
        public static final int text_validation_error_empty = 0x7f1100d5;
        public static final int text_validation_error_incorrect_input = 0x7f1100d6;
        public static final int text_validation_error_incorrect_input_ip = 0x7f1100d7;
        public static final int text_validation_error_incorrect_input_long_net_addr = 0x7f1100d8;
        public static final int text_validation_error_incorrect_input_password = 0x7f1100d9;
        public static final int text_validation_error_incorrect_input_port = 0x7f1100da;
        public static final int text_validation_error_incorrect_input_short_net_addr = 0x7f1100db;
        public static final int text_validation_error_number = 0x7f1100dc;
        public static final int text_validation_success = 0x7f1100dd;
        public static final int time_out = 0x7f1100de;
        public static final int title_absolute_accuracy = 0x7f1100df;
        public static final int title_app_info = 0x7f1100e0;
        public static final int title_app_theme = 0x7f1100e1;
        public static final int title_app_theme_light = 0x7f1100e2;
        public static final int title_app_theme_night = 0x7f1100e3;
        public static final int title_app_version = 0x7f1100e4;
        public static final int title_choose_email_client = 0x7f1100e5;
        public static final int title_connection_device_radio_modem_screen = 0x7f1100e6;
        public static final int title_connection_options = 0x7f1100e7;
        public static final int title_connection_settings_screen = 0x7f1100e8;
        public static final int title_connection_type = 0x7f1100e9;
        public static final int title_connection_type_oid = 0x7f1100ea;
        public static final int title_connection_type_radiomodem = 0x7f1100eb;
        public static final int title_connection_type_rs = 0x7f1100ec;
        public static final int title_connection_type_tcp = 0x7f1100ed;
        public static final int title_connection_type_terminal_te12103 = 0x7f1100ee;
        public static final int title_current_tariff = 0x7f1100ef;
        public static final int title_device_battery_voltage = 0x7f1100f0;
        public static final int title_device_date_time = 0x7f1100f1;
        public static final int title_device_frequency = 0x7f1100f2;
        public static final int title_device_opportunities_screen = 0x7f1100f3;
        public static final int title_device_options = 0x7f1100f4;
        public static final int title_device_temperature = 0x7f1100f5;
        public static final int title_energies_arrays_screen = 0x7f1100f6;
        public static final int title_energy = 0x7f1100f7;
        public static final int title_local_date_time = 0x7f1100f8;
        public static final int title_monitor_screen = 0x7f1100f9;
        public static final int title_month_picker = 0x7f1100fa;
        public static final int title_off = 0x7f1100fb;
        public static final int title_off_short = 0x7f1100fc;
        public static final int title_on = 0x7f1100fd;
        public static final int title_on_short = 0x7f1100fe;
        public static final int title_prompt_scan_long_net_addr_radio_modem = 0x7f1100ff;
        public static final int title_relay_control_data_name = 0x7f110100;
        public static final int title_relay_direct_control_data_name = 0x7f110101;
        public static final int title_relay_screen = 0x7f110102;
        public static final int title_subject_email = 0x7f110103;
        public static final int title_success = 0x7f110104;
        public static final int title_support_email = 0x7f110105;
        public static final int title_test_output_configuration_data_name = 0x7f110106;
        public static final int title_time_screen = 0x7f110107;
        public static final int title_type_usb_device = 0x7f110108;
        public static final int toast_text_copy_to_clipboard = 0x7f110109;
        public static final int toast_text_full_monitor_data_list = 0x7f11010a;
        public static final int toast_text_not_available_in_this_version = 0x7f11010b;
        public static final int toast_text_select_monitor_data = 0x7f11010c;
        public static final int toast_text_success_connection = 0x7f11010d;
        public static final int usb = 0x7f11010e;
    }
    public static final class style {
        private style() {}

        public static final int EasyMonthPicker_Dialog = 0x7f120123;
        public static final int ThemeOverlay_App_Toolbar = 0x7f12026e;
        public static final int ThemeSplashScreen = 0x7f1202de;
        public static final int Theme_МониторТЭ = 0x7f12026d;
        public static final int Widget_App_AppBarLayout = 0x7f1202df;
        public static final int Widget_App_Toolbar = 0x7f1202e0;
    }
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
    }
}
