/*
 * Holds one prize-wheel round's settings, such as the type, sjId and sjName, the wheel image set,
 * the stop position, the a and b image positions, a display flag and a web address, together with
 * its prizes. Prizes arrive as a list through setPrize. setPrizeBeanMap then moves every entry
 * into a map keyed by its p_id and empties the list, so it should be called once the list is
 * filled; after that, getPrize returns an empty list. The lazy getters for the list, the map and
 * each prize's DetailBean create and keep an empty object instead of returning null.
 */
package com.norvomex.main.activity.live.bean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Prize {

    private int type;
    private int sjId;
    private String sjName;

    private int  zp_img;//转盘图片 0：默认   1：第二套   2：有当
    private int turntablePos;
    private int  a_img_pos;//a图片位置  0===1   1===2  2===3  3===4  4===5  5===6   6===7  7===8

    private int  b_img_pos;//b图片位置  0===1   1===2  2===3  3===4  4===5  5===6   6===7  7===8
    private int isTrue;//是否显示打气球   1:显示  0：不显示

    private String webUrl;
    private List<PrizeBean> prize;

    private Map<String, PrizeBean> prizeBeanMap;


    public Map<String, PrizeBean> getPrizeBeanMap() {
        if (prizeBeanMap == null) {
            prizeBeanMap = new HashMap<>();
        }
        return prizeBeanMap;
    }

    /**
     * Keys are p_id + "", so a null p_id gives the key "null", and two prizes with the same p_id
     * leave only the later one in the map. A second call adds nothing, because the first call
     * emptied the list.
     */
    public void setPrizeBeanMap() {
        if (prizeBeanMap == null) {
            prizeBeanMap = new HashMap<>();
        }
        for (PrizeBean bean : getPrize()) {
            prizeBeanMap.put(bean.getP_id() + "", bean);
        }
        // Clears the same list object the loop read; since setPrize stores the caller's list by
        // reference, a list the caller still holds is emptied too.
        getPrize().clear();
    }

    public int getA_img_pos() {
        return a_img_pos;
    }

    public void setA_img_pos(int a_img_pos) {
        this.a_img_pos = a_img_pos;
    }

    public int getB_img_pos() {
        return b_img_pos;
    }

    public void setB_img_pos(int b_img_pos) {
        this.b_img_pos = b_img_pos;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(int isTrue) {
        this.isTrue = isTrue;
    }

    public int getZp_img() {
        return zp_img;
    }

    public void setZp_img(int zp_img) {
        this.zp_img = zp_img;
    }

    public int getSjId() {
        return sjId;
    }

    public void setSjId(int sjId) {
        this.sjId = sjId;
    }

    public String getSjName() {
        return sjName;
    }

    public void setSjName(String sjName) {
        this.sjName = sjName;
    }

    public int getTurntablePos() {
        return turntablePos;
    }

    public void setTurntablePos(int turntablePos) {
        this.turntablePos = turntablePos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public List<PrizeBean> getPrize() {
        if (prize == null) {
            prize = new LinkedList<>();
        }
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    public static class PrizeBean {
        /**
         * p_id : 1
         * detail : {"name":"ereg","angle":45}
         */

        private String p_id;
        private DetailBean detail;

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        /**
         * Creates and keeps an empty DetailBean when none is set, so getDetail().getAngle() yields
         * 0 rather than failing.
         */
        public DetailBean getDetail() {
            if (detail == null) {
                detail = new DetailBean();
            }
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            /**
             * name : ereg
             * angle : 45
             */

            private String name;
            private int angle;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getAngle() {
                return angle;
            }

            public void setAngle(int angle) {
                this.angle = angle;
            }
        }
    }
}
