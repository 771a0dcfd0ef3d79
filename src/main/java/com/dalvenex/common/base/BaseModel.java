package com.dalvenex.common.base;

/**
 * Marker of a screen's model: the part that asks the server.
 */
public interface BaseModel {
}
