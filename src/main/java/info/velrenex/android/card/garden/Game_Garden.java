/*
 * Runs a solitaire-style card game on an Android canvas: a shuffled 52-card deck is dealt from a
 * start point into six overlapping columns of six cards and a sixteen-card selection area, and the
 * player drags cards onto four piles or onto other columns. A state field goes from NONE to START
 * while the deal animates, then to PLAY; each release with cards in hand sets MOVE while they
 * animate, and it returns to PLAY or becomes CLEAR once all four piles hold thirteen cards. touch
 * picks the card or run to drag and records the grab offset, move follows the finger with it, and
 * release checks the drop and rewrites the arrays. execLoopEvent advances animations each frame,
 * and draw renders according to the state. start must be called before play, and touch must come
 * before move and release, since only touch fills _move and the grab offset.
 */
package info.velrenex.android.card.garden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

public class Game_Garden implements Game
{
    /**
     * Transitions: init sets NONE, start sets START, startMove finishing or startMoveAll sets
     * PLAY, release with picked cards sets MOVE, and the end of the move animation sets PLAY or
     * CLEAR.
     */
    private final int NONE = 0; private final int START = 1; private final int PLAY = 2; private final int MOVE = 3; private final int CLEAR = 4;
    private int _state = NONE;
    private ImageApp _image = null;

    private float _cardWidth = 0f;
    private float _cardHeight = 0f;

    /**
     * Holds the deck in shuffled order; indexes 51 down to 16 are dealt to the columns and 15 down
     * to 0 to the selection area, which is also the order of the deal animation.
     */
    private Card[] _card = new Card[52]; // カード

    /**
     * Four piles of 13 slots; slot 0 takes a number-0 card and each next slot the same type with
     * number one higher, so a pile is full when slot 12 is non-null.
     */
    private Card[][] _put; // 場に置かれたカード
    /**
     * Six columns of 18 slots; a higher index lies a quarter card lower on screen, and filled
     * cells always form an unbroken run from index 0.
     */
    private Card[][] _array; // 行動領域カード
    /**
     * Stored in reverse of the screen slots: _select[i] sits at _pointSelect[15 - i], a mapping
     * both Shuffle and touchSelct rely on.
     */
    private Card[] _select; // 選択エリアカード
    /**
     * Cards picked up by the last touch; a column run is stored top to bottom, so index 0 is the
     * card whose rectangle decides where a drop lands.
     */
    private List<Card> _move = new ArrayList<Card>(); // 移動カード

    /**
     * Index in _card of the card currently animating during the deal, or -1 when none is; drawCard
     * uses it to order the deck stack.
     */
    private int _startIndex = -1; // カード開始インデックス
    /**
     * Deck position where every card starts before it is dealt; it is also column 0 of the top
     * row.
     */
    private PointF _start = null; // 開始座標

    private PointF[] _pointPut; // 場に置かれたカード座標
    private PointF[] _pointArray; // 行動領域座標
    private PointF[] _pointSelect; // 選択エリア座標

    private RectF _rectPut = null; // 場に置かれたエリア
    private RectF _rectArray = null; // 行動領域
    private RectF _rectSelect = null; // 選択エリア

    /**
     * Counts finished move animations, including those after a rejected drop.
     */
    private int _step = 0;

    /** カードの移動量 */
    public static final int CARD_MOVE = 6;


    /** コンストラクタ */
    public Game_Garden(ImageApp image)
    {
        _image = image;
        _put = new Card[4][13];
        _array = new Card[6][18];
        _select = new Card[16];
        _pointPut = new PointF[_put.length];
        _pointArray = new PointF[_array.length];
        _pointSelect = new PointF[_select.length];

        // Card size is taken from the front bitmap and must be set before getPoint, which builds
        // the whole layout from it.
        Bitmap bmp = image.getImg_Card_Front();
        _cardWidth = bmp.getWidth();
        _cardHeight = bmp.getHeight();
        getPoint();
    }

    /*------------------------------------------------------------------------------------------
  　 プレイ可
  　　@return プレイ可
     */
    @Override
    public boolean isPlay()
    {
        return (_state == PLAY);
    }

