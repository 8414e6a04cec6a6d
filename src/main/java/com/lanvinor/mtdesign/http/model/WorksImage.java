package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * TempGoodsTrans looks images up by PosType and takes the first match.
 */
public class WorksImage implements Serializable{
	@Expose
	public String WorksId;//String	作品ID
	@Expose
	public int PosType;//int	部位类型（用于区别服装部位）
	@Expose
	public String FileUrl;//String	图片路径
	@Expose
	public String PropagandaUrl;//	String	作品宣传图
	@Expose
	public String SaveId;
	@Expose
	public int num;
}
