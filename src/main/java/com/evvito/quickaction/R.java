package com.evvito.quickaction;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f04000a;
        public static final int grow_from_bottom=0x7f04000b;
        public static final int grow_from_bottomleft_to_topright=0x7f04000c;
        public static final int grow_from_bottomright_to_topleft=0x7f04000d;
        public static final int grow_from_top=0x7f04000e;
        public static final int grow_from_topleft_to_bottomright=0x7f04000f;
        public static final int grow_from_topright_to_bottomleft=0x7f040010;
        public static final int pump_bottom=0x7f040011;
        public static final int pump_top=0x7f040012;
        public static final int quickaction_above_enter=0x7f040013;
        public static final int quickaction_above_exit=0x7f040014;
        public static final int quickaction_below_enter=0x7f040015;
        public static final int quickaction_below_exit=0x7f040016;
        public static final int quickaction_new=0x7f040017;
        public static final int rail=0x7f040018;
        public static final int shrink_from_bottom=0x7f040019;
        public static final int shrink_from_bottomleft_to_topright=0x7f04001a;
        public static final int shrink_from_bottomright_to_topleft=0x7f04001b;
        public static final int shrink_from_top=0x7f04001c;
        public static final int shrink_from_topleft_to_bottomright=0x7f04001d;
        public static final int shrink_from_topright_to_bottomleft=0x7f04001e;
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020045;
        public static final int arrow_left=0x7f020046;
        public static final int arrow_right=0x7f020047;
        public static final int calendar_3d=0x7f02004a;
        public static final int calendar_first_unread=0x7f02004b;
        public static final int calendar_text=0x7f02004c;
        public static final int calendar_today=0x7f02004d;
        public static final int checkbox_empty=0x7f02004f;
        public static final int checkbox_full=0x7f020050;
        public static final int ic_launcher=0x7f020056;
        public static final int quickaction_arrow_down=0x7f020063;
        public static final int quickaction_arrow_up=0x7f020064;
        public static final int quickaction_background=0x7f020065;
        public static final int quickaction_bottom_frame=0x7f020066;
        public static final int quickaction_slider_background=0x7f020067;
        public static final int quickaction_slider_btn=0x7f020068;
        public static final int quickaction_slider_btn_normal=0x7f020069;
        public static final int quickaction_slider_btn_on=0x7f02006a;
        public static final int quickaction_slider_btn_pressed=0x7f02006b;
        public static final int quickaction_slider_btn_selected=0x7f02006c;
        public static final int quickaction_slider_grip_left=0x7f02006d;
        public static final int quickaction_slider_grip_right=0x7f02006e;
        public static final int quickaction_top_frame=0x7f02006f;
        public static final int quickcontact_drop_shadow=0x7f020070;
        public static final int textfield_default=0x7f020078;
    }
    public static final class id {
        public static final int arrow_down=0x7f0d006e;
        public static final int arrow_up=0x7f0d006d;
        public static final int footer=0x7f0d006c;
        public static final int header=0x7f0d0064;
        public static final int quickaction=0x7f0d006b;
        public static final int quickaction_header=0x7f0d0065;
        public static final int quickaction_header_content=0x7f0d0067;
        public static final int quickaction_icon=0x7f0d0066;
        public static final int quickaction_primary_text=0x7f0d0068;
        public static final int quickaction_secondary_text=0x7f0d0069;
        public static final int quickaction_text=0x7f0d006f;
        public static final int scroll=0x7f0d006a;
    }
    public static final class layout {
        public static final int quickaction=0x7f030024;
        public static final int quickaction_item=0x7f030025;
    }
    public static final class string {
        public static final int app_name=0x7f070018;
        public static final int hello=0x7f07001d;
    }
    public static final class style {
        public static final int QuickActionAboveAnimation=0x7f0a00b5;
        public static final int QuickActionBelowAnimation=0x7f0a00b6;
    }
    public static final class dimen {
        public static final int account_name_height=0x7f090043;
        public static final int contact_shortcut_frame_height=0x7f090044;
        public static final int contact_shortcut_frame_width=0x7f090045;
        public static final int edit_photo_size=0x7f090048;
        public static final int quickaction_shadow_horiz=0x7f09004f;
        public static final int quickaction_shadow_touch=0x7f090050;
        public static final int quickaction_shadow_vert=0x7f090051;
        public static final int tab_height=0x7f090052;
    }
}
