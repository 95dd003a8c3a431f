/*
 * Plays the game through Robolectric. Each test starts Garden, reaches the view, screen, control,
 * board and game through reflection on their private fields, and advances the main looper 30 ms at
 * a time so that ScreenView's posted frames run. The helpers build boards by hand and drag cards
 * with real touch events, then the tests check state, card placement, dialogs and the saved
 * Record.
 */
package info.velrenex.android.card.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.Screen_Init;
import info.velrenex.android.doran.dialog.Dialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The jobs of the game, each through Garden as the launcher starts it, then the rules of
 * Game_Garden on boards arranged through its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class GardenTest {
	private ActivityController<Garden> _controller;
	private Garden _garden;
	/**
	 * The ScreenView, taken as the first child of the content frame that setContentView filled.
	 */
	private View _view;

	@Before
	public void open() {
		// setup takes the Activity through create, start, resume and visible, so the view gets a
		// size and its frame loop is posted.
		_controller = Robolectric.buildActivity(Garden.class).setup();
		_garden = _controller.get();
		_view = ((ViewGroup) _garden.findViewById(android.R.id.content)).getChildAt(0);
		// The first frame draws the title's loading screen and the second runs loadImage, so the
		// Record exists before any test body runs.
		frames(3);
	}

	/**
	 * The generic return lets callers assign the field to the type they expect; a wrong type fails
	 * with ClassCastException at that assignment.
	 */
	private static <T> T field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each step moves the clock by one FRAME, so one posted ScreenView.run is due per
			// step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
	}
	private void touch(int action, float x, float y) {
		// Dispatching through the view sends the event to ScreenView.onTouchEvent and on to the
		// current screen, as a real touch would.
		_view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}
	private void tap(RectF r) {
		touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		// Two frames let the screen act on the release, for example a screen change made in the
		// next run.
		frames(2);
	}
	private void press(String dialog, int id) {
		// Dialog buttons are 1-based like ButtonEvent ids, so id 1 is _button[0]; the dialog is
		// looked up on ImageApp by its field name.
		RectF[] button = field(field(image(), dialog), "_button");
		tap(button[id - 1]);
	}
	private void key(int code) {
		// Sent through the Activity so that Garden.onKeyDown sees the press; keys the screen
		// refuses reach the default Activity handling.
		_garden.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		_garden.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}
	private ImageApp image() {
		return field(_view, "_image");
	}
	private Object screen() {
		return field(_view, "_screen");
	}
	private GameControl control() {
		return field(screen(), "_control");
	}
	private int state() {
		return field(control(), "_state");
	}
	private Game_Garden game() {
		return field(control(), "_game");
	}
	private Record record() {
		return image().getRecord();
	}
	/** Start from the title, let the stage banner pass, and tap to finish the deal. */
	private void play() {
		// The title's start button rectangle is read from ImageInit's _size_button.
		tap(field(image().getInit(), "_size_button"));
		// 110 frames are about 3.3 seconds of game time, enough for the stage banner to pass.
		frames(110);
		// A one-pixel tap at the top-left corner serves wherever the game only needs some touch.
		tap(new RectF(0, 0, 1, 1));
		assertEquals(GameControl.PLAY, state());
		assertTrue(game().isPlay());
	}

	/** Empties the board. */
	private void clearBoard() {
		// Both the foundations (_put) and the columns (_array) are emptied, and _select is emptied
		// after them.
		for (String name : new String[] {"_put", "_array"}) {
			for (Card[] line : (Card[][]) field(game(), name)) {
				Arrays.fill(line, null);
			}
		}
		Arrays.fill((Card[]) field(game(), "_select"), null);
	}
	/** Lays a face-up card at a column's row, where the deal puts it. */
	private Card place(int col, int row, int type, int num) {
		Card card = new Card(image(), type, num);
		PointF p = ((PointF[]) field(game(), "_pointArray"))[col];
		float h = field(game(), "_cardHeight");
		// Rows step down by a quarter card height from the column's anchor, which is the spacing
		// the first test checks after the deal.
		card.setPoint(p.x, p.y + h / 4 * row);
		card.setDisplay(true);
		card.setFront(true);
		((Card[][]) field(game(), "_array"))[col][row] = card;
		return card;
	}
	/** Drags a card by its corner so that it lies at x, y, drops it, and lets it settle. */
	private void drag(Card card, float x, float y) {
		RectF r = new RectF(card.getRectF());
		// The press lands 2 pixels inside the card's corner, and the move and release keep that
		// offset, so the corner ends at x, y.
		touch(MotionEvent.ACTION_DOWN, r.left + 2, r.top + 2);
		touch(MotionEvent.ACTION_MOVE, x + 2, y + 2);
		touch(MotionEvent.ACTION_UP, x + 2, y + 2);
		// Ten frames let the drop finish, whether the card is taken or sent back.
		frames(10);
	}
	private PointF foundation(int i) {
		return ((PointF[]) field(game(), "_pointPut"))[i];
	}
	private Card[][] put() {
		return field(game(), "_put");
	}
	private Card[][] array() {
		return field(game(), "_array");
	}
	/** Every card on the foundations but the king of hearts, which is dragged there. */
	private void clearGame() {
		clearBoard();
		for (int type = 1; type <= 4; type++) {
			for (int num = 0; num < 13; num++) {
				put()[type - 1][num] = new Card(image(), type, num);
			}
		}
		// The king of hearts is taken off its foundation and laid in column 0, so that dragging it
		// back is the winning move.
		put()[3][12] = null;
		Card king = place(0, 0, 4, 12);
		drag(king, foundation(3).x, foundation(3).y);
	}

	@Test
	public void startDealsTheCardsAndATapFinishesTheDeal() {
		assertTrue(screen() instanceof Screen_Init);
		// The Record already exists because loadImage ran during open's frames.
		assertNotNull(record());
		tap(field(image().getInit(), "_size_button"));
		frames(110);
		assertEquals(GameControl.PLAY, state());
		// After the banner the state is PLAY, but play waits until a tap finishes the deal.
		assertFalse(game().isPlay());
		tap(new RectF(0, 0, 1, 1));
		assertTrue(game().isPlay());
		PointF[] pointArray = field(game(), "_pointArray");
		float h = field(game(), "_cardHeight");
		for (int col = 0; col < 6; col++) {
			for (int row = 0; row < 18; row++) {
				Card card = array()[col][row];
				// Each of the 6 columns holds cards in rows 0 to 5 and nothing in rows 6 to 17.
				assertEquals(row < 6, card != null);
				if (card != null) {
					assertEquals(pointArray[col].y + h / 4 * row, card.getRectF().top, 0.01);
				}
			}
		}
		Card[] select = field(game(), "_select");
		PointF[] pointSelect = field(game(), "_pointSelect");
		for (int i = 0; i < 16; i++) {
			// The 16 select cards lie in reverse order of the _pointSelect positions: card 0 sits
			// at point 15.
			assertEquals(pointSelect[15 - i].x, select[i].getRectF().left, 0.01);
		}
	}

	@Test
	public void aLegalDropMovesTheCardAndAnIllegalOneSendsItBack() {
		play();
		clearBoard();
		Card ace = place(0, 0, 1, 0);
		Card threeHearts = place(1, 0, 4, 2);
		Card twoSpades = place(2, 0, 3, 1);
		Card fiveHearts = place(3, 0, 4, 4);
		// An ace may start its empty foundation.
		drag(ace, foundation(0).x, foundation(0).y);
		assertSame(ace, put()[0][0]);
		assertNull(array()[0][0]);
		RectF target = threeHearts.getRectF();
		// Dropped 10 pixels below the three of hearts' top, the two of spades overlaps it and
		// becomes row 1 of column 1: black on red, one lower.
		drag(twoSpades, target.left, target.top + 10);
		assertSame(twoSpades, array()[1][1]);
		// The board's _step reads 2 after the two accepted moves.
		assertEquals(2, (int) field(field(control(), "_board"), "_step"));
		RectF home = new RectF(fiveHearts.getRectF());
		// The five of hearts is not one below the two, so it returns to its own column and its
		// exact former rectangle.
		drag(fiveHearts, twoSpades.getRectF().left, twoSpades.getRectF().top + 10);
		assertSame(fiveHearts, array()[3][0]);
		assertEquals(home, fiveHearts.getRectF());
		assertNull(array()[1][2]);
		assertEquals(GameControl.PLAY, state());
	}

	@Test
	public void theLastCardClearsTheGameAndATapShowsTheScore() {
		play();
		clearGame();
		assertTrue(game().isClear());
		assertEquals(1, record().getSuccessNum());
		// The first win lifts the new player from F to F+.
		assertEquals(GameControl.LVUP, state());
		assertEquals("F+", record().getRank());
		// The drag's ten frames have pushed _count_clear past 5.
		int count = field(field(control(), "_board"), "_count_clear");
		assertTrue(count > 5);
		tap(new RectF(0, 0, 1, 1));
		assertEquals(GameControl.SCORE, state());
		long score = ((Board) field(control(), "_board")).getScore();
		// After one game the score dialog's total equals the board score, since addScore adds into
		// it.
		assertEquals(score, (long) field(field(image(), "_scoreDialog"), "_score"));
	}

	@Test
	public void theScoreDialogRegistersDealsAnewAndEnds() {
		play();
		clearGame();
		tap(new RectF(0, 0, 1, 1));
		ConnectivityManager cm = (ConnectivityManager) _garden.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network in the shadow, goToScorePage returns false and the disconnect
		// dialog shows.
		shadowOf(cm).setActiveNetworkInfo(null);
		press("_scoreDialog", 1);
		assertEquals(GameControl.DISCONNECT, state());
		press("_disconnectDialog", 1);
		assertEquals(GameControl.SCORE, state());
		// The saved network info is restored, so registering now starts an activity.
		shadowOf(cm).setActiveNetworkInfo(network);
		press("_scoreDialog", 1);
		// The started Intent is the view intent built by Util.goToScorePage.
		Intent intent = shadowOf(_garden).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri uri = intent.getData();
		assertEquals(String.valueOf(((Board) field(control(), "_board")).getScore()), uri.getQueryParameter("score"));
		// The app parameter comes from APL.APP_NAME, asserted here as garden.
		assertEquals("garden", uri.getQueryParameter("app"));
		// Retry (button 2) deals a new game: state PLAY, the deal not yet finished, and a play
		// count of 2.
		press("_scoreDialog", 2);
		assertEquals(GameControl.PLAY, state());
		assertFalse(game().isPlay());
		assertEquals(2, record().getPlayNum());
		tap(new RectF(0, 0, 1, 1));
		clearGame();
		tap(new RectF(0, 0, 1, 1));
		press("_scoreDialog", 1);
		assertNotNull(shadowOf(_garden).getNextStartedActivity());
		// End (button 3) returns to the title, and starting again counts a third play.
		press("_scoreDialog", 3);
		assertTrue(screen() instanceof Screen_Init);
		play();
		assertEquals(3, record().getPlayNum());
	}

	@Test
	public void menuOrPausingShowsThePauseDialog() {
		play();
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameControl.PAUSE, state());
		press("_pauseDialog", 1);
		assertEquals(GameControl.PLAY, state());
		// Pausing the Activity pauses the view, and that puts the running game into PAUSE.
		_controller.pause();
		assertEquals(GameControl.PAUSE, state());
		_controller.resume();
		// BACK while paused closes the pause dialog instead of opening the quit dialog.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, state());
	}

	@Test
	public void backShowsTheQuitDialog() {
		play();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.QUIT, state());
		// Retry from the quit dialog deals afresh and counts a second play.
		press("_retryDialog", 1);
		assertEquals(GameControl.PLAY, state());
		assertFalse(game().isPlay());
		assertEquals(2, record().getPlayNum());
		// The first BACK opens the quit dialog and the second closes it.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, state());
		key(KeyEvent.KEYCODE_BACK);
		// Quit (button 2) goes back to the title without finishing the Activity.
		press("_retryDialog", 2);
		assertTrue(screen() instanceof Screen_Init);
		assertFalse(_garden.isFinishing());
	}

	@Test
	public void playsAndWinsSurviveClosingTheApp() {
		play();
		clearGame();
		tap(new RectF(0, 0, 1, 1));
		press("_scoreDialog", 3);
		// On the title, Screen_Init refuses keys, so BACK falls to the Activity and finishes it.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(_garden.isFinishing());
		// Destroying the Activity releases ImageApp, which saves the Record; open then builds a
		// new Activity that reads it back.
		_controller.pause().stop().destroy();
		open();
		assertEquals(1, record().getPlayNum());
		assertEquals(1, record().getSuccessNum());
		assertEquals("F+", record().getRank());
	}

	@Test
	public void onlyAnAlternatingRunCanBePickedUp() {
		play();
		clearBoard();
		// Column 0 runs 5, 4, 3 down in spades, hearts and type 1, which the accepted run shows to
		// be black. Column 1 puts a type 1 four on the spade five, black on black. Column 2 puts a
		// three of hearts on a five, skipping a number.
		Card top = place(0, 0, 3, 4);
		place(0, 1, 4, 3);
		place(0, 2, 1, 2);
		Card mixed = place(1, 0, 3, 4);
		place(1, 1, 1, 3);
		Card gap = place(2, 0, 3, 4);
		place(2, 1, 4, 2);
		List<Card> move = field(game(), "_move");
		for (Card card : new Card[] {top, mixed, gap}) {
			RectF r = card.getRectF();
			game().touch(new PointF(r.left + 2, r.top + 2));
			// Touching the top card picks up the whole three-card run; each touch resets _move, so
			// the broken columns leave it empty.
			assertEquals(card == top ? 3 : 0, move.size());
		}
		RectF r = new RectF(top.getRectF());
		game().touch(new PointF(r.left + 2, r.top + 2));
		game().move(new PointF(r.left + 2, r.top + 52));
		// Moving the touch 50 pixels down moves the picked-up card by the same 50.
		assertEquals(r.top + 50, top.getRectF().top, 0.01);
	}

	@Test
	public void foundationsTakeAnAceThenTheSameSuitUpward() {
		play();
		clearBoard();
		Card two = place(0, 0, 2, 1);
		// A two cannot open an empty foundation.
		drag(two, foundation(0).x, foundation(0).y);
		assertNull(put()[0][0]);
		Card ace = place(1, 0, 2, 0);
		drag(ace, foundation(0).x, foundation(0).y);
		Card otherTwo = place(2, 0, 4, 1);
		// With the ace of diamonds on foundation 0, a two of hearts is refused as the wrong suit.
		drag(otherTwo, foundation(0).x, foundation(0).y);
		assertNull(put()[0][1]);
		place(3, 0, 3, 2);
		place(3, 1, 2, 1);
		// The three of spades, with the two of diamonds on it, is refused by the ace's foundation.
		drag(array()[3][0], foundation(0).x, foundation(0).y);
		assertNull(put()[0][1]);
		// The two of diamonds from column 0 now goes onto its ace.
		drag(two, foundation(0).x, foundation(0).y);
		assertSame(two, put()[0][1]);
		assertFalse(game().isClear());
	}

	@Test
	public void aColumnRefusesACardOfItsOwnColour() {
		play();
		clearBoard();
		Card sixHearts = place(0, 0, 4, 5);
		Card fiveDiamonds = place(1, 0, 2, 4);
		// The five of diamonds is one below the six of hearts but the same colour, so it stays in
		// column 1.
		drag(fiveDiamonds, sixHearts.getRectF().left, sixHearts.getRectF().top + 10);
		assertNull(array()[0][1]);
		assertSame(fiveDiamonds, array()[1][0]);
	}
}
