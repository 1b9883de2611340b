/*
 * Card bag screen with two tabs, owned cards (TYPE_MYCARDBAG) and buy (TYPE_BUYMALL), which share
 * one RecyclerView whose layout manager and adapter are replaced on each tab switch. onCreate
 * binds the views, opens the owned tab, registers a local broadcast receiver and calls initData.
 * initData first renders the cached "getowncourse" reply and then requests fresh owned-course and
 * price data. JsonJX turns the owned-course JSON into the ordered list and fills yg_map, which
 * BuymallAdapter reads by reference. Removing a course goes through a reused confirmation dialog,
 * an Rx request on the io scheduler, and a UI-thread update that also clears the cached reply.
 */
package com.norvomex.main.activity.cardbag;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.cardbag.adapter.BuymallAdapter;
import com.norvomex.main.activity.cardbag.adapter.MycardbagAdapter;
import com.norvomex.main.activity.user_center.bean.ClassCourse;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.schedulers.Schedulers;

public class Cardbag extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.view_back)
	View view_back;
	@BindView(R.id.view_mycardbag)
	View view_mycardbag;
	@BindView(R.id.view_buymall)
	View view_buymall;
	@BindView(R.id.rcv_cardbag)
	RecyclerView rcv_cardbag;
    @BindView(R.id.view_cardbag_emptybg)
    View view_cardbag_emptybg;

    public static final int TYPE_MYCARDBAG = 1;
    public static final int TYPE_BUYMALL = 2;
    /**
     * Starts at 0, which matches neither tab constant, so the first loadPage call passes its
     * inequality check and builds the owned-tab adapter.
     */
    private int tab_page = 0;

    private MycardbagAdapter mMycardbagAdapter;
    private BuymallAdapter mBuymallAdapter;

    /**
     * Shared with MycardbagAdapter and changed only in place, through clear, addAll and remove.
     */
    private List<ClassCourse> list = new LinkedList<>();

	private SharedPreferencesPkg sharedPreferencesPkg = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardbag);
		ButterKnife.bind(this);
		Utils.adaptationLayer(findViewById(R.id.rl_container));
		if(sharedPreferencesPkg==null)
			sharedPreferencesPkg = new SharedPreferencesPkg(this, "user_center");
		// Must run before initData: JsonJX calls mMycardbagAdapter.notifyDataSetChanged, and that
		// adapter is created only by loadPage(TYPE_MYCARDBAG) inside initViews.
		initViews();
		initEvent();

        // Registers five actions, but the receiver acts on only RECEIVE_CHANNEL_PRICELIST and
        // RECEIVE_VIP_WITH_COURSEINFO. It is unregistered in onDestroy.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_VIP_WITH_COURSEINFO","RECEIVE_LOGIN_SUCCESS",
				"RECEIVE_RELET_FROM_STUDYREPORT","RECEIVE_HEADSET_IMMEDIATELY","RECEIVE_CHANNEL_PRICELIST"}, broadcastReceiver);
		initData();
	}

    private void initData() {

        // The raw reply cached per user is shown at once. ishc is true here, so JsonJX does not
        // write it back.
        String res = sharedPreferencesPkg.getString("getowncourse_r" + Service.uid);
        if (res != null && res.length() > 0)
            JsonJX(res, true);

        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + Service.uid);
        map.put("device", Service.device);
        map.put("deviceid", MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)));
        map.put("version", AppConst.CURRENT_VERSION);
        map.put("udid", Utils.getAndroidId(this));
        map.put("devid", Utils.getDeviceId(this));
        map.put("phoneMaker", Utils.getPhoneManufacturer(this));
        map.put("phoneModel", Utils.getPhoneModel(this));
        map.put("OSVersion", Utils.getPhoneOsversion(this));
        OkhttpRequest.getInstance().post("getowncourse", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    JsonJX(str, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {
                ErrorLogSave.logSave("getowncourse onError " + err);
            }
        });

        OkhttpRequest.getInstance().post("price/list", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String str) {
                // With no user id (uid 0) the price reply is logged and dropped.
                if (Service.uid == 0) {
                    ErrorLogSave.logSave("obtainChannelPricelist uid=0");
                    return;
                }
                try {
                    JSONTokener jsonTokener = new JSONTokener(str);
                    JSONObject jsObj = (JSONObject) jsonTokener.nextValue();

                    int rc = -1;

                    if (jsObj != null) {
                        // rc falls back to -1 when it is missing, so only an explicit 0 reaches
                        // the cache update. The server tick "tm" is stored on every parsed reply.
                        rc = Utils.jsTryInt("rc", jsObj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
                    }
                    // 更新数据缓存
                    if (rc == 0 && !jsObj.isNull("list")) {
                        // Price data is handed to Service.resolveChannelPricelist rather than kept
                        // on this screen. The buy tab is refreshed when RECEIVE_CHANNEL_PRICELIST
                        // arrives.
                        Service.resolveChannelPricelist(jsObj, false);
                    }

                } catch (Exception e) {
                    ErrorLogSave.logSave("obtainChannelPricelist e ", e);
                }
            }

            @Override
            public void onFailure(String err) {
                ErrorLogSave.logSave("getowncourse onError " + err);
            }
        });

    }
    /**
     * Filled by JsonJX and read by BuymallAdapter. A plain channelId key marks a status 1 channel.
     * A channelId+"yq" key marks a status 1 or 2 channel whose vip is 0.
     */
    Map<String, Boolean> yg_map = new HashMap<>();

    /**
     * Rebuilds list from a getowncourse response, with ishc true for cached input. Only rc 0
     * changes the list; any other code is just logged. An empty or missing array clears the list
     * and shows the empty background on the owned tab.
     */
    public void JsonJX(String res, boolean ishc) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optInt("rc") == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("list");

                List<ClassCourse> lsList = new LinkedList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    view_cardbag_emptybg.setVisibility(View.GONE);
                    // Cleared here when the response has entries; an empty response clears it in
                    // the else branch below.
                    yg_map.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClassCourse classCourse = new ClassCourse();
                        classCourse.setChannel(jsonArray.optJSONObject(i).optString("channel"));
                        classCourse.setChannelId(jsonArray.optJSONObject(i).optInt("channelId"));
                        classCourse.setIcon(jsonArray.optJSONObject(i).optString("icon"));
                        classCourse.setTry_end(jsonArray.optJSONObject(i).optInt("try_end"));
                        classCourse.setVip(jsonArray.optJSONObject(i).optInt("vip"));
                        classCourse.setTry_end(jsonArray.optJSONObject(i).optInt("try_end"));
                        classCourse.setTryleft(jsonArray.optJSONObject(i).optInt("tryleft"));
                        classCourse.setVip_end(jsonArray.optJSONObject(i).optInt("vip_end"));
                        classCourse.setVipstatus(jsonArray.optJSONObject(i).optInt("vipstatus"));
                        classCourse.setReport(jsonArray.optJSONObject(i).optString("report"));
                        classCourse.setWeekTm(jsonArray.optJSONObject(i).optString("weekTm"));
                        classCourse.setCardname(jsonArray.optJSONObject(i).optString("cardname"));
                        classCourse.setFreeday(jsonArray.optJSONObject(i).optInt("freeday"));
                        // A status 3 entry gets vip -1 if an earlier entry with the same channel
                        // already added that channel's "yq" key.
                        if(classCourse.getVipstatus() == 3&&yg_map.containsKey(classCourse.getChannelId()+"yq"))
                            classCourse.setVip(-1);
                        if(classCourse.getVipstatus() == 1)
                            yg_map.put(classCourse.getChannelId()+"",true);

                        // The entry for the current Service.channelId goes to the front. A status
                        // 3 entry that is not first goes to index 1, which is always in range
                        // because i > 0 means an earlier entry was already added. All other
                        // entries are appended.
                        if (classCourse.getChannelId() == Service.channelId)
                            lsList.add(0, classCourse);
                        else if (i > 0 && classCourse.getVipstatus() == 3)
                            lsList.add(1, classCourse);
                        else
                            lsList.add(classCourse);
                        // When a status 1 or 2 entry has vip 0, vip is set to -1 on every status 3
                        // entry from the second-to-last position back to the front of lsList.
                        if((classCourse.getVipstatus() == 1||classCourse.getVipstatus() == 2)&&classCourse.getVip()==0){
                            yg_map.put(classCourse.getChannelId()+"yq",true);
                            for(int j = lsList.size() - 2;j>=0;j--)
                                if(lsList.get(j).getVipstatus() == 3)
                                    lsList.get(j).setVip(-1);
                        }
                    }
                }else{
                    yg_map.clear();
                    if (tab_page == TYPE_MYCARDBAG)
                        view_cardbag_emptybg.setVisibility(View.VISIBLE);
                }
                // Makes one pass from index 2. An entry with the same vipstatus as its predecessor
                // but a larger channelId moves up one slot. For example, statuses [x,2,2] with ids
                // [.,5,9] become ids [.,9,5]. Index 0 never moves, and one pass moves each entry
                // at most one place, so this is not a full sort.
                for (int i = 2; i < lsList.size(); i++) {
                        if (lsList.get(i).getVipstatus() == lsList.get(i - 1).getVipstatus() && lsList.get(i).getChannelId() > lsList.get(i - 1).getChannelId()) {
                            ClassCourse classCourse = lsList.get(i);
                            lsList.remove(i);
                            lsList.add(i - 1, classCourse);
                        }
                    }
                list.clear();
                list.addAll(lsList);
                // The buy adapter is notified too, because it reads yg_map, which was just
                // rebuilt.
                mMycardbagAdapter.notifyDataSetChanged();
                if (mBuymallAdapter != null)
                    mBuymallAdapter.notifyDataSetChanged();

                // Only network replies are cached, and the raw text is stored, so the next
                // initData parses it the same way.
                if (!ishc) {
                    sharedPreferencesPkg.putString("getowncourse_r" + Service.uid, res);
                }
            } else {
                ErrorLogSave.logSave("xxbg onNext 1 " + jsonObject.toString());
            }
        } catch (Exception e) {
            ErrorLogSave.logSave("xxbg catch e ", e);
            e.printStackTrace();
        }
    }

    @Override
    protected String getUiName() {
        return "p52";
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {

        // The screen always opens on the owned-cards tab.
        loadPage(TYPE_MYCARDBAG);
	}

	private void initEvent() {
		view_back.setOnClickListener(this);
		view_mycardbag.setOnClickListener(this);
		view_buymall.setOnClickListener(this);
	}

	private void setMycardbagList() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rcv_cardbag.setLayoutManager(mLinearLayoutManager);
        mMycardbagAdapter = new MycardbagAdapter(this, list);
        rcv_cardbag.setAdapter(mMycardbagAdapter);

        mMycardbagAdapter.setCallBack(new MycardbagAdapter.CallBack(){

            @Override
            public void back(int pos) {
                // Ignores positions outside the current list, since the list can be rebuilt
                // between binding and the click.
                if(pos < 0 || pos >= list.size())
                    return;
                showRemoveCourseDiolog(pos);
            }
        });
	}

    private Dialog dialog = null;
    // 待移除课程的位置，对话框复用时随每次调用更新
    private int removePos = -1;
    /**
     * The dialog is built once, on the first call, and its buttons are wired only then. Later
     * calls only update removePos and show it if it is not already showing.
     */
    private void showRemoveCourseDiolog(int i){
        removePos = i;
        if(dialog == null) {
            dialog = new Dialog(this, R.style.comm_dialog);
            View v = View.inflate(this, R.layout.common_dialog_layout, null);
            dialog.setContentView(v);
            Utils.adaptationLayer(v);
            dialog.setCanceledOnTouchOutside(false);
            v.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            v.findViewById(R.id.view_next_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Uses removePos, not a captured value, because the same listener serves every
                    // later call.
                    removeCourse(removePos);
                }
            });

            TextView tv_cotent = (TextView)v.findViewById(R.id.tv_content);
            tv_cotent.setText(R.string.remove_course);
        }

        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The channelId is read at once, on the UI thread. The reply then removes the course by id
     * rather than by index, because JsonJX may rebuild the list while the request is in flight.
     */
    private void removeCourse(final int i){

        final int channelId = list.get(i).getChannelId();
        ApiFactory.getUserCenterApi().removeCourse(Service.uid, AppConst.CURRENT_VERSION, Service.device,
                Utils.getAndroidId(this), Utils.getDeviceId(this), MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this)),
                Utils.getPhoneManufacturer(this), Utils.getPhoneModel(this), Utils.getPhoneOsversion(this),
                list.get(i).getChannelId()).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                LogUtil.d("USERCENTER", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("USERCENTER", "onError" + e.toString());
                ErrorLogSave.logSave("removeCourse onError " + e.toString());
            }

            @Override
            public void onNext(final ResponseBody responseBody) {
                LogUtil.d("USERCENTER", "onNext");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());

                            if (jsonObject.optInt("rc") == 0) {
                                // Removes only the first entry with a matching channelId.
                                for (int k = 0; k < list.size(); k++) {
                                    if (list.get(k).getChannelId() == channelId) {
                                        list.remove(k);
                                        break;
                                    }
                                }
                                mMycardbagAdapter.notifyDataSetChanged();
                                if (list.size() == 0 && tab_page == TYPE_MYCARDBAG)
                                    view_cardbag_emptybg.setVisibility(View.VISIBLE);
                                // Replaces the cached reply with null, so the cached copy that
                                // still listed the removed course is not shown again.
                                sharedPreferencesPkg.putString("getowncourse_r" + Service.uid, null);
                            } else {
                                ToastUtils.show(Cardbag.this, "移除失败");
                            }
                        } catch (Exception e) {
                            LogUtil.d("USERCENTER", "异常:" + e.toString());
                            ErrorLogSave.logSave("removeCourse ", e);
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

	private void setBuymallList() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcv_cardbag.setLayoutManager(mLinearLayoutManager);
        // Gets yg_map by reference, so the notify calls after JsonJX pick up the new entries.
        mBuymallAdapter = new BuymallAdapter(this, yg_map);
        rcv_cardbag.setAdapter(mBuymallAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.view_mycardbag:
			loadPage(TYPE_MYCARDBAG);
			break;
		case R.id.view_buymall:
			loadPage(TYPE_BUYMALL);
			break;
		}
	}

	/**
	 * Clicking the tab that is already open does nothing. Each real switch creates a new layout
	 * manager and a new adapter for the shared RecyclerView.
	 */
	public void loadPage(int index) {
		if (tab_page != index) {
			changeTabStatus(index);

			if(tab_page == TYPE_MYCARDBAG) {
                setMycardbagList();
                // The empty background is shown here and when the owned list becomes empty; JsonJX hides it once entries arrive.
                if(list.size() == 0)
                view_cardbag_emptybg.setVisibility(View.VISIBLE);
            } else if(tab_page == TYPE_BUYMALL) {
                // The buy tab never shows the empty background.
                view_cardbag_emptybg.setVisibility(View.GONE);
                setBuymallList();
            }
		}
	}

	private void changeTabStatus(int index) {

		tab_page = index;
        view_mycardbag.setSelected(index == TYPE_MYCARDBAG);
        view_buymall.setSelected(index == TYPE_BUYMALL);
	}

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("action", "action : " + action);
            if (action.equals("RECEIVE_LOGIN_SUCCESS")) {
                // 登录成功时不做处理
            } else if (action.equals("RECEIVE_CHANNEL_PRICELIST")) {
                if(mBuymallAdapter != null)
                    mBuymallAdapter.notifyDataSetChanged();

            }else if (action.equals("RECEIVE_VIP_WITH_COURSEINFO")) {
                // The screen closes when VIP with course info is received.
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver stops getting actions after the
        // activity is destroyed.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }
}
