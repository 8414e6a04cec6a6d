/*
 * Holds the user-center reply that Gson fills from JSON. Its payload sits in Value as a
 * UserCenterInfo, whose counters, profile strings and flags are read and written through plain
 * getters and setters. Field names start with a capital letter because Gson matches field names to
 * JSON keys as they stand when no naming policy is set.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IUserCenterRes extends BaseResponse {
    /**
     * Left null when the reply has no Value key, so callers must check it before reading any
     * count.
     */
    @Expose
    public UserCenterInfo Value;

    /**
     * A non-static inner class, so each instance is tied to an enclosing IUserCenterRes.
     */
    public class UserCenterInfo {
        @Expose
        private int DesCount;//我的设计作品数
        @Expose
        private int CartNum;//购物车数量
        @Expose
        private int FansNum;//设计中心：粉丝数
        @Expose
        private int FollowNum;//设计中心：关注数
        @Expose
        private int OrderNum;//我的订单：订单总数
        @Expose
        private int Cash;//我的收益：提现金额
        @Expose
        private int CouponNum;//我的优惠券总数
        @Expose
        private String UserIntroduction;//设计中心：获取个人简介
        @Expose
        private String HeadUrl;
        @Expose
        private String NickName;
        @Expose
        private String UserSign;//设计中心：用户标签

        /**
         * Read through isDesigner(), whose name does not follow the setter name setIsDesigner.
         */
        @Expose
        private boolean IsDesigner;//是否是设计师

        /**
         * Held as an int, not a boolean, and meant to be compared with TYPE_FOCUS and
         * TYPE_CANCLE_FOCUS below. It is public, so code can change it without going through the
         * setter.
         */
        @Expose
        public int IsFollow;//是否关注设计师

        public boolean isDesigner() {
            return IsDesigner;
        }

        public void setIsDesigner(boolean isDesigner) {
            IsDesigner = isDesigner;
        }

        public int getDesCount() {
            return DesCount;
        }

        public void setDesCount(int desCount) {
            DesCount = desCount;
        }

        public int getCartNum() {
            return CartNum;
        }

        public void setCartNum(int cartNum) {
            CartNum = cartNum;
        }

        public int getFansNum() {
            return FansNum;
        }

        public void setFansNum(int fansNum) {
            FansNum = fansNum;
        }

        public int getFollowNum() {
            return FollowNum;
        }

        public void setFollowNum(int followNum) {
            FollowNum = followNum;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int orderNum) {
            OrderNum = orderNum;
        }

        public int getCash() {
            return Cash;
        }

        public void setCash(int cash) {
            Cash = cash;
        }

        public int getCouponNum() {
            return CouponNum;
        }

        public void setCouponNum(int couponNum) {
            CouponNum = couponNum;
        }

        public String getUserIntroduction() {
            return UserIntroduction;
        }

        public void setUserIntroduction(String userIntroduction) {
            UserIntroduction = userIntroduction;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String headUrl) {
            HeadUrl = headUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getUserSign() {
            return UserSign;
        }

        public void setUserSign(String userSign) {
            UserSign = userSign;
        }

        /**
         * These are the two values defined for IsFollow: 1 means following and 0 means not. Any
         * other number coming from the JSON is kept as it is, with no check.
         */
        public static final int TYPE_FOCUS = 1;//关注
        public static final int TYPE_CANCLE_FOCUS = 0;
        public int getIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(int isFollow) {
            IsFollow = isFollow;
        }
    }
}
