/*
 * Plays one live stream through the media SDK player while hunting for a working CDN line. The
 * constructor builds the player and reads its thresholds, its period and its line list from
 * LiveClassManager's SDK info. play(url) starts a switch-line scheduler that restarts playback on
 * the next line every `period` seconds. It also starts a one-second heartbeat, and the heartbeat
 * and onStopBuffering stop that scheduler once the received video bytes reach the threshold.
 * Player errors retry the current URL after 3 s and may restart line switching. stop() shuts down
 * both schedulers and flushes buffering statistics.
 */
package com.cytato.liveclass.utils;

import android.util.Log;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.garrora.mediasdk.ITALPlayer;
import com.garrora.mediasdk.TALMediaFactory;
import com.cytato.liveclass.entity.SDKInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.XuedunReportManager;
import com.cytato.liveclass.service.c;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;

class TALMediaFactoryHelper implements IMediaPlayer {


    private static final String TAG = "TALMediaFactoryHelper";
    private static final int PLAYER_MAX_BUFFER_TIME = 3000000;
    /**
     * The stream URL given to play(); only its last path segment is reused, appended to each
     * line's base URL.
     */
    private String url;
    private final IMediaCallback callback;
    private ITALPlayer mTalPlayer;
    /**
     * 是否播放成功
     */
    private boolean isPlaySuccess;
    private SurfaceView surfaceView;
    /**
     * The URL actually handed to the player, rebuilt on every line switch and reported in the
     * success and stop callbacks.
     */
    private String playUrl = "";
    /**
     * Null or shut down means that no line search is running. switchLineThreadPoolExcutor only
     * creates a new pool in that state, so at most one search runs at a time.
     */
    private ScheduledExecutorService switchLineScheduledThreadPool;
    /**
     * Position in lines of the line the next switch will use; it is advanced after each switch.
     */
    private int index;

    private final List<SDKInfo.DataBean.Line> lines;
    private final boolean isSwitch;
    /**
     * 是否允许切换线路
     */
    private boolean allowSwitch;
    /**
     * Received-video-bytes threshold; once playerInfo reports at least this many, the current line
     * is kept and switching stops.
     */
    long videoRecvBytes;
    private ScheduledExecutorService heartBeatScheduledThreadPool;
    private int status;
    private boolean isFirstPlay;
    private int reTryCount;
    private SDKInfo.DataBean.Line currentLine;
    private SDKInfo.DataBean.Line previousLine;
    private int playerID;
    private XuedunReportManager xuedunReportManager;
    /**
     * Seconds between line switches, also used as the first delay when an error restarts
     * switching.
     */
    private final long period;
    private XuedunReportManager.PlayerInfo playerInfo;

    public TALMediaFactoryHelper(SurfaceView surfaceView, IMediaCallback callback) {
        this.callback = callback;
        this.surfaceView = surfaceView;
        // The surface view's id tags every report this instance makes.
        playerID = surfaceView.getId();
        TALMediaFactory talMediaFactory = new TALMediaFactory();
        // 初始化媒体SDK
        talMediaFactory.initMedia();
        String path = ZipUtils.SOURCE_FOLDER;
        Log.i(TAG, "path:" + path);
        talMediaFactory.setLogDirectory(path);
        mTalPlayer = talMediaFactory.createPlayer();
        addListenerToTalPlayer(mTalPlayer);
        mTalPlayer.setMaxBufferingTime(PLAYER_MAX_BUFFER_TIME);
        mTalPlayer.setSurfaceView(surfaceView);

        callback.onLoginChannel("", 0);

        String threshold_video = LiveClassManager.getInstance().getSdkInfo().getData().getThreshold_video();
        // Both thresholds are numeric strings; non-numeric values throw NumberFormatException and
        // construction fails.
        videoRecvBytes = Long.parseLong(threshold_video);

        String threshold_time = LiveClassManager.getInstance().getSdkInfo().getData().getThreshold_time();
        period = Long.parseLong(threshold_time);

        // When the feature is off, only the first line is ever tried.
        isSwitch = LiveClassManager.getInstance().getSdkInfo().getData().isOn();
        lines = LiveClassManager.getInstance().getSdkInfo().getData().getLineInfo();

        isFirstPlay = true;
        xuedunReportManager = new XuedunReportManager();
        xuedunReportManager.reportLoadPlayer(playerID, mTalPlayer);
        playerInfo = xuedunReportManager.getPlayerInfo();

    }


    private void addListenerToTalPlayer(ITALPlayer mTalPlayer) {

        mTalPlayer.addStatusChangedListener(new ITALPlayer.OnStatusChangedListener() {
            @Override
            public void onStarted() {
                playerInfo.startPlayTime = System.currentTimeMillis();

                // View.post moves the callback onto the UI thread, whatever thread the player
                // reports from.
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlaySucc(playUrl);
                    }
                });
            }

