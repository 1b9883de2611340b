/*
 * Runs the screen shown after a live session. It first restores the user's gift list and shop
 * address from per-user preferences, then refreshes both with two POST requests whose replies
 * overwrite the on-screen count and the address. Views are bound by ButterKnife before any use,
 * and the gift panel is opened and closed through AnimationControl, whose callback passes the
 * animated width back to MyGifeControl. Background audio starts on create, a completion flag lets
 * the music button replay it, and onDestroy tears the player down. The tips, back and shop buttons
 * each play a press animation, and back and shop act only when it ends.
 */
package com.norvomex.main.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.live.control.AnimationControl;
import com.norvomex.main.activity.live.control.MyGifeControl;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.TipsPopWindow;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveOverActivity extends BaseActivity{

    @BindView(R.id.my_gife)
    View my_gife;
    @BindView(R.id.tips)
    ImageView tips;
    @BindView(R.id.my_gift_num)
    TextView my_gift_num;
    @BindView(R.id.xblhl)
    View xblhl;
    /**
     * Open state of the gift panel, flipped on each click of my_gife and passed to the animation
     * so one control both opens and closes the panel.
     */
    boolean isShow = false;
    private AnimationControl animationControl=null;
    private MyGifeControl myGifeControl=null;
    /**
     * Starts true because onCreate begins playback, and only the completion callback clears it, so
     * the music button replays the track only after it has ended.
     */
    private boolean isPlayMusic = true;
    @BindView(R.id.music_o)
    ImageView music_o;
    private TipsPopWindow tipsPopWindow=null;

    @BindView(R.id.red)
    View red;

    /**
     * Shop address for openShop: filled from the per-user cache, then replaced by the server
     * value, and still null if neither one supplies it.
     */
    String mallurl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_over);
        // Binding must run before the views below are touched, otherwise the annotated fields are
        // still null.
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_live_over));

        myGifeControl = new MyGifeControl(this);
        // Keys end with Service.uid, so each user has separate cached entries; the cached list is
        // shown first so a count appears before the network reply, and a malformed cache string
        // throws into the catch and leaves the count as it was.
        String list = SharedPreferencesPkg.getInstance(this,"user_live").getString("mygift_list"+Service.uid);
        try{
            if(!Utils.isEmpty(list)){
                JSONArray array =new JSONArray(list);
                myGifeControl.setGiftList(array);
                my_gift_num.setText(""+myGifeControl.getGiftNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cachedMallurl = new SharedPreferencesPkg(this,"user_live").getString("mallurl"+Service.uid);
        if (!Utils.isEmpty(cachedMallurl)) {
            mallurl = cachedMallurl;
        }

        // Only a stored -1 shows the badge; openShop writes 1, so once the shop is opened the
        // badge stays hidden on later visits.
        int i = SharedPreferencesPkg.getInstance(this,"user_live").getInt("red"+Service.uid);
        if(i==-1){
            red.setVisibility(View.VISIBLE);
        }
        animationControl = new AnimationControl(new AnimationControl.CallBack() {
            @Override
            public void gifeAnimation(int width, int state) {
               // Only the in-progress state updates the panel width; the other callbacks do
               // nothing on this screen.
               if(state == AnimationUtil.UNDERWAY){
                   myGifeControl.setWidth(width);
               }
            }

            @Override
            public void dmAnimation(int width, int state) {

            }

            @Override
            public void progressAnimation(int width, int state) {

            }

            @Override
            public void userDmAnimation(int width, int state) {

            }

            @Override
            public void userDmAnimationClose(int width, int state) {

            }
        });

        my_gife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggled before the call so the animation receives the state the panel should end
                // in.
                isShow = !isShow;
                animationControl.gifeAnimation(myGifeControl.getList_gife().size(),isShow);
            }
        });

        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AYAnimation.getAnimation(LiveOverActivity.this,null));
                showWindow();
            }
        });
        xblhl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            v.startAnimation(AYAnimation.getAnimation(LiveOverActivity.this,null));

            }
        });

        // Both requests start after the cached values are applied, so their replies overwrite the
        // cache-based state rather than the reverse.
        getMyGiftList();
        getMailUrl();
        //播放音乐
        PlayMusic.getInstrance().playAssets(this,"live_android/xbl/live090.mp3");
        PlayMusic.getInstrance().setOnCompletionListener(new PlayMusic.OnPlayerMusicCallBack() {
            @Override
            public void onFinish() {
                isPlayMusic = false;
            }
        });
        music_o.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses while the track is still playing are ignored.
                if(!isPlayMusic){
                    PlayMusic.getInstrance().playAssets(LiveOverActivity.this,"live_android/xbl/live090.mp3");
                    isPlayMusic =true;
                }
            }
        });
    }

    private void getMailUrl(){
        Map<String,String> map = new HashMap<>();
        map.put("uid",""+ Service.uid);
        Utils.getBaseParms(map,this);
        OkhttpRequest.getInstance().post("interact/getprenumber", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Only rc 0 with a non-empty mallurl replaces the address and its cache; a
                    // failed request or an empty URL keeps the earlier value, and a missing result
                    // object makes optString throw, which the catch absorbs.
                    if(object.optInt("rc")==0){
                        object = object.optJSONObject("result");
                        String url = object.optString("mallurl");
                        if(!Utils.isEmpty(url)){
                            mallurl = url;
                            SharedPreferencesPkg pkg = new SharedPreferencesPkg(LiveOverActivity.this,"user_live");
                            pkg.putString("mallurl"+Service.uid,mallurl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {
            }
        });
    }

    private void getMyGiftList(){
        Map<String,String> map = new HashMap<>();
        map.put("uid",""+Service.uid);
        Utils.getBaseParms(map,this);
        OkhttpRequest.getInstance().post("interact/getusergift", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String data) {
                try {

                    JSONObject object = new JSONObject(data);
                    // On rc 0 the server list replaces the one loaded from the cache and the count
                    // is redrawn; this reply is not written back to the cache.
                    if(object.optInt("rc")==0){
                        object = object.optJSONObject("result");
                        JSONArray giftlist = object.optJSONArray("giftlist");
                        myGifeControl.setGiftList(giftlist);
                        my_gift_num.setText(""+myGifeControl.getGiftNum());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    private void showWindow() {
        // The popup is built once, with a fixed 580 by 250 size and fixed text, and then reused.
        if(tipsPopWindow==null){
          tipsPopWindow = new TipsPopWindow(this,580,250);
         tipsPopWindow.setTextViewText("生日趴说明：小伴龙的生日是每年的8月8号，届时会举办各种活动庆祝生日");
        }
        // Each tap toggles the popup: a hidden one is shown below tips at density-scaled offsets,
        // and a visible one is dismissed.
        if(!tipsPopWindow.isShowing()){
            tipsPopWindow.showAsDropDown(tips, (int) (54* AppConst.X_DENSITY),(int) (-54* AppConst.Y_DENSITY));
        }else{
            tipsPopWindow.dismiss();
        }
    }

    public void back(View v){
        // A null view skips the animation and finishes at once, so code can call back without a
        // view.
        if(v!=null){
            v.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    finish();
                }
            }));
        }else{
            finish();
        }

    }

    public void openShop(View v){
        // The badge is cleared and stored before the address check, so it goes away even when the
        // shop cannot open.
        red.setVisibility(View.GONE);
        SharedPreferencesPkg.getInstance(this,"user_live").putInt("red"+Service.uid,1);

        if(v!=null){
            v.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                   // mallurl is read when the animation ends, so a reply that arrives during the
                   // animation is still used; an empty value shows a toast instead of opening the
                   // web view.
                   if(Utils.isEmpty(mallurl)){
                       ToastUtils.show(LiveOverActivity.this,"无法加载商城地址，请返回重新进入试试");
                   }else{
                       WebViewActivity.startActivity(LiveOverActivity.this,mallurl,0);
                   }
                }
            }));
        }else{
            if(Utils.isEmpty(mallurl)){
                ToastUtils.show(this,"无法加载商城地址，请返回重新进入试试");
            }else{
                WebViewActivity.startActivity(LiveOverActivity.this,mallurl,0);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the shared player its teardown call, since playback was started from this screen.
        PlayMusic.getInstrance().onDestory();
    }
}
