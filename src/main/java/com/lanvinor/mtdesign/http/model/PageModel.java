/*
 * Paging figures as the server sends them. Nothing here computes them or checks them against each
 * other.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PageModel implements Serializable {
	@Expose public int Count; 
	@Expose public int PageSize; 
	@Expose public int PageCount; 
	@Expose public int PageIndex;
	@Expose public int StartIndex;
	
  
}
