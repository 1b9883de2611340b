/*
 * Wraps one ZegoLiveRoom to watch a single live room and pass its events to one listener. init
 * must run first: it sets the SDK context, builds and initialises the room object with the parsed
 * sign key, and registers the play, IM and media-side callbacks. enterRoom then logs in and plays
 * the room's first stream into the given view, and quitRoom stops the stream and logs out. Play
 * state, anchor departures and messages flow to the current LiveLibsCallBack. Room and big-room
 * messages are filtered against the anchors set, which the user updates keep. sendMessage posts a
 * big-room message.
 */
package com.norvomex.main.activity.live;

import android.app.Application;
import android.util.Log;

import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoMediaSideCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class LiveLibs {

    // placeholder: Zego app id
    private final long appID = 0L;
    // placeholder: Zego app sign key, 32 comma-separated hex bytes
    private final String appSignature = "0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00";
    /**
     * Null until init, so every other method that uses it must run after init.
     */
    private ZegoLiveRoom mZegoLiveRoom = null;
    /**
     * True once a stream has started playing; enterRoom and quitRoom use it to decide whether to
     * stop a stream before logging out.
     */
    private boolean isLiveing = false;
    /**
     * Id of the stream being played, which is the first one the login returned; quitRoom stops it.
     */
    private String steamId;
    /**
     * Receives every event; enterRoom replaces it and quitRoom clears it, so events after quitting
     * are dropped.
     */
    private LiveLibsCallBack liveLibsCallBack = null;
    private TextureVideoView textureVideoView=null;
    // user ids of the room's anchors, from the user updates
    private final Set<String> anchors = new HashSet<>();
    static LiveLibs liveLibs;
    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static LiveLibs getInstance(){
        if (liveLibs==null){
            liveLibs=new LiveLibs();
        }
        return liveLibs;
    }
    public ZegoLiveRoom getmZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    public void init(Application application,boolean isTest) {
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public Application getAppContext() {
                return application;
            }

            @Override
            public long getLogFileSize() {
                // 10 * 1024 * 1024 = 10,485,760 bytes.
                return 10 * 1024 * 1024;
            }

            @Nullable
            @Override
            public String getLogPath() {
                return null;
            }

            @Nullable
            @Override
            public String getSoFullPath() {
                return null;
            }
        });
        mZegoLiveRoom = new ZegoLiveRoom();
        ZegoLiveRoom.setTestEnv(isTest);
        ZegoLiveRoom.setBusinessType(0);
        // Throws NumberFormatException when the key string does not split into 32 valid hex parts,
        // which ends init before the callbacks are registered.
        byte[] signKey = parseSignKeyFromString(appSignature);
        boolean isInit = mZegoLiveRoom.initSDK(appID, signKey);
        // A failed initSDK is only logged; the callbacks below are still set.
        if (isInit) {
            mZegoLiveRoom.setAVConfig(new ZegoAvConfig(1));
            Log.d("liveLib", "初始化成功");
        } else {
            Log.d("liveLib", "初始化失败");
        }
        initCallBack();
    }

    private void initCallBack() {
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                // State 0 counts as playing; any other code clears isLiveing and reports the code
                // through intoLiveError.
                if (stateCode == 0) {
                    Log.d("liveLib", "播放成功,stateCode=" + stateCode);
                    isLiveing = true;
                    if (liveLibsCallBack != null) liveLibsCallBack.intoLiveSuccess();
                } else {
                    isLiveing = false;
                    Log.d("liveLib", "播放失败,stateCode=" + stateCode);
                    if (liveLibsCallBack != null) liveLibsCallBack.intoLiveError("播放失败,stateCode=" + stateCode);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoStreamQuality zegoStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {
                LogUtil.d("liveLib","s="+s+",i="+i+",i1="+i1);
            }
        });
        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
                // A user with roomRole 1 is added to anchors. The same role with updateFlag 2
                // removes the user and fires liveOver once per such entry. Repeated adds are
                // harmless, since anchors is a set.
                for (ZegoUserState state : zegoUserStates) {
                    if (state.roomRole == 1 && state.updateFlag == 2) {
                        anchors.remove(state.userID);
                        if (liveLibsCallBack != null) liveLibsCallBack.liveOver();
                    } else if (state.roomRole == 1) {
                        anchors.add(state.userID);
                    }
                }
            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
                if (zegoRoomMessages != null) {
                    for (ZegoRoomMessage zegoRoomMessage : zegoRoomMessages) {
                        // Each room message reaches the listener only when allowed passes it.
                        if (liveLibsCallBack != null && allowed(zegoRoomMessage.fromUserID, zegoRoomMessage.content)) liveLibsCallBack.message(zegoRoomMessage.content);
                    }
                }
            }

            @Override
            public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

            }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
                if (zegoBigRoomMessages != null) {
                    for (ZegoBigRoomMessage zegoBigRoomMessage : zegoBigRoomMessages) {
                        if (liveLibsCallBack != null && allowed(zegoBigRoomMessage.fromUserID, zegoBigRoomMessage.content)) liveLibsCallBack.message(zegoBigRoomMessage.content);
                    }
                }
            }
        });
        mZegoLiveRoom.setMediaSideFlags(true, false);
        mZegoLiveRoom.setZegoMediaSideCallback(new IZegoMediaSideCallback() {
            @Override
            public void onRecvMediaSideInfo(String s, ByteBuffer byteBuffer, int i) {
                // i is the byte count of the side info; a count of zero is logged and ignored.
                if (i == 0) {
                    LogUtil.d("liveLib","length=0");
                    return;
                }
                if (byteBuffer != null) {
                    String cc= getString(byteBuffer, i);
                    // getString returns an empty string when parsing fails, and such data is
                    // dropped; side info does not go through allowed.
                    if (liveLibsCallBack != null && !cc.isEmpty()) {
                        LogUtil.d("liveLib","收到事件"+cc);
                        liveLibsCallBack.message(cc);
                    }
                }
            }
        });
    }
    /**
     * Any viewer can send a room message. Viewers send gifts, entering, voice, text and buying; any
     * other type steers every viewer's screen (pages, muting, draws, the end), so it is taken only
     * from an anchor. The side info comes in the anchor's own stream.
     */
    private boolean allowed(String fromUserID, String content) {
        // Messages from a user known as an anchor pass without any look at their content.
        if (anchors.contains(fromUserID)) {
            return true;
        }
        try {
            // Content that is not a JSON object throws and is refused; a missing type reads as 0.
            int type = new JSONObject(content).optInt("type");
            return type == DMMessageBean.GIFT_MESSAGE || type == DMMessageBean.USER_ENTER_ROOM || type == DMMessageBean.AUDIO_MESSAGE
                    || type == DMMessageBean.TEXT_MESSAGE || type == DMMessageBean.BUY_MESSAGE;
        } catch (Exception e) {
            return false;
        }
    }

    // skips the 4-byte header of the side info and parses the rest as JSON
    public  String getString(ByteBuffer byteBuffer, int size) {
        // Example: size 20 reads bytes 4 through 19, which is 16 bytes. Absolute get leaves the
        // buffer's position unchanged. A size under 4 gives a negative array length, which is
        // caught and returns an empty string.
        size = size - 4;
        try {
            byte[] temp = new byte[size];
            for (int i = 0; i < size; i++) {
                temp[i] = byteBuffer.get(i + 4);
            }
            // Parsing and re-serialising means only a JSON object passes; any other text throws
            // and yields an empty string.
            JSONObject jsonObject = new JSONObject(new String(temp));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public byte[] parseSignKeyFromString(String src) throws NumberFormatException {
        String[] split = src.split(",");
        // Anything other than exactly 32 parts is rejected before parsing.
        if (split.length != 32) {
            throw new NumberFormatException("App Sign Key Illegal");
        } else {
            byte[] retSignKey = new byte[32];

            for (int i = 0; i < 32; ++i) {
                // Each part is trimmed, stripped of 0x and read as base 16, then narrowed to a
                // byte, so 0xff gives 255 and then -1. A non-hex part throws
                // NumberFormatException.
                byte theByte = (byte) Integer.valueOf(split[i].trim().replace("0x", ""), 16).intValue();
                retSignKey[i] = theByte;
            }
            return retSignKey;
        }
    }


    public void setUser(String id,String name){
       // An empty name is replaced by 游客 (guest).
       ZegoLiveRoom.setUser(id,Utils.isEmpty(name)?"游客":name);
    }

    public void enterRoom(String roomId, final TextureVideoView view, LiveLibsCallBack liveLibs) {
        // Re-entering while playing quits first, which also clears the listener, so the new
        // listener has to be stored after this step.
        if (isLiveing) {
            Log.d("liveLib", "观看直播中，请勿重复进入房间");
            quitRoom();
        }
        this.liveLibsCallBack=liveLibs;
        this.textureVideoView=view;
        // loginRoom only reports whether the request started; the result arrives later in
        // onLoginCompletion.
        boolean isEnter = mZegoLiveRoom.loginRoom(roomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int stateCode, ZegoStreamInfo[] zegoStreamInfos) {
                Log.d("liveLib", "stateCode=" + stateCode);
                if (stateCode == 0) {
                    // Only the first stream is played; a room with no streams reports liveNoStart.
                    if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                        boolean startPlayingStutis = mZegoLiveRoom.startPlayingStream(zegoStreamInfos[0].streamID, view);
                        if (startPlayingStutis) {
                            steamId = zegoStreamInfos[0].streamID;
                            Log.d("liveLib", "拉流成功,startPlayingStutis=" + startPlayingStutis+",steamId="+steamId);
                            isLiveing = true;
                        } else {
                            isLiveing = false;
                            Log.d("liveLib", "拉流失败,startPlayingStutis=" + startPlayingStutis);
                            if (liveLibsCallBack != null) liveLibsCallBack.intoLiveError("拉流失败,startPlayingStutis=" + startPlayingStutis);
                        }
                    } else {
                        if (liveLibsCallBack != null) liveLibsCallBack.liveNoStart();
                    }
                } else {
                    // Any non-zero login code is reported with the fixed text stateCode=102.
                    if (liveLibsCallBack != null) liveLibsCallBack.intoLiveError("stateCode=" + 102);
                }
            }
        });
        if (isEnter) {
            Log.d("liveLib", "进入房间" + roomId + "成功");
        } else {
            // A refused login request is reported at once, before any completion callback.
            Log.d("liveLib", "进入房间" + roomId + "失败");
            if (liveLibsCallBack != null) liveLibsCallBack.intoLiveError("进入房间" + roomId + "失败");
        }
    }
    /**
     * When not playing, only logs out of the room. If stopping the stream fails, isLiveing stays
     * true and the room is not logged out. The listener, view and anchors are always cleared.
     */
    public void quitRoom() {
        if (isLiveing){
            boolean startPlayingStutis = mZegoLiveRoom.stopPlayingStream(steamId);
            if (startPlayingStutis) {
                isLiveing = false;
                mZegoLiveRoom.logoutRoom();
            }
        } else {
            mZegoLiveRoom.logoutRoom();
        }
        liveLibsCallBack = null;
        textureVideoView = null;
        anchors.clear();
    }

    public void sendMessage(String message){
        // The send result is only logged; callers get no success or failure signal.
        mZegoLiveRoom.sendBigRoomMessage(1, 1, message, new IZegoBigRoomMessageCallback() {
            @Override
            public void onSendBigRoomMessage(int i, String s, String s1) {
                LogUtil.d("test", "i=" + i + ",s=" + s+",s1="+s1);
            }
        });
    }


    /**
     * The SDK callbacks deliver their events through this interface to the listener passed to
     * enterRoom.
     */
    public interface LiveLibsCallBack {
        void intoLiveSuccess();

        /**
         * Receives text that names the failure, such as the play state code.
         */
        void intoLiveError(String errorMsg);

        void liveOver();

        void liveNoStart();

        /**
         * 有消息
         */
        void message(String content);
    }
}