    /** point取得 */
    private void getPoint()
    {
        Bitmap info = _image.getImg_Info();
        float screenWidth = _image.getScreenWidth();
        // Usable height leaves out the ad area and the info bar at the top.
        float screenHeight = _image.getScreenHeightAdSize() - info.getHeight();
        // The vertical budget is one card row for the piles, 18 quarter-card offsets for a full
        // column and 1.5 cards for the two half-overlapping selection rows, shared over 4 gaps;
        // with height 1000 and card height 100 this is 100 + 450 + 150 = 700, so y = 75.
        float y = (screenHeight - (_cardHeight + _cardHeight / 4 * 18 + _cardHeight / 2 * 3)) / 4;
        // Six card columns with seven equal gaps; with width 720 and card width 100, x = 120 / 7,
        // about 17.1.
        float x = (screenWidth - _cardWidth * 6) / 7;

        float basePosX = x;
        float basePosY = y + info.getHeight();

        //　最初のカード座標
        _start = new PointF(basePosX, basePosY);
        // Column 0 of the top row holds the deck, so the four piles take columns 1 to 4.
        basePosX += _cardWidth + x;

        // カード座標
        for(int i = 0; i < _pointPut.length; i ++)
        {
            // 座標作成
            _pointPut[i] = new PointF(basePosX, basePosY);
            basePosX += _cardWidth + x;
        }
        _rectPut = new RectF(_pointPut[0].x, _pointPut[0].y, _pointPut[_pointPut.length - 1].x + _cardWidth, _pointPut[_pointPut.length - 1].y + _cardHeight);

        // 行動領域カード
        basePosX = x;
        basePosY += _cardHeight + y;
        for(int i = 0; i < _pointArray.length; i ++)
        {
            _pointArray[i] = new PointF(basePosX, basePosY);
            basePosX += _cardWidth + x;
        }
        // The area is as tall as a column holding 18 offsets, so drops anywhere down a long column
        // still count.
        _rectArray = new RectF(_pointArray[0].x, _pointArray[0].y, _pointArray[_pointArray.length - 1].x + _cardWidth, _pointArray[_pointArray.length - 1].y + _cardHeight / 4 * 18);

        // 選択エリアカード
        x = (screenWidth - _cardWidth * 8) / 9;
        basePosX = x;
        basePosY += _cardHeight / 4 * 18 + y;
        for(int i = 0; i < _pointSelect.length; i ++)
        {
            _pointSelect[i] = new PointF(basePosX, basePosY);
            basePosX += _cardWidth + x;
            // After the eighth card the second row restarts at the left, half a card lower, so the
            // two rows overlap.
            if(i == 7)
            {
                basePosX = x;
                basePosY += _cardHeight / 2;
            }
        }
        // The rectangle spans from the first slot of row one to the far corner of the last slot of
        // row two.
        _rectSelect = new RectF(_pointSelect[0].x, _pointSelect[0].y, _pointSelect[_pointSelect.length - 1].x + _cardWidth, _pointSelect[_pointSelect.length - 1].y + _cardHeight);
    }

/*------------------------------------------------------------------------------------------
	初期化
 */
    @Override
    public void init()
    {
        initArray();
        _step = 0;
        _state = NONE;
    }

    /** 配列を初期化 */
    private void initArray()
    {
        // カードを初期化
        for(int i = 0; i < _card.length; i ++)
        {
            _card[i] = null;
        }
        for(int i = 0; i < _put.length; i ++)
        {
            // The null checks cover only rows never allocated; existing rows are reused and just
            // cleared.
            if(_put[i] == null) _put[i] = new Card[13];
            for(int l = 0; l < _put[i].length; l ++)
            {
                _put[i][l] = null;
            }
        }
        for(int i = 0; i < _array.length; i ++)
        {
            if(_array[i] == null) _array[i] = new Card[18];
            for(int l = 0; l < _array[i].length; l ++)
            {
                _array[i][l] = null;
            }
        }
        for(int i = 0; i < _select.length; i ++)
        {
            _select[i] = null;
        }
    }

