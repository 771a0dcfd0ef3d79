package com.dalvenex.forum.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a String map through an Intent extra.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
