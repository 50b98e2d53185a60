/*
 * A post-list item that carries only a title string.
 */
package com.elrania.android.model;

public class SimpleTextListItem extends PostListItem {

  public String title;

  public SimpleTextListItem(String title) {
    this.title = title;
  }
}
