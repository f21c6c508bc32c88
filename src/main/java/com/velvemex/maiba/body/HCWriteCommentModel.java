/*
 * Holds the data of one written comment as mutable fields with plain getters and setters, and
 * performs no checks or conversion. The creation date stays a String exactly as set, and numeric
 * ids such as parentqaid and createuser read as 0 until they are set.
 */
package com.velvemex.maiba.body;

public class HCWriteCommentModel {

    /**
     * Fields have package access, so classes in the same package can read or change them without
     * going through the accessors.
     */
    String objectname;
    int objecttype;
    String datecreated;
    int objectid;
    String content;
    /**
     * An unset parent id reads as 0, the int default, so this field alone cannot tell an unset
     * value from an explicit 0.
     */
    int parentqaid;
    String username;
    int questiontype;
    String headportrait;
    int duranceforwhen;
    
    int  createuser;

	public String getObjectname() {
		return objectname;
	}

	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}

	public int getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public int getDuranceforwhen() {
		return duranceforwhen;
	}

	public void setDuranceforwhen(int duranceforwhen) {
		this.duranceforwhen = duranceforwhen;
	}

	public int getCreateuser() {
		return createuser;
	}

	public void setCreateuser(int createuser) {
		this.createuser = createuser;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getObjectid() {
		return objectid;
	}

	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}

	public int getQuestiontype() {
		return questiontype;
	}

	public void setQuestiontype(int questiontype) {
		this.questiontype = questiontype;
	}

	public String getDatecreated() {
		return datecreated;
	}

	public void setDatecreated(String datecreated) {
		this.datecreated = datecreated;
	}

	public int getParentqaid() {
		return parentqaid;
	}

	public void setParentqaid(int parentqaid) {
		this.parentqaid = parentqaid;
	}
}