    /** step取得 */
    @Override
    public int getStep() {return _step;}

/*------------------------------------------------------------------------------------------
	ゲーム開始
 */
    @Override
    public void start()
    {
        // init clears every array before Shuffle deals into them, so no card from an earlier game
        // remains.
        init();

        Shuffle();

        _state = START;
    }
    private void Shuffle()
    {
        // Emptying _move here means a release during the START state finds no picked cards.
        _move.clear();
        List<Integer> list = new ArrayList<Integer>(52);
        int type = 0;
        // カードをリストに追加
        for(int i = 0; i < 52; i ++)
        {
            // type runs from 1 to 4, one value per block of 13.
            if(i % 13 == 0) type ++;
            // A card is packed as number in the high nibble and type in the low nibble; for i =
            // 14, type is 2 and number is 1, giving 0x12.
            list.add(((i % 13 << 4) & 0xf0) + type);
        }

        // シャッフル
        for(int i = 0; list.size() > 0; i ++)
        {
            // Each picked value is removed from the list, so every packed card is dealt exactly
            // once.
            int index = Util.getRandom(list.size() - 1, 0);
            type = list.get(index);
            int num = type >> 4 & 0x0f;
            type = type & 0x0f;

            _card[i] = new Card(_image, type, num);
            // Every card begins at the deck point; setAfterPoint below gives it a destination for
            // the animation.
            _card[i].setPoint(_start);
            _card[i].setDisplay(true);
            list.remove(index);
        }

        int pos = _card.length - 1;
        for(int i = 0; i < _array.length; i ++)
        {
            float x = _pointArray[i].x;
            float y = _pointArray[i].y;

            // Six cards per column for six columns use 36 cards, taking _card[51] down to
            // _card[16].
            for(int l = 0; l < 6; l ++)
            {
                _array[i][l] = _card[pos];
                // Each card lands a quarter card below the previous one in its column.
                _array[i][l].setAfterPoint(new PointF(x, y), CARD_MOVE);
                _array[i][l].setFront(true);
                _array[i][l].setSelectable(true);
                y += _cardHeight / 4;
                pos --;
            }
        }
        // The remaining pos values are 15 down to 0, so _select[15] gets slot 0 and _select[0]
        // gets slot 15.
        for(int i = 0; i < _select.length; i ++)
        {
            float x = _pointSelect[i].x;
            float y = _pointSelect[i].y;

            _select[pos] = _card[pos];
            _select[pos].setAfterPoint(new PointF(x, y), CARD_MOVE);
            _select[pos].setFront(true);
            _select[pos].setSelectable(true);
            pos --;
        }
    }

    /*------------------------------------------------------------------------------------------
      * クリア判定
     	@return true：クリア、false：未達成
	 */
    @Override
    public boolean isClear()
    {
        return (_state == CLEAR);
    }

/*------------------------------------------------------------------------------------------
	タッチ
	@param point タッチ座標
 */
    @Override
    public void touch(PointF point)
    {
        if(_state == PLAY)
        {
            // Clearing first means a touch that hits no card leaves nothing to drag.
            _move.clear();
            if(UtilDraw.inRect(_rectSelect, point))
            {
                // 選択エリアチェック
                touchSelct(point);
            }
            else if(UtilDraw.inRect(_rectArray, point))
            {
                // 行動領域カード
                touchArray(point);
            }
        }
    }

