package info.velrenex.android.card.garden;

public interface CardType {
	/** ゲーム種類 */
	public static final int GAME_PYRAMID = 0;			// ピラミッド
	public static final int GAME_KLONDIKE = 1;			// クロンダイク
	public static final int GAME_COUPLE = 2;			// カップル
	public static final int GAME_CLOVER = 3;			// クローバー
	public static final int GAME_TEN = 4;				// テン
	public static final int GAME_SOLITAIRE = 5;			// ソリティア
	
	/** ジョーカー */
	public static final int CARD_JOKER = 0;
	/** カードSPADE */
	public static final int CARD_SPADE = 3;
	/** カードHEART */
	public static final int CARD_HEART = 4;
	/** カードCLUB */
	public static final int CARD_CLUB = 1;
	/** カードDIAMOND */
	public static final int CARD_DIAMOND = 2;
}
// End of file.