            @Override
            public void onStartBuffering() {
                xuedunReportManager.reportBufferNull(playerID);
            }

            @Override
            public void onStopBuffering() {

                xuedunReportManager.reportBufferPlay(playerID);
                // The buffering that ends the very first start is not counted as a stall, so its
                // start time is discarded.
                if (isFirstPlay) {
                    isFirstPlay = false;
                    playerInfo.startBufferingTime = 0;
                } else {
                    // Buffering time is reported only when a start time was recorded, and the
                    // start time is then zeroed so each stall is reported once.
                    if (playerInfo.startBufferingTime > 0) {
                        playerInfo.bufferingTime = (System.currentTimeMillis() - playerInfo.startBufferingTime);
                        xuedunReportManager.reportStopBuffering(playerID);
                        playerInfo.startBufferingTime = 0;
                    }
                }

                // The first end of buffering after a (re)start counts as success. If enough video
                // bytes have already arrived, the line search ends here rather than waiting for
                // the next heartbeat.
                if (!isPlaySuccess) {
                    isPlaySuccess = true;
                    if (playerInfo != null) {
                        if (playerInfo.lastReceivedVideoBytes >= videoRecvBytes) {

                            switchLineScheduledThreadPool.shutdownNow();
                            Logger.d(playerInfo.lastReceivedVideoBytes);

                        }
                    }

                }

            }

