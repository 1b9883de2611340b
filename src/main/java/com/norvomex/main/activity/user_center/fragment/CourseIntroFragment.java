/*
 * Shows a course introduction page built from the shared AppConst.mCourseDetail, and runs a
 * membership purchase flow on top of it. The pay view slides up a price table. Confirming a price
 * opens pay options, which lead either to an in-app Weixin payment or to a QR scan page loaded in
 * a WebView with a simulated progress bar. Each stage reports back through local broadcasts that
 * init registers and onDestroy unregisters, and one Handler runs the timeouts, progress ticks and
 * waiting-dialog expiry. Overlays are inflated from ViewStubs the first time they are needed and
 * are then shown and hidden by visibility. The back key and close views dismiss them from the
 * topmost down, and the chosen price is always read as Service.mMemberpriceList at
 * Service.checkPriceIndex.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.PriceOptionAdapter;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.network.HttppostRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.FileServer;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CustomScrollView;
import com.dorronex.xbltv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The fragment is the click listener for the pay view and for every control in all four overlays,
 * so onClick dispatches purely by view id, and ids with no case there simply absorb the tap.
 */
public class CourseIntroFragment extends BaseFragment implements View.OnClickListener {
	private static final String prepayinfoUrl = "http://xbltv.example/pay/weixin/prepare";
	private static final String paystatusUrl = "http://xbltv.example/pay/weixin/status";
	
	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	
	@BindView(R.id.sv_coursedetail)
	CustomScrollView sv_coursedetail;
	@BindView(R.id.iv_courseimg)
	ImageView iv_courseimg;
	@BindView(R.id.iv_leap_hierarchy)
	ImageView iv_leap_hierarchy;
	@BindView(R.id.view_course_feature)
	View view_course_feature;
	@BindView(R.id.view_paycourse)
	View view_paycourse;
	@BindView(R.id.iv_pricelist)
	ImageView iv_pricelist;
	@BindView(R.id.tv_pricelist_memo)
	TextView tv_pricelist_memo;
	@BindView(R.id.iv_family_head1)
	ImageView iv_family_head1;
	@BindView(R.id.tv_name1)
	TextView tv_name1;
	@BindView(R.id.tv_comment1)
	TextView tv_comment1;
	@BindView(R.id.iv_family_head2)
	ImageView iv_family_head2;
	@BindView(R.id.tv_name2)
	TextView tv_name2;
	@BindView(R.id.tv_comment2)
	TextView tv_comment2;
	@BindView(R.id.iv_family_head3)
	ImageView iv_family_head3;
	@BindView(R.id.tv_name3)
	TextView tv_name3;
	@BindView(R.id.tv_comment3)
	TextView tv_comment3;
	@BindView(R.id.iv_family_head4)
	ImageView iv_family_head4;
	@BindView(R.id.tv_name4)
	TextView tv_name4;
	@BindView(R.id.tv_comment4)
	TextView tv_comment4;
	@BindView(R.id.iv_family_head5)
	ImageView iv_family_head5;
	@BindView(R.id.tv_name5)
	TextView tv_name5;
	@BindView(R.id.tv_comment5)
	TextView tv_comment5;
	@BindView(R.id.tv_course_feature1)
	TextView tv_course_feature1;
	@BindView(R.id.tv_course_feature2)
	TextView tv_course_feature2;
	@BindView(R.id.tv_course_feature3)
	TextView tv_course_feature3;
	@BindView(R.id.tv_course_feature4)
	TextView tv_course_feature4;
	@BindView(R.id.tv_buyattention_text)
	TextView tv_buyattention_text;
	/**
	 * view_parentvalidate stays null until initParentvalidateUi inflates the stub; resetQuestion
	 * uses that null to decide between inflating and just making the panel visible.
	 */
	@BindView(R.id.vs_parentvalidate)
	ViewStub vs_parentvalidate;
	View view_parentvalidate;
	private TextView tv_leftop;
	private TextView tv_op;
	private TextView tv_rightop;
	private TextView tv_equals;
	private TextView tv_result;
	@BindView(R.id.vs_payoption)
	ViewStub vs_payoption;
	/**
	 * view_pricetable is the inflated stub root, whose RelativeLayout params are switched between
	 * ALIGN_PARENT_TOP and BELOW layout_title. rl_pricetable is the inner panel that slides
	 * vertically.
	 */
	@BindView(R.id.vs_pricetable)
	ViewStub vs_pricetable;
	View view_pricetable;
	View rl_pricetable;
	/**
	 * Once inflated, view_wxscan holds the WebView that shows the scan page; its progress bar
	 * pb_waiting is looked up from mRootView rather than from this stub's view.
	 */
	@BindView(R.id.vs_wxscan)
	ViewStub vs_wxscan;
	View view_wxscan;
	RecyclerView rcv_pricetable;
	View view_payoption;
	private TextView tv_paytitle;
	private TextView tv_paymemo;
	@BindView(R.id.tv_course_feature)
    TextView tv_course_feature;
	private TextView tv_scan_title;
	private TextView tv_scan_price;
	private WebView wv_wechat_scan;
	private ProgressBar pb_waiting;
	
	/**
	 * Message codes for mHandler; each case in handleMessage explains its timing.
	 */
	private static final int MSG_CANCEL_MODEL = 0x01;
	private static final int MSG_CHECK_TIMEOUT = 0x02;
	private static final int MSG_REFRESH_PROGRESS = 0x03;
	private static final int MSG_COUNT_DOWN = 0x04;
	private static final int MSG_CANCELSYNC_MODEL = 0x05;
	
	private PriceOptionAdapter mPriceOptionAdapter;
	/**
	 * Kept as a field only for its click listener; taps on this mask close the price table the
	 * same way the close button does.
	 */
	private View view_pricetable_mask1;
	/**
	 * Set true right after a payment request is handed to the Weixin API. onResume uses it to
	 * notice a return from the Weixin app with no result broadcast. weixinAppLeaveTick stamps the
	 * time of the last payment result, and stays 0 until the first one.
	 */
	private boolean weixinAppVisited = false;
	private long weixinAppLeaveTick = 0;
	/**
	 * Order id from the latest prepay or scan prepay broadcast; ACTION_WXPAY_RESULT reports it
	 * back through ApiRequests.reportPayStatus.
	 */
	private String bid = "";
	private long enterTick = 0;
	
