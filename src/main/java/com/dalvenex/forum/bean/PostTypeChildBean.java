/*
 * Describes one form field as strings plus a list of choices, each with a plain getter and setter.
 * There are no checks, so every value stays null until it is set or filled.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a section's classified-info form.
 */
public class PostTypeChildBean implements Serializable {
    private String optionid;
    private String title;
    /**
     * type is free text, and this class does not limit which kinds occur.
     */
    private String type;
    private String identifier;
    /**
     * required is a string, not a boolean, so callers compare its text rather than test it as a
     * flag.
     */
    private String required;
    private String unit;
    private String value;
    /**
     * choices may be null when never set; the getter returns the held list itself, so changes made
     * through it show in this bean.
     */
    private List<String> choices;

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }
}
