/*
 * Checks Record's rank rules against a RecordHistory saved with a chosen rank and point total.
 * Also checks KlondikeInfo's acceptance rules for foundation and tableau piles, using cards set at
 * chosen positions.
 */
package info.velrenex.android.card.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;

import info.velrenex.android.doran.ImageApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Record's rank rules over RecordHistory, and KlondikeInfo's pile rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	private final Context _context = RuntimeEnvironment.getApplication();

	/**
	 * The history is saved under the test context, and the new Record built from that same context
	 * reads it.
	 */
	private Record record(int rank, int point) {
		RecordHistory history = new RecordHistory();
		history.setRank(rank);
		history.addPoint(point);
		history.save(_context);
		return new Record(_context);
	}

	@Test
	public void aPlayChargesTheLossAndAWinRefundsItAndPromotesOneRank() {
		Record record = record(7, 395);
		// A play charges one point at this rank: 395 becomes 394, still B.
		record.addPlayNum();
		assertEquals("B", record.getRank());
		record.addSuccessNum();
		// 394 + 20 + 1 passes both B+ (360) and B++ (400): one rank only.
		assertEquals("B+", record.getRank());
		// isLVUP reports the promotion once and is clear on the next call.
		assertTrue(record.isLVUP());
		assertFalse(record.isLVUP());
		record.save(_context);
		RecordHistory history = new RecordHistory();
		history.load(_context);
		assertEquals(415, history.getPoint());
		// Rank 6 is B+, one step above 7; smaller numbers are higher ranks, as 5 being B++ in the
		// next test shows.
		assertEquals(6, history.getRank());
		assertEquals(1, history.getPlayNum());
		assertEquals(1, history.getSuccessNum());
	}

	@Test
	public void fallingBelowTheThresholdDemotesAndShowsTheRankAWinWouldRegain() {
		Record record = record(5, 400);
		record.addPlayNum();
		// 400 - 2 = 398 is under B++ (400): demoted to B+, and undoing the charged 2 reaches 400.
		assertEquals("B++", record.getRank());
		record.addPlayNum();
		assertEquals("B+", record.getRank());
	}

	private Card card(ImageApp image, int type, int num, float x, float y) {
		Card card = new Card(image, type, num);
		card.setPoint(x, y);
		return card;
	}

	@Test
	public void klondikeFoundationsAndTableausTakeTheirCards() {
		// Cards need loaded images, so images are loaded for a 320x470 screen first.
		ImageApp image = new ImageApp(_context, 320, 470);
		image.loadImage();
		KlondikeInfo foundation = new KlondikeInfo(2, 5, 10);
		foundation.setPointF(0, new PointF(0, 0));
		foundation.setPointF(1, new PointF(200, 0));
		// A two cannot start a pile. An ace at (100, 100) is near neither pile point, while an ace
		// at (190, 5) lands on pile 1 at (200, 0).
		assertFalse(foundation.addCard(new Card[] {card(image, 1, 1, 0, 0)}, true));
		assertFalse(foundation.addCard(new Card[] {card(image, 1, 0, 100, 100)}, true));
		assertTrue(foundation.addCard(new Card[] {card(image, 1, 0, 190, 5)}, true));
		assertEquals(1, foundation.getCardNum(1));
		// Pile 1 then refuses the type 2 two and takes the two of the ace's own type.
		assertFalse(foundation.addCard(new Card[] {card(image, 2, 1, 200, 5)}, true));
		assertTrue(foundation.addCard(new Card[] {card(image, 1, 1, 200, 5)}, true));
		assertEquals(2, foundation.getCardNum(1));

		KlondikeInfo tableau = new KlondikeInfo(1, 5, 10);
		tableau.setPointF(0, new PointF(0, 0));
		// An empty tableau refuses num 11 and takes num 12, the king.
		assertFalse(tableau.addCard(new Card[] {card(image, 4, 11, 0, 0)}, false));
		assertTrue(tableau.addCard(new Card[] {card(image, 1, 12, 0, 0)}, false));
		// On that type 1 king, a type 3 num 11 is refused as the same colour, and a type 4 num 10
		// is refused as two lower.
		assertFalse(tableau.addCard(new Card[] {card(image, 3, 11, 0, 5)}, false));
		assertFalse(tableau.addCard(new Card[] {card(image, 4, 10, 0, 5)}, false));
		Card[] run = {card(image, 4, 11, 0, 5), card(image, 3, 10, 0, 15)};
		// A queen of hearts carrying a jack of spades is accepted as a whole run, giving 3 cards.
		assertTrue(tableau.addCard(run, false));
		assertEquals(3, tableau.getCardNum(0));
	}
}
