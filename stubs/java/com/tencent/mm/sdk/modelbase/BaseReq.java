// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq), which cannot be had.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	/** One of ConstantsAPI.COMMAND_*. */
	public abstract int getType();
}
