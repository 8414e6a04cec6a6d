// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXImageObject), which cannot be had.
// The image is copied as PNG bytes at once, because the app recycles the bitmap right after.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = WXMediaMessage.toPng(bitmap);
	}
}
