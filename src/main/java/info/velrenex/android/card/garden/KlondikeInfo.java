package info.velrenex.android.card.garden;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

public class KlondikeInfo {

	/** カード配置情報 */
	private CardInfo[] _info = null;
	
	/** 未公開のカードのつなぎしろの大きさ */
	private float _closeGap = 0.0F;
	
	/** 公開状態のカードのつなぎしろの大きさ */
	private float _openGap = 0.0F;
	
	/** ALL カード配置情報のIndex */
	private int _touchInfo = -1;
	
	/** CardInfoのIndex */
	private int _touchCard = -1;
	
	
	/**
	 * コンストラクタ
	 * @param num カード配置情報の数
	 * @param closeGap 未公開のカードのつなぎしろ
	 * @param openGap 公開状態のカードのつなぎしろ
	 */
	public KlondikeInfo(int num, float closeGap, float openGap) {
		// Every pile is created empty here, so slot points must be set before adding cards or
		// checking touches.
		_info = new CardInfo[num];
		for (int i = 0; i < _info.length; i++) {
			_info[i] = new CardInfo();
		}
		_closeGap = closeGap;
		_openGap = openGap;
	}

	/**
	 * カード配置情報の数を取得
	 * @return カード配置情報の数
	 */
	public int getInfoNum(){
		return _info.length;
	}
	
	/**
	 * リソース解放
	 * カード配置情報クラス内のリリース処理を行う
	 */
	public void release(){
		for (int i = 0; i < _info.length; i++) {
			_info[i].release();
		}
	}
	
	
	/**
	 * サイズ取得
	 * 配置枠分のサイズを返す
	 * @return 配置枠分のサイズ
	 */
	public int size() {
		return _info.length;
	}

	
	/**
	 * セット番号をもとにPointを設定する
	 * @param num セット番号
	 * @param point 設定するポイント
	 */
	public void setPointF(int num, PointF point) {
		_info[num].setPoinF(point);
	}

	
	/**
	 * セット番号をもとにPointを元にカードのPointを設定する
	 * @param num セット番号
	 * @param point 設定するポイント
	 */
	public void setCardPointF(int num, PointF point) {
		_info[num].setCardPoint(point);
	}
	
	/**
	 * 配置枠のPointFから動かないように変更
	 * @param num セット番号
	 */
	public void setCardSamePointF(int num){
		_info[num].setCardSamePoint();
	}

	/**
	 * 閉じる
	 * @param num セット番号
	 */
	public void setCardClose(int num) {
		_info[num].setCardClose();
	}
	
	
	/**
	 * セット番号をもとにカードの選択状態を設定する
	 * @param num セット番号
	 * @param isSelect 設定するフラッグ情報
	 */
	public void setCardSelect(int num, boolean isSelect){
		_info[num].setCardSelect(isSelect);
	}
	
	
	/**
	 * 配置枠のPointFを取得する
	 * @param num セット番号
	 * @return PointF
	 */
	public PointF getPointF(int num){
		return _info[num].getPointF();
	}
	
