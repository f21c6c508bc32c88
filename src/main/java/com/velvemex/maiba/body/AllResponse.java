package com.velvemex.maiba.body;

import com.velvemex.maiba.parser.JsonObjectTools;

/**
 * Reply envelope: {"totalcount","code","msg","data","pagesize","pageindex"}. code 0 is success;
 * data stays as parsed (map, list or value) until getEData maps it.
 */
public class AllResponse {
	int totalcount;
	int code;
	String msg;
	Object data;
	int pagesize;
	int pageindex;

	public int getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public int getPageindex() {
		return pageindex;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	/**
	 * data as one object of the given type, or null.
	 */
	public Object getEData(Class<?> type) {
		return JsonObjectTools.mapToObject(type, data);
	}
}
