/*
 * Holds a chart's id and name as strings defaulting to ""; only the name is read back, for the
 * chart list rows.
 */
package com.bridavio.model;

/**
 * One entry of the chart name list.
 */
public class Chart {

	private String id = "";
	private String chname = "";

	public void setId(String id) {
		this.id = id;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}
}
