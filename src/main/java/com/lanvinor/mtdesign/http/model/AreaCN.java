/*
 * A named region that nests child regions of its own type, forming a tree; isEmpty is true for
 * leaves.
 */
package com.lanvinor.mtdesign.http.model;

import java.util.ArrayList;

public class AreaCN {
	public String name;
	public ArrayList<AreaCN> sub;
	
	public boolean isEmpty() {
		boolean b = true;
		if(sub != null && sub.size() != 0)
			b = false;
		return b;
	}

}
