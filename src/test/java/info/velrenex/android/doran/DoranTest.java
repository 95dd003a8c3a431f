/*
 * Robolectric tests pin down the framework's rules with concrete numbers, all run against the
 * application context Robolectric provides. Resize scaling, rectangle hit tests, inclusive random
 * bounds, dialog button touch handling and resource lookups are each checked in their own test,
 * and no state is shared between tests.
 */
package info.velrenex.android.doran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import info.velrenex.android.card.garden.R;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.RetryDialog;
import info.velrenex.android.doran.util.Resize;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The framework's rules: scaling, rectangles, random ends, dialog buttons and resource ids.
 */
@RunWith(RobolectricTestRunner.class)
public class DoranTest {
	private final Context _context = RuntimeEnvironment.getApplication();

	@Test
	public void resizeKeepsTheAspectButRelativeRectsStretch() {
		// Every expected value is half its input except in the relative rect, where x grows from
		// 10 to 20 and y shrinks from 20 to 10, so that form stretches each axis separately.
		Resize resize = new Resize(320, 528, 640, 264);
		assertEquals(5, resize.getInt(10));
		assertEquals(24f, resize.getAdSize(), 0.001f);
		assertEquals(new PointF(5, 10), resize.getPoint(new PointF(10, 20)));
		assertEquals(new RectF(5, 10, 10, 20), resize.getRect(new RectF(10, 20, 20, 40)));
		assertEquals(new RectF(20, 10, 40, 20), resize.getRectRelative(new RectF(10, 20, 20, 40)));
	}

	@Test
	public void inRectTellsPointsAndOverlaps() {
		RectF rect = new RectF(0, 0, 10, 10);
		// The corner (10, 10) counts as inside, so the right and bottom edges are inclusive, while
		// 10.5 just past the edge is not.
		assertTrue(UtilDraw.inRect(rect, 10, 10));
		assertFalse(UtilDraw.inRect(rect, new PointF(10.5f, 5)));
		// Rect arguments test overlap, not containment: touching at 9..10 counts, while starting
		// at 11 misses.
		assertTrue(UtilDraw.inRect(rect, new RectF(9, 9, 20, 20)));
		assertFalse(UtilDraw.inRect(rect, new RectF(11, 0, 20, 10)));
		assertTrue(UtilDraw.inRect(rect, -4, 5, 5, 5));
		assertFalse(UtilDraw.inRect(rect, 0, 11, 5, 5));
	}

	@Test
	public void getRandomReachesBothEndsAndNoFurther() {
		Set<Integer> seen = new HashSet<Integer>();
		// Each of 1, 2 and 3 is expected to appear at least once in 300 draws, which the set size
		// check below relies on.
		for (int i = 0; i < 300; i++) {
			// The larger bound comes first, and both ends are inclusive.
			int value = Util.getRandom(3, 1);
			assertTrue(1 <= value && value <= 3);
			seen.add(value);
			float f = Util.getRandom(2f, 1f);
			assertTrue(1f <= f && f <= 2f);
		}
		assertEquals(3, seen.size());
	}

	private void touch(Dialog dialog, int action, RectF button) {
		// Builds an event at the button's centre with zero times and meta state, so it lands
		// inside that button.
		dialog.doTouchEvent(MotionEvent.obtain(0, 0, action, button.centerX(), button.centerY(), 0));
	}

	@Test
	public void aDialogActsOnlyOnAPressAndReleaseOfOneEnabledButton() {
		ImageApp image = new ImageApp(_context, 320, 470);
		image.loadImage();
		List<String> got = new ArrayList<String>();
		// The listener records each callback as "id:state" so the order and values can be compared
		// at the end.
		Dialog dialog = new RetryDialog(image, (id, state) -> got.add(id + ":" + state));
		// Reads the private button rects so the touches hit the positions the dialog actually
		// uses.
		RectF[] button = ReflectionHelpers.getField(dialog, "_button");
		// The press starts on one button and the release lands on another.
		touch(dialog, MotionEvent.ACTION_DOWN, button[0]);
		touch(dialog, MotionEvent.ACTION_UP, button[1]);
		touch(dialog, MotionEvent.ACTION_DOWN, button[1]);
		touch(dialog, MotionEvent.ACTION_UP, button[1]);
		// Button 1 is disabled before the last press and release.
		dialog.setButtonEnable(1, false);
		touch(dialog, MotionEvent.ACTION_DOWN, button[0]);
		touch(dialog, MotionEvent.ACTION_UP, button[0]);
		assertEquals(List.of("1:0", "2:0", "2:1"), got);
	}

	@Test
	public void resourceIdsReachTheirResources() {
		assertEquals("Register score", _context.getString(R.string.score_regist));
		assertEquals("Could not connect to the network.", _context.getString(R.string.disconnect));
		Bitmap card = UtilBitmap.getBitmap(_context, R.drawable.card_front);
		assertEquals(36, card.getWidth());
		assertEquals(50, card.getHeight());
		assertEquals(320, UtilBitmap.getBitmap(_context, R.drawable.info).getWidth());
	}
}
