package com.sytenia.shooter.retro.shooting.game;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adUnitId = 0x7f010001;
    }
    public static final class color {
        public static final int stagebuttonlabel=0x7f080000;
    }
    public static final class drawable {
        public static final int alien1=0x7f020000;
        public static final int alien11=0x7f020001;
        public static final int alien1explose=0x7f020002;
        public static final int alien1shoot=0x7f020003;
        public static final int alien2=0x7f020004;
        public static final int alien2mort=0x7f020005;
        public static final int alien2shoot=0x7f020006;
        public static final int alien3=0x7f020007;
        public static final int alien3mort=0x7f020008;
        public static final int alien3shoot=0x7f020009;
        public static final int alien4=0x7f02000a;
        public static final int alien4mort=0x7f02000b;
        public static final int alien4shoot=0x7f02000c;
        public static final int alien4shootend=0x7f02000d;
        public static final int alien4touche=0x7f02000e;
        public static final int alien5=0x7f02000f;
        public static final int alien5boss=0x7f020010;
        public static final int alien5bossmort=0x7f020011;
        public static final int alien5mort=0x7f020012;
        public static final int alien5shoot=0x7f020013;
        public static final int alien6=0x7f020014;
        public static final int alien6mort=0x7f020015;
        public static final int alien6shoot=0x7f020016;
        public static final int alien6touche=0x7f020017;
        public static final int alienv=0x7f020018;
        public static final int alienvboss=0x7f020019;
        public static final int alienvbossmort=0x7f02001a;
        public static final int alienvbossshoot=0x7f02001b;
        public static final int alienvbossshootmort=0x7f02001c;
        public static final int alienvbossshootshoot=0x7f02001d;
        public static final int alienvbossshoottouche=0x7f02001e;
        public static final int alienvbosstouche=0x7f02001f;
        public static final int alienvmort=0x7f020020;
        public static final int alienvred=0x7f020021;
        public static final int alienvredmort=0x7f020022;
        public static final int alienvredtouche=0x7f020023;
        public static final int alienvshoot=0x7f020024;
        public static final int balise=0x7f020025;
        public static final int bonusdoubleshoot=0x7f020026;
        public static final int bonuslife=0x7f020027;
        public static final int bonusmachinegun=0x7f020028;
        public static final int earth=0x7f020029;
        public static final int earthnolines=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int ic_menu_info_details=0x7f02002c;
        public static final int ic_menu_preferences=0x7f02002d;
        public static final int icondoubleshoot=0x7f02002e;
        public static final int icone=0x7f02002f;
        public static final int iconmachinegun=0x7f020030;
        public static final int iconshoot1=0x7f020031;
        public static final int jupiter=0x7f020032;
        public static final int jupiternolines=0x7f020033;
        public static final int lettresbleues=0x7f020034;
        public static final int life=0x7f020035;
        public static final int line=0x7f020036;
        public static final int mars=0x7f020037;
        public static final int marsnolines=0x7f020038;
        public static final int shoot1=0x7f020039;
        public static final int shootdouble=0x7f02003a;
        public static final int shootmachinegun=0x7f02003b;
        public static final int skipbutton=0x7f02003c;
        public static final int skipbuttonbackground=0x7f02003d;
        public static final int skipbuttonbackground_disabled=0x7f02003e;
        public static final int skipbuttonbackground_pressed=0x7f02003f;
        public static final int stagebutton=0x7f020040;
        public static final int stagebuttonbackground=0x7f020041;
        public static final int stagebuttonbackground_disabled=0x7f020042;
        public static final int stagebuttonbackground_pressed=0x7f020043;
        public static final int stars=0x7f020044;
        public static final int title=0x7f020045;
        public static final int vaisseau=0x7f020046;
        public static final int voxelinvaders=0x7f020047;
        public static final int weaponselected=0x7f020048;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int adText=0x7f05000a;
        public static final int adView=0x7f05000b;
        public static final int adsLayout=0x7f050009;
        public static final int buttonGetVoxelInvaders=0x7f050012;
        public static final int buttonskip=0x7f05000c;
        public static final int buttonstage1=0x7f05000f;
        public static final int buttonstage2=0x7f050010;
        public static final int buttonstage3=0x7f050011;
        public static final int image=0x7f050005;
        public static final int imageView1=0x7f05000e;
        public static final int layout_root=0x7f050004;
        public static final int mainlayout=0x7f050007;
        public static final int menu_about=0x7f050015;
        public static final int menu_preferences=0x7f050016;
        public static final int stageButtonsLayout=0x7f05000d;
        public static final int stagelayout=0x7f050013;
        public static final int stageview=0x7f050014;
        public static final int starsviewbackground=0x7f050008;
        public static final int text=0x7f050006;
    }
    public static final class layout {
        public static final int info_dialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int stage=0x7f030002;
    }
    public static final class menu {
        public static final int main_menu=0x7f090000;
    }
    public static final class raw {
        public static final int alien2broom=0x7f040000;
        public static final int alien5dong=0x7f040001;
        public static final int bipdroit=0x7f040002;
        public static final int bipgauche=0x7f040003;
        public static final int bonus=0x7f040004;
        public static final int crialien4=0x7f040005;
        public static final int ennemi11dong=0x7f040006;
        public static final int explose=0x7f040007;
        public static final int force=0x7f040008;
        public static final int music_1=0x7f040009;
        public static final int music_2=0x7f04000a;
        public static final int music_intro=0x7f04000b;
        public static final int sh101pulse=0x7f04000c;
        public static final int sh101pulse2=0x7f04000d;
        public static final int sh101pulse3=0x7f04000e;
        public static final int sh101rand=0x7f04000f;
        public static final int sh101rand2=0x7f040010;
        public static final int sh101sinmod=0x7f040011;
        public static final int tir1=0x7f040012;
        public static final int tir2=0x7f040013;
        public static final int tiralien4=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_shortname=0x7f060001;
        public static final int click_on_banner=0x7f06000b;
        public static final int game_over=0x7f06000e;
        public static final int game_paused=0x7f06000c;
        public static final int get_voxel_invaders=0x7f060016;
        public static final int info_dialog_content=0x7f060015;
        public static final int info_dialog_title=0x7f060014;
        public static final int level_completed=0x7f06000d;
        public static final int menu_about=0x7f060006;
        public static final int menu_music=0x7f060012;
        public static final int menu_preferences=0x7f060005;
        public static final int menu_sound_effects=0x7f060011;
        public static final int menu_vibrations=0x7f060013;
        public static final int press_to_continue=0x7f06000a;
        public static final int press_to_start=0x7f060008;
        public static final int skip_button=0x7f060007;
        public static final int skip_button_sec=0x7f060010;
        public static final int stage1=0x7f060002;
        public static final int stage2=0x7f060003;
        public static final int stage3=0x7f060004;
        public static final int stage_x_completed=0x7f06000f;
        public static final int stage_x_level_y=0x7f060009;
    }
    public static final class style {
        public static final int SkipButton=0x7f070001;
        public static final int StageButton=0x7f070000;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
    };
}
