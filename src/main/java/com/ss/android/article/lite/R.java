package com.ss.android.article.lite;

public final class R {
    public static final class menu{
        public static final int hwpush_collection_menu=0x7f100002;
        public static final int hwpush_msg_show_menu=0x7f100003;
    }

    public static final class plurals{
        public static final int hwpush_delete_tip=0x7f0f0000;
        public static final int hwpush_message_hint=0x7f0f0001;
    }

    public static final class string{
        public static final int app_name=0x7f0b0000;
        public static final int cloudpush_app_name=0x7f0b00bb;

        public static final int hours_ago=0x7f0b0181;

        public static final int just_now=0x7f0b01ad;

        public static final int minutes_ago=0x7f0b020d;

        public static final int hwpush_collect=0x7f0b018b;
        public static final int hwpush_delete=0x7f0b018e;
        public static final int hwpush_deltitle=0x7f0b018f;
        public static final int hwpush_dialog_limit_message=0x7f0b0190;
        public static final int hwpush_dialog_limit_ok=0x7f0b0191;
        public static final int hwpush_dialog_limit_title=0x7f0b0192;
        public static final int hwpush_cancel=0x7f0b018a;
        public static final int hwpush_collect_tip=0x7f0b018c;
        public static final int hwpush_collect_tip_known=0x7f0b018d;
        public static final int hwpush_msg_favorites=0x7f0b0197;
        public static final int hwpush_no_collection=0x7f0b0198;
        public static final int hwpush_request_provider_permission=0x7f0b019a;
        public static final int hwpush_selectall=0x7f0b019c;
        public static final int hwpush_unselectall=0x7f0b019d;
        public static final int hwpush_msg_collect=0x7f0b0196;
        public static final int hwpush_richmedia=0x7f0b019b;
        public static final int hwpush_loading_title=0x7f0b0195;
        public static final int hwpush_goback=0x7f0b0194;
        public static final int hwpush_forward=0x7f0b0193;
        public static final int hwpush_refresh=0x7f0b0199;
    }

    public static final class drawable{
        public static final int hwpush_ab_bottom_emui=0x7f020180;
        public static final int hwpush_background_emui=0x7f020181;
        public static final int hwpush_ic_cancel=0x7f020182;
        public static final int hwpush_ic_cancel_light=0x7f020183;
        public static final int hwpush_ic_tab_cancel_blue_normal=0x7f020184;
        public static final int hwpush_ic_tab_cancel_blue_pressed=0x7f020185;
        public static final int hwpush_ic_tab_cancel_white_normal=0x7f020186;
        public static final int hwpush_ic_tab_cancel_white_pressed=0x7f020187;
        public static final int hwpush_ic_toolbar_advance=0x7f020188;
        public static final int hwpush_ic_toolbar_back=0x7f02018c;
        public static final int hwpush_ic_toolbar_back_disabled=0x7f02018d;
        public static final int hwpush_ic_toolbar_back_normal=0x7f02018e;
        public static final int hwpush_ic_toolbar_back_normal_pressed=0x7f02018f;
        public static final int hwpush_ic_toolbar_collect=0x7f020190;
        public static final int hwpush_ic_toolbar_collect_normal=0x7f020192;
        public static final int hwpush_ic_toolbar_collect_normal_pressed=0x7f020193;
        public static final int hwpush_ic_toolbar_delete=0x7f020194;
        public static final int hwpush_ic_toolbar_forward_disabled=0x7f020198;
        public static final int hwpush_ic_toolbar_forward_normal=0x7f020199;
        public static final int hwpush_ic_toolbar_forward_normal_pressed=0x7f02019a;
        public static final int hwpush_ic_toolbar_multiple=0x7f02019b;
        public static final int hwpush_ic_toolbar_multiple1=0x7f02019c;
        public static final int hwpush_ic_toolbar_refresh=0x7f02019d;
        public static final int hwpush_ic_toolbar_all_blue_disabled=0x7f020189;
        public static final int hwpush_ic_toolbar_all_blue_normal=0x7f02018a;
        public static final int hwpush_ic_toolbar_all_blue_pressed=0x7f02018b;
        public static final int hwpush_ic_toolbar_collect_disabled=0x7f020191;
        public static final int hwpush_ic_toolbar_delete_blue_disabled=0x7f020195;
        public static final int hwpush_ic_toolbar_delete_blue_normal=0x7f020196;
        public static final int hwpush_ic_toolbar_delete_blue_pressed=0x7f020197;
        public static final int hwpush_ic_toolbar_refresh_blue_disabled=0x7f02019e;
        public static final int hwpush_ic_toolbar_refresh_blue_normal=0x7f02019f;
        public static final int hwpush_ic_toolbar_refresh_blue_pressed=0x7f0201a0;
        public static final int hwpush_ic_toolbar_remove_blue_disabled=0x7f0201a1;
        public static final int hwpush_ic_toolbar_remove_blue_pressed=0x7f0201a2;
        public static final int hwpush_ic_toolbar_removel_blue_normal=0x7f0201a3;
        public static final int hwpush_list_activated_emui=0x7f0201a4;
        public static final int hwpush_main_icon=0x7f0201a5;
        public static final int hwpush_no_collection=0x7f0201a6;
        public static final int hwpush_pic_ab_number=0x7f0201a7;
        public static final int hwpush_pic_ab_number_light=0x7f0201a8;
        public static final int hwpush_progress=0x7f0201a9;
        public static final int status_icon=0x7f02033d;
        public static final int status_icon_l=0x7f02033e;

    }