            @Override
            public void onStoped() {
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPlayStop(1, playUrl);
                    }
                });


            }
        });


        mTalPlayer.addErrorListener(new ITALPlayer.OnErrorListener() {
            @Override
            public void onError(ITALPlayer.TALPlayerError e) {
                if (e != null) {
                    isPlaySuccess = false;
                    LogUtils.getInstance().e(TAG, "Error:" + e + reTryCount);
                    // The retry runs after 3 s on the UI thread. A toast appears on retries 0, 5,
                    // 10 and so on. The switch scheduler restarts only if switching is still
                    // allowed and no search is already running, and its first switch then comes
                    // after `period` seconds.
                    surfaceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (reTryCount % 5 == 0) {
                                ToastUtils.show(surfaceView.getContext(), "视频连接异常，正在重试中!");
                            }
                            reTryCount++;
                            tplay("retry");
                            switchLineThreadPoolExcutor(period);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * 播放
     *
     */
    @Override
    public void play(String url) {
        this.url = url;
        // Each play re-enables switching and restarts from the first line; an initial delay of 0
        // picks that line immediately.
        allowSwitch = true;
        // 每次播放重置index 避免逻辑混乱
        index = 0;
        switchLineThreadPoolExcutor(0);
        heartBeatThreadPoolExcutor();
    }


    /**
     * Synchronized because play() and the error retry both call it, and the null-or-shutdown check
     * must not let two pools start.
     */
    private synchronized void switchLineThreadPoolExcutor(long initialDelay) {
        if (allowSwitch && (switchLineScheduledThreadPool == null || switchLineScheduledThreadPool.isShutdown())) {
            // 延时几秒后再切换
            isPlaySuccess = false;
            switchLineScheduledThreadPool = Executors.newScheduledThreadPool(2);
            SwitchLineTask switchLineTask = new SwitchLineTask();
            switchLineScheduledThreadPool.scheduleAtFixedRate(switchLineTask, initialDelay, period, TimeUnit.SECONDS);
        }
    }

    private void heartBeatThreadPoolExcutor() {
        heartBeatScheduledThreadPool = Executors.newScheduledThreadPool(1);
        HeartBeatLineTask hearBeatLineTask = new HeartBeatLineTask();
        // Starts immediately and ticks every second; each tick reports the play state and may end
        // the line search.
        heartBeatScheduledThreadPool.scheduleAtFixedRate(hearBeatLineTask, 0, 1, TimeUnit.SECONDS);
    }

    private class HeartBeatLineTask implements Runnable {
        @Override
        public void run() {
            try {
                xuedunReportManager.onHeartBeatTimer(isPlaySuccess);
                Logger.d("HeartBeatLineTask isPlaying " + isPlaySuccess);
                // Stops the search only when playback has succeeded and the byte threshold is met;
                // any exception is logged so the scheduled task keeps running.
                if (!switchLineScheduledThreadPool.isShutdown()) {
                    if (isPlaySuccess) {
                        if (playerInfo != null) {
                            if (playerInfo.lastReceivedVideoBytes >= videoRecvBytes) {
                                switchLineScheduledThreadPool.shutdownNow();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
    }

    private class SwitchLineTask implements Runnable {

        @Override
        public void run() {
            try {
                // Exceptions are caught here because one that escaped would silently cancel the
                // fixed-rate schedule.
                play();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }

        private void play() {
            if (lines != null && lines.size() > 0) {
                if (!isSwitch || index == lines.size()) {
                    index = 0;
                    allowSwitch = false;
                    switchLineScheduledThreadPool.shutdownNow();
                }
                if (currentLine != null) {
                    // Remembered so the report can describe the line being left.
                    previousLine = currentLine;
                }
                currentLine = lines.get(index);
                playUrl = currentLine.getUrl() + url.substring(url.lastIndexOf("/"));

                if ("ws".equals(currentLine.getCdn())) {

                    // Lines whose CDN is "ws" are resolved by an HTTP lookup first; the resolved
                    // URL is stored on the line so reports can show it.
                    playUrl = getNGBResult(playUrl);
                    currentLine.setNgbUrl(playUrl);

                }
                tplay("switchLine");
                // Runs before index++, so the status is "0" for the first line of a search (and
                // after wrap-around) and "1001" for later switches.
                reportSwitchline();
                index++;
            } else {
                // 可选线路获取不到
                ToastUtils.show(surfaceView.getContext(), "无任何可选线路");
                Logger.e("GET Line info is null!");
                switchLineScheduledThreadPool.shutdownNow();
            }
        }

        void reportSwitchline() {
            String switchLine = (index == 0) ? "0" : "1001";
            String user_id = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            String sdk_version_app = LiveClassManager.getInstance().versionName();
            Map<String, String> data = new HashMap<>();
            data.put("lid", LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID());
            data.put("uid", user_id);
            data.put("sdk_version", sdk_version_app);
            data.put("opt", "switchline");
            if (previousLine != null) {
                String previous_original_url = previousLine.getUrl();
                String previous_play_url = previousLine.getNgbUrl();
                String previous_cdn = previousLine.getCdn();
                // URLs are percent-encoded so they can travel as report field values.
                data.put("previous_original_url", urlEncode(previous_original_url));
                data.put("previous_play_url", urlEncode(previous_play_url));
                data.put("previous_cdn", previous_cdn);
            }
            String current_original_url = currentLine.getUrl();
            String current_play_url = currentLine.getNgbUrl();
            String current_cdn = currentLine.getCdn();
            data.put("current_original_url", urlEncode(current_original_url));
            data.put("current_play_url", urlEncode(current_play_url));
            data.put("current_cdn", current_cdn);
            data.put("status", switchLine);   //switchline状态码
            data.put("player_error_code", "1002");   //播放器错误码
            ReportManager.reportData(data);

        }
    }

    private void stopPlay() {
        mTalPlayer.stop();
        xuedunReportManager.reportStopPlay(playerID, ITALPlayer.TALPlayerError.TALMediaErrorNoError);
    }

    private void startPlay() {
        mTalPlayer.play();
        xuedunReportManager.reportStartPlay(isFirstPlay, playerID, playUrl, url);
    }

    private void tplay(String s) {
        // The player is given the new URL, then stopped and started again, and each step is
        // reported through xuedunReportManager.
        LogUtils.getInstance().e("play:stream url: ===>>", s + " " + playUrl + " " + index);
        mTalPlayer.setURL(playUrl);
        stopPlay();
        startPlay();
    }


    /**
     * @param s 被编码的s
     * @return 编码后的字符串，编码失败时返回原字符串
     */
    private String urlEncode(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Runs synchronously on the calling scheduler thread, with a 2-second connect timeout. The
     * stream URL travels in the WS_URL header, and the first line of the response body becomes the
     * returned URL. If anything throws, including a missing body, the input URL is returned
     * unchanged.
     */
    private String getNGBResult(String url) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        String wsUrl = url;

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("WS_URL", wsUrl)
                                .header("WS_RETIP_NUM", "1")
                                .header("WS_URL_TYPE", "3")
                                .method(original.method(), original.body());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://sdkoptedge.chinanetcenter.com/")
                .client(client)
                .build();
        c mainService = retrofit.create(c.class);
        Call<ResponseBody> call = mainService.a("/");
        // try-with-resources closes the response body after its first line is read.
        try (ResponseBody body = call.execute().body()) {
            BufferedSource source = body.source();
            url = source.readUtf8Line();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;

    }

    @Override
    public void onLoginChannel() {
    }

    @Override
    public void stop() {
        // The schedulers are shut down before the player stops, so no new switch or heartbeat run
        // is scheduled afterwards.
        if (heartBeatScheduledThreadPool != null) {
            heartBeatScheduledThreadPool.shutdownNow();
        }
        if (switchLineScheduledThreadPool != null) {
            switchLineScheduledThreadPool.shutdownNow();
        }

        stopPlay();
        // A stall still in progress is measured up to now and reported before the start times are
        // cleared.
        if (playerInfo.startBufferingTime > 0) {
            playerInfo.bufferingTime = (System.currentTimeMillis() - playerInfo.startBufferingTime);
            xuedunReportManager.reportStopBuffering(playerID);
            playerInfo.startBufferingTime = 0;
        }
        playerInfo.startPlayTime = 0;

    }

    @Override
    public void logoutChannel() {
        // Leaving the channel is handled exactly like stop().
        stop();

    }

}
