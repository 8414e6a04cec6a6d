/*
 * Holds a reply whose Value gives a Count and a List of Zan entries. Each entry links a DesignId
 * to a user, with nickname, image strings, follow and designer flags, a creation time and a works
 * type.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IZanListRes extends BaseResponse{

    @Expose
    public ZanListJson Value;

    public class ZanListJson implements Serializable{
        /**
         * Read from its own key, and nothing here checks it against List.size().
         */
        @Expose
        public int Count;

        public class Zan implements Serializable
        {
            @Expose
            public String ID;

            @Expose
            public String DesignId;

            @Expose
            public String ZanUserId;

            @Expose
            public String UserNickName;

            /**
             * A boolean here, unlike the int IsFollow in IUserCenterRes, so the two cannot be
             * compared directly.
             */
            @Expose
            public boolean IsFollow;

            @Expose
            public boolean IsDesigner;// 用户是否是设计师

            @Expose
            public String UserImg;

            @Expose
            public String ImgThumb;

            @Expose
            public String CreateTime;

            @Expose
            public int WorksType;

        }

        @Expose
        public ArrayList<Zan> List;
    }

}
