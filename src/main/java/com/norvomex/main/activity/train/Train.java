/*
 * Reply holder for the train-skin shop. result carries a list of locked skins, a list of unlocked
 * skins, msg and res strings, and the user's coin count. A locked entry extends an unlocked one,
 * so both have the id and image fields, and the locked one adds coinPrice. The image-name getters
 * work out the cached file name from the big image URL through Utils.resolveWebfileName.
 */
package com.norvomex.main.activity.train;

import com.norvomex.main.util.Utils;

import java.util.List;

/**
 * goods/gettrainu's reply: locked and unlocked train skins, and the user's coins.
 */
public class Train {

    private int tm;
    private int rc;
    private ResultBean result;

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    public static class ResultBean {

        /**
         * Neither list is initialised, so each stays null unless the reply provides it.
         */
        private List<LockTrainInfoBean> LockTrainInfo;
        private List<UnlockTrainInfoBean> UnlockTrainInfo;
        private String msg;
        private String res;
        /**
         * An int field, so it is 0 unless the reply sets it.
         */
        private int UserWiseCoinCount;

        public List<LockTrainInfoBean> getLockTrainInfo() {
            return LockTrainInfo;
        }

        public void setLockTrainInfo(List<LockTrainInfoBean> LockTrainInfo) {
            this.LockTrainInfo = LockTrainInfo;
        }

        public List<UnlockTrainInfoBean> getUnlockTrainInfo() {
            return UnlockTrainInfo;
        }

        public void setUnlockTrainInfo(List<UnlockTrainInfoBean> UnlockTrainInfo) {
            this.UnlockTrainInfo = UnlockTrainInfo;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public int getUserWiseCoinCount() {
            return UserWiseCoinCount;
        }

        public void setUserWiseCoinCount(int UserWiseCoinCount) {
            this.UserWiseCoinCount = UserWiseCoinCount;
        }


        /** A locked skin: an unlocked one's fields plus its coin price */
        public static class LockTrainInfoBean extends UnlockTrainInfoBean {

            /**
             * 0 unless the reply sets it.
             */
            private int coinPrice;

            public int getCoinPrice() {
                return coinPrice;
            }

            public void setCoinPrice(int coinPrice) {
                this.coinPrice = coinPrice;
            }
        }

        public static class UnlockTrainInfoBean {

            /**
             * Holds 0 when the reply has no trainID.
             */
            private int trainID;
            private String trainImg;
            private String trainImgBig;

            public int getTrainID() {
                return trainID;
            }

            public void setTrainID(int trainID) {
                this.trainID = trainID;
            }

            /**
             * This is the only writer of trainImg, and the value is read back through
             * getTrainImgSmall.
             */
            public void setTrainImg(String trainImg) {
                this.trainImg = trainImg;
            }

            public String getTrainImgBig() {
                return trainImgBig;
            }

            public void setTrainImgBig(String trainImgBig) {
                this.trainImgBig = trainImgBig;
            }

            /** Small image URL */
            public String getTrainImgSmall() {
                return trainImg;
            }

            /** Big image's file name in the local cache */
            public String getTrainImgName() {
                // Uses only trainImgBig; when that is unset, its null value goes straight to
                // resolveWebfileName.
                return Utils.resolveWebfileName(trainImgBig);
            }

            /** Big image file name, handed to the engine when chosen */
            public String getTrainBigImgFile() {
                // Gives the same value as getTrainImgName and works it out again on each call.
                return getTrainImgName();
            }
        }
    }
}
