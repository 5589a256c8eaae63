/*
 * Keeps shared ChartList entries and returns at most 30 of them, sorted by rating highest first
 * through SortByDistance.
 */
package com.bridavio.holder;

import com.bridavio.model.ChartList;

import java.util.Collections;
import java.util.Vector;

public class AllChartList {

	public static Vector<ChartList> allchartlist= new Vector<ChartList>();
	
	public static Vector<ChartList> getAllchartlist() {
		 Vector<ChartList> templist = new Vector<ChartList>();
		 templist.removeAllElements();
		
		 // Sorts the shared vector itself, so its order changes for every holder of it.
		 Collections.sort(allchartlist, new SortByDistance());
		 
		 // keep only the 30 best-rated entries
		 if(allchartlist.size()>30){
			 int i=0;
			 for(ChartList ch:allchartlist){
				 templist.addElement(ch);
				 if(i==29){
					 break;
				 }else{
					 i++;
				 }
			 }
			 
		 }else{
			 // With 30 or fewer entries the shared vector itself is returned, not a copy.
			 templist=allchartlist;
		 }
		return templist;
	}

	public static void setAllchartlist(Vector<ChartList> allchartlist) {
		AllChartList.allchartlist = allchartlist;
	}
	public static void removeAll() {
		AllChartList.allchartlist.removeAllElements();
	}
}
