/*
 * Contract for click handlers that receive an index and decide what it triggers.
 */
package com.dalvenex.forum.ui.biu.spannable;

public interface ISpanClick {
    void onClick(int index);
}
