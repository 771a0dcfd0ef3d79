/*
 * Empty class in the wxapi package, with no base type and no members.
 */
package com.dalvenex.forum.wxapi;

public class WXPayEntryActivity {
}
