/*
 * Keeps one shared recorder that writes microphone audio as AMR-NB into a "record" folder under
 * AppConst.SD, then uploads that file. Callers are expected to call start first, which sets the
 * ids and the target file and clears haveHighSound, then startWriteData to open the microphone.
 * stop releases the recorder and may pass haveHighSound to the engine, and uploadAfterSuccessPlay
 * posts the last file. The ids and file set by start are shared by every later call, so a new
 * start redirects both recording and upload. Nothing in this class sets haveHighSound to true.
 */
package com.norvomex.main.util;

import android.media.MediaRecorder;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Engine read-along recording: AMR in SD/record/; on stop tells the engine whether a voice was heard; uploads after playback.
 */
public class UtilsRecord {

    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static UtilsRecord instance;

    /** The recording has a loud enough voice */
    public boolean haveHighSound;

    private MediaRecorder recorder;
    private File recordFile;
    private int contentType;
    private String contentId;
    private String audioId;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized UtilsRecord getInstance() {
        if (instance == null) {
            instance = new UtilsRecord();
        }
        return instance;
    }

    private File recordDir() {
        return new File(AppConst.SD, "record");
    }

    public void prepareAmrStorage() {
        recordDir().mkdirs();
    }

    public void start(int contentType, String contentId, String audioId) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.audioId = audioId;
        prepareAmrStorage();
        // For contentId "12" and audioId "3" the path is record/12_3.amr, so recording the same
        // pair again reuses the same path.
        recordFile = new File(recordDir(), contentId + "_" + audioId + ".amr");
        // Cleared for every take so a loud earlier take cannot be reported for this one.
        haveHighSound = false;
    }

    /**
     * The setter order (source, format, encoder, output file, prepare, start) is the order
     * MediaRecorder requires. If start was never called, recordFile is null and getPath throws,
     * which is caught here.
     */
    public void startWriteData() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            ErrorLogSave.logSave("record start", e);
            // Frees a half-set-up recorder so a later stop or start does not find a stale
            // instance.
            release();
        }
    }

    public void stop(boolean send) {
        release();
        if (send && Norvomex.instance != null) {
            Norvomex.instance.voiceAccept(haveHighSound ? 1 : 0);
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws when nothing valid was recorded, for example when
                // stopped right after starting. It is ignored so release still runs.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public void uploadAfterSuccessPlay() {
        // Returns quietly when start was never called or no file was written.
        if (recordFile == null || !recordFile.isFile()) {
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", String.valueOf(Service.uid))
                .addFormDataPart("contentType", String.valueOf(contentType))
                .addFormDataPart("contentId", String.valueOf(contentId))
                .addFormDataPart("audioId", String.valueOf(audioId))
                .addFormDataPart("file", recordFile.getName(), RequestBody.create(MediaType.parse("audio/amr"), recordFile))
                .build();
        // enqueue sends asynchronously, and both callbacks run on an OkHttp thread, not the
        // caller's.
        OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(Service.baseUrl + "user/uploadvoice").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ErrorLogSave.logSave("record upload", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed unread to free the connection, so the server's reply has
                // no effect here.
                response.close();
            }
        });
    }
}