    /** select 領域 touch */
    private void touchSelct(PointF point)
    {
        // Checking ascending i tests _select[0] first, which drawCard paints last, so where the
        // rows overlap the visible card wins.
        for(int i = 0; i < _pointSelect.length; i ++)
        {
            if(_select[i] != null)
            {
                PointF p = _pointSelect[_pointSelect.length - 1 - i];
                if(UtilDraw.inRect(p.x, p.y, p.x + _cardWidth, p.y + _cardHeight, point.x, point.y) == true)
                {
                    // The offset from the touch to the card's top-left corner is kept so the card
                    // does not jump to the finger while dragging.
                    _gapX = p.x - point.x;
                    _gapY = p.y - point.y;
                    _select[i].markPoint();
                    _move.add(_select[i]);
                    break;
                }
            }
        }
    }
    /** array 領域 touch */
    private void touchArray(PointF point)
    {
        int line = -1; // 選択行
        // The column is found from x alone; a touch in a gap between columns returns without
        // picking.
        for(int i = 0; i < _pointArray.length; i ++)
        {
            PointF p = _pointArray[i];
            if(p.x <= point.x && point.x <= p.x + _cardWidth)
            {
                line = i; // 対象ライン
                break;
            }
        }
        if(line < 0) return;

        int pos = -1; // 最後のカード位置
        int num = -1; // タッチしたカード位置
        // Scanning from the bottom finds the visible card first, because each lower card covers
        // the upper part of the one above it.
        for(int i = _array[line].length - 1; i >= 0; i --)
        {
            if(_array[line][i] != null)
            {
                if(pos < 0) {
                    pos = i;
                }
                if(num < 0)
                {
                    RectF rc = _array[line][i].getRectF();
                    if(rc.top <= point.y && point.y <= rc.bottom)
                    {
                        num = i;
                        break;
                    }
                }
            }
        }
        // No pick when the column is empty or the touch is below its last card.
        if(pos < 0 || num < 0) return; // 対象カードなし

        if(pos == num)
        {
            // 単独カードのみ
            RectF rc = _array[line][pos].getRectF();
            _gapX = rc.left - point.x;
            _gapY = rc.top - point.y;
            _array[line][pos].markPoint();
            _move.add(_array[line][pos]);
        }
        else
        {
            boolean check = true;
            // A run may be lifted only if each card above is one higher and of opposite type
            // parity; with a bottom card of number 4 and type 2, the card above must be 5 with
            // type 1 or 3.
            int n = _array[line][pos].getNumber();
            int t = _array[line][pos].getType();
            for(int i = pos - 1; i >= num; i --)
            {
                int ns = _array[line][i].getNumber();
                int ts = _array[line][i].getType();
                // 数字が連続している＆種類が異なるカード
                if((n + 1) == ns && (((t % 2) == 0 && (ts % 2) != 0) || ((t % 2) != 0 && (ts % 2) == 0)))
                {
                    n = ns;
                    t = ts;
                }
                else
                {
                    check = false; // 連結していないカード
                    break;
                }
            }
            if(check == true)
            {
                RectF rc = _array[line][num].getRectF();
                _gapX = rc.left - point.x;
                _gapY = rc.top - point.y;
                // Adding from num to pos keeps top-to-bottom order, which move and releaseArray
                // depend on.
                for(int i = num; i <= pos; i ++)
                {
                    _array[line][i].markPoint();
                    _move.add(_array[line][i]);
                }
            }
            else
            {
                return; // 連結カードなし
            }
        }
    }

/*------------------------------------------------------------------------------------------
	移動
	@param point タッチ座標
 */
    float _gapX; float _gapY;
    @Override
    public void move(PointF point)
    {
        if(_state == PLAY)
        {
            float posY;
            float x = point.x + _gapX;
            float y = point.y + _gapY;
            switch(_move.size())
            {
                case 0:
                    break;

                case 1:
                    _move.get(0).setPoint(x, y);
                    break;

                // Stacked cards are placed from the last card upward, each a quarter card above
                // the next, so that the touched top card lands at y.
                default:
                    // With three cards and card height 100 the last card goes to y + 50, the
                    // middle one to y + 25 and the top one to y.
                    posY = y + _cardHeight / 4 * (_move.size() - 1);
                    for(int i = _move.size() - 1; i >= 0; i --)
                    {
                        _move.get(i).setPoint(x, posY);
                        posY -= _cardHeight / 4;
                    }
                    break;
            }
        }
    }

    /*------------------------------------------------------------------------------------------
        移動終了
        @param point タッチ座標
     	*/
    @Override
    public void release(PointF point)
    {
        // A release during the deal ends the animation at once; startMoveAll sets PLAY, so the
        // block below also runs, but _move is still empty.
        if(_state == START)
        {
            // アニメーション終了
            startMoveAll();
        }

        if(_state == PLAY)
        {

            if(_move.size() > 0)
            {
                // カード移動終了
                boolean check = false;
                float x = point.x + _gapX;
                float y = point.y + _gapY;
                // Only the first picked card's current rectangle decides which area the drop is
                // tried in.
                RectF rect = _move.get(0).getRectF();
                if(UtilDraw.inRect(_rectPut, rect))
                {
                    // カード配置（横）
                    check = releasePut(x, y);
                }
                else if(UtilDraw.inRect(_rectArray, rect))
                {
                    // 行動領域カード連結
                    check = releaseArray(x, y);
                }

                // Only a rejected drop calls setMove; accepted drops already gave each card a
                // target with setAfterPoint.
                if(check == false)
                {
                    // 位置を戻す
                    for(int i = 0; i < _move.size(); i ++)
                    {
                        _move.get(i).setMove(CARD_MOVE);
                    }
                }
                // MOVE is set whether or not the drop succeeded, so execLoopEvent animates the
                // cards either way.
                _state = MOVE;
            }
        }
    }

