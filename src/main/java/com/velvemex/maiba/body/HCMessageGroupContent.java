package com.velvemex.maiba.body;

/**
 *"objectid": 0,
  "objecttype": 1,
  "objectname": "string",
  "objectusername": "string",
  "objectlogo": "string",
  "comment": {
    "qaid": 14,
    "mtvid": 4,
    "type": 2,
    "audiourl": "string",
    "duranceforwhen": 2,
    "scorevalue": 5,
    "datastatus": 1,
    "datecreated": "string",
    "lastreplyid": 0,
    "likecount": 0,
    "userid": 4,
    "username": "string",
    "headportrait": "string",
    "parentheadportrait": "",
    "parentusername": ""
  },
  "parentcomment": {
    "qaid": 1,
    "mtvid": 4,
    "type": 1,
    "content": "你的视频真不错",
    "datastatus": 1,
    "datecreated": "string",
    "lastreplyid": 0,
    "likecount": 0,
    "userid": 4,
    "username": "string",
    "headportrait": "string",
    "mtvcover": "string"/"imgurl": "string"
    "parentheadportrait": "",
    "parentusername": ""
  }
 */
public class HCMessageGroupContent {
	/**
	 * objectid, objecttype and the three name and logo fields describe the item; the nested
	 * comments carry the message itself.
	 */
	int objectid;
	int objecttype;
	String objectname;
	String objectusername;
	String objectlogo;
	/**
	 * comment and parentcomment share one type, so parentcomment also carries mtvcover and imgurl,
	 * and the list above shows either may be sent. Both stay null until set.
	 */
	HCMessageGroupContentComment comment;
	HCMessageGroupContentComment parentcomment;
	
	
	public HCMessageGroupContentComment getComment() {
		return comment;
	}
	/**
	 * The setter stores the reference as given, so later changes to that object show up here.
	 */
	public void setComment(HCMessageGroupContentComment comment) {
		this.comment = comment;
	}
	public int getObjectid() {
		return objectid;
	}
	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}
	public int getObjecttype() {
		return objecttype;
	}
	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}
	public String getObjectname() {
		return objectname;
	}
	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}
	public String getObjectusername() {
		return objectusername;
	}
	public void setObjectusername(String objectusername) {
		this.objectusername = objectusername;
	}
	public String getObjectlogo() {
		return objectlogo;
	}
	public void setObjectlogo(String objectlogo) {
		this.objectlogo = objectlogo;
	}
	public HCMessageGroupContentComment getParentcomment() {
		return parentcomment;
	}
	public void setParentcomment(
			HCMessageGroupContentComment parentcomment) {
		this.parentcomment = parentcomment;
	}
	
}
