package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every ad the server hands out at start. Each ad says by its type where it shows (for example 9
 * the home banner, 13 the launch page, 18 the home feed, 19 the forum lists, 27 the find page);
 * game_url, when set, replaces the game tab address.
 */
public class AdvBean implements Serializable {
    private List<Adbean> list;
    private String game_url;

    public List<Adbean> getList() {
        return list;
    }

    public void setList(List<Adbean> list) {
        this.list = list;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    /**
     * One ad. typename and typedata say where a tap leads (typedata is a JSON object, for a topic
     * {"id":..}); hangnums is the 1-based feed row it is put in; involcount is the topic
     * participation count filled in later.
     */
    public static class Adbean implements Serializable {
        private String id;
        private String type;
        private String title;
        private String image;
        private String typename;
        private String typedata;
        private String hangnums;
        private String involcount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTypedata() {
            return typedata;
        }

        public void setTypedata(String typedata) {
            this.typedata = typedata;
        }

        public String getHangnums() {
            return hangnums;
        }

        public void setHangnums(String hangnums) {
            this.hangnums = hangnums;
        }

        public String getInvolcount() {
            return involcount;
        }

        public void setInvolcount(String involcount) {
            this.involcount = involcount;
        }
    }
}
