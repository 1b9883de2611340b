/*
 * Shows the card list by merging two server replies: owned courses from "getowncourse" and prices
 * from "price/list". On create, the list is first filled from a per-user cached merge, so rows
 * appear before the network answers. Both requests are then posted with the same parameter map.
 * Each success callback parses its reply into a bean, sets its flag and calls setData. The merge
 * runs only once both flags are set and both beans are non-null, so whichever reply arrives second
 * performs it. The merged, sorted list is copied into the adapter's list and cached under the key
 * read at startup.
 */
package com.norvomex.main.activity.cardbag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.cardbag.adapter.CardbagAdapter;
import com.norvomex.main.activity.cardbag.bean.CardBagBean;
import com.norvomex.main.activity.cardbag.bean.MyCardBagBean;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 卡包界面
 */

public class CardBagActivity extends BaseActivity{

    //adapter
    private CardbagAdapter adapter = null;

    //列表集合
    private List<CardBagBean.ListBean> list = new LinkedList<>();

    //RecycleView
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    //bean类，包  含的卡包相应数据
    private CardBagBean cardBagBean = null;
    /**
     * Parsed "getowncourse" reply. cardBagBean holds the "price/list" reply and also receives the
     * merged rows.
     */
    private MyCardBagBean myCardBagBean = null;

    //缓存
    private SharedPreferencesPkg sharedPreferencesPkg = null;

    //判断是否请求过数据标记
    private boolean one = false;
    /**
     * Set only by the success callbacks. If either request fails, its flag stays false, setData
     * never merges, and the cached list stays on screen.
     */
    private boolean two = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_card_bag));
        if (sharedPreferencesPkg == null) {
            // Cached data lives in the "user_center" preferences file, under a key that includes
            // the user id.
            sharedPreferencesPkg = new SharedPreferencesPkg(this, "user_center");
        }
        //recycleview实例化
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleview.setLayoutManager(mLinearLayoutManager);

        //获取缓存数据（课程全部列表）
        try {
            // Read before the adapter is created, so the adapter starts with the cached rows. The
            // key includes Service.uid, so each user has a separate cache.
            String res = sharedPreferencesPkg.getString("getowncourse_all" + Service.uid);
            if(!Utils.isEmpty(res)){
                CardBagBean card  = new Gson().fromJson(res,CardBagBean.class);
                // An empty cached list leaves the list empty. Any parse failure is caught and only
                // printed.
                if(card != null && card.getList().size()>0){
                    list.clear();
                    list.addAll(card.getList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter keeps this exact list instance. setData clears and refills it in place and
        // then notifies, so the field must not be reassigned.
        adapter = new CardbagAdapter(this,list);
        recycleview.setAdapter(adapter);
        //初始化数据
        initData();
    }

    //http请求卡包数据
    private void initData() {

        // One map serves both requests. It carries the user id plus device and phone details.
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + Service.uid);
        map.put("device", Service.device);
        // deviceid is the MD5 of the device id concatenated with the Android id.
        map.put("deviceid", MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)));
        map.put("version", AppConst.CURRENT_VERSION);
        map.put("udid", Utils.getAndroidId(this));
        map.put("devid", Utils.getDeviceId(this));
        map.put("phoneMaker", Utils.getPhoneManufacturer(this));
        map.put("phoneModel", Utils.getPhoneModel(this));
        map.put("OSVersion", Utils.getPhoneOsversion(this));
        //请求已拥有课程数据
        OkhttpRequest.getInstance().post("getowncourse", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String str) {
                // The two callbacks can finish in either order. Each one sets its own flag, and
                // setData waits for both.
                myCardBagBean = new Gson().fromJson(str,MyCardBagBean.class);
                one = true;
                setData(false);
            }

            @Override
            public void onFailure(String err) {
                ErrorLogSave.logSave("getowncourse onError " + err);
            }
        });
        //请求价格列表数据
        OkhttpRequest.getInstance().post("price/list", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String str) {
                cardBagBean = new Gson().fromJson(str,CardBagBean.class);
                two = true;
                setData(false);
            }

            @Override
            public void onFailure(String err) {
                ErrorLogSave.logSave("getowncourse onError " + err);
            }
        });
    }

    /**
     * Merges the owned-course rows into the price-list rows, sorts them, publishes them to the
     * adapter and caches the result. All exceptions are caught and printed.
     */
    private void setData(boolean isCache) {
        try {
            if (one && two&&cardBagBean!=null && myCardBagBean!=null) {
                //解析，并合并两个请求到的数据
                for(int i = 0;i<myCardBagBean.getList().size();i++){
                    // An owned entry with vipstatus 3 becomes a new price-list row. Its channel is
                    // the channel name joined to the card name (for example "A" and "B" give
                    // "AB"), and price_end holds tryleft as text (5 gives "5").
                    if(myCardBagBean.getList().get(i).getVipstatus()==3){
                        CardBagBean.ListBean listBean = new CardBagBean.ListBean();
                        listBean.setChannel(myCardBagBean.getList().get(i).getChannel()+myCardBagBean.getList().get(i).getCardname());
                        listBean.setVipstatus(3);
                        listBean.setPrice_end(myCardBagBean.getList().get(i).getTryleft()+"");
                        listBean.setIcon(myCardBagBean.getList().get(i).getIcon());
                        cardBagBean.getList().add(listBean);
                    }else {
                        // Any other owned entry updates every price-list row with the same
                        // channelId, except rows already at status 3. Those rows get status 2, the
                        // owned vip value, and an end date as price_end.
                        for (int j = 0; j < cardBagBean.getList().size(); j++) {
                            if (cardBagBean.getList().get(j).getVipstatus() != 3 && cardBagBean.getList().get(j).getChannelId() == myCardBagBean.getList().get(i).getChannelId()) {
                                cardBagBean.getList().get(j).setVipstatus(2);
                                cardBagBean.getList().get(j).setVip(myCardBagBean.getList().get(i).getVip());
                                LogUtil.d("test001", "会员结束时间" + myCardBagBean.getList().get(i).getVip_end());
                                // vip_end is in seconds. Multiplying by the long literal 1000L
                                // gives milliseconds in long arithmetic before it is turned into
                                // text for stampToDate.
                                cardBagBean.getList().get(j).setPrice_end(stampToDate(myCardBagBean.getList().get(i).getVip_end() * 1000L + ""));
                            }
                        }
                    }
                }
                //按vipstatus从大到小对items进行排序
                Collections.sort(cardBagBean.getList(), new Comparator<CardBagBean.ListBean>() {
                    @Override
                    public int compare(CardBagBean.ListBean object1,CardBagBean.ListBean object2) {
                        // Sorts in descending vipstatus order, so status 3 rows come first, then
                        // 2, and so on. Collections.sort is stable, so rows with equal status keep
                        // their merge order.
                        return object2.getVipstatus() - object1.getVipstatus();
                    }
                });

                // Copies the rows into the adapter-backed list instead of replacing it.
                list.clear();
                list.addAll(cardBagBean.getList());
                adapter.notifyDataSetChanged();
                String json = new Gson().toJson(cardBagBean);
                // Stores the merged bean as JSON under the same key that onCreate reads, so the
                // next launch starts from this result.
                sharedPreferencesPkg.putString("getowncourse_all" + Service.uid, json);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a millisecond count given as a string and formats it with the pattern yyyy年MM月dd日 in
     * the default time zone. Text that is not numeric throws NumberFormatException, which the try
     * in setData catches.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Takes a View so it can be used as a click handler, and closes the screen.
     */
    public void cardBagBack(View view) {
        finish();
    }
}
