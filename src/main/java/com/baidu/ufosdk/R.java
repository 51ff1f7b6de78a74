package com.baidu.ufosdk;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class R {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    private R() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static final class attr {
        public static Interceptable $ic;
        public static final int logo = 2130969364;
        public static final int title = 2130969948;
        public static final int ufo_angle = 2130969998;
        public static final int ufo_auto_start = 2130969999;
        public static final int ufo_base_alpha = 2130970000;
        public static final int ufo_dropoff = 2130970001;
        public static final int ufo_duration = 2130970002;
        public static final int ufo_fixed_height = 2130970003;
        public static final int ufo_fixed_width = 2130970004;
        public static final int ufo_intensity = 2130970005;
        public static final int ufo_relative_height = 2130970006;
        public static final int ufo_relative_width = 2130970007;
        public static final int ufo_repeat_count = 2130970008;
        public static final int ufo_repeat_delay = 2130970009;
        public static final int ufo_repeat_mode = 2130970010;
        public static final int ufo_shape = 2130970011;
        public static final int ufo_tilt = 2130970012;
        public transient FieldHolder $fh;

        private attr() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class string {
        public static Interceptable $ic;
        public static final int app_name = 2131755314;
        public static final int dialog_complaint_content = 2131755677;
        public static final int dialog_complaint_title = 2131755678;
        public static final int dialog_netloss = 2131755686;
        public static final int dialog_refresh = 2131755687;
        public static final int dialog_title = 2131755690;
        public static final int dialog_tort_btn = 2131755691;
        public static final int dialog_tort_content = 2131755692;
        public static final int dialog_tort_title = 2131755693;
        public static final int feedback_network_tips = 2131756082;
        public static final int feedback_start_host_service_fail = 2131756084;
        public static final int feedback_title_edit = 2131756085;
        public static final int feedback_titlebar_function_text = 2131756086;
        public static final int feedback_titlebar_title = 2131756087;
        public static final int feedbck_network_reload_button = 2131756088;
        public static final int net_error = 2131756435;
        public static final int robot_reply_text = 2131756751;
        public static final int start_screen_shot = 2131756979;
        public static final int yt_brush = 2131757770;
        public static final int yt_capture_edit = 2131757771;
        public static final int yt_clear = 2131757772;
        public static final int yt_color = 2131757773;
        public static final int yt_rectangle = 2131757774;
        public static final int yt_save = 2131757775;
        public static final int yt_savecap = 2131757776;
        public static final int yt_share = 2131757777;
        public static final int yt_thickness = 2131757778;
        public transient FieldHolder $fh;

        private string() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class style {
        public static Interceptable $ic;
        public static final int UFOMainTheme = 2131821212;
        public static final int ufo_dialog_animation = 2131821587;
        public static final int ufo_dialog_bottom_full = 2131821588;
        public static final int ufo_dialog_report_tort = 2131821589;
        public transient FieldHolder $fh;

        private style() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class anim {
        public static Interceptable $ic;
        public static final int ufo_slide_in_from_bottom = 2130772172;
        public static final int ufo_slide_in_from_left = 2130772173;
        public static final int ufo_slide_in_from_right = 2130772174;
        public static final int ufo_slide_out_to_bottom = 2130772175;
        public static final int ufo_slide_out_to_left = 2130772176;
        public static final int ufo_slide_out_to_right = 2130772177;
        public transient FieldHolder $fh;

        private anim() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class id {
        public static Interceptable $ic;
        public static final int back_button = 2131296675;
        public static final int back_layout = 2131296676;
        public static final int bd_shimmer_view = 2131296797;
        public static final int bottom_bar = 2131297033;
        public static final int btn_dialog_close = 2131297080;
        public static final int btn_dialog_refresh = 2131297081;
        public static final int btn_sumbit_evaluate = 2131297109;
        public static final int cb_11 = 2131297174;
        public static final int cb_12 = 2131297175;
        public static final int cb_21 = 2131297176;
        public static final int cb_22 = 2131297177;
        public static final int cb_31 = 2131297178;
        public static final int common_progressbar = 2131297283;
        public static final int complaint_title = 2131297287;
        public static final int container = 2131297306;
        public static final int cw_0 = 2131297447;
        public static final int cw_180 = 2131297448;
        public static final int cw_270 = 2131297449;
        public static final int cw_90 = 2131297450;
        public static final int divider_line = 2131297586;
        public static final int et_input = 2131297818;
        public static final int header_transparent = 2131298286;
        public static final int img_dialog_netloss = 2131298426;
        public static final int know_btn = 2131298765;
        public static final int linear = 2131298899;
        public static final int ll_checkboxs = 2131298954;
        public static final int ll_checkboxs_1 = 2131298955;
        public static final int ll_checkboxs_2 = 2131298956;
        public static final int ll_checkboxs_3 = 2131298957;
        public static final int ll_mainshow = 2131298974;
        public static final int navi_back_image = 2131299216;
        public static final int navi_back_layout = 2131299217;
        public static final int navi_back_text = 2131299218;
        public static final int navi_divider = 2131299219;
        public static final int navi_extend_btn = 2131299220;
        public static final int navi_extend_hint = 2131299221;
        public static final int navi_extend_layout = 2131299222;
        public static final int navi_title = 2131299223;
        public static final int network_exception_layout = 2131299264;
        public static final int netwrok_tips = 2131299266;
        public static final int netwrok_tips_layout = 2131299267;
        public static final int nework_image = 2131299307;
        public static final int problem_text = 2131299668;
        public static final int radial = 2131299831;
        public static final int reload_btn = 2131299963;
        public static final int report_tort_content = 2131299983;
        public static final int report_tort_layout = 2131299984;
        public static final int report_tort_title = 2131299985;
        public static final int restart = 2131299989;
        public static final int reverse = 2131299997;
        public static final int rl_input = 2131300041;
        public static final int rl_netloss = 2131300049;
        public static final int rl_root = 2131300058;
        public static final int rl_show = 2131300065;
        public static final int rl_title = 2131300068;
        public static final int root_view = 2131300087;
        public static final int titlebar_content = 2131300935;
        public static final int tv_dialog_netloss = 2131301153;
        public static final int tv_dialog_title = 2131301154;
        public static final int tv_show_reason = 2131301372;
        public static final int ufo_content = 2131301503;
        public static final int webload_titlebar = 2131301786;
        public transient FieldHolder $fh;

        private id() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class color {
        public static Interceptable $ic;
        public static final int bottom_bar_diriver_color = 2131100084;
        public static final int bottom_bar_diriver_color_dark = 2131100085;
        public static final int common_black = 2131100280;
        public static final int common_black_alpha_05 = 2131100281;
        public static final int common_black_alpha_10 = 2131100282;
        public static final int common_black_alpha_15 = 2131100283;
        public static final int common_black_alpha_60 = 2131100284;
        public static final int common_black_alpha_75 = 2131100285;
        public static final int common_transparent = 2131100291;
        public static final int common_white = 2131100292;
        public static final int common_white_alpha_10 = 2131100293;
        public static final int common_white_alpha_15 = 2131100294;
        public static final int common_white_alpha_50 = 2131100295;
        public static final int divider = 2131100376;
        public static final int feedback_titlebar_progressbar_bg_color = 2131100552;
        public static final int feedback_titlebar_progressbar_progress_color = 2131100553;
        public static final int network_button_border_color_normal = 2131100720;
        public static final int network_button_border_color_pressed = 2131100721;
        public static final int network_button_reload_color = 2131100722;
        public static final int network_button_reload_color_dark = 2131100723;
        public static final int network_button_solid_color_normal = 2131100724;
        public static final int network_button_solid_color_pressed = 2131100725;
        public static final int network_tips_color = 2131100726;
        public static final int network_tips_color_dark = 2131100727;
        public static final int white = 2131101412;
        public transient FieldHolder $fh;

        private color() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class drawable {
        public static Interceptable $ic;
        public static final int bottom_back_button = 2131231523;
        public static final int bottom_back_button_dark = 2131231524;
        public static final int btn_bg_normal = 2131231529;
        public static final int btn_bg_pressed = 2131231530;
        public static final int btn_selector = 2131231544;
        public static final int checkbox_textcolor_selector = 2131231576;
        public static final int dialog_btn_bg_normal = 2131231641;
        public static final int dialog_btn_bg_pressed = 2131231642;
        public static final int dialog_btn_selector = 2131231643;
        public static final int dialog_checkbox_bg_normal = 2131231645;
        public static final int dialog_checkbox_bg_pressed = 2131231646;
        public static final int dialog_checkbox_bg_show = 2131231647;
        public static final int dialog_checkbox_selector = 2131231648;
        public static final int dialog_collect_explain_backgroud = 2131231651;
        public static final int dialog_edit_bg_selected = 2131231652;
        public static final int dialog_report_tort_backgroud = 2131231654;
        public static final int dialog_report_tort_backgroud_dark = 2131231655;
        public static final int feedback_progress_loading = 2131231863;
        public static final int ic_launcher = 2131232160;
        public static final int list_item_divider = 2131232592;
        public static final int listview_divider = 2131232608;
        public static final int network_btn_bg_normal = 2131232775;
        public static final int network_btn_bg_normal_dark = 2131232776;
        public static final int network_btn_bg_pressed = 2131232777;
        public static final int network_btn_bg_pressed_dark = 2131232778;
        public static final int network_btn_selector = 2131232779;
        public static final int network_btn_selector_dark = 2131232780;
        public static final int network_exception = 2131232781;
        public static final int network_exception_dark = 2131232782;
        public static final int send_confirm_select = 2131233286;
        public static final int shimmer_black_loading = 2131233576;
        public static final int shimmer_white_loading = 2131233577;
        public static final int solved_btn_select = 2131233596;
        public static final int titlebar_back_selector = 2131233880;
        public static final int ufo_back_icon_browser = 2131233893;
        public static final int ufo_bottom_button = 2131233894;
        public static final int ufo_bottom_button_pressed = 2131233895;
        public static final int ufo_close_dialog = 2131233896;
        public static final int ufo_confirm_ok = 2131233897;
        public static final int ufo_confirm_ok_pressed = 2131233898;
        public static final int ufo_date_bg = 2131233899;
        public static final int ufo_delete_bg = 2131233900;
        public static final int ufo_input_edt_bg = 2131233901;
        public static final int ufo_loading_bg = 2131233902;
        public static final int ufo_me_send_bg = 2131233903;
        public static final int ufo_net_loss = 2131233904;
        public static final int ufo_newmsg_flag = 2131233905;
        public static final int ufo_reload_btn_defult = 2131233906;
        public static final int ufo_reload_btn_press = 2131233907;
        public static final int ufo_server_send_bg = 2131233908;
        public static final int ufo_server_send_bg_type5 = 2131233909;
        public static final int ufo_show_reason_normal = 2131233910;
        public static final int ufo_show_reason_pressed = 2131233911;
        public static final int ufo_titlebar_bkg = 2131233912;
        public static final int yt_colorchoose_gray = 2131234400;
        public static final int yt_left_arrow = 2131234401;
        public static final int yt_screencap_cancel = 2131234402;
        public static final int yt_screencap_circle_middle_off = 2131234403;
        public static final int yt_screencap_circle_middle_on = 2131234404;
        public static final int yt_screencap_circle_small_off = 2131234405;
        public static final int yt_screencap_circle_small_on = 2131234406;
        public static final int yt_screencap_pencil_off = 2131234407;
        public static final int yt_screencap_pencil_on = 2131234408;
        public static final int yt_screencap_rectangle_off = 2131234409;
        public static final int yt_screencap_rectangle_on = 2131234410;
        public static final int yt_screencap_save = 2131234411;
        public transient FieldHolder $fh;

        private drawable() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class layout {
        public static Interceptable $ic;
        public static final int common_titlebar_layout = 2131493163;
        public static final int main_titlebar = 2131493733;
        public static final int ufo_collect_explain_dialog = 2131494014;
        public static final int ufo_evaluate_dialog = 2131494015;
        public static final int ufo_problem_type_item = 2131494016;
        public static final int ufo_report_tort_dialog = 2131494017;
        public static final int ufo_show_evaluate_dialog = 2131494018;
        public static final int ufo_webload_layout = 2131494019;
        public transient FieldHolder $fh;

        private layout() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class array {
        public static Interceptable $ic;
        public static final int problem_serial_number = 2130903062;
        public static final int problem_type_text = 2130903063;
        public transient FieldHolder $fh;

        private array() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static final class styleable {
        public static final int UFOShimmerFrameLayout_ufo_angle = 0;
        public static final int UFOShimmerFrameLayout_ufo_auto_start = 1;
        public static final int UFOShimmerFrameLayout_ufo_base_alpha = 2;
        public static final int UFOShimmerFrameLayout_ufo_dropoff = 3;
        public static final int UFOShimmerFrameLayout_ufo_duration = 4;
        public static final int UFOShimmerFrameLayout_ufo_fixed_height = 5;
        public static final int UFOShimmerFrameLayout_ufo_fixed_width = 6;
        public static final int UFOShimmerFrameLayout_ufo_intensity = 7;
        public static final int UFOShimmerFrameLayout_ufo_relative_height = 8;
        public static final int UFOShimmerFrameLayout_ufo_relative_width = 9;
        public static final int UFOShimmerFrameLayout_ufo_repeat_count = 10;
        public static final int UFOShimmerFrameLayout_ufo_repeat_delay = 11;
        public static final int UFOShimmerFrameLayout_ufo_repeat_mode = 12;
        public static final int UFOShimmerFrameLayout_ufo_shape = 13;
        public static final int UFOShimmerFrameLayout_ufo_tilt = 14;
        public static int[] UFOShimmerFrameLayout;
        public static int[] UFOTitleBar;
        public static final int UFOTitleBar_logo = 0;
        public static final int UFOTitleBar_title = 1;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(178158727, "Lcom/baidu/ufosdk/R$styleable;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(178158727, "Lcom/baidu/ufosdk/R$styleable;");
                    } else {
                        UFOShimmerFrameLayout = new int[]{R.attr.ufo_angle, R.attr.ufo_auto_start, R.attr.ufo_base_alpha, R.attr.ufo_dropoff, R.attr.ufo_duration, R.attr.ufo_fixed_height, R.attr.ufo_fixed_width, R.attr.ufo_intensity, R.attr.ufo_relative_height, R.attr.ufo_relative_width, R.attr.ufo_repeat_count, R.attr.ufo_repeat_delay, R.attr.ufo_repeat_mode, R.attr.ufo_shape, R.attr.ufo_tilt};
                        UFOTitleBar = new int[]{R.attr.logo, R.attr.title};
                    }
                } else {
                    UFOShimmerFrameLayout = new int[]{R.attr.ufo_angle, R.attr.ufo_auto_start, R.attr.ufo_base_alpha, R.attr.ufo_dropoff, R.attr.ufo_duration, R.attr.ufo_fixed_height, R.attr.ufo_fixed_width, R.attr.ufo_intensity, R.attr.ufo_relative_height, R.attr.ufo_relative_width, R.attr.ufo_repeat_count, R.attr.ufo_repeat_delay, R.attr.ufo_repeat_mode, R.attr.ufo_shape, R.attr.ufo_tilt};
                    UFOTitleBar = new int[]{R.attr.logo, R.attr.title};
                }
            } else {
                UFOShimmerFrameLayout = new int[]{R.attr.ufo_angle, R.attr.ufo_auto_start, R.attr.ufo_base_alpha, R.attr.ufo_dropoff, R.attr.ufo_duration, R.attr.ufo_fixed_height, R.attr.ufo_fixed_width, R.attr.ufo_intensity, R.attr.ufo_relative_height, R.attr.ufo_relative_width, R.attr.ufo_repeat_count, R.attr.ufo_repeat_delay, R.attr.ufo_repeat_mode, R.attr.ufo_shape, R.attr.ufo_tilt};
                UFOTitleBar = new int[]{R.attr.logo, R.attr.title};
            }
        }

        private styleable() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }
    }
}