    public static final class layout{
        public static final int hwpush_buttons_layout=0x7f0300b7;
        public static final int hwpush_collect_tip_image=0x7f0300b8;
        public static final int hwpush_collection_item=0x7f0300b9;
        public static final int hwpush_collection_listview=0x7f0300ba;
        public static final int hwpush_custom_titlebar=0x7f0300bb;
        public static final int hwpush_icons_layout=0x7f0300bc;
        public static final int hwpush_layout2=0x7f0300bd;
        public static final int hwpush_layout4=0x7f0300be;
        public static final int hwpush_layout7=0x7f0300bf;
        public static final int hwpush_layout8=0x7f0300c0;
        public static final int push_expandable_big_image_notification=0x7f030164;
        public static final int push_expandable_big_text_notification=0x7f030165;
        public static final int push_pure_pic_notification=0x7f030166;
        public static final int hwpush_msg_show=0x7f0300c1;
    }

    public static final class color{
        public static final int hwpush_60_black_color=0x7f08017f;
        public static final int hwpush_bgcolor=0x7f080180;
        public static final int hwpush_bgcolor_gray=0x7f080181;
        public static final int hwpush_black=0x7f080182;
        public static final int hwpush_text_color_history_url=0x7f080187;
        public static final int hwpush_text_color_snapshot_title=0x7f080188;
        public static final int hwpush_black_color=0x7f080183;
        public static final int hwpush_bt_txt_nor=0x7f080184;
        public static final int hwpush_select_color=0x7f080186;
        public static final int hwpush_tip_color=0x7f080189;
        public static final int hwpush_ffffff=0x7f080185;
        public static final int hwpush_white=0x7f08018a;
    }

    public static final class id{
        public static final int hwpush_collection_list=0x7f0d03fd;
        public static final int hwpush_favicon=0x7f0d03f7;
        public static final int hwpush_collect_tip_img=0x7f0d03f6;
        public static final int hwpush_delCheck=0x7f0d03f8;

        public static final int small_btn=0x7f0d03f5;

        public static final int text=0x7f0d0282;

        public static final int line1=0x7f0d0245;

        public static final int hwpush_txt_delitem=0x7f0d0403;
        public static final int hwpush_title_bar_bottom_line=0x7f0d0405;
        public static final int listview_layout=0x7f0d03fc;
        public static final int hwpush_no_collection_icon=0x7f0d03ff;
        public static final int hwpush_no_collection_text=0x7f0d0400;

        public static final int status_bar_latest_event_content=0x7f0d0407;
        public static final int smallicon=0x7f0d0406;
        public static final int line3=0x7f0d0408;

        public static final int hwpush_progressbar=0x7f0d040c;

        public static final int icon=0x7f0d0238;
        public static final int right_btn=0x7f0d01bc;
        public static final int title=0x7f0d0119;

        public static final int hwpush_msg_show_view=0x7f0d040d;
        public static final int hwpush_titlebar=0x7f0d0401;

        public static final int hwpush_no_collection_view=0x7f0d03fe;
        public static final int hwpush_bt_delete=0x7f0d0402;
        public static final int hwpush_txt_delnum=0x7f0d0404;

        public static final int linear_icons=0x7f0d0409;
        public static final int linear_buttons=0x7f0d040a;
        public static final int hwpush_selfshowmsg_layout=0x7f0d03f9;
        public static final int hwpush_selfshowmsg_title=0x7f0d03fa;
        public static final int hwpush_selfshowmsg_content=0x7f0d03fb;
        public static final int big_pic=0x7f0d040b;

        public static final int push_big_notification=0x7f0d0621;
        public static final int push_big_notification_icon=0x7f0d061f;
        public static final int push_big_notification_icon2=0x7f0d0620;
        public static final int push_big_notification_content=0x7f0d0624;
        public static final int push_big_notification_date=0x7f0d0622;
        public static final int push_big_notification_title=0x7f0d0623;

        public static final int push_big_text_notification_area=0x7f0d0625;
        public static final int push_big_defaultView=0x7f0d061e;
        public static final int push_big_pic_default_Content=0x7f0d061d;
        public static final int push_big_bigtext_defaultView=0x7f0d0626;
        public static final int push_big_bigview_defaultView=0x7f0d0627;

        public static final int push_pure_bigview_expanded=0x7f0d0628;
        public static final int push_pure_bigview_banner=0x7f0d0629;

        public static final int hwpush_menu_delete=0x7f0d0772;
        public static final int hwpush_menu_selectall=0x7f0d0773;
        public static final int hwpush_menu_back=0x7f0d0774;
        public static final int hwpush_menu_forward=0x7f0d0775;
        public static final int hwpush_menu_refresh=0x7f0d0776;
        public static final int hwpush_menu_collect=0x7f0d0777;

    }

}
