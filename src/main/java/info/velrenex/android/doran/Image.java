/*
 * Maps drawable resource ids to bitmaps and scales design coordinates to the real screen. The
 * constructor only builds id tables and empty or null bitmap holders. loadImage decodes them, so
 * the cached getters return null, or throw for the smile frames, until it has run, and release
 * recycles them again. Indexed getters return null for a negative index and wrap any other index
 * with a modulo, so they never read past the end. Backgrounds are not cached and are fetched on
 * each call. Layout helpers pass through to a Resize built from a 320 by 528 design space.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

public class Image {
	/**
	 * Indexes for getImg_BackGround, in the order of _id_backGround.
	 */
	public static final int BACK_PLAIN =  0;
	public static final int BACK_CARD =   1;
	public static final int BACK_GRASS =  2;
	public static final int BACK_TRUMP =  3;
	/**
	 * Indexes for getImg_Arrow, in the order of _id_arrow.
	 */
	public static final int ARROW_UP    = 0;
	public static final int ARROW_DOWN  = 1;
	public static final int ARROW_LEFT  = 2;
	public static final int ARROW_RIGHT = 3;
	/**
	 * Indexes for getImg_MarbleFace in the order of _id_face; FACE_SMILE and FACE_SMILE2 also give
	 * the first frame of the two smile sequences.
	 */
	public static final int FACE_SMILE   = 0;
	public static final int FACE_SMILE2  = 1;
	public static final int FACE_ANGRY   = 2;
	public static final int FACE_DELETION= 3;
	public static final int FACE_ROUND   = 4;
	public static final int FACE_SAD     = 5;
	public static final int FACE_SLEEP   = 6;
	public static final int FACE_SLEEP2  = 7;
	public static final int FACE_SLEEP3  = 8;
	public static final int FACE_SUPRISE = 9;

	/**
	 * The design space is APL.WIDTH by APL.HEIGHT plus 48, which is 320 by 528 with the defaults.
	 */
	private static final int WIDTH = APL.WIDTH;
	private static final int HEIGHT = APL.HEIGHT +48;

	private final int _id_icon;
	private final int[] _id_backGround;
	private final int[] _id_balloon;
	private final int[] _id_strap;
	private final int[] _id_trump;
	private final int[] _id_menu;
	protected final int[] _id_marble;
	private final int[] _id_face;
	private final int[] _id_smail;
	private final int[] _id_smail2;
	private final int[] _id_arrow;
	private int _id_dialog;
	private int _id_button;

	private Bitmap _img_icon;
	private Bitmap[] _img_balloon;
	private Bitmap[] _img_strap;
	private Bitmap _img_trump;
	private Bitmap[] _img_menu;
	private Bitmap _img_paper;
	protected Bitmap[] _img_marble;
	protected Bitmap[] _img_face;
	protected Bitmap[] _img_smail;
	protected Bitmap[] _img_smail2;
	protected Bitmap _img_stage;
	private Bitmap _img_dialog;
	private Bitmap _img_button;

	private Bitmap[] _img_otherIcon;
	private Bitmap[] _img_cardIcon;
	private Bitmap[] _img_arrow;

	//ここからインスタンス------------------------------------------------
	protected Context _context;
	protected int _width;
	protected int _height;
	protected ImageInit _init;
	protected Resize _resize;

	public Image( Context context, int width, int height ){

		_id_icon = R.drawable.main;
		_id_backGround = new int[]{
				R.drawable.back_plain,
				R.drawable.back_card,
				R.drawable.back_grass,
				R.drawable.back_trump};
		_id_balloon = new int[]{
				R.drawable.more_balloon1,
				R.drawable.more_balloon2,
				R.drawable.more_balloon3};
		// Four entries over three images: index 3 repeats the second strap, so
		// getImg_BalloonStrap(3) and getImg_BalloonStrap(1) show the same image.
		_id_strap = new int[]{
				R.drawable.more_strap1,
				R.drawable.more_strap2,
				R.drawable.more_strap3,
				R.drawable.more_strap2};
		_id_trump = new int[]{
				R.drawable.more_trump,
				R.drawable.more_trump_jp};
		_id_menu = new int[] {
			    R.drawable.select_item_play,
			    R.drawable.select_item_ranking,
			    R.drawable.select_item_howto,
			    R.drawable.select_item_card,
			    R.drawable.select_item_more};
		_id_marble = new int[] {
			    R.drawable.marble01,
			    R.drawable.marble02,
			    R.drawable.marble03,
			    R.drawable.marble04,
			    R.drawable.marble05};
		_id_face = new int[] {
				R.drawable.face_smail,
				R.drawable.face_smail2,
				R.drawable.face_angry,
				R.drawable.face_deletion,
				R.drawable.face_round,
				R.drawable.face_sad,
				R.drawable.face_sleep,
				R.drawable.face_sleep2,
				R.drawable.face_sleep3,
				R.drawable.face_suprise};
		// Six frames per smile sequence, the first being the plain face; loadImage expands each
		// sequence into 24 rotated frames.
		_id_smail = new int[] {
				_id_face[FACE_SMILE],
				R.drawable.face_smail_15,
				R.drawable.face_smail_30,
				R.drawable.face_smail_45,
				R.drawable.face_smail_60,
				R.drawable.face_smail_75};
		_id_smail2 = new int[] {
				_id_face[FACE_SMILE2],
				R.drawable.face_smail2_15,
				R.drawable.face_smail2_30,
				R.drawable.face_smail2_45,
				R.drawable.face_smail2_60,
				R.drawable.face_smail2_75};
		_id_arrow = new int[] {
				R.drawable.arrow_up,
				R.drawable.arrow_down,
				R.drawable.arrow_left,
				R.drawable.arrow_right};

		_id_dialog = R.drawable.dialog;
		_id_button = R.drawable.button_normal;

		// Arrays are sized to their id tables but hold nulls until loadImage replaces them; the
		// smile arrays stay null, as their size is only set there.
		_img_icon = null;
		_img_balloon = new Bitmap[_id_balloon.length];
		_img_strap = new Bitmap[_id_strap.length];
		_img_trump = null;
		_img_menu = new Bitmap[_id_menu.length];
		_img_paper = null;
		_img_marble = new Bitmap[_id_marble.length];
		_img_face = new Bitmap[_id_face.length];
		_img_smail = null;
		_img_smail2 = null;
		_img_stage = null;
		_img_dialog = null;
		_img_button = null;

		// Icon counts come from OtherAPL, and loadImage fills one slot per index with the matching
		// OtherAPL icon id.
		_img_otherIcon = new Bitmap[OtherAPL.length()];
		_img_cardIcon = new Bitmap[OtherAPL.lengthCard()];
		_img_arrow = new Bitmap[_id_arrow.length];

		_context = context;
		_width = width;
		_height = height;
		// Resize takes the design size first and the real screen size second; the rect, point, int
		// and float helpers below all go through it.
		_resize = new Resize( WIDTH, HEIGHT, _width, _height );
		// Created last, so every field of this Image is already set when ImageInit receives it.
		_init = new ImageInit( this );
	}

	public Context getContext(){ return _context; }
	public int getScreenWidth(){ return _width; }
	public int getScreenHeight(){ return _height; }
	/**
	 * Screen height with the ad height from Resize removed; getScreenSize gives the same area as a
	 * rectangle at the origin.
	 */
	public float getScreenHeightAdSize()
	{
		return _height - _resize.getAdSize();
	}
	public RectF getScreenSize(){
		return new RectF( 0, 0, _width, _height - _resize.getAdSize() );
	}
	public float getAdSize(){ return _resize.getAdSize(); }
	public ImageInit getInit(){ return _init; }
	/**
	 * No caching here: each call goes to UtilBitmap.
	 */
	public Bitmap getBitmap(int id){
		return UtilBitmap.getBitmap( _context, id );
	}
	/**
	 * Stretches to the full screen height, ad area included, unlike getScreenSize.
	 */
	public Bitmap getBackGround(int id){
		return UtilBitmap.resizeBitmap( getBitmap( id ), _width, _height );
	}
	public Bitmap[] getBitmap(int[] id){
		Bitmap[] bmp = new Bitmap[id.length];
		for( int i=0; i < id.length; i++ ){
			bmp[i] = UtilBitmap.getBitmap( _context, id[i] );
		}
		return bmp;
	}
	/**
	 * Keeps the ragged shape of the input, one row array per id row.
	 */
	public Bitmap[][] getBitmap(int[][] id){
		Bitmap[][] bmp = new Bitmap[id.length][];
		for( int i=0; i < id.length; i++ ){
			bmp[i] = new Bitmap[id[i].length];
			for( int j=0; j < id[i].length; j++ ){
				bmp[i][j] = UtilBitmap.getBitmap( _context, id[i][j] );
			}
		}
		return bmp;
	}
	public Bitmap resizeBitmap( int id, int width, int height )
	{
		return UtilBitmap.resizeBitmap( UtilBitmap.getBitmap( _context, id ), width, height );
	}
	public Bitmap resizeBitmap( Bitmap bmp, int width, int height )
	{
		return UtilBitmap.resizeBitmap( bmp, width, height );
	}

	public RectF getRect( RectF rect ){ return _resize.getRect( rect ); }
	public RectF getRectRelative( RectF rect ){ return _resize.getRectRelative( rect ); }
	public PointF getPoint( PointF pt ){ return _resize.getPoint(pt); }
	public int getInt( int i ){ return _resize.getInt(i); }
	public float getFloat( float i ){ return _resize.getFloat(i); }

	public Bitmap getImg_Icon(){ return _img_icon; }
	public Bitmap getImg_BackGround( int index ){
		// Example: index 5 with four backgrounds gives 5 % 4 = 1, BACK_CARD, which is fetched and
		// resized anew on every call.
		return (index >= 0) ? getBackGround( _id_backGround[index % getNumImg_BackGround()] ) : null;
	}
	public int getNumImg_BackGround(){
		return _id_backGround.length;
	}
	public Bitmap getImg_Balloon( int index ){
		return (index >= 0) ? _img_balloon[index % getNumImg_Balloon()] : null;
	}
	public int getNumImg_Balloon(){
		return _img_balloon.length;
	}
	public Bitmap getImg_BalloonStrap( int index ){
		return (index >= 0) ? _img_strap[index % getNumImg_BalloonStrap()] : null;
	}
	public int getNumImg_BalloonStrap(){
		return _img_strap.length;
	}
	public Bitmap getImg_Menu(int index){
		return (index >= 0) ? _img_menu[index % _img_menu.length] : null;
	}
	public Bitmap getImg_Paper(){ return _img_paper; }
	public Bitmap getImg_Marble( int index ){
		return (index >= 0) ? _img_marble[index % getNumImg_Marble()] : null;
	}
	public int getNumImg_Marble(){
		return _img_marble.length;
	}
	public Bitmap getImg_MarbleFace( int index ){
		return (index >= 0) ? _img_face[index % getNumImg_MarbleFace()] : null;
	}
	public int getNumImg_MarbleFace(){
		return _img_face.length;
	}
	/**
	 * After loadImage there are 24 frames, 6 ids times 4 rotations. The index wraps at 24, and
	 * goRight false reads from the end: index 25 wraps to 1, then becomes 24 - 1 - 1 = 22.
	 */
	public Bitmap getImg_MarbleSmail( int index, boolean goRight ){
		if( index < 0 ){
			return null;
		}
		index %= _img_smail.length;
		index = (goRight) ? index : _img_smail.length-index-1;
		return _img_smail[index];
	}
	/**
	 * Same wrap and reversal as getImg_MarbleSmail, over the second smile sequence.
	 */
	public Bitmap getImg_MarbleSmail2( int index, boolean goRight ){
		if( index < 0 ){
			return null;
		}
		index %= _img_smail2.length;
		index = (goRight) ? index : _img_smail2.length-index-1;
		return _img_smail2[index];
	}
	public Bitmap getImg_Stage(){ return _img_stage; }
	public Bitmap getImg_Dialog(){ return _img_dialog; }
	public Bitmap getImg_Button(){ return _img_button; }
	public Bitmap getImg_OtherIcon( int index ){
		return ( 0 <= index ) ? _img_otherIcon[index % getNumImg_OtherIcon()] : null;
	}
	public Bitmap getImg_Arrow( int id ){
		return ( id >= 0 ) ? _img_arrow[id % _img_arrow.length] : null;
	}
	public int getNumImg_OtherIcon(){ return _img_otherIcon.length; }

	public Bitmap getImg_Trump(){
		return _img_trump;
	}
	public Bitmap getImg_CardIcon( int index ){
		return ( 0 <= index ) ? _img_cardIcon[index % getNumImg_CardIcon()] : null;
	}
	public int getNumImg_CardIcon(){ return _img_cardIcon.length; }

	/**
	 * Replaces the holders made in the constructor with decoded bitmaps.
	 */
	public void loadImage(){
		_img_icon = getBitmap( R.drawable.main );
		_img_balloon = getBitmap( _id_balloon );
		_img_strap = getBitmap( _id_strap );
		_img_menu = getBitmap( _id_menu );
		_img_marble = getBitmap( _id_marble );
		_img_face = getBitmap( _id_face );
		// Room for each frame at 0, 90, 180 and 270 degrees.
		_img_smail = new Bitmap[_id_smail.length*4];
		_img_smail2 = new Bitmap[_id_smail2.length*4];
		int index = 0;
		// i takes 0, 90, 180 and 270 while index runs from 0 to 23, so block k of six holds every
		// frame turned by k times 90 degrees; index 8 is frame 2 at 90 degrees.
		for( int i=0; i < 360; i += 90 ){
			for( int j=0; j < _id_smail.length; j++ ){
				_img_smail[index] = getBitmap( _id_smail[j] );
				_img_smail2[index] = getBitmap( _id_smail2[j] );
				if( i != 0 ){
					// Rotation is skipped at 0 degrees; otherwise the decoded bitmap is swapped
					// for what getBitmapRotate returns for i degrees.
					_img_smail[index] = UtilBitmap.getBitmapRotate( _img_smail[index], i );
					_img_smail2[index] = UtilBitmap.getBitmapRotate( _img_smail2[index], i );
				}
				index++;
			}
		}
		_img_dialog = getBitmap( _id_dialog );
		_img_button = getBitmap( _id_button );

		for( int i=0; i < _img_otherIcon.length; i++ ){
			_img_otherIcon[i] = getBitmap( OtherAPL.getIconID( i ) );
		}
		for( int i=0; i < _img_cardIcon.length; i++ ){
			_img_cardIcon[i] = getBitmap( OtherAPL.getCardIconID( i ) );
		}

		// A Japanese locale, per Util.isJapanease, selects the second trump image; any other
		// locale selects the first.
		if( Util.isJapanease() ){
			_img_trump = getBitmap( _id_trump[1] );
		}else{
			_img_trump = getBitmap( _id_trump[0] );
		}

		_img_arrow = getBitmap( _id_arrow );
	}
	/**
	 * Recycles every cached bitmap set, then the ImageInit images through releaseInitImage;
	 * loadImage must run again before the cached getters are used.
	 */
	public void release(){
		UtilBitmap.recycle(_img_icon);
		UtilBitmap.recycle(_img_balloon);
		UtilBitmap.recycle(_img_strap);
		UtilBitmap.recycle(_img_menu);
		UtilBitmap.recycle(_img_paper);
		UtilBitmap.recycle(_img_marble);
		UtilBitmap.recycle(_img_face);
		UtilBitmap.recycle(_img_smail);
		UtilBitmap.recycle(_img_smail2);
		UtilBitmap.recycle(_img_stage);
		UtilBitmap.recycle(_img_dialog);
		UtilBitmap.recycle(_img_button);
		UtilBitmap.recycle(_img_otherIcon);
		UtilBitmap.recycle(_img_cardIcon);
		UtilBitmap.recycle(_img_trump);
		UtilBitmap.recycle(_img_arrow);
		releaseInitImage();
	}
	/**
	 * Frees only the ImageInit images, so they can be dropped while this Image's own bitmaps stay
	 * loaded.
	 */
	public void releaseInitImage(){
		_init.release();
	}
}
