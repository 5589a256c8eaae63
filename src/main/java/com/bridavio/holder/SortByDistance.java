/*
 * Compares ChartList entries by their rating strings parsed as doubles.
 */
package com.bridavio.holder;

import com.bridavio.model.ChartList;

import java.util.Comparator;

public class SortByDistance implements Comparator<ChartList>{

    // orders by rating, highest first
    @Override
    public int compare(ChartList object1, ChartList object2) {

      // A rating that isn't a number makes parseDouble throw, aborting the sort.
      double rating1 = Double.parseDouble(object1.getRating());
      double rating2 = Double.parseDouble(object2.getRating());

          // Ratings 4.5 vs 3.0 give -1, so 4.5 sorts first.
          if (rating1 < rating2) {
            return 1;
          }
          else if (rating1 > rating2) {
            return -1;
          }
          else {
            return 0;
          }
    }

}
