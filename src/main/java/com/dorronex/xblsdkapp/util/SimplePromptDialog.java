/*
 * Builds a confirm/cancel prompt dialog whose texts, sizes, colours and buttons come from keyed
 * values in the DialogAdapter when show() runs. The constructor only installs the adapter. show()
 * fills the texts, sizes the box from the screen width, and wires each button to its adapter
 * callback followed by dismiss(). The shown instance is kept in a static field so
 * dismissLastDialog() can close it.
 */
package com.dorronex.xblsdkapp.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xblsdkapp.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.dialog.AbstractDialog;
import com.norvomex.main.dialog.DialogAdapter;

/**
 * 确认取消 提示框
 */
public class SimplePromptDialog extends AbstractDialog{
	/**
	 * Shared by every instance and set at the end of each show(), so it holds the most recently
	 * shown dialog until dismissLastDialog() clears it.
	 */
	private static SimplePromptDialog lastDialog;
	public SimplePromptDialog(Context context,DialogAdapter dialogAdapter){
		super(context,R.layout.dialog_common_layout);
		// A null adapter is not installed, but show() reads dialogAdapter throughout, so an
		// adapter must be set before show().
		if(dialogAdapter!=null){
			setDialogAdapter(dialogAdapter);
		}
	}
	
	@Override
	protected void show(){
		super.show();
		// The sizing below edits these LayoutParams objects in place and never calls
		// setLayoutParams.
		View view=viewHolder.findViewById(R.id.rl_dialog_content);
		ViewGroup.LayoutParams vlp
		=view.getLayoutParams();
		View viewBtns=viewHolder.findViewById(R.id.ll_buttons);
		TextView tvPromptInfo = (TextView) viewHolder.findViewById(R.id.tv_prompt_info);
		View above=viewHolder.findViewById(R.id.view_above_button);
		// The strips above and below the buttons are transparent and close the dialog on tap only
		// when closeEnabled is true, using the inherited closeListener.
		above.setBackgroundColor(Color.TRANSPARENT);
		View below=viewHolder.findViewById(R.id.view_below_button);
		below.setBackgroundColor(Color.TRANSPARENT);
		if(dialogAdapter.getBoolean("closeEnabled")){
			above.setOnClickListener(closeListener);
			below.setOnClickListener(closeListener);
		}
		TextView tvLeft = (TextView) viewHolder.findViewById(R.id.tv_left_button);
		TextView tvRight = (TextView) viewHolder.findViewById(R.id.tv_right_button);
		tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46 * AppConst.X_DENSITY);
		// This is the height-to-width ratio of the content box; a title raises it from 0.52 to
		// 0.62.
		float ratio=0.52f;
		if(dialogAdapter.getBoolean("hasTitle")){
			ratio=0.62f;
			TextView tvTitle=(TextView) viewHolder.findViewById(R.id.tv_dialog_title);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46 * AppConst.X_DENSITY);
			if(dialogAdapter.containsKey("promptTitle")){
				tvTitle.setText(dialogAdapter.getString("promptTitle"));
			}
		}

		// With hideOneButton only the left button remains, so the right button's size, text,
		// colour and listener are never set.
		if(dialogAdapter.getBoolean("hideOneButton")){
			tvRight.setVisibility(View.GONE);
			tvLeft.setBackgroundResource(R.drawable.rect_blbr_corner);
		}else{
			// Sizes are design units scaled by X_DENSITY into pixels, so the default 46 with
			// X_DENSITY 0.5 gives 23px.
			int rightButtonSize=46;
			if(dialogAdapter.containsKey("rightButtonSize")){
				rightButtonSize=dialogAdapter.getInt("rightButtonSize");
			}
			tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightButtonSize * AppConst.X_DENSITY);
			if(dialogAdapter.containsKey("rightCommand")){
				tvRight.setText(dialogAdapter.getString("rightCommand"));
			}else{
				tvRight.setText(mContext.getString(dialogAdapter.getInt("rightCommandRid")));
			}
			if(dialogAdapter.containsKey("rightColor")){
				tvRight.setTextColor(dialogAdapter.getInt("rightColor"));
			}
			tvRight.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(dialogAdapter!=null){
						dialogAdapter.onRightClick();
					}
					dismiss();
				}
			});
		}
		
		ViewGroup.LayoutParams btns=viewBtns.getLayoutParams();
		// For example, SCREEN_WIDTH 1920 gives a 1536px-wide box that is 798px tall, or 952px with
		// a title, and a 249px button row.
		vlp.width =(int) (AppConst.SCREEN_WIDTH*0.80f);
		vlp.height=(int) (vlp.width*ratio);
		
		btns.height=(int)(AppConst.SCREEN_WIDTH*0.13);
		if(dialogAdapter.containsKey("leftColor")){
			tvLeft.setTextColor(dialogAdapter.getInt("leftColor"));
		}
		// A literal text key wins over its matching resource-id key.
		if(dialogAdapter.containsKey("leftCommand")){
			tvLeft.setText(dialogAdapter.getString("leftCommand"));
		}else{
			tvLeft.setText(mContext.getString(dialogAdapter.getInt("leftCommandRid")));
		}
		if(dialogAdapter.containsKey("prompt")){
			tvPromptInfo.setText(dialogAdapter.getString("prompt"));
		}else{
			tvPromptInfo.setText(mContext.getString(dialogAdapter.getInt("promptRId")));
		}
		int size=46;
		if(dialogAdapter.containsKey("promptSize")){
			size=dialogAdapter.getInt("promptSize");
		}
		tvPromptInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AppConst.X_DENSITY);
		// Bold is applied to the right button even when that button is hidden.
		if(dialogAdapter.containsKey("fontBold")&&dialogAdapter.getBoolean("fontBold")){
			tvPromptInfo.getPaint().setFakeBoldText(true);
			tvLeft.getPaint().setFakeBoldText(true);
			tvRight.getPaint().setFakeBoldText(true);
		}
		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss(), while the dialog is still showing.
				if(dialogAdapter!=null){
					dialogAdapter.onLeftClick();
				}
				dismiss();
			}
		});
		
		lastDialog=null;
		lastDialog=this;
	}
	
	public static void dismissLastDialog(){
		// When no dialog has been shown, or commonDialog is null, this does nothing; otherwise it
		// dismisses and clears the reference, so a second call is a no-op.
		if (lastDialog != null && lastDialog.commonDialog != null) {
			lastDialog.dismiss();
			lastDialog = null;
		}
	}
	
	
}
