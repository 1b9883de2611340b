/*
 * Shows a course introduction screen for the channel id passed in the Intent. onCreate binds
 * views, fills the title and the static images from Service data for that channel, then requests
 * the introduction from the course API. A response with rc 0 is parsed into the shared
 * AppConst.mCourseDetail, and initData then runs on the UI thread to wire the voice buttons,
 * parents' comments and price image. Voice clips play from a local directory and are downloaded
 * first when missing. onDestroy releases the player and cancels the request.
 */
package com.norvomex.main.activity.user_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.user_center.view.StudyReportShare;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.CourseDetail;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CourseInfoActivity extends BaseActivity {
	
	/**
	 * Is -1 when the Intent has no extra; the value 2 selects the jc image set and hides the
	 * comment list, and every other value takes the jp branch.
	 */
	private int chanelId;
	private Subscription mIntroSubscription;
	private Animation animation;
	
	StudyReportShare studyReportShare = null;
	
	/**
	 * The seven slots are filled by initId in order image1 to image7; changUI indexes this array,
	 * so initId must run before it.
	 */
	ImageView[] img = new ImageView[7];
	/**
	 * Drawables for channel 2, seven entries, one per img slot.
	 */
	int[] jc = new int[]{
			R.drawable.picture_cashier_defalut2,
			R.drawable.kcxq,
			R.drawable.kcmb,
			R.drawable.dclb,
			R.drawable.kcjs,
			R.drawable.kcjg,
			R.drawable.ptsm,
	};
	/**
	 * Drawables for every other channel; the five entries go into slots 2 to 6 after the first two
	 * slots are hidden.
	 */
	int[] jp = new int[]{
			R.drawable.picture_cashier_defalut,
			R.drawable.kcxq2,
			R.drawable.kctx2,
			R.drawable.kcjg2,
			R.drawable.ptsm2,
	};
	
	public static void startActivity(Context context,int chanelId){
		context.startActivity(new Intent(context,CourseInfoActivity.class).putExtra("chanelId", chanelId));
	}
	
	@BindView(R.id.tv_title_text1)
	TextView tv_title_text1;
	
	@BindView(R.id.tv_title_text4)
	TextView tv_title_text4;
	
	@BindView(R.id.liuyan_layout)
	LinearLayout liuyan_layout;
	
	@BindView(R.id.voic_one)
	ImageView voic_one;
	
	@BindView(R.id.voic_two)
	ImageView voic_two;
	
	@BindView(R.id.share)
	ImageView share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_info);
		ButterKnife.bind(this);
		Utils.adaptationLayer(findViewById(R.id.activity_course_info));
		chanelId = getIntent().getIntExtra("chanelId", -1);
		animation = AnimationUtils.loadAnimation(this, R.anim.scale_small_big);
		LogUtil.d("test", "chanelId=" + chanelId);
		// initId has to come before changUI, which writes into img, and both come before getData,
		// whose callback later replaces img[5].
		initId();
		changUI();
		getData();
		// The share popup is built on the first click and reused after that; choosing WECHAT
		// shares with mode 0 and WECHAT_FRIENDS with mode 1, and any selection closes the popup.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (studyReportShare == null) {
					studyReportShare = new StudyReportShare(CourseInfoActivity.this, AppConst.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, new StudyReportShare.OnSelectTypeListener() {
						@Override
	        			public void onSelectType(int type) {
	        				if (type == StudyReportShare.WECHAT){
	        					Utils.wechatShare(CourseInfoActivity.this, 0, "", "", "");
							} else if (type == StudyReportShare.WECHAT_FRIENDS){
								Utils.wechatShare(CourseInfoActivity.this, 1, "", "", "");
							}
	        				studyReportShare.dismiss();
	        			}
	        		});
				}
				studyReportShare.show(CourseInfoActivity.this);
			}
		});
	}
	
    private void initId() {
		img[0] = (ImageView) findViewById(R.id.image1);
		img[1] = (ImageView) findViewById(R.id.image2);
		img[2] = (ImageView) findViewById(R.id.image3);
		img[3] = (ImageView) findViewById(R.id.image4);
		img[4] = (ImageView) findViewById(R.id.image5);
		img[5] = (ImageView) findViewById(R.id.image6);
		img[6] = (ImageView) findViewById(R.id.image7);
	}
    
    /**
     * Sends device identity fields, including an MD5 of device id followed by Android id, together
     * with the channel id. Both subscribeOn and observeOn use new threads, so onNext runs off the
     * main thread and has to post initData with runOnUiThread.
     */
    private void getData(){
    	mIntroSubscription = ApiFactory.getCourseApi()
		.getIntroduce(0, 
					Service.uid,
					AppConst.CURRENT_VERSION, 
					Service.device, 
					Utils.getAndroidId(this),
					Utils.getDeviceId(this),
					MD5.md5(Utils.getDeviceId(this)+Utils.getAndroidId(this)),
					Utils.getPhoneManufacturer(this),
					Utils.getPhoneModel(this),
					Utils.getPhoneOsversion(this),
					chanelId
					)
		.subscribeOn(Schedulers.newThread())
		.observeOn(Schedulers.newThread())
		.subscribe(new Observer<ResponseBody>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Failures are only logged; the screen keeps the static content set by changUI.
				ErrorLogSave.logSave("gt ci onError", e);
			}

			@Override
			public void onNext(ResponseBody responseBody) {
				try {
					String response = responseBody.string();
					JSONTokener jsonTokener = new JSONTokener(response);
					if (jsonTokener != null) {
						JSONObject msg = (JSONObject) jsonTokener.nextValue();
						// A reply without rc or with a non-zero rc is ignored without notice, and
						// parse errors fall to the catch below.
						if (msg != null && !msg.isNull("rc")) {
							int rc = Utils.jsTryInt("rc", msg);
							if (rc == 0) {
								// Stored globally before the UI callback, because initData and
								// initLiuYan read AppConst.mCourseDetail rather than a parameter.
								AppConst.mCourseDetail = CourseDetail.resolveMemberpriceList(msg, true);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										initData();
									}
								});
							}
						}
					}
				} catch (Exception e) {
					ErrorLogSave.logSave("gt ci e ", e);
				}
			}
		});
    }
    
    private void changUI() {
    	String suitfor = Service.getSuitforByCid(chanelId);
		// The suitability text is wrapped in parentheses unless it already starts with an ASCII or
		// full-width opening one; for example "3-6" becomes "(3-6)", and an empty value gives "".
		tv_title_text4.setText(TextUtils.isEmpty(suitfor)?"":suitfor.startsWith("(")||suitfor.startsWith("（")?suitfor:("(" + suitfor + ")"));
		List<String> cnames = Service.getColornameByCid(chanelId);
		// A null list leaves the title untouched, while an empty list clears it.
		if (cnames != null) {
			if (cnames.size() >= 1) {
				tv_title_text1.setText(cnames.get(0));
			}
			if (cnames.size() <= 0) {
				tv_title_text1.setText("");
			}
		}
    	if (chanelId == 2) {
    		for (int i = 0; i < jc.length && i < 7; i++) {
    			img[i].setImageResource(jc[i]);
    		}
    		liuyan_layout.setVisibility(View.GONE);
    	} else {
    		img[0].setVisibility(View.GONE);
    		img[1].setVisibility(View.GONE);
    		// Entry i of jp goes to slot i + 2. The i < 7 bound does not keep i + 2 inside the
    		// seven-slot array, so jp must keep at most five entries.
    		for (int i = 0; i < jp.length && i < 7; i++) {
    			img[i + 2].setImageResource(jp[i]);
    		}
    		liuyan_layout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Appends five comment rows in order, one per numbered parents field 1 to 5. Each call adds
     * new views, so calling it twice shows every row twice.
     */
    public void initLiuYan() {
    	for (int i = 1; i <= 5; i++) {
    		switch (i) {
			case 1:
				addLiuYan(AppConst.mCourseDetail.getParents_linke1(),AppConst.mCourseDetail.getParents_name1(),AppConst.mCourseDetail.getParents_desc1());
				break;
			case 2:
				addLiuYan(AppConst.mCourseDetail.getParents_linke2(),AppConst.mCourseDetail.getParents_name2(),AppConst.mCourseDetail.getParents_desc2());
			break;
			case 3:
				addLiuYan(AppConst.mCourseDetail.getParents_linke3(),AppConst.mCourseDetail.getParents_name3(),AppConst.mCourseDetail.getParents_desc3());
			break;
			case 4:
				addLiuYan(AppConst.mCourseDetail.getParents_linke4(),AppConst.mCourseDetail.getParents_name4(),AppConst.mCourseDetail.getParents_desc4());
			break;
			case 5:
				addLiuYan(AppConst.mCourseDetail.getParents_linke5(),AppConst.mCourseDetail.getParents_name5(),AppConst.mCourseDetail.getParents_desc5());
			break;
			default:
				break;
			}
    	}
    }
    
    /**
     * A voice button gets a click handler only when its URL is non-null and non-empty; otherwise
     * it is hidden. Both branches load the price image into img[5].
     */
    public void initData() {
    	if (AppConst.mCourseDetail.getSup_voice1() != null && AppConst.mCourseDetail.getSup_voice1().length() != 0) {
	    	voic_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					voic_one.startAnimation(animation);
					playMusic(AppConst.mCourseDetail.getSup_voice1());
				}
			});
    	} else {
    		voic_one.setVisibility(View.GONE);
    	}
    	if (AppConst.mCourseDetail.getSup_voice2() != null && AppConst.mCourseDetail.getSup_voice2().length() != 0) {
	    	voic_two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					voic_two.startAnimation(animation);
					playMusic(AppConst.mCourseDetail.getSup_voice2());
				}
			});
    	} else {
    		voic_two.setVisibility(View.GONE);
    	}
    	if (chanelId != 2) {
    		initLiuYan();
    		Glide.with(this).load(AppConst.mCourseDetail.getPrice()).into(img[5]);
    	} else {
    		Glide.with(this).load(AppConst.mCourseDetail.getPrice()).into(img[5]);
    	}
    }
    
    private void playMusic(final String d) {
		// The cache file name comes from Utils.resolveWebfileName, so the same URL always maps to
		// the same local file and plays without a second download.
		File file = new File(AppConst.MENU_INFO_DIRECTORY, Utils.resolveWebfileName(d));
		if (file.exists()){
			PlayMusic.getInstrance().play(AppConst.MENU_INFO_DIRECTORY + 
					Utils.resolveWebfileName(d));
		} else {
			// The progress view stays up until the download callback reports success or failure.
			showProcee();
			DownloadUtil.get().download(d, AppConst.MENU_INFO_DIRECTORY, new DownloadUtil.OnDownloadListener() {
				@Override
				public void onDownloadSuccess() {
					dismissProcess();
					PlayMusic.getInstrance().play(AppConst.MENU_INFO_DIRECTORY + 
							Utils.resolveWebfileName(d));
				}

				@Override
				public void onDownloading(int progress) {
				}

				@Override
				public void onDownloadFailed() {
					// The failure callback posts to the UI thread before hiding progress and
					// showing the toast.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProcess();
							ToastUtils.show(CourseInfoActivity.this, "加载音乐失败,请稍后再试");
						}
					});
				}
			});
		}
	}
    
    /**
     * Inflates one comment row, scales it with adaptationLayer, loads the avatar with Glide and
     * appends the row to liuyan_layout.
     */
    public void addLiuYan(String icon, String name, String desc) {
    	View view = View.inflate(this, R.layout.course_info_ly_item, null);
    	Utils.adaptationLayer(view);
    	Glide.with(this).load(icon).into((ImageView)view.findViewById(R.id.user_icon2));
    	((TextView)view.findViewById(R.id.tv_comment2)).setText(desc);
    	((TextView)view.findViewById(R.id.tv_name2)).setText(name);
    	liuyan_layout.addView(view);
    }


	public void back(View view) {
		this.finish();
	}

	@Override
	protected String getUiName() {
		return "p46";
	}
	
	/**
	 * 购买课程
	 */
	public void buy(View view) {
		// Opens the cashier for this channel and records the click both to LogReport and to Baidu
		// StatService.
		CashierDesk.start(this , chanelId);
		LogReport.post(2, "c26", 0L);
		StatService.onEvent(this, "courseinfo_qgm", "click", 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlayMusic.getInstrance().onDestory();
		// Unsubscribing stops a late reply from reaching onNext and running initData after the
		// activity is gone.
		if (mIntroSubscription != null) {
			mIntroSubscription.unsubscribe();
		}
	}

}