    /** 配置の処理 */
    private boolean releasePut(float x, float y)
    {
        boolean result = false;
        // Only a single card can go to a pile; a lifted run is always rejected here.
        if(_move.size() == 1)
        {
            Card move = _move.get(0);
            int rect = checkRect(_pointPut, move);
            if(rect >= 0)
            {
                // A full pile, with slot 12 filled, takes nothing more.
                if(_put[rect][_put[rect].length - 1] == null)
                {
                    int last = -1;
                    for(int i = _put[rect].length - 1; i >= 0; i --)
                    {
                        if(_put[rect][i] != null)
                        {
                            last = i;
                            break;
                        }
                    }
                    if(last >= 0)
                    {
                        // The card must match the type of the pile's top card and be one higher.
                        if(_put[rect][last].getNumber() + 1 == move.getNumber() && _put[rect][last].getType() == move.getType())
                        {
                            // 連続して同じ種類のカードは移動
                            removeMoveCard();
                            _put[rect][last + 1] = move;
                            result = true;
                        }
                    }
                    else
                    {
                        // カードが置かれた領域は、0のみ移動可能
                        if(move.getNumber() == 0)
                        {
                            // removeMoveCard runs before the pile is written, freeing the card's
                            // old column or selection cell.
                            removeMoveCard();
                            _put[rect][0] = move;
                            result = true;
                        }
                    }

                    if(result == true)
                    {
                        // 移動
                        move.setAfterPoint(_pointPut[rect], CARD_MOVE);
                        // Cards on a pile can no longer be selected.
                        move.setSelectable(false);
                    }
                }
            }
        }
        return result;
    }

    /** 場に配置されたカード・行動カードの判定 */
    private int checkRect(PointF[] point, Card move)
    {
        List<Integer> list = new ArrayList<Integer>();
        for(int i = 0; i < point.length; i ++)
        {
            float px = point[i].x;
            float py = point[i].y;

            RectF rect = move.getRectF();
            // Slots are kept as candidates when UtilDraw.inRect reports the card rectangle against
            // that slot.
            if(UtilDraw.inRect(rect, px, py, _cardWidth, _cardHeight) == true)
            {
                list.add(i);
            }
        }
        return checkRect(list, point, move);
    }
    /** 場に配置されたカード・行動カードの判定(X軸のみ) */
    private int checkRect2(PointF[] point, Card move)
    {
        List<Integer> list = new ArrayList<Integer>();
        for(int i = 0; i < point.length; i ++)
        {
            float left = point[i].x;
            float right = point[i].x + _cardWidth;
            RectF rect = move.getRectF();
            // Inclusive overlap of the x ranges only; the card's height plays no part here.
            if(left <= rect.right && rect.left <= right)
            {
                list.add(i);
            }
        }
        return checkRect(list, point, move);
    }
    private int checkRect(List<Integer> list, PointF[] point, Card move)
    {
        int pos = -1;
        if(list.size() > 0)
        {
            // When several slots qualify, the one with the smallest computed product wins.
            if(list.size() != 1)
            {
                // 一番重なっている領域（一番小さい値）
                float rig; float bot;
                // x and y are the width and height of the box enclosing both card and slot; a card
                // width 100 lying 30 left of one slot gives x = 130, and lying 10 right of another
                // gives x = 110, so the second slot wins.
                float tmp = Float.MAX_VALUE; pos = -1;
                RectF rect = move.getRectF();
                for(int i = 0; i < list.size(); i ++)
                {
                    int index = list.get(i);
                    float lef = point[index].x;
                    rig = point[index].x + _cardWidth;
                    float top = point[index].y;
                    bot = point[index].y + _cardHeight;
                    float x, y;
                    if(rect.left < lef)
                    {
                        x = rig - rect.left;
                    } else {
                        x = rect.right - lef;
                    }
                    if(rect.top < top)
                    {
                        y = bot - rect.top;
                    } else {
                        y = rect.bottom - top;
                    }
                    // The strict comparison keeps the earlier index on a tie.
                    if(tmp > x * y)
                    {
                        tmp = x * y;
                        pos = index;
                    }
                }
            }
            else
            {
                pos = list.get(0);
            }
        }
        return pos;
    }

