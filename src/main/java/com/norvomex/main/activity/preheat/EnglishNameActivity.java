/*
 * Lets the user pick an English name from boy and girl lists read from asset text files. The names
 * are grouped by first letter, and a side index of letters scrolls to each group. Picking a name
 * stores it in a static field and plays its audio, either from a local mp3 or after downloading
 * it. Switching sex swaps the data in a single shared adapter and restores the scroll offset kept
 * for that sex. When the activity is destroyed, a changed name is sent to the server, and on
 * success it is stored in the application and posted on EventBus.
 */
package com.norvomex.main.activity.preheat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.JeffUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 取名字
 */
public class EnglishNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields through the generated binding, so they are
     * null before that call.
     */
    @BindView(R.id.rcv_english)
    RecyclerView mRcvEnglish;
    @BindView(R.id.iv_boy_english)
    ImageView mIvBoyEnglish;
    @BindView(R.id.iv_girl_english)
    ImageView mIvGirlEnglish;
    @BindView(R.id.iv_back_english)
    ImageView mIvBackEnglish;
    @BindView(R.id.rl_root_english)
    RelativeLayout mRlRootEnglish;
    @BindView(R.id.rcv_index_letter_english)
    RecyclerView mRcvIndexLetterEnglish;

    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private EnglishNameAdapter mEnglishNameAdapter;
    private LetterIndexAdapter mLetterIndexAdapter;
    /**
     * The boy list is filled in onCreate. The girl list stays null until the first switch to
     * girls, which creates and loads it.
     */
    private List<EnglishNameBean> boyNames = new ArrayList<>();
    private List<EnglishNameBean> girlNames;
    /**
     * The letter lists run parallel to the name groups: letter i is the first character of group
     * i, so a letter's index is also its adapter position.
     */
    private List<String> boyLetters = new ArrayList<>();
    private List<String> girlLetters = new ArrayList<>();
    /**
     * 0 means boy and 1 means girl, matching BOY and GIRL. It selects which list, letters and
     * scroll offset are in use.
     */
    private int curSex = 0;
    /**
     * These are running totals of vertical scroll distance in pixels, one per sex, added up in
     * onScrolled.
     */
    private int boyOffset = 0;
    private int girlOffset = 0;
    private final int BOY = 0, GIRL = 1;
    /**
     * This is static, so it outlives the instance, but onCreate resets it from the intent each
     * time. The adapter's listener updates it on each pick.
     */
    private static String curEnglishName = "";
    private String lastEnglishName = "";
    /**
     * A missing trainingid extra gives -1 and a missing type gives 1. Both are sent unchanged in
     * setEnglishName.
     */
    private int mTrainingid;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english);
        mContext = this;
        ButterKnife.bind(this);
        JeffUtils.adaptationLayer(findViewById(R.id.rl_root_english));

        // Both lists need layout managers before initData sets their adapters.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRcvEnglish.setLayoutManager(mLinearLayoutManager);
        mRcvIndexLetterEnglish.setLayoutManager(new LinearLayoutManager(mContext));
        // Both fields come from the same extra; onDestroy compares them.
        curEnglishName = getIntent().getStringExtra("englishName");
        lastEnglishName = getIntent().getStringExtra("englishName");
        mTrainingid = getIntent().getIntExtra("trainingid",-1);
        mType = getIntent().getIntExtra("type",1);
        // Loading boys first makes the boy data build the name adapter and the letter index, which
        // later switches only swap.
        initData(BOY, boyNames);
        initEvent();
    }

    /**
     * Builds groups by reading the file line by line. A new group starts whenever a line's first
     * character differs from the previous one, so the file must be ordered by first letter. For
     * example "Adam", "Alex", "Ben" give A[Adam, Alex] and B[Ben] with letters A and B. Each line
     * needs at least one character because charAt(0) is read.
     */
    private void initData(int sex, List<EnglishNameBean> data) {
        try {
            InputStreamReader inputReader;
            if (sex == BOY) {
                inputReader = new InputStreamReader(getResources().getAssets().open("english/boy.txt"));
            } else {
                inputReader = new InputStreamReader(getResources().getAssets().open("english/girl.txt"));
            }
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            char curLetter = 0;
            // This placeholder with char 0 is replaced on the first line, since curLetter starts
            // at 0 and any normal first character differs from it.
            EnglishNameBean englishNameBean = new EnglishNameBean((char) 0);
            while ((line = bufReader.readLine()) != null) {
                if (curLetter != line.charAt(0)) {
                    curLetter = line.charAt(0);
                    englishNameBean = new EnglishNameBean(curLetter);
                    englishNameBean.getNameList().add(line);
                    data.add(englishNameBean);
                    if (sex == BOY) {
                        boyLetters.add(curLetter + "");
                    } else {
                        girlLetters.add(curLetter + "");
                    }
                } else {
                    englishNameBean.getNameList().add(line);
                }
            }
            inputReader.close();
            // The adapter is created only on the first load and is given curEnglishName to start
            // from. A later load for girls only fills the list that changeSex then hands to the
            // adapter.
            if (mEnglishNameAdapter == null) {
                mEnglishNameAdapter = new EnglishNameAdapter(mContext, data,curEnglishName);
                mEnglishNameAdapter.setOnEnglishNameChangeListener(new EnglishNameAdapter.onEnglishNameChangeListener() {
                    @Override
                    public void onEnglishNameChange(final String englishName) {
                        curEnglishName = englishName;
                        // The cached file path depends only on the name, so a name downloaded once
                        // plays from disk on every later pick.
                        final File file = new File(AppConst.SD + "/mic/" + englishName + ".mp3");
                        if (file.exists()) {
                            PlayMusic.getInstrance().play(AppConst.SD + "/mic/" + englishName + ".mp3");
                        } else {
                            LogUtil.e("tag21","url = "+"https://audio.example/" + englishName + ".mp3");
                            DownloadUtil.get().download("https://audio.example/" + englishName + ".mp3",
                                    AppConst.SD + "/mic", new DownloadUtil.OnDownloadListener() {
                                        @Override
                                        public void onDownloadSuccess() {
                                            LogUtil.e("tag21", "englishname  下载成功");
                                            PlayMusic.getInstrance().play(AppConst.SD + "/mic/" + englishName + ".mp3");
                                        }

                                        @Override
                                        public void onDownloading(int progress) {

                                        }

                                        @Override
                                        public void onDownloadFailed() {
                                            LogUtil.e("tag21", "englishname  下载失败");
                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show("播放语音失败");
                                                    clearFile(file);
                                                }
                                            });

                                        }
                                    });
                        }
                    }
                });
                mRcvEnglish.setAdapter(mEnglishNameAdapter);
            }
            setLetterIndex(sex);
        } catch (IOException e) {
            ToastUtils.show("读取数据出错");
            e.printStackTrace();
        }
    }

    /**
     * A failed delete is only printed, so clearing can never stop the caller.
     */
    private void clearFile(File file) {
        try {
            if(file.exists()){
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the first call creates the index adapter and its listeners. Later sex switches go
     * through LetterIndexAdapter.change instead.
     */
    private void setLetterIndex(int sex) {
        if (mLetterIndexAdapter == null) {
            if (sex == 0) {
                mLetterIndexAdapter = new LetterIndexAdapter(mContext, boyLetters);
            } else {
                mLetterIndexAdapter = new LetterIndexAdapter(mContext, girlLetters);
            }
            mRcvIndexLetterEnglish.setAdapter(mLetterIndexAdapter);

            mRcvIndexLetterEnglish.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Maps the touch height to a group position: y / height * letterCount. With
                    // height 750, 26 letters and y 375, the index is 13. A height of 0 falls back
                    // to SCREEN_HEIGHT * 750 / 1080, and a negative y counts as 0. The letter
                    // count follows the currently shown sex.
                    int index = (int) ((event.getY() < 0 ? 0 : event.getY()) / (mRcvIndexLetterEnglish.getHeight() > 0 ? mRcvIndexLetterEnglish.getHeight() : AppConst.SCREEN_HEIGHT * 750 / 1080.0f) * (curSex == 0 ? boyLetters.size() : girlLetters.size()));
                    if (mRcvEnglish != null) {
                        mRcvEnglish.scrollToPosition(index);
                    }
                    // Returning false leaves the touch unconsumed, so the index list still gets it
                    // for its own scrolling and item clicks.
                    return false;
                }
            });

            mLetterIndexAdapter.setOnIndexClickListener(new LetterIndexAdapter.OnIndexClickListener() {
                @Override
                public void onIndexClick(int position) {
                    // A clicked letter scrolls the name list only while boys are shown.
                    if (curSex == 0) {
                        mRcvEnglish.scrollToPosition(position);
                    }
                }
            });
        }
    }

    private void initEvent() {
        mIvBackEnglish.setOnClickListener(this);
        mIvBoyEnglish.setOnClickListener(this);
        mIvGirlEnglish.setOnClickListener(this);

        mRcvEnglish.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll distance is added to the total of the sex currently shown. The click
                // handler restores it later as a negative offset from item 0.
                if (curSex == 0) {
                    boyOffset += dy;
                } else {
                    girlOffset += dy;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_english:
                // finish runs only after the button's animation ends, so the press animation is
                // seen before the activity closes.
                mIvBackEnglish.startAnimation(AYAnimation.getAnimation(mContext, new AYAnimation.OnAYAnimationCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        finish();
                    }
                }));
                break;
            case R.id.iv_boy_english:
                // This acts only on a real switch, so pressing the selected sex again changes
                // nothing.
                if (curSex == 1) {
                    curSex = 0;
                    mIvBoyEnglish.setImageDrawable(getResources().getDrawable(R.drawable.boy_select_english));
                    mIvGirlEnglish.setImageDrawable(getResources().getDrawable(R.drawable.girl_english));
                    if (mEnglishNameAdapter != null) {
                        mEnglishNameAdapter.changeSex(boyNames);
                        // Restores the saved position by placing item 0 above the top. If the boy
                        // list was scrolled down by 300 pixels, item 0 is placed at -300. A
                        // negative total is treated as 0.
                        mLinearLayoutManager.scrollToPositionWithOffset(0, boyOffset < 0 ? 0 : -boyOffset);
                    }
                    if (mLetterIndexAdapter != null) {
                        mLetterIndexAdapter.change(boyLetters);
                    }
                }
                break;
            case R.id.iv_girl_english:
                if (curSex == 0) {
                    curSex = 1;
                    mIvBoyEnglish.setImageDrawable(getResources().getDrawable(R.drawable.boy_english));
                    mIvGirlEnglish.setImageDrawable(getResources().getDrawable(R.drawable.girl_select_english));
                    if (mEnglishNameAdapter != null) {
                        // The girl file is read once, on the first switch. initData also fills
                        // girlLetters before the index adapter is given them.
                        if (girlNames == null) {
                            girlNames = new ArrayList<>();
                            initData(GIRL, girlNames);
                        }
                        mEnglishNameAdapter.changeSex(girlNames);
                        mLinearLayoutManager.scrollToPositionWithOffset(0, girlOffset < 0 ? 0 : -girlOffset);
                    }
                    if (mLetterIndexAdapter != null) {
                        mLetterIndexAdapter.change(girlLetters);
                    }
                }
                break;
        }
    }


    /**
     * Sends the uid, app version, Android id and an MD5 of device id plus Android id, along with
     * the name, mTrainingid and mType. The request runs on the IO scheduler and its callbacks on
     * the main thread.
     */
    private void setEnglishName(String trainingname) {
        ApiFactory.getClassApi().setEnglishName(Service.uid,AppConst.CURRENT_VERSION,Utils.getAndroidId(mContext),
                MD5.md5(Utils.getDeviceId(mContext)+Utils.getAndroidId(mContext)),
                "1",trainingname,mTrainingid,mType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ToastUtils.show("设置英文名完成");
                        // Uses the name that was sent in this request.
                        // Nothing is stored or posted when it is empty.
                        if(!TextUtils.isEmpty(trainingname)){
                            BaseApplication.INSTANCE.setTrainingname(trainingname);
                            EventBus.getDefault().post(new EventMessage("englishNameEvent",trainingname));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show("网络异常，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Object v = new JSONTokener(json).nextValue();
                            Utils.jsTryInt("rc", (JSONObject) v);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Saves only when a name is chosen and it changed.
        if (curEnglishName != null && !curEnglishName.equals(lastEnglishName)) {
            setEnglishName(curEnglishName);
        }
        // The shared player's teardown is called before super.onDestroy.
        PlayMusic.getInstrance().onDestory();
        super.onDestroy();
    }
}
