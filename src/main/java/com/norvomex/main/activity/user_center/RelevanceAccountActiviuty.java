/*
 * Shows whether a phone number and a WeChat account are linked to the current user, and lets the
 * user link or unlink each one. onCreate loads both statuses from the user-center API. The Rx
 * callbacks run on an IO thread and pass results to the handler as message codes, and the handler
 * updates the rows. The two status fields are shared by the loader, the handler, the click handler
 * and a local broadcast receiver, and they decide what a tap on each row does. Links reported by
 * broadcast and successful unlinks are sent on as RECEIVE_BD_ACCOUNT, carrying both current
 * statuses.
 */
package com.norvomex.main.activity.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

public class RelevanceAccountActiviuty extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.relevance_phone_bd)
    TextView relevance_phone_bd;
    @BindView(R.id.relevance_wechat_bd)
    TextView relevance_wechat_bd;
    @BindView(R.id.relevance_wechat_bd_next)
    View relevance_wechat_bd_next;
    @BindView(R.id.relevance_phone_bd_next)
    View relevance_phone_bd_next;
    @BindView(R.id.relevance_sm)
    TextView relevance_sm;
    @BindView(R.id.relevance_wechat_bd_layout)
    LinearLayout relevance_wechat_bd_layout;
    @BindView(R.id.relevance_phone_bd_layout)
    LinearLayout relevance_phone_bd_layout;
    //0未关联  1在用账号   2已关联
    private int phone_stas = -1;
    /**
     * Uses the same codes as phone_stas. Both stay -1 until a load succeeds. Neither the handler
     * nor onClick has a branch for -1, so until then taps on the rows do nothing.
     */
    private int wxin_stas = -1;
    /**
     * Free text from the server, shown in relevance_sm. It is null until a load succeeds.
     */
    private String bind_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_account_activiuty);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.glzh));
        relevance_wechat_bd_layout.setOnClickListener(this);
        relevance_phone_bd_layout.setOnClickListener(this);
        // The request starts before the receiver is registered. The receiver is unregistered in
        // onDestroy.
        getData();
        // When either action arrives, the matching row is marked as linked without another request
        // to the server.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_BD","RECEIVE_BD_PHONE"}, broadcastReceiver);
    }


    /**
     * Fetches both statuses using the user id, app version and device details. The MD5 argument
     * hashes the device id followed by the Android id, so swapping the order gives a different
     * hash. Results reach the screen only through the handler: message 0 when rc is 0, otherwise
     * message 1.
     */
    private void getData(){
        showProcee();
        ApiFactory.getUserCenterApi()
                .getBDAccounts(Service.uid, AppConst.CURRENT_VERSION, Service.device
                        , Utils.getAndroidId(this), Utils.getDeviceId(this)
                        , MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this))
                        ,Utils.getPhoneManufacturer(this),Utils.getPhoneModel(this)
                        ,Utils.getPhoneOsversion(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext, so the progress indicator closes after
                        // the result message has been posted.
                        dismissProcess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after an error, so the indicator has to be
                        // closed here as well.
                        dismissProcess();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A body that is not JSON is logged and shows the failure toast. Both
                            // statuses stay -1.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // optInt returns 0 for a missing key, so a body with no rc counts as
                            // success. For {"rc":0,"phone_stas":2} the missing wxin_stas reads as
                            // 0, and the WeChat row shows as not linked.
                            if(jsonObject.optInt("rc") == 0){
                                phone_stas = jsonObject.optInt("phone_stas");
                                wxin_stas = jsonObject.optInt("wxin_stas");
                                bind_desc = jsonObject.optString("bind_desc");
                                handler.sendEmptyMessage(0);
                            }else {
                                handler.sendEmptyMessage(1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    /**
     * Setting a status to 2 also changes what onClick does: the row then offers to unlink instead
     * of opening a linking screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored. Any other action still reaches
            // sendAccountUpdate below.
            if(action == null)
                return;
            if(action.equals("RECEIVE_BD")){
                relevance_wechat_bd.setText("已关联");
                relevance_wechat_bd_next.setVisibility(View.INVISIBLE);
                wxin_stas = 2;
            }else if(action.equals("RECEIVE_BD_PHONE")){
                relevance_phone_bd.setText("已关联");
                relevance_phone_bd_next.setVisibility(View.INVISIBLE);
                phone_stas = 2;
            }

            sendAccountUpdate();
        }
    };


    /**
     * Sends both statuses together so that any receiver registered for RECEIVE_BD_ACCOUNT gets a
     * complete picture, not only the field that changed.
     */
    private void sendAccountUpdate(){
        Intent intent = new Intent("RECEIVE_BD_ACCOUNT");
        intent.putExtra("phone_stas", phone_stas);
        intent.putExtra("wxin_stas", wxin_stas);
        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity.
     * Codes: 0 redraws both rows from the fields, 1 shows the load failure, 2 and 4 apply a WeChat
     * or phone unlink, and 3 reports an unlink failure.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Codes 0 (not linked), 1 (account in use) and 2 (linked) set the label. Only
                    // code 0 shows the arrow, matching the only status for which onClick opens a
                    // linking screen. Any other value leaves the row as it was.
                    if(wxin_stas == 0){
                        relevance_wechat_bd.setText("未关联");
                        relevance_wechat_bd_next.setVisibility(View.VISIBLE);
                    }else if(wxin_stas == 1){
                        relevance_wechat_bd.setText("在用账号");
                        relevance_wechat_bd_next.setVisibility(View.INVISIBLE);
                    }else if(wxin_stas == 2){
                        relevance_wechat_bd.setText("已关联");
                        relevance_wechat_bd_next.setVisibility(View.INVISIBLE);
                    }

                    if(phone_stas == 0){
                        relevance_phone_bd.setText("未关联");
                        relevance_phone_bd_next.setVisibility(View.VISIBLE);
                    }else if(phone_stas == 1){
                        relevance_phone_bd.setText("在用账号");
                        relevance_phone_bd_next.setVisibility(View.INVISIBLE);
                    }else if(phone_stas == 2){
                        relevance_phone_bd.setText("已关联");
                        relevance_phone_bd_next.setVisibility(View.INVISIBLE);
                    }
                    // optString gives an empty string for a missing bind_desc, so the text is
                    // cleared rather than set to null.
                    relevance_sm.setText(bind_desc);
                    break;
                case 1:
                    Toast.makeText(RelevanceAccountActiviuty.this, "网络请求失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ToastUtils.show(RelevanceAccountActiviuty.this,"解除关联成功");
                    // The status returns to 0, so the next tap on the WeChat row opens the linking
                    // screen again.
                    relevance_wechat_bd.setText("未关联");
                    relevance_wechat_bd_next.setVisibility(View.VISIBLE);
                    wxin_stas = 0;
                    sendAccountUpdate();
                    break;
                case 3:
                    // Shared by both unlink requests. No field or view changes, so the row still
                    // shows as linked and can be tried again.
                    ToastUtils.show(RelevanceAccountActiviuty.this,"解绑失败");
                    break;
                case 4:
                    ToastUtils.show(RelevanceAccountActiviuty.this,"解除关联成功");
                    relevance_phone_bd.setText("未关联");
                    relevance_phone_bd_next.setVisibility(View.VISIBLE);
                    phone_stas = 0;
                    sendAccountUpdate();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only statuses 0 and 2 lead anywhere. Status 1 (account in use) and the initial -1 ignore
        // the tap.
        switch (v.getId()){
            case R.id.relevance_phone_bd_layout:
                if(phone_stas == 0){
                    startActivity(new Intent(this, PhoneLoginActivity.class).putExtra("intoType",2));
                }else if(phone_stas == 2){
                    // Unlinking needs confirmation. Only the right-hand button starts jBPhone. The
                    // left button is only given its label and black colour.
                    DialogFactory.showSimplePromptDialog(this, new DialogAdapter() {
                        public void onRightClick() {
                            jBPhone();
                        }
                    }.putParameter("leftCommand", "取消").putParameter("leftColor", Color.parseColor("#000000")).putParameter("rightCommand", "解除").putParameter("prompt", "确定要解除关联吗?"));
                }
                break;
            case R.id.relevance_wechat_bd_layout:
                if(wxin_stas == 0){
                    startActivity(new Intent(this, WechatRelevanceActivity.class));
                }else if(wxin_stas == 2){
                    // Same confirmation as for the phone row, but the right-hand button starts
                    // jBWechat.
                    DialogFactory.showSimplePromptDialog(this, new DialogAdapter() {
                        public void onRightClick() {
                            jBWechat();
                        }
                    }.putParameter("leftCommand", "取消").putParameter("leftColor", Color.parseColor("#000000")).putParameter("rightCommand", "解除").putParameter("prompt", "确定要解除关联吗?"));
                }
                break;
        }
    }

    /**
     * Unlinks the phone. Success posts 4. A non-zero rc, an error or a body that cannot be parsed
     * posts 3.
     */
    private void jBPhone(){
        showProcee();
        ApiFactory.getUserCenterApi()
                .getJBPhone(Service.uid, AppConst.CURRENT_VERSION, Service.device
                        , Utils.getAndroidId(this), Utils.getDeviceId(this)
                        , MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this))
                        ,Utils.getPhoneManufacturer(this),Utils.getPhoneModel(this)
                        ,Utils.getPhoneOsversion(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissProcess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProcess();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if(jsonObject.optInt("rc") == 0){
                                handler.sendEmptyMessage(4);
                            }else {
                                handler.sendEmptyMessage(3);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }

    /**
     * Works like jBPhone, but success posts 2 instead of 4. Any failure posts the same 3.
     */
    private void jBWechat(){
        showProcee();
        ApiFactory.getUserCenterApi()
                .getJBWechat(Service.uid, AppConst.CURRENT_VERSION, Service.device
                        , Utils.getAndroidId(this), Utils.getDeviceId(RelevanceAccountActiviuty.this)
                        , MD5.md5(Utils.getDeviceId(this) + Utils.getAndroidId(this))
                        ,Utils.getPhoneManufacturer(RelevanceAccountActiviuty.this),Utils.getPhoneModel(RelevanceAccountActiviuty.this)
                        ,Utils.getPhoneOsversion(RelevanceAccountActiviuty.this))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissProcess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProcess();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if(jsonObject.optInt("rc") == 0){
                                handler.sendEmptyMessage(2);
                            }else {
                                handler.sendEmptyMessage(3);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
    }

    /**
     * Public, with a single View parameter, which is the signature a layout click attribute needs.
     */
    public void back(View view){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the indicator in case a request is still running. Unregistering stops later
        // broadcasts from updating the views of a destroyed activity.
        dismissProcess();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected String getUiName() {
        return "p32";
    }
}
