/*
 * Holds ten text values for one record in plain String fields. They are filled either all at once
 * by the ten-argument constructor or one at a time by the setters, and read back by the matching
 * getters. Nothing is parsed, checked or converted on the way in or out, so whatever a caller
 * stores, null included, comes back unchanged.
 */
package com.solbeto.haohaoxiuchesf.module.entry;

public class QXRAskA {

    /**
     * Leaves every field null, so each getter returns null until the matching setter has been
     * called.
     */
    public QXRAskA(){}


	/**
	 * All ten fields are String, including posttime and istop, so this class enforces no format or
	 * range on them.
	 */
	private String userid;
	private String userpic;
	private String usernick;
	private String posttime;
	private String title;
	private String context;
	private String tid;
	private String messages;
	private String anonymous;
	private String istop;

	/**
	 * Arguments are assigned in the same order as the field declarations. Because every parameter
	 * is a String, swapping two arguments still compiles and silently stores values in the wrong
	 * fields.
	 */
	public QXRAskA(String userid, String userpic, String usernick,
			String posttime, String title, String context, String tid,
			String messages, String anonymous, String istop) {
		super();
		this.userid = userid;
		this.userpic = userpic;
		this.usernick = usernick;
		this.posttime = posttime;
		this.title = title;
		this.context = context;
		this.tid = tid;
		this.messages = messages;
		this.anonymous = anonymous;
		this.istop = istop;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}
	
	
}
