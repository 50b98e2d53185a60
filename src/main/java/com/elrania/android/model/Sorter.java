/*
 * Pairs a display title with a sort key.
 */
package com.elrania.android.model;

public class Sorter {

  public String title;
  public String key;

  public Sorter(String title, String key) {
    this.title = title;
    this.key = key;
  }
}
