/*
 * An area record linked to its parent through SuperiorsId, so a flat list of these forms a tree.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AreaNode implements Serializable {

	@Expose public String AreaId;
	@Expose public String Name;
	@Expose public String SuperiorsId;//"00" 是根节点

}
