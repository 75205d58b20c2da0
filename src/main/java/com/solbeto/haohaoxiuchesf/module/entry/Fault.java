/*
 * Data holder for one fault linked to a fault code. It carries a title, a part name, part wiki
 * text, the repair steps in solution, and two scores: starnum for the fault and starsolumun for
 * the solution.
 */
package com.solbeto.haohaoxiuchesf.module.entry;

import java.util.List;

/**
 * 故障码关联的故障
 */
public class Fault {
	private int id;
	private String title;
	private String partname;
	private String partwiki;
	/**
	 * Each element is one repair step. The fault list screen numbers the steps from 1.
	 */
	private List<String> solution;
	private int starnum;
	private int starsolumun;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPartname() {
		return partname;
	}

	public void setPartname(String partname) {
		this.partname = partname;
	}

	public String getPartwiki() {
		return partwiki;
	}

	public void setPartwiki(String partwiki) {
		this.partwiki = partwiki;
	}

	public List<String> getSolution() {
		return solution;
	}

	public void setSolution(List<String> solution) {
		this.solution = solution;
	}

	public int getStarnum() {
		return starnum;
	}

	public void setStarnum(int starnum) {
		this.starnum = starnum;
	}

	public int getStarsolumun() {
		return starsolumun;
	}

	public void setStarsolumun(int starsolumun) {
		this.starsolumun = starsolumun;
	}
}
