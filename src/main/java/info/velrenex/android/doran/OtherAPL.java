/*
 * Holds two fixed static catalogues of other apps, one of card games and one wider list, each
 * entry bundling a package name, an icon drawable ID, title and message string IDs, and a type.
 * Callers walk a catalogue by position: length() or lengthCard() gives the bound, and each getter
 * reads one field of the entry at that index. Indices are not checked, so a value outside 0 to
 * length - 1 throws ArrayIndexOutOfBoundsException. getTypeMsgID and getCardTypeMsgID turn an
 * entry's type into a string ID through TYPE_MSG_ID.
 */
package info.velrenex.android.doran;

import info.velrenex.android.card.garden.R;

public class OtherAPL {
	/**
	 * Type codes double as indices into TYPE_MSG_ID, so they must stay 0 and 1, and any new type
	 * needs a matching entry there.
	 */
	public static final int TYPE_GAME = 0;
	public static final int TYPE_TOOL = 1;
	/**
	 * Indexed by type: TYPE_GAME picks more_play and TYPE_TOOL picks more_use.
	 */
	private static final int[] TYPE_MSG_ID = {
		R.string.more_play, R.string.more_use
	};
	
	/**
	 * A non-static inner class, so every instance needs an enclosing OtherAPL object, which the
	 * static apl field supplies. The fields hold resource IDs rather than loaded resources: icon
	 * is a drawable ID, title and msg are string IDs.
	 */
	private class Info {
		/**
		 * Package name of the listed app, returned unchanged by getPackage and getCardPackage.
		 */
		private String pack;
		private int icon;
		private int title;
		private int msg;
		/**
		 * TYPE_GAME or TYPE_TOOL; any other value would make the type-message getters index past
		 * the end of TYPE_MSG_ID.
		 */
		private int type;
		private Info(String pack, int icon, int title, int msg, int type) {
			this.pack = pack;
			this.icon = icon;
			this.title = title;
			this.msg  = msg;
			this.type = type;
		}
	}
	/**
	 * Static fields initialise in textual order, so this must stay above card and info: moved
	 * below them, apl would still be null when the tables run apl.new Info, and class
	 * initialisation would fail.
	 */
	private static OtherAPL apl = new OtherAPL();
	/**
	 * Card-game catalogue, read only through the Card-named getters and lengthCard; every entry is
	 * TYPE_GAME, so getCardTypeMsgID returns more_play for each of them.
	 */
	private static Info[] card = {
		apl.new Info("org.sampledev.android.card.pyramid",   R.drawable.more_icon_pyramid,   R.string.app_name_card_pyramid,   R.string.app_msg_card_pyramid,   TYPE_GAME),
		apl.new Info("org.sampledev.android.card.couple",    R.drawable.more_icon_couple,    R.string.app_name_card_couple,    R.string.app_msg_card_couple,    TYPE_GAME),
		apl.new Info("org.sampledev.android.card.klondike",  R.drawable.more_icon_klondike,  R.string.app_name_card_klondike,  R.string.app_msg_card_klondike,  TYPE_GAME),
		apl.new Info("org.sampledev.android.card.clover",    R.drawable.more_icon_clover,    R.string.app_name_card_clover,    R.string.app_msg_card_clover,    TYPE_GAME),
		apl.new Info("org.sampledev.android.card.golf",      R.drawable.more_icon_golf,      R.string.app_name_card_golf,      R.string.app_msg_card_golf,      TYPE_GAME),
		apl.new Info("org.sampledev.android.card.ten",       R.drawable.more_icon_ten,       R.string.app_name_card_ten,       R.string.app_msg_card_ten,       TYPE_GAME),
		apl.new Info("org.sampledev.android.card.montecarlo", R.drawable.more_icon_montecarlo, R.string.app_name_card_montecarlo, R.string.app_msg_card_montecarlo, TYPE_GAME),
		apl.new Info("org.sampledev.android.card.clock",     R.drawable.more_icon_clock,     R.string.app_name_card_clock,     R.string.app_msg_card_clock,     TYPE_GAME),
		apl.new Info("org.sampledev.android.card.battle",    R.drawable.more_icon_battle,    R.string.app_name_card_battle,    R.string.app_msg_card_battle,    TYPE_GAME),
		apl.new Info("org.sampledev.android.card.freecell",  R.drawable.more_icon_freecell,  R.string.app_name_card_freecell,  R.string.app_msg_card_freecell,  TYPE_GAME),
		apl.new Info("org.sampledev.android.card.marrige",   R.drawable.more_icon_marrige,   R.string.app_name_card_marrige,   R.string.app_msg_card_marrige,   TYPE_GAME),
		apl.new Info("org.sampledev.android.card.memory",    R.drawable.more_icon_memory,    R.string.app_name_card_memory,    R.string.app_msg_card_memory,    TYPE_GAME),
		apl.new Info("org.sampledev.android.card.speed",     R.drawable.more_icon_speed,     R.string.app_name_card_speed,     R.string.app_msg_card_speed,     TYPE_GAME),
	};
	/**
	 * General catalogue read through length() and the unprefixed getters; 21 game entries come
	 * first and 4 tool entries end the list, so getTypeMsgID gives more_play for indices 0 to 20
	 * and more_use for 21 to 24.
	 */
	private static Info[] info = {
		apl.new Info("org.sampledev.android.cstack",    R.drawable.more_icon_cstack,  R.string.app_name_cstack,  R.string.app_msg_cstack,  TYPE_GAME),
		apl.new Info("org.sampledev.android.corder",    R.drawable.more_icon_corder,  R.string.app_name_corder,  R.string.app_msg_corder,  TYPE_GAME),
		apl.new Info("org.sampledev.android.crun",      R.drawable.more_icon_crun,    R.string.app_name_crun,    R.string.app_msg_crun,    TYPE_GAME),
		apl.new Info("org.sampledev.android.cslide",    R.drawable.more_icon_cslide,  R.string.app_name_cslide,  R.string.app_msg_cslide,  TYPE_GAME),
		apl.new Info("org.sampledev.android.cmatch",    R.drawable.more_icon_cmatch,  R.string.app_name_cmatch,  R.string.app_msg_cmatch,  TYPE_GAME),
		apl.new Info("org.sampledev.android.cshift",    R.drawable.more_icon_cshift,  R.string.app_name_cshift,  R.string.app_msg_cshift,  TYPE_GAME),
		apl.new Info("org.sampledev.android.cpack",     R.drawable.more_icon_cpack,   R.string.app_name_cpack,   R.string.app_msg_cpack,   TYPE_GAME),
		apl.new Info("org.sampledev.android.crangeDXlite", R.drawable.more_icon_crangedxlite, R.string.app_name_crangedxlite, R.string.app_msg_crangedxlite, TYPE_GAME),
		apl.new Info("org.sampledev.android.crangeDX",     R.drawable.more_icon_crangedx,     R.string.app_name_crangedx,     R.string.app_msg_crangedx,     TYPE_GAME),
		apl.new Info("org.sampledev.android.ccarryDXlite", R.drawable.more_icon_ccarrydxlite, R.string.app_name_ccarrydxlite, R.string.app_msg_ccarrydxlite, TYPE_GAME),
		apl.new Info("org.sampledev.android.ccarryDX",     R.drawable.more_icon_ccarrydx,     R.string.app_name_ccarrydx,     R.string.app_msg_ccarrydx,     TYPE_GAME),
		apl.new Info("org.sampledev.android.cfallsDXlite", R.drawable.more_icon_cfallsdx_lite, R.string.app_name_cfallsdx_lite, R.string.app_msg_cfallsdx_lite, TYPE_GAME),
		apl.new Info("org.sampledev.android.cfallsDX",     R.drawable.more_icon_cfallsdx,     R.string.app_name_cfallsdx,     R.string.app_msg_cfallsdx,     TYPE_GAME),
		apl.new Info("org.sampledev.android.cfalls",    R.drawable.more_icon_cfalls,  R.string.app_name_cfalls,  R.string.app_msg_cfalls,  TYPE_GAME),
		apl.new Info("org.sampledev.android.chide",     R.drawable.more_icon_chide,   R.string.app_name_chide,   R.string.app_msg_chide,   TYPE_GAME),
		apl.new Info("org.sampledev.android.cbroken",   R.drawable.more_icon_cbroken, R.string.app_name_cbroken, R.string.app_msg_cbroken, TYPE_GAME),
		apl.new Info("org.sampledev.android.crange",    R.drawable.more_icon_crange,  R.string.app_name_crange,  R.string.app_msg_crange,  TYPE_GAME),
		apl.new Info("org.sampledev.android.ccarry",    R.drawable.more_icon_ccarry,  R.string.app_name_ccarry,  R.string.app_msg_ccarry,  TYPE_GAME),
		apl.new Info("org.sampledev.android.croll",     R.drawable.more_icon_croll,   R.string.app_name_croll,   R.string.app_msg_croll,   TYPE_GAME),
		apl.new Info("org.sampledev.android.csearch",   R.drawable.more_icon_csearch, R.string.app_name_csearch, R.string.app_msg_csearch, TYPE_GAME),
		apl.new Info("org.sampledev.android.cbomb",     R.drawable.more_icon_cbomb,   R.string.app_name_cbomb,   R.string.app_msg_cbomb,   TYPE_GAME),
		apl.new Info("org.sampletools.android.photoslideshow",  R.drawable.more_icon_photoslideshow,  R.string.app_name_photoslideshow,  R.string.app_msg_photoslideshow,  TYPE_TOOL),
		apl.new Info("org.sampletools.android.reductionimage",  R.drawable.more_icon_mrreduction,     R.string.app_name_mrreduction,     R.string.app_msg_mrreduction,     TYPE_TOOL),
		apl.new Info("org.sampletools.android.reversiparty",    R.drawable.more_icon_reversiparty,    R.string.app_name_reversiparty,    R.string.app_msg_reversiparty,    TYPE_TOOL),
		apl.new Info("org.sampletools.android.cutandtrush",     R.drawable.more_icon_cutandtrash,     R.string.app_name_cutandtrash,     R.string.app_msg_cutandtrash,     TYPE_TOOL)
	};
	/**
	 * Counts only the general list, not the card list; lengthCard gives the bound for that one.
	 */
	public static int length() {
		return info.length;
	}
	/**
	 * Each of these getters reads one field of entry no with no bounds check, e.g. getPackage(0)
	 * returns the first general entry's package name.
	 */
	public static String getPackage(int no) {
		return info[no].pack;
	}
	public static int getIconID(int no) {
		return info[no].icon;
	}
	public static int getTitleID(int no) {
		return info[no].title;
	}
	public static int getMsgID(int no) {
		return info[no].msg;
	}
	public static int getType(int no) {
		return info[no].type;
	}
	/**
	 * Chains two lookups: entry no gives its type, and the type indexes TYPE_MSG_ID; for index 21,
	 * a TYPE_TOOL entry, this returns R.string.more_use.
	 */
	public static int getTypeMsgID(int no) {
		return TYPE_MSG_ID[getType(no)];
	}
	/**
	 * Bound for the Card-named getters; the table has 13 entries, so valid indices run from 0 to
	 * 12.
	 */
	public static int lengthCard() {
		return card.length;
	}
	/**
	 * Same per-field reads as the unprefixed getters but over the card table; an index valid for
	 * info yet not for card, such as 13, throws.
	 */
	public static String getCardPackage(int no) {
		return card[no].pack;
	}
	public static int getCardIconID(int no) {
		return card[no].icon;
	}
	public static int getCardTitleID(int no) {
		return card[no].title;
	}
	public static int getCardMsgID(int no) {
		return card[no].msg;
	}
	public static int getCardType(int no) {
		return card[no].type;
	}
	/**
	 * Same two-step lookup as getTypeMsgID over the card table; since every card entry is
	 * TYPE_GAME, it yields more_play for each valid index.
	 */
	public static int getCardTypeMsgID(int no) {
		return TYPE_MSG_ID[getCardType(no)];
	}

}