	/**
	 * 渡されたポイントが位置している情報を調べる。
	 * @param point 判定ポイント
	 * @return 見つかった位置（見つからない場合は-1）
	 */
	public int checkPoint(PointF point) {
		int ret = -1;
		for (int i = 0; i < _info.length; i++) {
			PointF p = _info[i].getPointF();
			// Points are matched exactly, not by distance, so only a point equal to a slot's own
			// point is found.
			if (p.x == point.x && p.y == point.y) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * カードの数の取得する。
	 * @param num セット番号
	 */
	public int getCardNum(int num) {
		return _info[num].getCardNum();
	}

	
	/**
	 * すべてのカードの数を確認する
	 * @param num カードの数
	 * @return true：一致 false：不一致
	 */
	public boolean checkCardNum(int num){
		// Returns false if any pile differs from num or is missing; with no piles at all it
		// returns true.
		boolean ret = true;
		if(_info != null){
			for (int i = 0; i < _info.length; i++) {
				if(_info[i] != null){
					if(num != _info[i].getCardNum()){
						ret = false;
						break;
					}
				}else{
					ret = false;
					break;
				}
			}
		}else{
			ret = false;
		}
		return ret;
	}
	
	
	/**
	 * カードの追加
	 * @param num セット番号
	 * @param card 追加するカード
	 * @param isMove 移動有無
	 */
	public void addCard(int num, Card card, boolean isMove) {
		_info[num].addCard(card, isMove);
	}

	/**
	 * カードの追加
	 * @param num セット番号
	 * @param card 追加するカード配列
	 * @param isMove 移動有無
	 */
	public void addCard(int num, Card[] card, boolean isMove) {
		for(int i = 0; i < card.length; i ++){
			_info[num].addCard(card[i], isMove);
		}
	}
	
	/**
	 * カードの追加
	 * @param card 追加するカード配列
	 * @param asc true : 同一カードで昇順（ファンデーション用） false:違う色で降順（タブロー用）
	 * @return true 追加可能 false : 追加不可能
	 */
	public boolean addCard(Card[] card, boolean asc) {
		boolean ret = false;
		// Piles are tried in order and the run goes into the first one that accepts it; the rest
		// are left untouched.
		for(int i = 0; i < _info.length; i ++){
			if(_info[i].addCard(card, asc)){
				ret = true;
				break;
			}
		}
		return ret;
	}

	
	/**
	 * 任意のカード位置のカードを取り除く（末尾）
	 * @param index セットNo
	 */
	public void removeCard(int index){
		_info[index].removeCard();
	}

	/**
	 * 任意のカード位置のカードを取り除く
	 * @param index セットNo
	 * @param num 末尾から取り除く数
	 */
	public void removeCard(int index, int num) {
		_info[index].removeCard(num);
	}
	
	/**
	 * 指定された位置の最後のカードを取得する. カードがない場合は null
	 * @param num 位置番号
	 * @return カード
	 */
	public Card getCardLast(int num) {
		return _info[num].getCardLast();
	}
	
	/**
	 * 指定された位置の最初のカードを取得する. カードがない場合は null
	 * @param num 位置番号
	 * @return カード
	 */
	public Card getCardFirst(int num) {
		return _info[num].getCardFirst();
	}
	
	/**
	 * 指定された位置のカードを取得する
	 * @param num 位置番号
	 * @return カード
	 */
	public Card[] getCard(int num) {
		return _info[num].getCard();
	}
	
	
	/**
	 * 各カード置き場の最後のカードをめくる
	 */
	public void lastOpen() {
		// Only each pile's top card is turned face up and made selectable; empty piles are
		// skipped.
		for (int i = 0; i < _info.length; i++) {
			Card card = _info[i].getCardLast();
			if(card != null){
				card.setSelectable(true);
				card.setFront(true);
			}
		}
	}
	
	/**
	 * カードタッチ検出
	 * @param point 検出座標
	 * @return タッチされたカードの配列
	 */
	public Card[] isTouch(PointF point) {
		// Both touch indexes are reset first so a miss leaves them at -1 rather than keeping an
		// earlier hit.
		_touchInfo = -1;
		_touchCard = -1;
		Card[] card = null;
		for (int i = 0; i < _info.length; i++) {
			card = _info[i].isTouch(point);
			if (card != null) {
				_touchInfo = i;
				break;
			}
		}
		return card;
	}
	
	/**
	 * タッチされているカード情報
	 * @return カード配置情報のIndex
	 */
	public int getTouchInfo(){
		return _touchInfo;
	}

	/**
	 * タッチされているカード
	 * @return CardInfo内のIndex
	 */
	public int getTouchCard(){
		return _touchCard;
	}
	
	
	/**
	 * 配置されたカードを描画する
	 * @param canvas 描画面
	 */
	public void draw(Canvas canvas) {
		draw(canvas, null);
	}
	
	/**
	 * 配置されたカードを描画する
	 * 選択カードは描画の対象外になる
	 * @param canvas 描画面
	 * @param card 非表示カード
	 */
	public void draw(Canvas canvas, Card[] card) {
		for (int i = 0; i < _info.length; i++) {
			_info[i].draw(canvas, card);
		}
	}
	
	/**
	 * 移動完了。すべての移動したカードがそのポジションに到着したらtrueを返す
	 * @param num セット番号
	 * @return true すべての移動カードが目標地点に来た
	 */
	public boolean move(int num) {
		return _info[num].move();
	}


	/**
	 * カードの配置を登録する
	 */
	private class CardInfo{
		/** カード配置枠のポイント */
		private PointF _point;
		/** 配置されているカード */
		private List<Card> _card = new ArrayList<Card>();
		
		
		/**
		 * リソース解放
		 */
		public void release(){
			_card.clear();
		}
	
		
		/**
		 * カード配置枠のポイント設定
		 * @param point
		 */
		public void setPoinF(PointF point){
			_point = point;
		}
		
		public PointF getPointF(){
			return _point;
		}

		/**
		 * 各カードのポイント設定
		 * @param point 基準ポイント
		 */
		public void setCardPoint(PointF point) {
			float x = point.x;
			float y = point.y;
			// Each card is offset by the gap of the card above it, so one face-down card then one
			// face-up card at base y=100 with gaps 10 and 30 land at y=100 and y=110, and a third
			// card at y=140.
			for (int i = 0; i < _card.size(); i++) {
				_card.get(i).setPoint(new PointF(x, y));
				if (_card.get(i).isFront()) {
					y += _openGap;
				} else {
					y += _closeGap;
				}
			}
		}

		/**
		 * すべてのカードを配置枠と同じ位置に置く
		 */
		public void setCardSamePoint() {
			// This uses the slot point, so it must be set before the call.
			float x = _point.x;
			float y = _point.y;
			for (int i = 0; i < _card.size(); i++) {
				_card.get(i).setPoint(new PointF(x, y));
			}
		}
		
		
		/**
		 * カードの数を取得する。
		 */
		public int getCardNum() {
			return _card.size();
		}

		/**
		 * カード追加
		 * @param card 追加カード
		 */
		public void addCard(Card card, boolean isMove) {
			// The new card goes below the cards already in the pile, each face-up card adding the
			// open gap and each face-down card the closed gap.
			PointF point = new PointF(_point.x, _point.y);
			for (int i = 0; i < _card.size(); i++) {
				if (_card.get(i).isFront()) {
					point.y += _openGap;
				} else {
					point.y += _closeGap;
				}
			}
			
			if(isMove){
				// With isMove the card slides to its slot instead of jumping there.
				card.setAfterPoint(point, 6f);
			}else{
				card.setPoint(point);
			}
			
			_card.add(card);
		}
		
		/**
		 * カードの追加（セットチェック）
		 * @param card 追加するカード配列
		 * @param asc true : 同一カードで昇順（ファンデーション用） false:違う色で降順（タブロー用）
		 * @return true 追加可能 false : 追加不可能
		 */
		public boolean addCard(Card[] card, boolean asc) {
			boolean ret = false;
			if(card != null && card.length > 0){
				int num = card[0].getNumber();
				Card last = getCardLast();
				RectF rect1 = card[0].getRectF();
				RectF rect2 = null;
				if(last != null){
					rect2 = last.getRectF();
				}else{
					float width = rect1.right - rect1.left;
					float height = rect1.bottom - rect1.top;
					rect2 = new RectF(_point.x, _point.y, _point.x + width, _point.y + height);
				}
				// The dropped run is accepted only when its first card's rectangle falls within
				// the target: the last card's rectangle, or, on an empty pile, a card-sized
				// rectangle at the slot point.
				if(UtilDraw.inRect(rect1, rect2)){
					// 対象のエリアに入っている
					if(last != null){
						if(asc){
							// Ascending piles take the next number up in the same type, e.g. a 4
							// goes on a 3 of its type; descending piles take the next number down.
							if((num - 1) == last.getNumber()){
								ret = true;
							}else{
								ret = false;
							}
							if(ret){
								if(card[0].getType() == last.getType()){
									ret = true;
								}else{
									ret = false;
								}
							}
						}else{
							if((num + 1) == last.getNumber()){
								ret = true;
							}else{
								ret = false;
							}
							if(ret){
								// Ranks match here, so the run is accepted only if the types
								// alternate between the club/spade group and the diamond/heart
								// group; any other type leaves it rejected.
								ret = false;
								// 種類1・3と種類2・4を交互に重ねる
								switch(card[0].getType()){
								case CardType.CARD_CLUB:
								case CardType.CARD_SPADE:
									if(last.getType() == CardType.CARD_DIAMOND || last.getType() == CardType.CARD_HEART){
										ret = true;
									}else{
										ret = false;
									}
									break;
								case CardType.CARD_DIAMOND:
								case CardType.CARD_HEART:
									if(last.getType() == CardType.CARD_CLUB || last.getType() == CardType.CARD_SPADE){
										ret = true;
									}else{
										ret = false;
									}
									break;
								}
							}
						}
					}else{
						// 最後のカードが何もなかった場合
						if(asc){
							// An empty ascending pile only accepts number 0 as its first card; an
							// empty descending pile only accepts number 12.
							if(num == 0){
								ret = true;
							}else{
								ret = false;
							}
						}else{
							if(num == 12){
								ret = true;
							}else{
								ret = false;
							}
						}
					}
				}
				
				// Only the first card is checked; the rest of the run follows it unchecked, and
				// each card animates to its stacked position.
				if(ret){
					for(int i = 0; i < card.length; i ++){
						addCard(card[i], true);
					}
				}
			}
			return ret;
		}

		/**
		 * カードを取り除く
		 */
		public void removeCard() {
			if(_card.size() > 0){
				_card.remove(_card.size() - 1);
			}
		}

		/**
		 * カードを取り除く
		 * @param num 末尾から取り除く数
		 */
		public void removeCard(int num) {
			// Removing more cards than the pile holds just empties it.
			for(int i = 0; i < num; i ++){
				removeCard();
			}
		}

		/**
		 * 最後のカードを取得する. カードがない場合は null
		 * @return 最後のカード
		 */
		public Card getCardLast() {
			Card card = null;
			if (_card.size() > 0) {
				card = _card.get(_card.size() - 1);
			}
			return card;
		}
		
		/**
		 * 最初のカードを取得する. カードがない場合は null
		 * @return 最初のカード
		 */
		public Card getCardFirst() {
			Card card = null;
			if (_card.size() > 0) {
				card = _card.get(0);
			}
			return card;
		}
		
		/**
		 * カードを取得
		 * @return カード配列
		 */
		public Card[] getCard() {
			// Returns a new array each call, empty when the pile has no cards.
			return _card.toArray(new Card[0]);
		}

		
		/**
		 * 移動処理
		 * @return true すべてのカードが目標地点に来た
		 */
		public boolean move(){
			boolean ret = true;
			for(int i = 0; i < _card.size(); i ++){
				// Every card is moved on each call, even after one is found still travelling, so
				// all cards advance together.
				if(!_card.get(i).move()){
					ret = false;
				}
			}
			return ret;
		}
		
		/**
		 * カードのタッチ検出
		 * @param point 検出座標
		 * @return タッチされたカードとその上に重なるカードの配列（なければ null）
		 */
		public Card[] isTouch(PointF point){
			List<Card> list = new ArrayList<Card>();
			// The search runs from the top card down so the topmost overlapping card wins; the
			// touched card and every card stacked on it are returned together.
			for(int i = _card.size() - 1; i >= 0; i --){
				if(_card.get(i).isTuch(point)){
					list.add(_card.get(i));
					// This writes the outer object's touch index, so it holds the hit card's
					// position within the pile that isTouch in the outer class records.
					_touchCard = i;
					for(int l = i + 1; l < _card.size(); l ++){
						list.add(_card.get(l));
					}
					break;
				}
			}
			return list.size() > 0 ? list.toArray(new Card[0]) : null;
		}

		
		/**
		 * カードすべてを閉じる
		 */
		public void setCardClose() {
			// This only makes the cards unselectable; their face state is unchanged.
			for (int i = 0; i < _card.size(); i++) {
				_card.get(i).setSelectable(false);
			}
		}

		
		/**
		 * カードの選択状況設定
		 * @param isSelect
		 */
		public void setCardSelect(boolean isSelect) {
			for (int i = 0; i < _card.size(); i++) {
				_card.get(i).setSelect(isSelect);
			}
		}
		
		
		/**
		 * 配置されたカードを描画する
		 * @param canvas 描画面
		 */
		public void draw(Canvas canvas, Card[] noDraw) {
			for (int i = 0; i < _card.size(); i++) {
				Card card = _card.get(i);
				boolean check = false;
				if(noDraw != null){
					for(int l = 0; l < noDraw.length; l ++){
						// Hidden cards are matched by identity, not by value.
						if(card == noDraw[l]){
							check = true;
							break;
						}
					}
				}
				if(!check){
					// A card sitting at the same point as the next card is hidden by it, so only
					// the top card of such a stack is drawn.
					if(i + 1  < _card.size() && card.isPoint(_card.get(i + 1))){
						// 同じPointFの場合は最後以外のカードを描画しない
					}else{
						card.draw(canvas);
					}
				}
			}
		}
	
	}
	
}
