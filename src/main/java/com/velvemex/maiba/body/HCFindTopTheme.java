/*
 * Mutable bean whose field names match the keys listed in its own comment. Each getter and setter
 * passes the value straight through, with no checks or conversion.
 */
package com.velvemex.maiba.body;

/**
 * "pagetagid": 0, "pagetagname": "string", "pagetagcover": "string", "istag":
 * 0, "sort": 0, "pagecode": 0, "datastatus": 0
 */
public class HCFindTopTheme {
	int pagetagid;
	String pagetagname;
	String pagetagcover;
	/**
	 * istag and datastatus are ints, not booleans, so callers compare them to numbers. An unset
	 * one reads 0, which is also the sample value in the key list, so 0 alone cannot show whether
	 * a value was ever set.
	 */
	int istag;
	int sort;
	int pagecode;
	int datastatus;
	public int getPagetagid() {
		return pagetagid;
	}
	public void setPagetagid(int pagetagid) {
		this.pagetagid = pagetagid;
	}
	public String getPagetagname() {
		return pagetagname;
	}
	public void setPagetagname(String pagetagname) {
		this.pagetagname = pagetagname;
	}
	public String getPagetagcover() {
		return pagetagcover;
	}
	public void setPagetagcover(String pagetagcover) {
		this.pagetagcover = pagetagcover;
	}
	public int getIstag() {
		return istag;
	}
	public void setIstag(int istag) {
		this.istag = istag;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getPagecode() {
		return pagecode;
	}
	public void setPagecode(int pagecode) {
		this.pagecode = pagecode;
	}
	public int getDatastatus() {
		return datastatus;
	}
	public void setDatastatus(int datastatus) {
		this.datastatus = datastatus;
	}

}
