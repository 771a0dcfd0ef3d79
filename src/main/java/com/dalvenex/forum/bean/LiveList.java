/*
 * Holds live rooms nested two levels deep: LiveList holds a DataEntity, which holds the roomList
 * list. A reader has to go through getData and then getRoomList, and either step can return null
 * when nothing was set. Each room carries an int id, a nickname, a poster and an int online count.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Live rooms.
 */
public class LiveList implements Serializable {
    /**
     * Null until it is set, so check it before calling getRoomList.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private List<RoomListEntity> roomList;

        public List<RoomListEntity> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<RoomListEntity> roomList) {
            this.roomList = roomList;
        }

        public static class RoomListEntity implements Serializable {
            /**
             * An int field defaults to 0, so a room whose id was never set reads as room 0.
             */
            private int roomId;
            private String nickname;
            private String poster;
            /**
             * Also defaults to 0 when it is not set.
             */
            private int onlineCount;

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public int getOnlineCount() {
                return onlineCount;
            }

            public void setOnlineCount(int onlineCount) {
                this.onlineCount = onlineCount;
            }
        }
    }
}
