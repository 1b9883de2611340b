/*
 * Checks the shared prompt dialog from DialogFactory on a plain BaseActivity. The adapter carries
 * the texts and flags through chained putParameter calls and receives the button clicks, which are
 * recorded in a StringBuilder so that their order can be asserted across two dialogs.
 */
package com.norvomex.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared prompt dialog. */
@RunWith(RobolectricTestRunner.class)
public class UiBaseTest {

	private TestBackend backend;
	private Activity activity;

	@Before
	public void setUp() {
		backend = new TestBackend();
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	public void promptShowsItsTextsAndEachButtonReachesTheAdapter() {
		// Collects one letter per click, so "RL" proves the right click came first and the left
		// one second.
		final StringBuilder clicks = new StringBuilder();
		DialogAdapter adapter = new DialogAdapter() {
			@Override
			public void onLeftClick() {
				clicks.append("L");
			}

			@Override
			public void onRightClick() {
				clicks.append("R");
			}
		}.putParameter("prompt", "确定要移除吗？").putParameter("leftCommand", "取消").putParameter("rightCommand", "移除");
		DialogFactory.showSimplePromptDialog(activity, adapter);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要移除吗？", ((TextView) dialog.findViewById(R.id.tv_prompt_info)).getText().toString());
		assertEquals("移除", ((TextView) dialog.findViewById(R.id.tv_right_button)).getText().toString());
		dialog.findViewById(R.id.tv_right_button).performClick();
		// A click on the right button also dismisses the dialog.
		assertFalse(dialog.isShowing());

		// The same adapter is reused with hideOneButton set, which hides the right button and
		// leaves only the left one.
		DialogFactory.showSimplePromptDialog(activity, adapter.putParameter("hideOneButton", true));
		Dialog second = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, second.findViewById(R.id.tv_right_button).getVisibility());
		second.findViewById(R.id.tv_left_button).performClick();
		assertEquals("RL", clicks.toString());
	}
}
