/*
 * Plain bean for the logged-in user that App holds. Every field except the numeric uid is a
 * String, including score, level, experience and percent, so any arithmetic on them needs parsing
 * first. Fields stay null until their setter runs. Grade, score, percent and needscore can be set
 * but have no getter in this class.
 */
package com.pelnerio.faultcode.common.entity;

/**
 * 登录用户
 */
public class User {
	/**
	 * The only numeric field; it is 0 until setUid is called.
	 */
	private int uid;
	private String openid;
	private String phone;
	private String image;
	private String nick;
	private String grade;
	private String score;
	private String city;
	private String cars;
	private String job;
	private String level;
	private String experience;
	private String percent;
	private String needscore;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setNeedscore(String needscore) {
		this.needscore = needscore;
	}
}
