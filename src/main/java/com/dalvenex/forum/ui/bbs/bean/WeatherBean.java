/*
 * Serializable holder of four strings for one weather reading: city, a weather description, a
 * temperature and an icon, each set and read through plain accessors.
 */
package com.dalvenex.forum.ui.bbs.bean;

import java.io.Serializable;

/**
 * Today's weather.
 */
public class WeatherBean implements Serializable {
    private String city;
    private String weather;
    /**
     * Kept as text, so any unit or sign stays part of the string the caller receives.
     */
    private String temperature;
    private String icon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
