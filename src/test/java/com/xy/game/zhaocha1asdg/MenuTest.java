/*
 * Checks the launcher entry and the menu's new-game and continue buttons against the static MyData
 * fields. savedGameMenu stores a game through History and then zeroes the fields, so any value the
 * buttons produce afterwards comes from the menu's own rules or the saved record.
 */
package com.xy.game.zhaocha1asdg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.xy.game.zhaocha1asdg.operate.History;
import com.xy.game.zhaocha1asdg.operate.MyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void launchShowsBestAndLastScores() {
		Context context = RuntimeEnvironment.getApplication();
		// The package's launch intent has to resolve to TipActivity. On empty storage, both the
		// best and last score read as "0".
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(TipActivity.class.getName(), launch.getComponent().getClassName());
		TipActivity menu = Robolectric.buildActivity(TipActivity.class, launch).setup().get();
		assertEquals("0", ((TextView) menu.findViewById(R.id.text_max)).getText().toString());
		assertEquals("0", ((TextView) menu.findViewById(R.id.text_last)).getText().toString());
	}

	@Test
	public void newGameStartsFromScratch() {
		TipActivity menu = savedGameMenu();
		// New game ignores the saved record and resets score, time, level and tips to 0, 50, 1 and
		// 4.
		menu.findViewById(R.id.btn_new).performClick();
		assertEquals(Chessboard.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, MyData.mScore);
		assertEquals(50, MyData.mTime);
		assertEquals(1, MyData.mGrade);
		assertEquals(4, MyData.mTipNum);
	}

	@Test
	public void continueKeepsSavedScoreAndTipsAtLevelOne() {
		TipActivity menu = savedGameMenu();
		// Continue restores the saved score 120 and the one tip, but starts at level 1 rather than
		// the saved 5.
		menu.findViewById(R.id.btn_last).performClick();
		assertEquals(Chessboard.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(120, MyData.mScore);
		assertEquals(1, MyData.mGrade);
		assertEquals(1, MyData.mTipNum);
	}

	/** The menu over a saved game: score 120 at level 5 with one tip left. */
	private static TipActivity savedGameMenu() {
		MyData.mScore = 120;
		MyData.mGrade = 5;
		MyData.mTipNum = 1;
		new History(RuntimeEnvironment.getApplication()).saveZhanji();
		// Zeroing after the save means that any nonzero value seen later was set by the menu.
		MyData.mScore = MyData.mGrade = MyData.mTipNum = 0;
		return Robolectric.buildActivity(TipActivity.class).setup().get();
	}
}
