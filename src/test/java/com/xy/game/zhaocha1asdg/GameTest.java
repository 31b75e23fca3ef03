/*
 * Robolectric tests that play the game screen as a user would and check the static MyData fields
 * that the menu, the board and the dialogs all share. open builds the menu, clicks new game,
 * overrides the level and starts the game activity from the intent the menu recorded. It then
 * draws the view once onto an offscreen canvas so the board sizes itself and loads the level. tap
 * turns an item rectangle from the level's data into view coordinates, and framed reads the shown
 * bitmap to see whether an item is marked. The board's clock runs in real time, so tests sleep and
 * then idle the main looper before asserting.
 */
package com.xy.game.zhaocha1asdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xy.game.zhaocha1asdg.operate.MyData;
import com.xy.game.zhaocha1asdg.operate.OptImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	private Chessboard game;
	private OptImage board;

	/**
	 * Stops the board's clock after every test so it cannot keep changing shared state. board is
	 * still null if a test never opened a game.
	 */
	@After
	public void stopTimer() {
		if (board != null)
			board.stop();
	}

	@Test
	public void firstDrawLoadsLevelOneAndTheClockCountsDown() throws Exception {
		open(1);
		assertEquals(0, board.mCurPicId);
		assertNotNull(board.mBmpSrc);
		assertEquals("关卡:1剩余时间:50 得分:0  提示:4", status());
		// Polls at most 30 times, 100 ms apart (about 3 s), idling the looper each time until the
		// shown time has dropped by one second.
		for (int i = 0; i < 30 && !status().contains("剩余时间:49 "); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("关卡:1剩余时间:49 得分:0  提示:4", status());
	}

	@Test
	public void tapSelectsAnItemOnEitherCopyAndAMissCostsFourSeconds() {
		open(1);
		// Pausing stops the clock, so mTime changes only through misses: 50 - 4 = 46 after the
		// repeated tap, then 42 after the empty tap.
		board.pause();
		tap(0, false);
		// A hit on the lower copy frames the item on the upper copy, which is the one framed
		// reads.
		tap(1, true);
		assertTrue(framed(0));
		assertTrue(framed(1));
		assertFalse(framed(2));
		// Tapping an item that is already found counts as a miss.
		tap(0, true);// found already
		assertEquals(46, board.mTime);
		assertEquals("点击错误，扣时4秒！", ShadowToast.getTextOfLatestToast());
		touch(game.mViewGame.getWidth() - 1, board.mPosY + 10);// nothing there
		assertEquals(42, board.mTime);
		assertFalse(framed(2));
	}

	@Test
	public void tipMarksTheFirstUnfoundItemWhileTipsLast() {
		open(1);
		tap(0, false);
		// With item 0 found, the tip frames only item 1, the first unfound one, and uses one of
		// the four tips.
		game.findViewById(R.id.btn_tishi).performClick();
		idle();
		assertTrue(framed(1));
		assertFalse(framed(2));
		assertEquals(3, MyData.mTipNum);
		assertEquals("使用提示!", ShadowToast.getTextOfLatestToast());
		// With no tips left, the button frames nothing and the count stays at zero rather than
		// going negative.
		MyData.mTipNum = 0;
		game.findViewById(R.id.btn_tishi).performClick();
		idle();
		assertFalse(framed(2));
		assertEquals(0, MyData.mTipNum);
		assertEquals("提示已用完!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void completingALevelScoresAndOffersTheNext() {
		open(1);
		findAll();
		// The score is ten points per second left, and the level advances to 2. The tip count
		// stays at 4 after an odd level.
		assertEquals(10 * board.mTime, MyData.mScore);
		assertEquals(2, MyData.mGrade);
		assertEquals(4, MyData.mTipNum);
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		// The elapsed time in the title is 50 minus the seconds left.
		assertEquals("得分:" + MyData.mScore + " 用时:" + (50 - board.mTime) + " 是否继续下一关？", shadowOf(next).getTitle());
		// The positive button loads the next picture (id 1) on the same board.
		next.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, board.mCurPicId);
		findAll();
		assertEquals(3, MyData.mGrade);
		assertEquals(5, MyData.mTipNum);// a tip after each even level
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void timeOutOffersToReplayTheLevel() throws Exception {
		open(1);
		// With one second left, the clock runs out on its next tick. The loop polls up to 40 × 50
		// ms before idling, so the dialog gets posted.
		board.mTime = 1;
		for (int i = 0; i < 40 && !board.mIsGameOver; i++)
			Thread.sleep(50);
		idle();
		AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.alert_dialog_next), shadowOf(lost).getTitle());
		// Replaying restores the full 50 seconds and keeps the level at 1.
		lost.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(50, board.mTime);
		assertFalse(board.mIsGameOver);
		assertEquals(1, MyData.mGrade);
	}

	@Test
	public void finishingLevelTwentyShowsTheFinalScore() {
		open(20);
		// The first run finishes level 20 against a stored best of 0. The second run sets
		// mMaxScore above any score a level can give.
		findAll();
		assertEquals("恭喜，您得分:" + MyData.mScore + "，刷新了记录，上次最高分:0", dialogTitle());
		// Stops the first board's clock before open replaces board, because stopTimer only reaches
		// the last one.
		board.stop();
		open(20);
		MyData.mMaxScore = 100000;
		findAll();
		assertEquals("游戏结束，得分:" + MyData.mScore + " 最高分:100000", dialogTitle());
	}

	@Test
	public void backClosesTheGame() {
		open(1);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void aFinishedLevelsScoreIsTheMenusBestAndLast() {
		open(1);
		findAll();
		// A menu built after the level shows that level's score as both best and last.
		TipActivity menu = Robolectric.buildActivity(TipActivity.class).setup().get();
		String score = String.valueOf(MyData.mScore);
		assertTrue(MyData.mScore > 0);
		assertEquals(score, ((TextView) menu.findViewById(R.id.text_max)).getText().toString());
		assertEquals(score, ((TextView) menu.findViewById(R.id.text_last)).getText().toString());
	}

	/** New game from the menu at the given level, then the board's first draw, as the screen does it. */
	private void open(int grade) {
		TipActivity menu = Robolectric.buildActivity(TipActivity.class).setup().get();
		menu.findViewById(R.id.btn_new).performClick();
		// The level is set after the click because new game resets mGrade to 1.
		MyData.mGrade = grade;
		game = Robolectric.buildActivity(Chessboard.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		board = game.mViewGame.mOptImage;
		ViewGame view = game.mViewGame;
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		idle();
	}

	private void findAll() {
		// A level is complete once its four items are found on the upper copy.
		for (int i = 0; i < 4; i++)
			tap(i, false);
	}

	private void tap(int item, boolean lowerCopy) {
		// Item rectangles are indexed from mCurPicStartItem and are relative to the board origin
		// mPosX, mPosY. The lower copy starts one pixel below the upper picture, so an item
		// centred at y 60 in a 200-pixel picture is tapped at mPosY + 261.
		Rect r = board.mDataPic.mRectItem[board.mCurPicStartItem + item];
		touch(board.mPosX + r.centerX(), board.mPosY + r.centerY() + (lowerCopy ? board.mBmpSrc.getHeight() + 1 : 0));
	}

	private void touch(int x, int y) {
		// A lone ACTION_DOWN at time 0 is enough to register a tap, since no up event is sent.
		game.mViewGame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	/** A found item is framed in red on the upper copy. */
	private boolean framed(int item) {
		Rect r = board.mDataPic.mRectItem[board.mCurPicStartItem + item];
		// Samples the item rectangle's top-left corner, where the frame line is drawn.
		int pixel = board.getBmpShow().getPixel(board.mPosX + r.left, board.mPosY + r.top);
		return Color.red(pixel) - Color.green(pixel) > 100;// the pictures here are pale
	}

	private String status() {
		return ((TextView) game.findViewById(R.id.textview_time)).getText().toString();
	}

	private String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static void idle() {
		// Runs everything queued on the main looper, so toasts, dialogs and status text posted by
		// the board exist before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
