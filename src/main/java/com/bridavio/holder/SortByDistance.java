package com.bridavio.holder;

import com.bridavio.model.ChartList;

import java.util.Comparator;

public class SortByDistance implements Comparator<ChartList>{

    // orders by rating, highest first
    @Override
    public int compare(ChartList object1, ChartList object2) {

      // parseDouble throws on a null or non-numeric rating; equal ratings compare as 0.
      double emp1Age = Double.parseDouble(object1.getRating());
      double emp2Age = Double.parseDouble(object2.getRating());

          if (emp1Age < emp2Age) {
            return 1;
          }
          else if (emp1Age > emp2Age) {
            return -1;
          }
          else {
            return 0;
          }
    }

}
