/*
 * Holds one card's state: flags for display, selectable, selected and face, a packed
 * suit-and-number value, its bitmap, its screen rectangle and a linear move animation. setPoint
 * must run before anything that reads _rect, which starts out null. To animate, a caller sets a
 * destination with setAfterPoint (or with markPoint, then setPoint and setMove). It then calls
 * move() each frame until it returns true, or calls moveEnd() to jump straight to the destination.
 */
package info.velrenex.android.card.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Card {
	/**
	 * Only stored and returned here; its meaning belongs to the callers.
	 */
	private int _flag = 0;
	
	private boolean _isDisplay = false;		// 表示状態
	private boolean _isSelectable = false;	// 選択可能状態
	private boolean _isSelect = false;		// 選択状態
	private boolean _isFront = false;		// 表面
	private int _type = 0;					// 種類
	private Bitmap _bmp = null;				// カード画像
	private RectF _rect = null;				// 描画領域

	// 移動設定
	private PointF _after = null;
	private PointF _move = null;
	
	private ImageApp _image = null;
	private int _flash = 0;
	
	/**
	 * The bitmap chosen from type and num also sets the rectangle size in setPoint.
	 */
	public Card(ImageApp image, int type, int num) {
		_image = image;
		setType(type);
		setNumber(num);
		_bmp = _image.getImg_Card(type, num);
	}
	
	public int getFlag() {
		return _flag;
	}

	public void setFlag(int flag) {
		_flag = flag;
	}

	/**
	 * 座標設定
	 * 
	 * @param point
	 */
	public void setPoint(PointF point) {
		_rect = new RectF(point.x, point.y,
				point.x + _bmp.getWidth(),
				point.y + _bmp.getHeight());
	}
	
	/**
	 * 座標設定
	 * 
	 * @param x
	 * @param y
	 */
	public void setPoint(float x, float y) {
		_rect = new RectF(x, y,
				x + _bmp.getWidth(),
				y + _bmp.getHeight());
	}
	
	/**
	 * 座標Pointチェック
	 * 
	 * @param point
	 * @return
	 */
	public boolean isPoint(PointF point) {
		// Compares the top-left corner with exact float equality, so a card is matched only after
		// it has snapped to a position.
		if (_rect.left == point.x && _rect.top == point.y){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 座標Cardチェック
	 * 
	 * @param card
	 * @return
	 */
	public boolean isPoint(Card card) {
		if (_rect.left == card._rect.left && _rect.top == card._rect.top){
			return true;
		} else {
			return false;
		}
	}

	public RectF getRectF() {
		return _rect;
	}
	
	/**
	 * 表示状態設定
	 * 
	 * @param display
	 */
	public void setDisplay(boolean display) {
		_isDisplay = display;
		// Hiding a card also clears selected and selectable, so isTuch cannot hit a hidden card.
		if (display == false) {
			setSelect(false);
			setSelectable(false);
		}
	}
	
	/**
	 * 表示状態取得
	 * 
	 * @return
	 */
	public boolean isDisplay() {
		return _isDisplay;
	}
	
	/**
	 * 選択状態設定
	 * 
	 * @param select
	 */
	public void setSelect(boolean select) {
		_isSelect = select;
	}
	
	/**
	 * 選択状態設定取得
	 * 
	 * @return
	 */
	public boolean isSelect() {
		return _isSelect;
	}
	
	/**
	 * 選択可能状態設定
	 * @param b
	 */
	public void setSelectable(boolean b) {
		_isSelectable = b;
	}
	
	public boolean isSelectable() {
		return _isSelectable;
	}
	
	/**
	 * 表裏設定
	 * @param b
	 */
	public void setFront(boolean b) {
		_isFront = b;
	}
	
	public boolean isFront() {
		return _isFront;
	}
	
	/**
	 * 種類を取得
	 *
	 * @return
	 */
	public int getType() {
		// Suit is in the low 4 bits and number in the next 4. For example, type 3 with number 12
		// packs to 0xC3, so getType gives 3 and getNumber gives 12.
		return _type & 0x0F;
	}
	
	/**
	 * 数字を取得
	 * 
	 * @return
	 */
	public int getNumber() {
		return (_type >> 4) & 0x0F;
	}

	/**
	 * 種類設定
	 *
	 * @param type
	 */
	private void setType(int type) {
		// Type must be 0 to 15, because it is ORed in without a mask and higher bits would land in
		// the number field.
		_type = (_type & 0xF0) | type;
	}
	
	/**
	 * 数字設定
	 * 
	 * @param num
	 */
	private void setNumber(int num) {
		_type = (_type & 0x0F) | ((num << 4) & 0xF0);
	}

	/**
	 * Stores the destination by reference and computes the per-frame step toward it from the
	 * current rectangle.
	 */
	public void setAfterPoint(PointF point, float move_num) {
		_after = point;
		setMove(move_num);
	}
	
	/**
	 * Records the current position as the destination. After a later setPoint, a call to setMove
	 * makes the card slide back here.
	 */
	public void markPoint() {
		_after = new PointF(_rect.left, _rect.top);
	}
	
	/**
	 * 移動量設定
	 * 
	 * @param move_num 移動数
	 */
	public void setMove(float move_num) {
		// The step is one move_num-th of the remaining distance. For example, x from 100 to 160
		// with move_num 10 gives 6 per frame, ending after 10 move() calls. With no destination
		// the step is zero, which move() treats as finished.
		if (_after == null) {
			_move = new PointF(0, 0);
		} else {
			_move = new PointF(
					(_after.x - _rect.left) / move_num, (_after.y - _rect.top) / move_num);
		}
	}
	
	/**
	 * タッチチェック
	 * @param point
	 * @return
	 */
	public boolean isTuch(PointF point) {
		boolean ret = false;
		
		if (_isSelectable) {
			ret = UtilDraw.inRect(_rect, point);
		}
		
		return ret;
	}
	
	/**
	 * 移動実行
	 * @return 移動状態：完了=true / 移動中=false
	 */
	public boolean move() {
		boolean ret = false;
		// A missing target or a zero step counts as finished at once.
		if (_move != null && _after != null && (_move.x != 0 || _move.y != 0)) {
			addRect(_move);
			// Arrival is tested for each axis in the direction of travel. Reaching or passing the
			// target x ends the move; if x is not done, y is checked the same way.
			if (_move.x > 0) {
				if (_rect.left >= _after.x) {
					ret = true;
				} else {
					ret = false;
				}
			} else if (_move.x < 0) {
				if (_rect.left < _after.x) {
					ret = true;
				} else {
					ret = false;
				}
			}
			if (ret == false) {
				if (_move.y > 0) {
					if (_rect.top >= _after.y) {
						ret = true;
					} else {
						ret = false;
					}
				} else {
					if (_rect.top < _after.y) {
						ret = true;
					} else {
						ret = false;
					}
				}
			}
			
			// Snapping to the exact destination removes any overshoot from the float step, and
			// clearing both fields ends the animation.
			if (ret) {
				setRect(_after);
				_move = null;
				_after = null;
			}
		} else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 移動完了
	 */
	public void moveEnd() {
		if (_after != null) {			
			setRect(_after);
			_move = null;
			_after = null;
		}
	}
	
	/**
	 * 移動中チェック
	 * @return
	 */
	public boolean isMove() {
		// Returns true when no move is pending, which is the case after move() finishes or
		// moveEnd() runs.
		if (_move == null || _after == null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 座標設定
	 * @param point
	 */
	private void setRect(PointF point) {
		// Keeps the card's width and height while moving it to the new corner.
		float width = _rect.right - _rect.left;
		float height = _rect.bottom - _rect.top;
		
		_rect.left = point.x;
		_rect.right = point.x + width;
		_rect.top = point.y;
		_rect.bottom = point.y + height;
	}
	
	/**
	 * 移動量加算
	 * @param move
	 */
	private void addRect(PointF move) {
		_rect.left += move.x;
		_rect.right += move.x;
		_rect.top += move.y;
		_rect.bottom += move.y;
	}

	public boolean draw(Canvas canvas) {
		return draw(canvas, 0, 0);
	}
	
	/**
	 * 貼付け
	 * 
	 * @param canvas
	 * @param left
	 * @param top
	 */
	public boolean draw(Canvas canvas, float left, float top) {
		boolean ret = false;
		
		if (_isDisplay) {
			Bitmap bmp = _bmp;
			if (_isFront == false) {
				bmp = _image.getImg_Card_Front();
			}
			canvas.drawBitmap(bmp, _rect.left + left, _rect.top + top, null);
		
			// 選択チェック
			if (_isSelect) {
				// The highlight frame index is _flash / 5, so each frame shows for 5 draws. _flash
				// only grows while the card is selected.
				bmp = _image.getImg_Card_Select(_flash / 5);
				
				// Centres the highlight over the card by half the size difference, e.g. an 80-wide
				// highlight over a 70-wide card starts 5 px to its left.
				float drawWidth = (bmp.getWidth()  - (_rect.right - _rect.left)) / 2;
				float drawHeight = (bmp.getHeight() - (_rect.bottom - _rect.top)) / 2;
				
				canvas.drawBitmap(bmp, _rect.left - drawWidth + left, _rect.top - drawHeight + top, null);
				
				_flash++;
			}
			
			// True only when the card was visible and drawn.
			ret = true;
		}
		return ret;
	}
}
