/*
 * One class serves both the comment and the parent comment of a message entry, as
 * HCMessageGroupContent holds two fields of this type. It declares the union of the fields from
 * both shapes in its own comment, plus several more. Any field a given payload lacks keeps its
 * default of 0 or null. Getters and setters pass values through unchanged.
 */
package com.velvemex.maiba.body;

/**
 * "comment": { "qaid": 14, "mtvid": 4, "type": 2, "audiourl": "string",
 * "duranceforwhen": 2, "scorevalue": 5, "datastatus": 1, "datecreated":
 * "string", "lastreplyid": 0, "likecount": 0, "userid": 4,
 * "username": "string", "headportrait": "string",
 * "parentheadportrait": "", "parentusername": "" },
 * 
 * "parentcomment": { "qaid": 1, "mtvid": 4, "type": 1, "content": "你的视频真不错",
 * "datastatus": 1, "datecreated": "string", "lastreplyid": 0,
 * "likecount": 0, "userid": 4, "username": "string", "headportrait": "string",
 * "mtvcover": "string", "imgurl": "string",
 * "parentheadportrait": "", "parentusername": "" }
 */
public class HCMessageGroupContentComment {
	int qaid;
	/**
	 * objectid, objecttype, parentobjectid and objectname are not in the key list above, so they
	 * stay 0 or null unless a setter fills them.
	 */
	int objectid;
	int objecttype;
	int parentobjectid;
	String objectname;
	int mtvid;
	/**
	 * mtvcover and imgurl appear only in the parent comment shape of the key list; for an entry in
	 * the comment shape, both read null.
	 */
	String mtvcover;
	String imgurl;
	int type;
	/**
	 * audiourl appears in the comment shape and content in the parent shape. In the sample, type 2
	 * goes with audiourl and type 1 with content, but nothing here enforces that pairing, so both
	 * or neither may be set.
	 */
	String audiourl;
	int duranceforwhen;
	/**
	 * scorevalue and duranceforwhen are plain ints with no range check; the sample values 5 and 2
	 * are stored as given.
	 */
	int scorevalue;
	int datastatus;
	String datecreated;
	int lastreplyid;
	int likecount;
	/**
	 * attributes, createuser, logo, parentqaid and questionid also lie outside the key list and
	 * default to null or 0.
	 */
	String attributes;
	int userid;
	String username;
	int createuser;
	String headportrait;
	String logo;
	/**
	 * parentusername and parentheadportrait are empty strings in the sample, while an unset field
	 * holds null. A caller testing whether a parent is absent may therefore see either value.
	 */
	String parentusername;
	String parentheadportrait;
	int parentqaid;
	int questionid;
	String content;

	/**
	 * Accessor order differs from field order, but each pair still reads and writes only its own
	 * field.
	 */
	public int getQaid() {
		return qaid;
	}

	public void setQaid(int qaid) {
		this.qaid = qaid;
	}

	public int getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}

	public int getObjectid() {
		return objectid;
	}

	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}

	public int getParentobjectid() {
		return parentobjectid;
	}

	public void setParentobjectid(int parentobjectid) {
		this.parentobjectid = parentobjectid;
	}

	public String getObjectname() {
		return objectname;
	}

	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}

	public int getQuestionid() {
		return questionid;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}

	public int getParentqaid() {
		return parentqaid;
	}

	public void setParentqaid(int parentqaid) {
		this.parentqaid = parentqaid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatecreated() {
		return datecreated;
	}

	public void setDatecreated(String datecreated) {
		this.datecreated = datecreated;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getScorevalue() {
		return scorevalue;
	}

	public void setScorevalue(int scorevalue) {
		this.scorevalue = scorevalue;
	}

	public int getCreateuser() {
		return createuser;
	}

	public void setCreateuser(int createuser) {
		this.createuser = createuser;
	}

	public int getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(int datastatus) {
		this.datastatus = datastatus;
	}

	public int getDuranceforwhen() {
		return duranceforwhen;
	}

	public void setDuranceforwhen(int duranceforwhen) {
		this.duranceforwhen = duranceforwhen;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAudiourl() {
		return audiourl;
	}

	public void setAudiourl(String audiourl) {
		this.audiourl = audiourl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getLastreplyid() {
		return lastreplyid;
	}

	public void setLastreplyid(int lastreplyid) {
		this.lastreplyid = lastreplyid;
	}

	public int getMtvid() {
		return mtvid;
	}

	public void setMtvid(int mtvid) {
		this.mtvid = mtvid;
	}

	public String getMtvcover() {
		return mtvcover;
	}

	public void setMtvcover(String mtvcover) {
		this.mtvcover = mtvcover;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getParentusername() {
		return parentusername;
	}

	public void setParentusername(String parentusername) {
		this.parentusername = parentusername;
	}

	public String getParentheadportrait() {
		return parentheadportrait;
	}

	public void setParentheadportrait(String parentheadportrait) {
		this.parentheadportrait = parentheadportrait;
	}

}
