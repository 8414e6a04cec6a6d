// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.TextObject), which cannot be had.
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;

	public TextObject() {
	}
}
