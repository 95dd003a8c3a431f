/*
 * Extends the shared Image loader with card-game artwork: drawable tables for four thirteen-card
 * suits, two selection frames, two placement frames and a rank-up image are decoded into bitmaps
 * in loadImage and handed out through getters that wrap their index. loadImage must run after
 * construction and before the getters, dialogs or release, because until then the card arrays hold
 * only nulls and the Record is absent. release recycles the loaded bitmaps and saves the Record
 * through the inherited context. Each dialog factory passes this object into the dialog it builds.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;

import info.velrenex.android.card.garden.CardType;
import info.velrenex.android.card.garden.R;
import info.velrenex.android.card.garden.Record;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.RetryDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

public class ImageApp extends Image {
	/**
	 * Index 0 is the default info image and index 1 the Japanese one; loadImage picks between them
	 * with Util.isJapanease().
	 */
	private final int[] _id_info              = {
		R.drawable.info, R.drawable.info_jp };
	/**
	 * Card faces of one suit in rank order 1 to 13; getImg_Card wraps a number with each table's
	 * own length, so 0 selects the rank-1 face and 13 wraps back to it.
	 */
	private final int[] _id_card_club         = {
		R.drawable.card_club_1,   R.drawable.card_club_2,   R.drawable.card_club_3,
		R.drawable.card_club_4,   R.drawable.card_club_5,   R.drawable.card_club_6,
		R.drawable.card_club_7,   R.drawable.card_club_8,   R.drawable.card_club_9,
		R.drawable.card_club_10,  R.drawable.card_club_11,  R.drawable.card_club_12,
		R.drawable.card_club_13 };
	private final int[] _id_card_spade        = {
		R.drawable.card_spade_1,  R.drawable.card_spade_2,  R.drawable.card_spade_3,
		R.drawable.card_spade_4,  R.drawable.card_spade_5,  R.drawable.card_spade_6,
		R.drawable.card_spade_7,  R.drawable.card_spade_8,  R.drawable.card_spade_9,
		R.drawable.card_spade_10, R.drawable.card_spade_11, R.drawable.card_spade_12,
		R.drawable.card_spade_13 };
	private final int[] _id_card_diamond      = {
		R.drawable.card_diamond_1,  R.drawable.card_diamond_2,  R.drawable.card_diamond_3,
		R.drawable.card_diamond_4,  R.drawable.card_diamond_5,  R.drawable.card_diamond_6,
		R.drawable.card_diamond_7,  R.drawable.card_diamond_8,  R.drawable.card_diamond_9,
		R.drawable.card_diamond_10, R.drawable.card_diamond_11, R.drawable.card_diamond_12,
		R.drawable.card_diamond_13 };
	private final int[] _id_card_heart        = {
		R.drawable.card_heart_1,  R.drawable.card_heart_2,  R.drawable.card_heart_3,
		R.drawable.card_heart_4,  R.drawable.card_heart_5,  R.drawable.card_heart_6,
		R.drawable.card_heart_7,  R.drawable.card_heart_8,  R.drawable.card_heart_9,
		R.drawable.card_heart_10, R.drawable.card_heart_11, R.drawable.card_heart_12,
		R.drawable.card_heart_13 };
	private final int   _id_card_front        = R.drawable.card_front;
	/**
	 * Two frames each; the getters wrap any non-negative frame number onto them, so a running
	 * counter can be passed straight in.
	 */
	private final int[] _id_card_select       = {
		R.drawable.card_select_1, R.drawable.card_select_2 };
	private final int[] _id_card_put          = {
		R.drawable.card_put_1, R.drawable.card_put_2 };
	private final int   _id_rank_up           = R.drawable.rankup;
	private Bitmap      _img_info             = null;
	private Bitmap      _img_board            = null;
	private Bitmap      _img_next             = null;
	private Bitmap      _img_Stage            = null;
	private Bitmap      _img_StageClear       = null;
	/**
	 * Sized to match their resource tables but holding only nulls until loadImage replaces them
	 * with the decoded arrays.
	 */
	private Bitmap[]    _img_card_club        = new Bitmap[_id_card_club.length];
	private Bitmap[]    _img_card_spade       = new Bitmap[_id_card_spade.length];
	private Bitmap[]    _img_card_diamond     = new Bitmap[_id_card_diamond.length];
	private Bitmap[]    _img_card_heart       = new Bitmap[_id_card_heart.length];
	private Bitmap      _img_card_front       = null;
	private Bitmap[]    _img_card_select      = new Bitmap[_id_card_select.length];
	private Bitmap[]    _img_card_put         = new Bitmap[_id_card_put.length];
	private Bitmap      _img_rank_up          = null;
	/**
	 * Base marble edge before scaling; loadImage overwrites it with the value scaled through the
	 * inherited _resize helper.
	 */
	private float       _size_marble          = 32;
	/**
	 * Each holds the last dialog built by its create method; a later call replaces the reference.
	 */
	private PauseDialog      _pauseDialog     = null;
	private RetryDialog      _retryDialog     = null;
	private ScoreDialog      _scoreDialog     = null;
	private DisconnectDialog _disconnectDialog = null;
	private Record           _record          = null;
	public ImageApp(Context context, int sw, int sh) {
		super(context, sw, sh);
	}
	public Bitmap getImg_Info() {
		return _img_info;
	}
	public Bitmap getImg_Board() {
		return _img_board;
	}
	public Bitmap getImg_Next() {
		return _img_next;
	}
	public Bitmap getImgStage() {
		return _img_Stage;
	}
	public Bitmap getImgStageClear() {
		return _img_StageClear;
	}
	/**
	 * Reads the width of the base class's first marble bitmap, so it reports the size after
	 * loadImage has resized that bitmap.
	 */
	public float getSizeMarble() {
		return getImg_Marble(0).getWidth();
	}
	public Bitmap getImg_Card_Front() {
		return _img_card_front;
	}
	/**
	 * Negative numbers return null; others wrap over the two frames, e.g. no = 5 gives 5 % 2 = 1,
	 * the second frame.
	 */
	public Bitmap getImg_Card_Put(int no) {
		Bitmap img = null;
		if(0 <= no) {
			img = _img_card_put[(no % _img_card_put.length)];
		}
		return img;
	}
	/**
	 * Same wrapping as getImg_Card_Put: no = 4 gives index 0, the first selection frame, and a
	 * negative number gives null.
	 */
	public Bitmap getImg_Card_Select(int no) {
		Bitmap img = null;
		if(0 <= no) {
			img = _img_card_select[(no % _img_card_select.length)];
		}
		return img;
	}
	public Bitmap getImg_RankUp() {
		return _img_rank_up;
	}
	public Record getRecord() {
		return _record;
	}
	/**
	 * Picks the suit array by type, then wraps the number modulo 13, e.g. (CARD_HEART, 14) gives
	 * index 1, card_heart_2. A negative number or a type outside the four CardType suits returns
	 * null, as does any call before loadImage fills the arrays.
	 */
	public Bitmap getImg_Card(int type, int no) {
		Bitmap img = null;
		if(no >= 0) {
			switch(type) {
			case CardType.CARD_CLUB:
				img =  _img_card_club[(no % _img_card_club.length)];
				break;
			case CardType.CARD_DIAMOND:
				img = _img_card_diamond[(no % _img_card_diamond.length)];
				break;
			case CardType.CARD_SPADE:
				img =  _img_card_spade[(no % _img_card_spade.length)];
				break;
			case CardType.CARD_HEART:
				img =  _img_card_heart[(no % _img_card_heart.length)];
				break;
			}
		}
		return img;
	}
	/**
	 * Runs the base loader first, then brings the inherited marble, face and smile bitmaps to one
	 * square size derived from _size_marble.
	 */
	public void loadImage() {
		super.loadImage();
		// マーブルサイズ
		_size_marble = _resize.getFloat(_size_marble);
		// マーブル
		_img_marble = UtilBitmap.resizeBitmap(_img_marble, (int)_size_marble, (int)_size_marble);
		// The face and both smile images get the same square edge as the marble; the float size is
		// truncated by the cast, e.g. 48.7 becomes 48 pixels.
		_img_face   = UtilBitmap.resizeBitmap(_img_face, (int)_size_marble, (int)_size_marble);
		_img_smail  = UtilBitmap.resizeBitmap(_img_smail, (int)_size_marble, (int)_size_marble);
		_img_smail2 = UtilBitmap.resizeBitmap(_img_smail2, (int)_size_marble, (int)_size_marble);
		_img_Stage = getBitmap(R.drawable.stage);
		_img_StageClear = getBitmap(R.drawable.clear);
		_img_info = getBitmap(Util.isJapanease() ? _id_info[1] : _id_info[0]);
		// Each resource table is decoded into a Bitmap array of matching order, replacing the
		// placeholder arrays from the field initialisers.
		_img_card_club    = getBitmap(_id_card_club);
		_img_card_spade   = getBitmap(_id_card_spade);
		_img_card_diamond = getBitmap(_id_card_diamond);
		_img_card_heart   = getBitmap(_id_card_heart);	
		_img_card_front   = getBitmap(R.drawable.card_front);
		_img_card_select  = getBitmap(_id_card_select);
		_img_card_put     = getBitmap(_id_card_put);
		_img_rank_up      = getBitmap(R.drawable.rankup);
		// The Record is created last with the inherited context; release saves it through the same
		// context.
		_record = new Record(_context);
	}
	/**
	 * Each factory hands this object to the new dialog and keeps the instance in its field before
	 * returning it as the base Dialog type.
	 */
	public Dialog createPauseDialog(ButtonEvent event) {
		_pauseDialog = new PauseDialog(this, event);
		return _pauseDialog;
	}
	public Dialog createRetryDialog(ButtonEvent event) {
		_retryDialog = new RetryDialog(this, event);
		return _retryDialog;
	}
	public Dialog  createScoreDialog(ButtonEvent event) {
		_scoreDialog = new ScoreDialog(this, event);
		return _scoreDialog;
	}
	public Dialog  createDisconnectDialog(ButtonEvent event) {
		_disconnectDialog = new DisconnectDialog(this, event);
		return _disconnectDialog;
	}
	public void release() {
		// Base resources are released first; UtilBitmap.recycle accepts both single bitmaps and
		// arrays, so whole suit tables are passed in one call.
		super.release();
		UtilBitmap.recycle(_img_Stage);
		UtilBitmap.recycle(_img_info);
		UtilBitmap.recycle(_img_board);
		UtilBitmap.recycle(_img_next);
		UtilBitmap.recycle(_img_card_club);
		UtilBitmap.recycle(_img_card_spade);
		UtilBitmap.recycle(_img_card_diamond);
		UtilBitmap.recycle(_img_card_heart);	
		UtilBitmap.recycle(_img_card_front);	
		UtilBitmap.recycle(_img_card_put);	
		UtilBitmap.recycle(_img_rank_up);
		// Assumes loadImage has run; otherwise _record is still null and this call throws
		// NullPointerException.
		_record.save(_context);
	}
}
