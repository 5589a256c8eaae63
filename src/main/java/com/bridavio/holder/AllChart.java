/*
 * Keeps a shared static Vector of Chart objects for the whole app.
 */
package com.bridavio.holder;

import com.bridavio.model.Chart;

import java.util.Vector;

public class AllChart {

	public static Vector<Chart> allchart = new Vector<Chart>();

	public static Vector<Chart> getAllchart() {
		return allchart;
	}

	/**
	 * Swaps the reference; vectors returned earlier are left as they were.
	 */
	public static void setAllchart(Vector<Chart> allchart) {
		AllChart.allchart = allchart;
	}
	
	public static void removeAll() {
		AllChart.allchart.removeAllElements();
	}
}