	// used for count down
	private int nextwishProgress = -1;
	/**
	 * Counts WebChromeClient progress callbacks for the current load. Up to one, the simulated
	 * ticks keep running; from two on, real progress takes over.
	 */
	private int progressChangeTick = 0;
	/**
	 * Highest progress the bar is known to have reached; the bar's animations start from this
	 * value.
	 */
	private int currentProgress = 0;
	private boolean isAnimStart = false;
	/**
	 * Holds the digit keys 1 to 9 (tv_digit0 is not added). resetQuestion shuffles the list and
	 * uses the first two entries as the operands.
	 */
	private ArrayList<TextView> mDigitViews = null;
	@Override
	protected int getLayoutName() {
		return R.layout.fragment_cashierdesk;
	}
	
	@Override
	protected void init() {
		InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(), 0);
		prepareViews();
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{
				"ACTION_RECEIVE_CASHIERDESTINFO", "RECEIVE_MEMBER_PRICELIST", "ACTION_RECEIVE_WXPAYINFO", "ACTION_WXPAY_RESULT",
				"ACTION_PAYPROCESS_RESULT", "ACTION_GETMEMBERINFO_RESULT", "ACTION_RECEIVE_SCANPAYINFO",
		}, broadcastReceiver);
		enterTick = System.currentTimeMillis();
		initPageui();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (AppConst.needBuyImmediately){
			AppConst.needBuyImmediately = false;
			if (null != view_paycourse) {
				view_paycourse.performClick();
			}
		}
	}
	@Override
	protected boolean isNeedShowLoadingView() {
		return false;
	}
	/**
	 * Runs only on the first pay click, because later clicks find view_pricetable non-null. Both
	 * masks, the close button and the confirm button go to onClick, but only mask1, close and
	 * confirm have cases there, so a tap on mask2 is absorbed without closing the table.
	 */
	private void initPriceTableUi(){
		view_pricetable = vs_pricetable.inflate();
		rl_pricetable = view_pricetable.findViewById(R.id.rl_pricetable);
		view_pricetable_mask1 = view_pricetable.findViewById(R.id.view_pricetable_mask1);
		view_pricetable_mask1.setOnClickListener(this);
		view_pricetable.findViewById(R.id.view_pricetable_mask2).setOnClickListener(this);
		view_pricetable.findViewById(R.id.view_close_button).setOnClickListener(this);
		view_pricetable.findViewById(R.id.view_confirmpay_button).setOnClickListener(this);
		rcv_pricetable = (RecyclerView)view_pricetable.findViewById(R.id.rcv_pricetable);
		Utils.adaptationLayer(view_pricetable);
		setPriceTableList();
	}
	/**
	 * The price options scroll sideways. Both item callbacks are empty, so this fragment reads the
	 * chosen option only through Service.checkPriceIndex.
	 */
	private void setPriceTableList() {
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcv_pricetable.setLayoutManager(mLinearLayoutManager);
		mPriceOptionAdapter = new PriceOptionAdapter(getActivity(), new PriceOptionAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(MemberpriceEntity mbe) {
			}
			@Override
			public void onItemClick() {
			}
		});
		rcv_pricetable.setAdapter(mPriceOptionAdapter);
	}
	/**
	 * Glide fetches the image into its cache as a File, sized to the view's layout params. The
	 * file is then decoded to a full Bitmap and set as the view's background, which is why plain
	 * TextViews can carry the feature pictures. An empty URL or missing layout params leaves the
	 * view unchanged, and the stream is closed in finally even when decoding fails.
	 */
	private void loadLinkpic(String imgurl,View view){
		if (!TextUtils.isEmpty(imgurl)) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				Glide.with(mContext.getApplicationContext()).load(imgurl)
				.downloadOnly(new SimpleTarget<File>(lp.width, lp.height) {
		            @Override
		            public void onLoadStarted(Drawable placeholder) {
		                super.onLoadStarted(placeholder);
		            }
		            @Override
		            public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
		            	FileInputStream fis = null;
		            	try {
							fis = new FileInputStream(resource);
							view.setBackground(new BitmapDrawable(
									BitmapFactory.decodeStream(fis)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							if (fis != null) {
								try {
									fis.close();
								} catch (Exception e) {
								}
							}
						}
		            }
		        });
			}
		}
	}
	/**
	 * The bitmap is center-cropped, then wrapped in a circular RoundedBitmapDrawable to make a
	 * round avatar. setResource does not call super, so any exception leaves the ImageView with
	 * whatever it showed before.
	 */
	private void loadHeadpic(String headurl,ImageView view){
		if (!TextUtils.isEmpty(headurl)) {
			Glide.with(mContext.getApplicationContext()).load(headurl).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
			    @Override
			    protected void setResource(Bitmap resource) {  
			    	try {
			    		RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(getResources(), resource);  
				        circularBitmapDrawable.setCircular(true);  
			            view.setImageDrawable(circularBitmapDrawable); 
			    	}catch(Exception e) {  
	                }
			         
			    }  
			});  
		}
	}
	/**
	 * Images are cached on disk under MENU_INFO_DIRECTORY by filename. An existing file is always
	 * reused, even if the URL has changed, and only a missing file triggers a download. An empty
	 * URL shows defaultImageId at once.
	 */
	private void downloadFile(final String url,final String filename,final  int defaultImageId,final  ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultImageId);
		} else {
			boolean needObtainNew = false;
			File f = new File(AppConst.MENU_INFO_DIRECTORY + filename);
			if (f != null && f.exists()) {
				needObtainNew = false;
			} else {
				needObtainNew = true;
			}
			LogUtil.i("XBLTV_MENUINFO","needObtainNew--->" + needObtainNew+",icon url:"+url);
			if (needObtainNew) {
				// The download runs on a plain thread and writes to a ".tmp" name first. For
				// filename "icon.png" the bytes go to "icon.png.tmp", the old "icon.png" is
				// deleted, and the temp file is renamed. A half-written file therefore never sits
				// under the final name.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean isdown = false;
						try {
							byte[] logo = FileServer.getServerFilebytes(url);
							if (logo != null) {
								String tmpName = filename + ".tmp";
								FileUtils.saveFile(logo, AppConst.MENU_INFO_DIRECTORY, tmpName);
								File file = new File(AppConst.MENU_INFO_DIRECTORY + tmpName);
								if (file != null && file.exists()) {
									File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + filename);
									if (oldFile.exists()) {
										LogUtil.i("XBLTV_MENUINFO",
												"delete cache old file,filename:--->" + filename);
										oldFile.delete();
									}
									boolean result = file.renameTo(
											new File(AppConst.MENU_INFO_DIRECTORY + filename));
									if (result) {
										File file1 = new File(AppConst.MENU_INFO_DIRECTORY + filename);
										if (file1 != null && file1.exists()) {
											isdown = true;
											// View updates are posted back to the UI thread,
											// because this Runnable runs on the download thread.
											getActivity().runOnUiThread(new Runnable() {
												public void run() {
													loadLocalImage(imageView, filename, true);
												}
											});
										}
									}
								}
							}
							// Covers a null byte array, a failed save and a failed rename alike:
							// each leaves isdown false, and the view falls back to the default
							// image.
							if (!isdown) {
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										imageView.setImageResource(defaultImageId);
									}
								});
							}
						} catch (Exception e) {
							// The exception path checks getActivity() first, so a fragment
							// detached mid-download does not fail a second time here.
							if (!isdown && getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										imageView.setImageResource(defaultImageId);
									}
								});
							}
						}
					}
				}).start();
			} else {
				loadLocalImage(imageView, filename, true);
			}
		}
	}
	/**
	 * Two Glide steps: downloadOnly resolves the local path to a cached File sized by the layout
	 * params, then a second load draws that file into the ImageView. Nothing happens if the view
	 * has no layout params yet.
	 */
	private void loadLocalImage(final ImageView imageView,String filename,boolean directLoad){
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		if (lp != null) {
			Glide.with(mContext.getApplicationContext()).load(AppConst.MENU_INFO_DIRECTORY + filename)
			.downloadOnly(new SimpleTarget<File>(lp.width, lp.height) {
	            @Override
	            public void onLoadStarted(Drawable placeholder) {
	                super.onLoadStarted(placeholder);
	            }

	            @Override
	            public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
	            	Glide.with(mContext.getApplicationContext()) 
	                .load(resource)
	                .into(imageView);
	            }
	        });
		}
	}
	/**
	 * When mCourseDetail is null, every URL passed here is "", so all three images show their
	 * bundled defaults and the text views keep their layout text.
	 */
	private void initPageui(){
		downloadFile(AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getIcon(),
				AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getIconFileName(),R.drawable.picture_cashier_defalut,iv_courseimg);
		downloadFile(AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getFrame(),
				AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getFrameFileName(),R.drawable.picture_leap_hierarchy,iv_leap_hierarchy);
		downloadFile(AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getPrice(),
				AppConst.mCourseDetail == null ? "":AppConst.mCourseDetail.getPriceFileName(),R.drawable.picture_cashier_pricetable,iv_pricelist);
		if(AppConst.mCourseDetail != null) {
			// The price memo is replaced only when the server gives a non-empty value; otherwise
			// the layout's own text stays.
			if(!TextUtils.isEmpty(AppConst.mCourseDetail.getPriceEnd()))tv_pricelist_memo.setText(AppConst.mCourseDetail.getPriceEnd());
			tv_comment1.setText(AppConst.mCourseDetail.getParents_desc1());
			tv_comment2.setText(AppConst.mCourseDetail.getParents_desc2());
			tv_comment3.setText(AppConst.mCourseDetail.getParents_desc3());
			tv_comment4.setText(AppConst.mCourseDetail.getParents_desc4());
			tv_comment5.setText(AppConst.mCourseDetail.getParents_desc5());
			tv_name1.setText(AppConst.mCourseDetail.getParents_name1());
			tv_name2.setText(AppConst.mCourseDetail.getParents_name2());
			tv_name3.setText(AppConst.mCourseDetail.getParents_name3());
			tv_name4.setText(AppConst.mCourseDetail.getParents_name4());
			tv_name5.setText(AppConst.mCourseDetail.getParents_name5());
			tv_buyattention_text.setText(AppConst.mCourseDetail.getBuytip());
			loadLinkpic(AppConst.mCourseDetail.getTrait_linke1(),tv_course_feature1);
			loadLinkpic(AppConst.mCourseDetail.getTrait_linke2(),tv_course_feature2);
			loadLinkpic(AppConst.mCourseDetail.getTrait_linke3(),tv_course_feature3);
			loadLinkpic(AppConst.mCourseDetail.getTrait_linke4(),tv_course_feature4);
			loadHeadpic(AppConst.mCourseDetail.getParents_linke1(),iv_family_head1);
			loadHeadpic(AppConst.mCourseDetail.getParents_linke2(),iv_family_head2);
			loadHeadpic(AppConst.mCourseDetail.getParents_linke3(),iv_family_head3);
			loadHeadpic(AppConst.mCourseDetail.getParents_linke4(),iv_family_head4);
			loadHeadpic(AppConst.mCourseDetail.getParents_linke5(),iv_family_head5);
		}
	}
	/**
	 * The check waits 1000 ms, so an ACTION_WXPAY_RESULT that arrives right after returning from
	 * the Weixin app can clear weixinAppVisited first. If the flag is still set and the last
	 * result is more than 2000 ms old, the fragment broadcasts RESULT 2 to itself as an unfinished
	 * payment. For example, with the leave tick at 0 the condition always holds.
	 */
	public void onResume() {
		super.onResume();
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				LogUtil.i("XBLTV_PAY","weixinAppVisited:"+weixinAppVisited+",weixinAppLeaveTick:"+weixinAppLeaveTick+
						",currentTick:"+System.currentTimeMillis());
				if (weixinAppVisited){
					weixinAppVisited = false;
					if (System.currentTimeMillis()-weixinAppLeaveTick>2000) {
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").
								putExtra("RESULT", 2));
					}
				}
			}}, 1000);
		if (AppConst.needBuyImmediately){
			AppConst.needBuyImmediately = false;
			if (null != view_paycourse) {
				view_paycourse.performClick();
			}
		}
	}
	/**
	 * Unregisters the receiver that init registered, so broadcasts stop reaching a destroyed
	 * fragment.
	 */
	public void onDestroy() {
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	/**
	 * Only the pay view is given a click listener here, and the scroll listener does nothing. Any
	 * exception, such as a missing rl_container, is swallowed and leaves the page without layout
	 * adaptation.
	 */
	private void prepareViews() {
		try {
			RelativeLayout rl_container = (RelativeLayout)mRootView.findViewById(R.id.rl_container);
			view_paycourse.setOnClickListener(this);
			Utils.adaptationLayer(rl_container);
			sv_coursedetail.setOnScrollListener(new CustomScrollView.OnScrollListener() {
				@Override
				public void onScroll(int scrollY) {
				}
			});
		} catch (Exception e) {
		}
	}
	/**
	 * Runs once, from resetQuestion. In onClick only the four direction views and view_close hide
	 * the panel, and view_backspace clears the answer text. The digit keys, maskeventbtn and the
	 * other wired views have no case there, so their taps change nothing.
	 */
	private void initParentvalidateUi(){
		view_parentvalidate = vs_parentvalidate.inflate();
		mDigitViews = new ArrayList<TextView>();
		RelativeLayout rl_panel1 = (RelativeLayout)view_parentvalidate.findViewById(R.id.rl_panel1);
		RelativeLayout rl_panel2 = (RelativeLayout)view_parentvalidate.findViewById(R.id.rl_panel2);
		TextView tv_validate_title = (TextView)view_parentvalidate.findViewById(R.id.tv_validate_title);
		RelativeLayout rl_panel3 = (RelativeLayout)view_parentvalidate.findViewById(R.id.rl_panel3);
		tv_leftop = (TextView)view_parentvalidate.findViewById(R.id.tv_leftop);
		tv_op = (TextView)view_parentvalidate.findViewById(R.id.tv_op);
		tv_rightop = (TextView)view_parentvalidate.findViewById(R.id.tv_rightop);
		tv_equals = (TextView)view_parentvalidate.findViewById(R.id.tv_equals);
		tv_result = (TextView)view_parentvalidate.findViewById(R.id.tv_result);
		final TextView tv_digit0 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit0);
		final TextView tv_digit1 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit1);
		mDigitViews.add(tv_digit1);
		TextView tv_digit2 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit2);
		mDigitViews.add(tv_digit2);
		TextView tv_digit3 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit3);
		mDigitViews.add(tv_digit3);
		final TextView tv_digit4 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit4);
		mDigitViews.add(tv_digit4);
		TextView tv_digit5 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit5);
		mDigitViews.add(tv_digit5);
		TextView tv_digit6 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit6);
		mDigitViews.add(tv_digit6);
		TextView tv_digit7 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit7);
		mDigitViews.add(tv_digit7);
		TextView tv_digit8 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit8);
		mDigitViews.add(tv_digit8);
		TextView tv_digit9 = (TextView)view_parentvalidate.findViewById(R.id.tv_digit9);
		mDigitViews.add(tv_digit9);
		final View view_backspace = view_parentvalidate.findViewById(R.id.view_backspace);
		final View view_close = view_parentvalidate.findViewById(R.id.view_close);
		tv_digit0.setOnClickListener(this);
		tv_digit1.setOnClickListener(this);
		tv_digit2.setOnClickListener(this);
		tv_digit3.setOnClickListener(this);
		tv_digit4.setOnClickListener(this);
		tv_digit5.setOnClickListener(this);
		tv_digit6.setOnClickListener(this);
		tv_digit7.setOnClickListener(this);
		tv_digit8.setOnClickListener(this);
		tv_digit9.setOnClickListener(this);
		view_backspace.setOnClickListener(this);
		view_close.setOnClickListener(this);
		view_parentvalidate.findViewById(R.id.view_maskeventbtn).setOnClickListener(this);
		view_parentvalidate.findViewById(R.id.view_topbtn).setOnClickListener(this);
		view_parentvalidate.findViewById(R.id.view_leftbtn).setOnClickListener(this);
		view_parentvalidate.findViewById(R.id.view_bottombtn).setOnClickListener(this);
		view_parentvalidate.findViewById(R.id.view_rightbtn).setOnClickListener(this);
		Utils.adaptationLayer(view_parentvalidate);
	}
	/**
	 * rl_payoption1 starts the in-app Weixin payment and rl_payoption2 the QR scan payment.
	 * view_maskpayoption has no onClick case and only absorbs taps.
	 */
	private void initPayoptionUi(){
		view_payoption = vs_payoption.inflate();
		tv_paytitle = (TextView)view_payoption.findViewById(R.id.tv_paytitle);
		tv_paymemo = (TextView)view_payoption.findViewById(R.id.tv_paymemo);
		view_payoption.findViewById(R.id.rl_payoption1).setOnClickListener(this);
		view_payoption.findViewById(R.id.rl_payoption2).setOnClickListener(this);
		view_payoption.findViewById(R.id.view_maskpayoption).setOnClickListener(this);
		Utils.adaptationLayer(view_payoption);
	}
	/**
	 * Inflated on the first scan-payment choice; the WebView is configured right away so its
	 * clients exist before anything is posted to it.
	 */
	private void initWxscanUi(){
		view_wxscan = vs_wxscan.inflate();
		pb_waiting = (ProgressBar)mRootView.findViewById(R.id.pb_waiting);
		tv_scan_title = (TextView)view_wxscan.findViewById(R.id.tv_scan_title);
		tv_scan_price = (TextView)view_wxscan.findViewById(R.id.tv_scan_price);
		wv_wechat_scan = (WebView)view_wxscan.findViewById(R.id.wv_wechat_scan);
		view_wxscan.findViewById(R.id.view_maskwxscan).setOnClickListener(this);
		Utils.adaptationLayer(view_wxscan);
		setupWebview();
	}
	@SuppressLint("SetJavaScriptEnabled")
    private void setupWebview(){
		if (wv_wechat_scan != null && wv_wechat_scan.getTag() == null) {
			WebSettings webSettings = wv_wechat_scan.getSettings();
			webSettings.setJavaScriptEnabled(true);  
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setSupportZoom(true);
			webSettings.setUseWideViewPort(true);
			wv_wechat_scan.setInitialScale(100);
			String ua = webSettings.getUserAgentString();
			webSettings.setUserAgentString(ua + ";XBLVERSION/" + Utils.getAppVersionName(mContext)+"_END" + ";XBLNETTYPE/"
					+ CheckNet.GetNetworkType(mContext)+"_END");
			setWebClient();
		}
	}
	/**
	 * Resets all progress state for a new load and shows the bar at 0. It starts the simulated
	 * ticks 300 ms later and schedules MSG_COUNT_DOWN after 15 or 20 seconds, picked at random, to
	 * hide the bar if the load stalls.
	 */
	private void setCountDown() {
		isAnimStart = false;
		currentProgress = 0;
		nextwishProgress = -1;
		progressChangeTick = 0;
		pb_waiting.setProgress(0);
		pb_waiting.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
		mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, ((new Random().nextBoolean()) ? 15 : 20) * 1000);
	}
	
	@SuppressLint("NewApi")
	private synchronized void startProgressAnimation(final int newProgress) {
		isAnimStart = true;
		nextwishProgress = -1;
		ObjectAnimator animator = ObjectAnimator.ofInt(pb_waiting, "progress", currentProgress,
				newProgress < 100 ? newProgress : 100);
		animator.setDuration(300);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (currentProgress < newProgress) {
					currentProgress = newProgress;
				}
				if (newProgress >= 100) {
					pb_waiting.setVisibility(View.GONE);
					mHandler.removeMessages(MSG_COUNT_DOWN);
				}else {
					synchronized (this) {
						isAnimStart = false;
						if (newProgress < nextwishProgress) {
							LogUtil.i("XBLTV_PAY","self call--->startProgressAnimation:"+nextwishProgress+",currentProgress:"+currentProgress);
							if(!isAnimStart)startProgressAnimation(nextwishProgress);
						}
					}
				}
			}
		});
		animator.start();
	}

	/**
	 * Above API 10 the bar animates, and a target that arrives during an animation only overwrites
	 * nextwishProgress, so only the newest one is played next. On older versions the value is set
	 * directly.
	 */
	private void refreshWebviewProgress(int newProgress) {
		if (android.os.Build.VERSION.SDK_INT > 10) {
			if (!isAnimStart) {
				startProgressAnimation(newProgress);
			}else {
				synchronized (this) {
					nextwishProgress = newProgress;
				}
			}
		} else {
			pb_waiting.setProgress(newProgress);
		}
	}
	/**
	 * Each navigation restarts the simulated progress before the load begins.
	 */
	private void loadCustomUrl(String url) {
		setCountDown();
		wv_wechat_scan.loadUrl(url);
	}
	private void setWebClient() {
		wv_wechat_scan.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The first callback leaves the simulated ticks running. From the second one on,
				// real progress is trusted and the ticks are cancelled.
				progressChangeTick ++;
				if (progressChangeTick > 1) {
					mHandler.removeMessages(MSG_REFRESH_PROGRESS);
				}
				if (pb_waiting.getVisibility() == View.VISIBLE) {
					// currentProgress may trail the bar while an animation runs, so it is raised
					// to the bar's value first. After that, only a forward move is passed on.
					int progress = pb_waiting.getProgress();
					if (currentProgress < progress) {
						currentProgress = progress;
					}
					LogUtil.i("XBLTV_LOGIN", "onProgressChanged --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
					if (currentProgress < newProgress) {
						refreshWebviewProgress(newProgress);
					}
				}
			}
		});
		wv_wechat_scan.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi")
			@Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResponse;
                LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest --->"+url);
                try {  
					// Utils.getWebResponse may supply the response itself. A null result or an
					// exception falls through to WebView's default network load.
					webResponse = Utils.getWebResponse(mContext,url,false);
                	if(webResponse!=null)return webResponse;
				} catch (Exception e) {
					LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest Exception--->"+e.getMessage());
				}
                webResponse = super.shouldInterceptRequest(view, url);
                return webResponse;
            }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("XBLTV_PAY", "shouldOverrideUrlLoading --->"+url);
				// Always returns true, so the WebView never follows a link on its own. http, https
				// and file URLs go to interceptUrlRequest, which may reload them through
				// loadCustomUrl, and other schemes are dropped.
				if (url.startsWith("http:")||url.startsWith("https:")||url.startsWith("file:")) {
					interceptUrlRequest(false,url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels that load rather than proceeding.
				handler.cancel();
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.i("XBLTV_LOGIN", "onPageStarted --->"+url);
				super.onPageStarted(view, url, favicon);
				}
			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.i("XBLTV_LOGIN", "onLoadResource --->"+url);
				interceptUrlRequest(true,url);
				super.onLoadResource(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finished page cancels the 15-second timeout and the 15 or 20-second bar
				// countdown; after this the bar hides only when its animation reaches 100.
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				mHandler.removeMessages(MSG_COUNT_DOWN);
			}
			@Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
				LogUtil.i("XBLTV_LOGIN", "onReceivedError--->" + errorCode
						+ ",progress:" + view.getProgress()
						+ ",description:" + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The bundled offline page replaces the view only if progress is below 16. An
                // error reported later in a load keeps what has already rendered.
                if (view.getProgress()<16) {
            		view.loadUrl("file:///android_asset/nonetwork.html");
	            }
	            mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
		});
	}
	/**
	 * Back closes the topmost overlay: first the scan page, then the pay options (putting the
	 * price table back to top-aligned), then the price table, which slides off in 600 ms and is
	 * set GONE after the same delay. Any other key, or back with nothing open, returns false and
	 * is left unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != view_wxscan && view_wxscan.getVisibility()==View.VISIBLE ) {
				view_wxscan.setVisibility(View.GONE);
			}else if(view_payoption != null && view_payoption.getVisibility() == View.VISIBLE){
				view_payoption.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_pricetable.getLayoutParams();
				if (lp != null) {
					lp.removeRule(RelativeLayout.BELOW);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}
			}else if(view_pricetable != null && view_pricetable.getVisibility() == View.VISIBLE){
				rl_pricetable.animate()
				.y(AppConst.SCREEN_HEIGHT)
				.setDuration(600)
				.start();
				mHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							view_pricetable.setVisibility(View.GONE);
						}
					}, 600);
			}else{
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
	/**
	 * Shuffles digits 1 to 9 and shows the first two as operands, with their product kept as the
	 * expected answer. For example, if the shuffle starts with "7" and "3", calcResult becomes
	 * "21". strTryInt falls back to 0 for text that is not a number.
	 */
	private void resetQuestion() {
		calcResult = "";
		if(view_parentvalidate == null){
				initParentvalidateUi();
		}else view_parentvalidate.setVisibility(View.VISIBLE);
		Collections.shuffle(mDigitViews);
		tv_leftop.setText(mDigitViews.get(0).getText().toString());
		tv_rightop.setText(mDigitViews.get(1).getText().toString());
		tv_result.setText("");
		int leftop = Utils.strTryInt(mDigitViews.get(0).getText().toString(), 0);
		int rightop = Utils.strTryInt(mDigitViews.get(1).getText().toString(), 0);
		calcResult = leftop*rightop+"";
	}
	/**
	 * A checkPriceIndex of -1 shows a limit toast, using Service.limit_tip when the server
	 * provided one. An index at or past the list size does nothing. While the options are up, the
	 * price table is laid out below layout_title, and back restores it.
	 */
	private void showPayoptionUi() {
		try {
			if(Service.checkPriceIndex!=-1) {
				if (Service.checkPriceIndex < Service.mMemberpriceList.size()) {
					if (view_payoption == null) {
						initPayoptionUi();
					}else view_payoption.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_pricetable.getLayoutParams();
					if (lp != null) {
						lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp.addRule(RelativeLayout.BELOW, R.id.layout_title);
					}
					MemberpriceEntity mbe = Service.mMemberpriceList.get(Service.checkPriceIndex);
					if (mbe != null) {
						tv_paytitle.setText("￥" + mbe.getGoodsprice());
						tv_paymemo.setText(mbe.getName() + "(" + mbe.getCouponlabel() + ")");
					}
				}
			}else {
				Toast.makeText(mContext, (TextUtils.isEmpty(Service.limit_tip)?"最多能购买1年的会员期限哟":Service.limit_tip), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.view_close_button:
		case R.id.view_pricetable_mask1:
			// The panel slides to SCREEN_HEIGHT, fully off screen, in 600 ms, and the matching 600
			// ms delay sets the overlay GONE only after the slide has finished.
			rl_pricetable.animate().y(AppConst.SCREEN_HEIGHT).setDuration(600).start();
			mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					view_pricetable.setVisibility(View.GONE);
				}}, 600);
			break;
		case R.id.view_paycourse: {
			// checkNet returning 0 means no network; the price table is not opened at all in that
			// case.
			if (CheckNet.checkNet(mContext) == 0) {
				Toast.makeText(mContext, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
				return;
			}
			if (view_pricetable == null) {
				initPriceTableUi();
			}else view_pricetable.setVisibility(View.VISIBLE);
			// The panel is placed just below the screen and then slid up to SCREEN_HEIGHT - 890 *
			// X_DENSITY. With a 1080-pixel screen and X_DENSITY 1.0 it stops at y = 190, leaving
			// 890 pixels showing.
			rl_pricetable.setY(AppConst.SCREEN_HEIGHT);
			rl_pricetable.animate().y(AppConst.SCREEN_HEIGHT-(int)(AppConst.X_DENSITY*890)).setDuration(600).start();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_pricetable.getLayoutParams();
			if (lp != null) {
				lp.removeRule(RelativeLayout.BELOW);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			break;
		}
		case R.id.view_confirmpay_button:
			// Every checkNet value other than 0 proceeds to the pay options.
			switch (CheckNet.checkNet(mContext)) {
			case 0:
				Toast.makeText(mContext, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
				return;
			case 1:
			case 2:
			default:
				showPayoptionUi();
				break;
			}
			break;
		case R.id.view_leftbtn:
		case R.id.view_bottombtn:
		case R.id.view_topbtn:
		case R.id.view_rightbtn:
		case R.id.view_close:
			view_parentvalidate.setVisibility(View.GONE);
			break;
		case R.id.view_backspace:
			tv_result.setText("");
			break;
		// Mirrors the back key for the scan page and the pay options, but unlike onKeyDown it
		// never closes the price table.
		case R.id.view_back:
			if(view_wxscan != null && view_wxscan.getVisibility() == View.VISIBLE)view_wxscan.setVisibility(View.GONE);
			else if(view_payoption != null && view_payoption.getVisibility() == View.VISIBLE){
				view_payoption.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_pricetable.getLayoutParams();
				if (lp != null) {
					lp.removeRule(RelativeLayout.BELOW);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}
			}
			break;
		case R.id.rl_payoption1:// wxapp
			// The app must be installed and must report payment support. The request only fetches
			// prepay data; payment starts when an ACTION_RECEIVE_WXPAYINFO broadcast with RESULT 1
			// arrives.
			switch (CheckNet.checkNet(mContext)) {
			case 0:
				Toast.makeText(mContext, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
				return;
			case 1:
			case 2:
			default:
				try {
					if (Utils.isWeixinInstalled()) {
						if (Utils.isWXAppSupportPay()) {//支持APP支付
							ApiRequests.obtainPrepayinfo(mContext,
									Service.mMemberpriceList.get(Service.checkPriceIndex).getId(), 0);
						} else {
							Toast.makeText(mContext, "当前版本微信不支持支付功能，请使用扫码支付", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "您没有安装微信，请使用扫码支付", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;
			}
			break;
		case R.id.rl_payoption2:// wxscan
			try {
				// No network check here. The scan overlay is shown with the order title and price
				// first, and the WebView is loaded only when ACTION_RECEIVE_SCANPAYINFO brings
				// back a code_url and bid.
				if (Service.checkPriceIndex < Service.mMemberpriceList.size()) {
					if (view_wxscan == null) {
						initWxscanUi();
					} else
						view_wxscan.setVisibility(View.VISIBLE);
					MemberpriceEntity mbe = Service.mMemberpriceList.get(Service.checkPriceIndex);
					if (mbe != null) {
						tv_scan_title.setText("订单：励步英语会员  " + mbe.getName());
						tv_scan_price.setText("价格：￥" + mbe.getGoodsprice());
					}
					HttppostRequests.obtainQrPrepayinfo(mContext,
							Service.mMemberpriceList.get(Service.checkPriceIndex).getId(), 0);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.tv_aboutus:
			PopwinUtil.showAboutPopWindow(getActivity());
			break;
		}
	}
	/**
	 * The branch order matters: "goods_payresult=1" also contains "payresult=1", so it takes the
	 * first branch and reports success. The other listed markers are ignored. An unmatched URL is
	 * reloaded only for a navigation, never for a resource load.
	 */
	private void interceptUrlRequest(boolean isResource,String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.indexOf("payresult=1")>-1) {
				LogUtil.i("XBLTV_PAY", "payresult=1--->");
				// The success broadcast goes to this fragment's own receiver, which then moves the
				// waiting dialog on to refreshing member data.
				LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").
						putExtra("RESULT", 1));
			}else if (url.indexOf("goods_payresult=")>-1||url.indexOf("payresult=0")>-1) {
			}else if (url.indexOf("qrcodeback=1")>-1) {
			}else if (url.indexOf("xbl_jump_url=")>-1) {
			}else if (!isResource){
				loadCustomUrl(url);
			}
		}
	}
	/**
	 * Builds the form body for the scan page, shaped like "uid=..&udid=..&...&version=..", with no
	 * trailing "&". device is always 1, and havewx is "1" or "0".
	 */
	private String getQueryStr() {
		StringBuilder postDataBuilder = new StringBuilder();
		postDataBuilder.append("uid=").append(String.valueOf(Service.uid)).append("&");
		postDataBuilder.append("udid=").append(Utils.getAndroidId(mContext)).append("&");
		postDataBuilder.append("deviceid=").append(Utils.getDeviceId(mContext)).append("&");
		postDataBuilder.append("device=").append(1).append("&");
		postDataBuilder.append("channel=").append(Service.BaiduMobAd_CHANNEL).append("&");
		postDataBuilder.append("skid=").append(Utils.getSkid(mContext)).append("&");
		postDataBuilder.append("havesim=").append(Utils.hasSimCard(mContext)).append("&");
		postDataBuilder.append("havewx=").append((Utils.isWeixinInstalled()?"1":"0")).append("&");
		postDataBuilder.append("version=").append(AppConst.CURRENT_VERSION).append("");
		return postDataBuilder.toString();
	}
	/**
	 * An empty network type loads the offline page instead of posting. Otherwise the query string
	 * is POSTed, and MSG_CHECK_TIMEOUT is armed for 15 seconds.
	 */
	private void initScanWebview(final String url) {
		String nettype = CheckNet.GetNetworkType(mContext);
		if (TextUtils.isEmpty(nettype)) {
			Toast.makeText(mContext, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
			wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
		}else {
			String postData = getQueryStr();
			LogUtil.i("XBLTV_PAY","url:"+url+",postData:"+postData);
			wv_wechat_scan.postUrl(url, org.apache.http.util.EncodingUtils.getBytes(postData, "BASE64"));
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15*1000);
		}
	}
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Fires 21 seconds after showWaitingModel, or 11 seconds after
			// ACTION_PAYPROCESS_RESULT; whichever comes first removes the other. If the waiting
			// dialog is still open at that point, the wait is abandoned and failedEjObtain shows
			// its prompt.
			case MSG_CANCEL_MODEL:
				LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->1");
				mHandler.removeMessages(MSG_CANCEL_MODEL);
				if (commonDialog!=null) {
					LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->2");
					failedEjObtain();
				}
				break;
			case MSG_CHECK_TIMEOUT:
				int progress = 0;
				if(wv_wechat_scan != null)progress = wv_wechat_scan.getProgress();
				LogUtil.i("XBLTV_PAY", "MSG_CHECK_TIMEOUT--->progress:"+progress);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				// Falls back to the offline page when fewer than two real progress callbacks
				// arrived or the page is still under 16 percent.
				if(progressChangeTick<2||progress<16)wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
				break;
			case MSG_REFRESH_PROGRESS:
				// Simulated progress runs only until real progress takes over. It adds 5 per 300
				// ms tick, 0, 5, 10 and so on, and stops rescheduling once the next step would
				// pass 90, so the bar never reaches 100 on its own.
				if (progressChangeTick <= 1) {
					currentProgress = pb_waiting!=null?pb_waiting.getProgress():0;
					int newProgress = currentProgress + 5;
					LogUtil.i("XBLTV_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
					if (newProgress <= 90) {
						refreshWebviewProgress(newProgress);
						sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
					}
				}
				break;
			case MSG_COUNT_DOWN:
				if (pb_waiting != null) pb_waiting.setVisibility(View.GONE);
				break;
			case  MSG_CANCELSYNC_MODEL:
				LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->1");
				mHandler.removeMessages(MSG_CANCELSYNC_MODEL);
				if (commonDialog!=null) {
					LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->2");
					failedEjObtain();
				}
				break;
			}
		}
	};
	
	/**
	 * Holds the last long toast from setToast, so that every payment result branch can cancel it.
	 */
	private Toast toast = null;
	/**
	 * commonDialog and tv_prompt_info are non-null only while the waiting dialog is open; the
	 * handler and changeLableText use that as the sign that it is showing.
	 */
	private PopupWindow commonDialog;
	private TextView tv_prompt_info;

	/**
	 * Removes any pending MSG_CANCEL_MODEL and clears both references, so a dismissed dialog
	 * cannot trigger the timeout prompt.
	 */
	private void hideWaitingModel() {
		try {
			mHandler.removeMessages(MSG_CANCEL_MODEL);
			if (commonDialog != null) {
				commonDialog.dismiss();
				tv_prompt_info = null;
				commonDialog = null;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Reuses the open dialog by changing its text. If none is open, a new one is shown, which also
	 * arms a fresh 21-second timeout.
	 */
	private void changeLableText(String text){
		if (tv_prompt_info == null) {
			showWaitingModel(text);
		}else tv_prompt_info.setText(text);
	}
	/**
	 * Any previous dialog is closed first, so at most one is open. The full-screen PopupWindow (-1
	 * is MATCH_PARENT) is focusable, so it captures input until dismissed. Its content is scaled
	 * by scalParamFix with 63.
	 */
	private void showWaitingModel(String prompttext) {
		try {
			hideWaitingModel();
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_background_process, null);
			commonDialog = new PopupWindow(view, -1, -1);
			commonDialog.setContentView(view);
			commonDialog.setFocusable(true);
			commonDialog.setTouchable(true);
			commonDialog.update();
			commonDialog.showAtLocation(view, 0, 0, 0);
			final View contentView = view.findViewById(R.id.rl_dialog_content);
			tv_prompt_info = (TextView) view.findViewById(R.id.tv_prompt_info);
			final View pb_waiting = view.findViewById(R.id.pb_waiting);
			view.findViewById(R.id.view_above_button).setBackgroundColor(Color.TRANSPARENT);
			view.findViewById(R.id.view_below_button).setBackgroundColor(Color.TRANSPARENT);
			tv_prompt_info.getPaint().setFakeBoldText(true);
			tv_prompt_info.setText(prompttext);
			Utils.scalParamFix(contentView, 63);
			Utils.scalParamFix(pb_waiting, 63);
			Utils.scalParamFix(tv_prompt_info, 63);
			mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL,21*1000);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Closes the waiting dialog, then shows a one-button prompt only while the fragment is visible
	 * and attached and its activity is neither destroyed nor finishing.
	 */
	private void failedEjObtain() {
		try {
			hideWaitingModel();
			if (!isHidden() && !isDetached() && !getActivity().isDestroyed() && !getActivity().isFinishing())
			DialogFactory.showSimplePromptDialog(mContext, new DialogAdapter(){}.putParameter("hideOneButton", true)
					.putParameter("leftCommand", "知道了")
					.putParameter("closeEnabled", true)
					.putParameter("prompt", "您已购买成功，重启应用或登录\n帐号即可看到已购内容"));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Expected answer set by resetQuestion, as a string so it can be compared with typed text.
	 */
	private String calcResult = "";
	/**
	 * Dispatches the seven registered actions. Every branch reads RESULT with a default of 2, so a
	 * missing extra is treated as a failure, never as success.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("XBLTV_BASE", "action : " + action);
			if (action.equals("ACTION_RECEIVE_CASHIERDESTINFO")){
				initPageui();
			}else if(action.equals("RECEIVE_MEMBER_PRICELIST")){
				if(mPriceOptionAdapter != null)mPriceOptionAdapter.notifyDataSetChanged();
			}else if (action.equals("ACTION_RECEIVE_WXPAYINFO")) {
				int result = intent.getIntExtra("RESULT", 2);
				if (result == 1) {
					LogUtil.i("XBLTV_PAY", "dev ACTION_RECEIVE_PAYINFO--->1");
					String partnerid = intent.getStringExtra("partnerid");
					bid = intent.getStringExtra("bid");
					// Both partnerid and bid must be non-empty; otherwise no PayReq is built and
					// the flow stops silently.
					if (!TextUtils.isEmpty(partnerid) && !TextUtils.isEmpty(bid)) {
						LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_PAYINFO--->bid:" + bid);
						PayReq req = new PayReq();
						req.appId = Service.WEIXIN_APPID;
						req.partnerId = partnerid;
						req.prepayId = intent.getStringExtra("prepayid");
						req.nonceStr = intent.getStringExtra("noncestr");
						req.timeStamp = intent.getStringExtra("timestamp");
						req.packageValue = intent.getStringExtra("package");
						req.sign = intent.getStringExtra("sign");
						req.extData = "app data";
						// cancelKillProcess is called only when a Norvomex instance exists, before
						// control leaves for the Weixin app.
						if (null != Norvomex.instance) {
							Norvomex.cancelKillProcess(true);
						}
						// The long toast is kept in the toast field, so every later result branch
						// can cancel it.
						setToast(mContext, "正在支付中……");
						final IWXAPI msgApi = Utils.getWXApi();
						if (null != msgApi) {
							msgApi.sendReq(req);
							// The visited flag is set only after sendReq, so onResume's check
							// applies only when a request was actually sent.
							weixinAppVisited = true;
							LogUtil.i("XBLTV_PAY", "set weixinAppVisited=true");
						}
					}
				} else if (result == 2) {
					// Also reached from onResume's own RESULT 2 broadcast. Clearing the flag and
					// stamping the time here stops onResume from reporting the same return twice.
					String reason = intent.getStringExtra("REASON");
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					Toast.makeText(mContext, "支付未完成", Toast.LENGTH_SHORT).show();
					if (null != toast)toast.cancel();
				} else if (result == 3) {
					Toast.makeText(mContext, "网络不给力啊，请稍后再试~", Toast.LENGTH_SHORT).show();
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					if (null != toast)toast.cancel();
				}
			}else if (action.equals("ACTION_WXPAY_RESULT")) {
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "dev ACTION_WXPAY_RESULT--->set weixinAppVisited=false,result:" + result);
				// On success the payment is reported with the bid saved from the prepay broadcast,
				// and the waiting dialog stays open until the order is confirmed or times out.
				if (result == 1) {
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					if (null != toast)toast.cancel();
					ApiRequests.reportPayStatus(mContext,bid);
					showWaitingModel("支付完成,正在确认订单……");
				} else if (result == 2 || result == 3) {
					LogUtil.i("XBLTV_PAY", "dev ACTION_PAY_FAILURE--->set weixinAppVisited=false");
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					Toast.makeText(mContext, "支付未完成", Toast.LENGTH_SHORT).show();
					if (null != toast)toast.cancel();
				}
				/*****************支付处理结果回调*****************/
			}else if(action.equals("ACTION_PAYPROCESS_RESULT")) {
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "dev ACTION_PAYPROCESS_RESULT--->result:" + result);
				// The label changes in place, and an 11-second timeout is added for the refresh.
				// The user info and extras requests are expected to end in an
				// ACTION_GETMEMBERINFO_RESULT.
				if (result==1) {
					changeLableText("订单已确认,正在为您刷新会员数据……");
					mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL,11*1000);
					ApiRequests.obtainUserinfo(mContext, true);
					ApiRequests.getUserExtras(mContext, Service.channelId, true);
				} else if (result == 2 || result == 3) {
					LogUtil.i("XBLTV_PAY", "ACTION_PAYSTATUS_FAILURE--->");
					// A scan payment failure closes the dialog without showing the prompt, since
					// the scan page is still on screen.
					boolean isScan = intent.getBooleanExtra("isScan", false);
					hideWaitingModel();
					if (!isScan)
					DialogFactory.showSimplePromptDialog(mContext, new DialogAdapter(){}.putParameter("hideOneButton", true)
							.putParameter("leftCommand", "知道了")
							.putParameter("closeEnabled", true)
							.putParameter("prompt", "如果您已扣款，请稍作等待，数据\n同步后为您自动开通"));
				}
			}else if (action.equals("ACTION_GETMEMBERINFO_RESULT")) {
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "dev ACTION_GETMEMBERINFO_RESULT--->result:" + result);
				// Member data arrived: the dialog closes and signal 1004 is passed to
				// Norvomex.transSignal.
				if (result == 1) {
					hideWaitingModel();
					Norvomex.transSignal(1004);
				} else if (result == 2 || result == 3) {
					failedEjObtain();
				}
			}else if (action.equals("ACTION_RECEIVE_SCANPAYINFO")) {
				LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_SCANPAYINFO--->");
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "dev ACTION_GETMEMBERINFO_RESULT--->result:" + result);
				if (result == 1) {
					String code_url = intent.getStringExtra("code_url");
					bid = intent.getStringExtra("bid");
					if (!TextUtils.isEmpty(code_url) && !TextUtils.isEmpty(bid)) {
						// The scan page URL is Service.baseUrl +
						// "app/weixin/qrprepare.html?bid=<bid>&code_url=<code_url>", with code_url
						// appended exactly as received.
						code_url = Service.baseUrl+"app/weixin/qrprepare.html?bid="+bid+"&code_url="+code_url;
						initScanWebview(code_url);
					}
				} else if (result == 2 || result == 3) {
					DialogFactory.showSimplePromptDialog(mContext, new DialogAdapter(){}.putParameter("hideOneButton", true)
							.putParameter("leftCommand", "知道了")
							.putParameter("closeEnabled", true)
							.putParameter("prompt", "因网络原因未能生成二维码"));
				}
			}
		}
	};
	private List<String> alreadyPayList = new ArrayList<String>();
	/**
	 * Shows a centered long toast with a transparent background and black text of 50 * X_DENSITY
	 * pixels, for example 50 pixels at density 1.0, and keeps it in the toast field so it can be
	 * cancelled.
	 */
	private void setToast(Context context, String text) {
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.setPadding(50, 30, 50, 30);
		toastView.setBackgroundResource(R.color.transparent);
		TextView tv = (TextView) toastView.findViewById(android.R.id.message);
		if (tv != null) {
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50*AppConst.X_DENSITY);
		}
		toast.show();
	}
	@Override
	protected String getUiName() {
		return "p5";
	}
}
