/*
 * Plays the stage-clear celebration: seven columns of cards, each sliding up from below or down
 * from above and leaving a trail of fading copies. Each Draw owns one column. Every frame it draws
 * and fades its copies, removes those that have faded out, and adds a new copy one step further on
 * at the head of its list. It stops adding when the next step would leave the screen, and restarts
 * through init once the trail is gone. init must run before the first draw to seed each column.
 */
package info.velrenex.android.card.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * クリア表示
 */
public class Congratulations {
	private final int UP = 0;
	private final int DOWN = 1;
	
	private float _move = 0f;
	private float _width = 0f;
	private float _height = 0f;
	private float _screenWidth = 0f;
	private float _screenHeight = 0f;
	
	/**
	 * The last argument is the column index, which fixes x; the directions alternate.
	 */
	private Draw[] _draw = {
			new Draw(CardType.CARD_CLUB, DOWN, 0),
			new Draw(CardType.CARD_DIAMOND, UP, 1),
			new Draw(CardType.CARD_SPADE, DOWN, 2),
			new Draw(CardType.CARD_HEART, UP, 3),
			new Draw(CardType.CARD_SPADE, DOWN, 4),
			new Draw(CardType.CARD_HEART, UP, 5),
			new Draw(CardType.CARD_CLUB, DOWN, 6),
	};
	
	private ImageApp _image = null;
	
	public Congratulations(ImageApp image) {
		_image = image;
		
		Bitmap bmp = _image.getImg_Card_Front();
		_width = bmp.getWidth();
		_height = bmp.getHeight();
		_screenWidth = _image.getScreenWidth();
		_screenHeight = _image.getScreenHeightAdSize();
		
		// Each new copy moves one sixth of a card height further along.
		_move = _height / 6;
	}
	
	public void init() {
		for (int i = 0; i < _draw.length; i++) {
			_draw[i].init();
		}
	}
	
	public void draw(Canvas canvas) {
		for (int i = 0; i < _draw.length; i++) {
			_draw[i].draw(canvas);
		}
	}

	private class Draw {
		private int _number = 0;		// 順番
		
		private int _type = 0;			// スート
		private int _state = 0;		// 方向
		private int _card = 0;			// カード情報
		
		private List<Card> _list = new ArrayList<Card>();
		
		private Draw(int suit, int state, int num) {
			_number = num;
			
			_type = suit;
			_state = state;
		}
		
		private void init() {
			_list.clear();
			_card = Util.getRandom(12, 0);
			// The screen width is split into equal slots with the card centred in each. For
			// example, width 700 gives a gap of 100, and a 60-wide card gets plus 20, so column 3
			// sits at x=320.
			float gap = _screenWidth / _draw.length;
			float plus = (gap - _width) / 2;
			
			float x = (_number * gap) + plus;
			float y = Util.getRandom(_height, 0f);
			// UP columns start below the bottom edge and DOWN columns start above the top, each
			// offset randomly by up to one card height.
			if(_state == UP) {
				y = y + _screenHeight;
			} else {
				y = -(y);
			}
			
			_list.add(new Card(x, y, _type, _card));
		}
		
		private void draw(Canvas canvas) {
			// Iterates backwards so removing an element does not skip the next one.
			for (int i = _list.size() - 1; i >= 0; i--) {
				if (_list.get(i).draw(canvas)) {
					_list.remove(i);
				}
			}
			
			if (_list.size() > 0 ) {
				// Index 0 holds the newest copy, since new copies are inserted at the front.
				Card card = _list.get(0);
				if (_state == UP) {
					if (card._y - _move <= 0) {
						if (_list.size() <= 0) {
							init();
						}
					} else {
						_list.add(0, card.createCard(card._x, card._y - _move));
					}
				} else {
					if (card._y + _move >= _screenHeight) {
						if (_list.size() <= 0) {
							init();						
						}
					} else {
						_list.add(0, card.createCard(card._x, card._y + _move));
					}
				}
			} else {
				init();
			}
		}
		
		private class Card {
			private float _x = 0;
			private float _y = 0;
			
			private Paint _paint = null;
			private Bitmap _bmp = null;
			
			private int _type = 0;
			private int _card = 0;
			
			private Card(float x, float y, int type, int card) {
				_x = x;
				_y = y;
				
				_type = type;
				_card = card;
				
				_paint = new Paint();
				_paint.setAlpha(255);
				
				_bmp = _image.getImg_Card(_type, _card);
			}
			
			private Card createCard(float x, float y) {
				return new Card(x, y, _type, _card);
			}
			
			private boolean draw(Canvas canvas) {
				canvas.drawBitmap(_bmp, _x, _y, _paint);
				
				// Alpha falls by 10 per draw, from 255, so the 26th draw leaves -5 and the copy is
				// removed. Each copy is drawn 26 times, the last at alpha 5.
				int alpha = _paint.getAlpha();
				alpha -= 10;
				_paint.setAlpha(alpha);
				
				if (alpha <= 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
}
