/*
 * Paged topic reply. Value pairs a PageModel with Subject entries, each carrying an ID, a name, an
 * image URL, a load flag and an order number, sno.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题
 */ 
public class ISubjectRes extends BaseResponse{
	
	/**专题*/
	@Expose
	public ISubjectMode Value;
	
	public class ISubjectMode {
		/**分页*/
		@Expose
		public PageModel PageModel;
		
		/**专题列表*/
		@Expose
		public ArrayList<Subject> List;

		/**
		 * IsLoad is typed as String rather than boolean, so it holds the flag as text; sno stays 0
		 * when absent.
		 */
		public class Subject implements Serializable {
			/**专题ID*/
			@Expose
			public String SubjectId;
			/**名称*/
			@Expose
			public String Name;
			/**图片*/
			@Expose
			public String ImgFileUrl;
			/**是否加载*/
			@Expose
			public String IsLoad;//false
			/**序号*/
			@Expose
			public int sno;
		}
	
	}

}
