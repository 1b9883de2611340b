package com.norvomex.main.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.widgit.picker.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shared prompt dialog and the birthday picker. */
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
		assertFalse(dialog.isShowing());

		DialogFactory.showSimplePromptDialog(activity, adapter.putParameter("hideOneButton", true));
		Dialog second = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, second.findViewById(R.id.tv_right_button).getVisibility());
		second.findViewById(R.id.tv_left_button).performClick();
		assertEquals("RL", clicks.toString());
	}

	@Test
	public void birthdayPickerReturnsThePickedDateAndStopsAtToday() {
		final int[][] picked = new int[1][];
		Dialog dialog = new DatePickerDialog.Builder(activity).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
			@Override
			public void onDateSelected(int[] dates) {
				picked[0] = dates;
			}

			@Override
			public void onCancel() {
			}
		}).setSelectYear(2019 - 1).setSelectMonth(3 - 1).setSelectDay(7 - 1).setMaxYear(2020).setMaxMonth(2).setMaxDay(10).create();
		dialog.show();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> picked[0] != null);
		assertArrayEquals(new int[] { 2019, 3, 7 }, picked[0]);

		Dialog limited = new DatePickerDialog.Builder(activity).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
			@Override
			public void onDateSelected(int[] dates) {
				picked[0] = dates;
			}

			@Override
			public void onCancel() {
			}
		}).setSelectYear(2020 - 1).setSelectMonth(5 - 1).setSelectDay(20 - 1).setMaxYear(2020).setMaxMonth(2).setMaxDay(10).create();
		limited.show();
		picked[0] = null;
		((AlertDialog) limited).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> picked[0] != null);
		assertArrayEquals(new int[] { 2020, 2, 10 }, picked[0]);
	}
}
