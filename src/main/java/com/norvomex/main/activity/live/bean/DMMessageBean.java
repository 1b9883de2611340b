/*
 * Carries one live-room event message: a numeric type code, a duration, an event id and a payload
 * object whose fields cover every kind of event, from gift ids and image resources to text, audio
 * length, a web address, sender details and a list of choices with points. Only the fields that
 * matter for a given type are expected to be filled, and nothing in these classes checks the type
 * against the payload. The getters for the payload and for the two lists create and keep an empty
 * object when the field is null, so callers can chain calls without null checks, while the setters
 * still accept null.
 */
package com.norvomex.main.activity.live.bean;

import java.util.LinkedList;
import java.util.List;

public class DMMessageBean {

    /**
     * Values for the type field; 4 is not assigned and the constants are not declared in numeric
     * order, so check the numbers rather than their position when adding a new kind, since setType
     * does not check against them.
     */
    public static final int GIFT_MESSAGE = 1;
    public static final int USER_ENTER_ROOM = 2;//用户进入房间
    public static final int CJ_LISTENER = 3;//抽奖
    public static final int CJ_RESULT = 6;//抽奖结果
    public static final int AUDIO_LISTENER = 5;//语音
    public static final int END_CJ_RESULT = 9;//结束抽奖
    public static final int LIVE_OVER = 7;//结束直播
    public static final int OPEN_WEB = 8;//跳转网页
    public static final int XLY_WD_LISTENER = 15;//问答
    public static final int XLY_JB_LISTENER = 16;//解闭
    public static final int XLY_JZ_LISTENER = 17;//聚众
    public static final int XLY_TIPS_LISTENER = 18;

    public static final int CIMMON_IMG = 19;//通用图文

    public static final int TEXT_MESSAGE = 11;//文本弹幕
    public static final int AUDIO_MESSAGE = 10;//语音弹幕
    public static final int CLASS_MESSAGE = 12;//课程倒计时
    public static final int BANNED_MESSAGE = 13;//禁言


    public static final int BUY_MESSAGE = 14;//购买


    /**
     * 持续时间
     */
    private int duration;
    /**
     * 类型
     */
    private int type;

    /**
     * 事件ID
     */
    private int eventId;

    /**
     * 事件源数据
     */
    private ExtraInfoBean extraInfo;


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * On a first read with no payload set, a new empty ExtraInfoBean is stored and returned, so
     * later reads and writes reach that same object; after setExtraInfo(null) the next read
     * creates another empty one.
     */
    public ExtraInfoBean getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = new ExtraInfoBean();
        }
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static class ExtraInfoBean {
        /**
         * 礼物timestamp  服务器时间毫秒数
         */
        private long timestamp;

        /**
         * 直播用
         */
        private int classId;
        /**
         * Unlike text, timeText starts null and has no lazy default.
         */
        private String timeText;
        /**
         * 文本 语音弹幕
         */
        private String text = "";
        /**
         * text starts non-null and audioTime starts at zero, though setText can still store null.
         */
        private float audioTime = 0f;


        /**
         * 直播闯关礼物数量
         */
        private int prizeNum;
        /**
         * 网页
         */
        private String webUrl;

        /**
         * 礼物ID
         */
        private int giftId;
        /**
         * 礼物图片资源
         */
        private int giftImgResource = -1;


        /***************************普通弹幕************************/
        /**
         * 用户ID
         */
        private int userId;
        private String userName;
        private String userIcon;
        /**
         * 级别
         */
        private int userLevel;
        /**
         * points
         */
        private List<ChooseBean> choose;
        private List<String> totalPoint;

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public float getAudioTime() {
            return audioTime;
        }

        public void setAudioTime(float audioTime) {
            this.audioTime = audioTime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public void setPrizeNum(int prizeNum) {
            this.prizeNum = prizeNum;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns -1 until a resource is set, because the field starts at -1, so 0 is not the
         * unset value here.
         */
        public int getGiftImgResource() {
            return giftImgResource;
        }

        public void setGiftImgResource(int giftImgResource) {
            this.giftImgResource = giftImgResource;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }



        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        /**
         * The lazily created list is the stored one, so items added to the returned list stay in
         * the message; a list passed to setChoose is kept by reference, not copied.
         */
        public List<ChooseBean> getChoose() {
            if (choose == null) {
                choose = new LinkedList<>();
            }
            return choose;
        }

        public void setChoose(List<ChooseBean> choose) {
            this.choose = choose;
        }

        /**
         * Same lazy creation as getChoose.
         */
        public List<String> getTotalPoint() {
            if (totalPoint == null) {
                totalPoint = new LinkedList<>();
            }
            return totalPoint;
        }

        public void setTotalPoint(List<String> totalPoint) {
            this.totalPoint = totalPoint;
        }


        /**
         * One choice entry: an image address and an int flag, not a boolean, whose sample value is
         * 1.
         */
        public static class ChooseBean {
            /**
             * img : www.baidu.com
             * isTrue : 1
             */

            private String img;
            private int isTrue;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIsTrue() {
                return isTrue;
            }

            public void setIsTrue(int isTrue) {
                this.isTrue = isTrue;
            }
        }
    }
}
