/*
 * A material category holding its photo library. LibraryNum arrives as its own field and is not
 * derived from the size of Library.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IMateria implements Serializable {
	@Expose public String TypesId; 
	@Expose public String Name; 
	@Expose public String Descriptions; 
	@Expose public int LibraryNum;
	@Expose public ArrayList<PhotoInfo> Library;
	@Expose public String FileIdUrl;
}