    /** 行動領域カード */
    private boolean releaseArray(float x, float y)
    {
        boolean result = false;
        // The target column comes from x overlap of the first picked card alone.
        int rect = checkRect2(_pointArray, _move.get(0));
        if(rect >= 0)
        {
            int last = -1;
            for(int i = _array[rect].length - 1; i >= 0; i --)
            {
                if(_array[rect][i] != null)
                {
                    last = i;
                    break;
                }
            }

            // An empty column never accepts a drop, since last stays -1.
            if(last >= 0)
            {
                Card move = _move.get(0);
                // The first picked card must also meet the column's last card as tested by
                // UtilDraw.inRect.
                if(UtilDraw.inRect(move.getRectF(), _array[rect][last].getRectF()))
                {
                    float msv = move.getNumber();
                    float mst = move.getType();
                    float dsv = _array[rect][last].getNumber();
                    float dst = _array[rect][last].getType();

                    // 数字が連続して種類が異なるカードは移動
                    if((msv + 1) == dsv && ((mst % 2 == 0 && dst % 2 != 0) || (mst % 2 != 0 && dst % 2 == 0)))
                    {
                        // Removal must come before the new cells are written, because
                        // removeMoveCard nulls every column cell holding a picked card and would
                        // wipe the cells just filled.
                        removeMoveCard();
                        RectF r = _array[rect][last].getRectF();
                        float px = r.left;
                        // Placed cards start a quarter card below the column's last card and keep
                        // stepping down by a quarter card.
                        float py = r.top + _cardHeight / 4;
                        for(int i = 0; i < _move.size(); i ++)
                        {
                            _array[rect][last + 1 + i] = _move.get(i);
                            _array[rect][last + 1 + i].setAfterPoint(new PointF(px, py), CARD_MOVE);
                            py += _cardHeight / 4;
                        }
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /** 移動カードを元の場所から削除 */
    private void removeMoveCard()
    {
        boolean check = false;
        for(int i = 0; i < _array.length; i ++)
        {
            for(int l = 0; l < _array[i].length; l ++)
            {
                if(isMoveCard(_array[i][l]) == true)
                {
                    check = true;
                    _array[i][l] = null;
                }
            }
        }
        // The selection area is scanned only when no column held a picked card.
        if(check == false)
        {
            for(int i = 0; i < _select.length; i ++)
            {
                // select
                if(isMoveCard(_select[i]) == true) _select[i] = null;
            }
        }
    }

    /**
     * Matching is by reference, so only the picked Card objects themselves are found.
     */
    private boolean isMoveCard(Card card)
    {
        boolean ret = false;
        if(card != null)
        {
            for(int i = 0; i < _move.size(); i ++)
            {
                if(card == _move.get(i))
                {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }


/*------------------------------------------------------------------------------------------
	ループイベント
 */
    @Override
    public void execLoopEvent()
    {
        switch(_state)
        {
            case START:
                // startMove returns true once no card is still animating, which ends the deal.
                if(startMove() == true)
                {
                    _state = PLAY;
                }
                break;

            case MOVE:
                if(move() == true)
                {
                    // 終点判定
                    _step ++;
                    // check becomes true if any pile still has slot 12 empty; only four full piles
                    // give CLEAR.
                    boolean check = false;
                    for(int i = 0; i < _put.length; i ++)
                    {
                        if(_put[i][_put[i].length - 1] == null)
                        {
                            check = true;
                            break;
                        }
                    }
                    // _move is cleared once the animation ends, so the next frame neither draws
                    // nor moves the old pick.
                    _move.clear();
                    if(check == true)
                    {
                        _state = PLAY;
                    }
                    else
                    {
                        _state = CLEAR;
                    }
                }
                break;

            default:
                // do nothing
                break;
        }
    }

    /** スタート時のアニメーション */
    private boolean startMove()
    {
        boolean ret = true;
        // The loop stops at the first card whose move() returns false, so cards deal one at a time
        // from index 51 down and lower-indexed cards wait.
        for(int i = _card.length - 1; i >= 0; i --)
        {
            if(_card[i].move() == false)
            {
                _startIndex = i;
                ret = false;
                break;
            }
        }
        if(ret == true) _startIndex = -1;
        return ret;
    }
    /** スタートアニメーション 終了 */
    private void startMoveAll()
    {
        for(int i = _card.length - 1; i >= 0; i --)
        {
            // moveEnd is called on every card, so none is left partway when play starts.
            _card[i].moveEnd();
        }
        _startIndex = -1;
        _state = PLAY;
    }

    /** 移動アニメーション */
    private boolean move()
    {
        boolean ret = true;
        // No break here: every picked card advances each frame, and the result is true only when
        // all report done.
        for(int i = _move.size() - 1; i >= 0; i --)
        {
            if(_move.get(i).move() == false)
            {
                ret = false;
            }
        }
        return ret;
    }

/*------------------------------------------------------------------------------------------
	描画
	@param canvas 描画領域
 */
    @Override
    public void draw(Canvas canvas)
    {
        switch(_state)
        {
            case NONE:
                canvas.drawBitmap(_image.getImg_Card_Front(), _start.x, _start.y, null);
                drawPut(canvas);
                break;

            // START falls through into PLAY, so the deck image and the pile slots are drawn and
            // then the cards over them.
            case START:
                canvas.drawBitmap(_image.getImg_Card_Front(), _start.x, _start.y, null);
                drawPut(canvas);
            case PLAY:
            case MOVE:
                drawPut(canvas);
                drawCard(canvas);
                break;

            default:
                // do nothing
                break;
        }
    }
    /** カードを描画 */
    private void drawCard(Canvas canvas)
    {
        Card move = null; // 移動カード
        // During the deal the card in flight is left out of the loops below and drawn last.
        if(_startIndex >= 0) move = _card[_startIndex];
        for(int i = 0; i < _put.length; i ++)
        {
            Card card = null; // 描画カード
            // Each pile draws at most its top two cards: the second found is drawn at once, then
            // the top one over it.
            for(int l = _put[i].length - 1; l >= 0; l --)
            {
                if(_put[i][l] != move && _put[i][l] != null)
                {
                    if(card != null)
                    {
                        _put[i][l].draw(canvas);
                        break;
                    }
                    card = _put[i][l];
                }
            }
            if(card != null) card.draw(canvas);
        }
        for(int i = 0; i < _array.length; i ++)
        {
            // Ascending index draws each column top to bottom, so lower cards cover the ones above
            // them.
            for(int l = 0; l < _array[i].length; l ++)
            {
                if(_array[i][l] != move && _array[i][l] != null)
                {
                    _array[i][l].draw(canvas);
                }
            }
        }
        // Descending order paints _select[0] last, matching the hit order in touchSelct.
        for(int i = _select.length - 1; i >= 0; i --)
        {
            if(_select[i] != move && _select[i] != null)
            {
                _select[i].draw(canvas);
            }
        }

        if(move != null)
        {
            // The next card to be dealt is drawn over the rest of the deck stack, and the card in
            // flight over it.
            if(_startIndex - 1 >= 0) _card[_startIndex - 1].draw(canvas);
            move.draw(canvas);
        }
        // Dragged cards are drawn last so they appear above everything else.
        for(int i = 0; i < _move.size(); i ++) _move.get(i).draw(canvas);
    }

    /** 置き場を表示 */
    private void drawPut(Canvas canvas)
    {
        // 場に出すカード背景
        Bitmap bmp = _image.getImg_Card_Put(0);
        // The pile background is centred on each slot; a background 110 wide behind a card 100
        // wide is drawn 5 to its left.
        float gapX = (bmp.getWidth() - _cardWidth) / 2;
        float gapY = (bmp.getHeight() - _cardHeight) / 2;
        for(int i = 0; i < _pointPut.length; i ++)
        {
            float x = _pointPut[i].x - gapX;
            float y = _pointPut[i].y - gapY;
            canvas.drawBitmap(bmp, x, y, null);
        }
    }
}
