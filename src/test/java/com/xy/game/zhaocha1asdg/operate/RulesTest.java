/*
 * Checks the rules beneath the screens without any activity: History persistence, OptImage level
 * loading and hit testing, DataPic cloning and scaling, and ImageProcess fitting and brightening.
 * board creates an OptImage directly, gives it a main-looper handler and a fixed view size, and
 * calls start, so no draw is involved.
 */
package com.xy.game.zhaocha1asdg.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	@Test
	public void historyKeepsTheBestUntilBeatenAndReadsAbsentValuesAsZero() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;// world-writable preferences throw here
		History history = new History(RuntimeEnvironment.getApplication());
		// Setting every field to 9 shows that getZhanji overwrites each one: absent values read as
		// 0, except the level, which reads as 1.
		MyData.mMaxScore = MyData.mLastScore = MyData.mScore = MyData.mGrade = MyData.mTipNum = 9;
		history.getZhanji();
		assertEquals(0, MyData.mMaxScore);
		assertEquals(0, MyData.mLastScore);
		assertEquals(0, MyData.mScore);
		assertEquals(1, MyData.mGrade);
		assertEquals(0, MyData.mTipNum);
		MyData.mScore = 300;
		history.saveZhanji();// absent: it becomes the best
		MyData.mScore = 200;
		// A lower score saved after 300 only becomes the last score, while the best stays 300
		// until 301 beats it.
		history.saveZhanji();
		history.getZhanji();
		assertEquals(300, MyData.mMaxScore);
		assertEquals(200, MyData.mLastScore);
		MyData.mScore = 301;
		history.saveZhanji();
		history.getZhanji();
		assertEquals(301, MyData.mMaxScore);
	}

	@Test
	public void startTakesPictureAndFirstItemFromTheLevelAndLoadsNothingAboveTwenty() {
		OptImage board = board(15);
		// Level 15 maps to picture id 4, starting at item 1. The item bitmap is 164 source pixels
		// wide times mScalePic, truncated by the int cast.
		assertEquals(4, board.mCurPicId);
		assertEquals(1, board.mCurPicStartItem);
		assertEquals((int) (164 * board.mScalePic), board.mBmpItem[0].getWidth());// pic/4_1.jpg
		MyData.mGrade = 21;
		// start refuses any level above 20 and leaves the previous picture loaded.
		assertFalse(board.start());
		assertEquals(4, board.mCurPicId);
	}

	@Test
	public void touchAreaOfASmallItemIsWidenedTo90Pixels() {
		OptImage board = board(1);
		Rect item = board.mDataPic.mRectItem[0];
		// The hit box of a narrow item is widened to 90 pixels around its centre, so a 40-pixel
		// item reaches 25 pixels past its left edge. One pixel further left is a miss.
		int left = board.mPosX + item.left - (90 - board.mBmpItem[0].getWidth()) / 2;
		int y = board.mPosY + item.centerY();
		assertFalse(board.onTouch(left - 1, y));
		assertTrue(board.onTouch(left, y));
	}

	@Test
	public void dataPicCloneIsDeepAndScaleTruncates() {
		assertEquals(8, MyData.mRectPic[0].mItemNum);
		DataPic copy = MyData.mRectPic[0].clone();
		// Scaling by 0.5 truncates each edge, so 37 becomes 18. The original keeps (22, 37, 78,
		// 144), which shows that the clone copies the rectangles rather than sharing them.
		copy.scale(0.5f, false, 500, 450);
		assertEquals(new Rect(11, 18, 39, 72), copy.mRectItem[0]);
		assertEquals(new Rect(22, 37, 78, 144), MyData.mRectPic[0].mRectItem[0]);
	}

	@Test
	public void fittingWindowFitsTheLongSideAndKeepsTheAspect() {
		Bitmap picture = Bitmap.createBitmap(500, 450, Bitmap.Config.ARGB_8888);
		// For 500 × 450 in 320 × 199, the height ratio 199/450 ≈ 0.44 is below 320/500 = 0.64, so
		// height fills the space and width becomes 500 × 199 / 450 ≈ 221. In 200 × 400, the width
		// ratio 0.4 is smaller, giving 200 × 180.
		Bitmap byHeight = ImageProcess.FittingWindow(picture, 320, 199, false);
		assertEquals(221, byHeight.getWidth());
		assertEquals(199, byHeight.getHeight());
		Bitmap byWidth = ImageProcess.FittingWindow(picture, 200, 400, false);
		assertEquals(200, byWidth.getWidth());
		assertEquals(180, byWidth.getHeight());
	}

	@Test
	public void brightStopsAtWhite() {
		// Each channel 0xF0 = 240 times 1.2 is 288, which is clamped to 255, and alpha stays at
		// 0xFF.
		assertEquals(0xFFFFFFFF, ImageProcess.bright(0xFFF0F0F0, 1.2f));
	}

	/** The board at a level in a 320 by 400 view, without its timer. */
	private static OptImage board(int grade) {
		OptImage board = new OptImage(RuntimeEnvironment.getApplication());
		// The handler on the main looper receives whatever the board posts. mViewWidth and
		// mViewHeight are set by hand before start.
		board.setHandle(new Handler(Looper.getMainLooper()));
		board.mViewWidth = 320;
		board.mViewHeight = 400;
		MyData.mGrade = grade;
		board.start();
		return board;
	}
}
