/*
 * Shows a fixed-size prompt on the shared dialog_common_layout that asks the user to log in to
 * keep the nickname just set, with a cancel button and a login button. show() first runs
 * super.show(), then looks up views through viewHolder to resize the layout and style both buttons
 * and the two-line message. Cancel uses the inherited closeListener; login calls the adapter's
 * onRightClick and then dismiss.
 */
package com.norvomex.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class NickguideLoginDialog extends AbstractDialog {

	public NickguideLoginDialog(Context context,DialogAdapter dialogAdapter) {
		super(context, R.layout.dialog_common_layout);
		// A null adapter is allowed; the login button then only dismisses.
		if (dialogAdapter != null) {
			setDialogAdapter(dialogAdapter);
		}
	}

	@Override
	protected void show() {
		super.show();

		View contentView = viewHolder.findViewById(R.id.rl_dialog_content);
		LayoutParams lp = contentView.getLayoutParams();

		View ll_buttons = viewHolder.findViewById(R.id.ll_buttons);
		TextView tv_prompt_info = (TextView) viewHolder.findViewById(R.id.tv_prompt_info);
		// Colour 0 is fully transparent, so the views above and below the button row show no
		// background.
		viewHolder.findViewById(R.id.view_above_button).setBackgroundColor(0);
		viewHolder.findViewById(R.id.view_below_button).setBackgroundColor(0);
		TextView tv_left_button = (TextView) viewHolder.findViewById(R.id.tv_left_button);
		TextView tv_right_button = (TextView) viewHolder.findViewById(R.id.tv_right_button);

		tv_left_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.px() * 10);
		tv_right_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.px() * 10);

		LayoutParams lp1 = ll_buttons.getLayoutParams();

		// Sizes follow the screen width. With SCREEN_WIDTH 1920, the content is 1536 wide and 798
		// tall (1536 × 0.52 = 798.72, truncated), and the button row is 249 tall (0.13 × 1920 =
		// 249.6).
		lp.width = (int) (0.8f * AppConst.SCREEN_WIDTH);
		lp.height = (int) (lp.width * 0.52f);
		lp1.height = (int) (0.13 * AppConst.SCREEN_WIDTH);

		tv_left_button.setText(mContext.getString(R.string.cancel));
		tv_left_button.setTextColor(Color.parseColor("#000000"));
		// The label depends on Utils.isWeixinInstalled(): it reads WeChat login when that returns
		// true.
		tv_right_button.setText(Utils.isWeixinInstalled()?"微信登录":"登录");
		SpannableString styledText = new SpannableString("小名设置完成\n登录帐号，永久保存宝宝小名");
		// Offsets 0–7 cover the six-character first line plus its newline, and 7–20 cover the
		// thirteen-character second line, so 20 equals the string length. Editing the text means
		// updating these bounds. AbsoluteSizeSpan with false takes pixels, scaled by Utils.px().
		styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new AbsoluteSizeSpan((int)(13 * Utils.px()), false), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new AbsoluteSizeSpan((int)(11 * Utils.px()), false), 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_prompt_info.setText(styledText, BufferType.SPANNABLE);
		tv_prompt_info.setGravity(Gravity.CENTER);

		
		tv_left_button.getPaint().setFakeBoldText(true);
		tv_right_button.getPaint().setFakeBoldText(true);

		tv_left_button.setOnClickListener(closeListener);

		tv_right_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogAdapter != null) {
					dialogAdapter.onRightClick();
				}
				dismiss();
			}
		});
	}

}
