package com.elrania.android.model;

/**
 * Empty base class for list items.
 */
public class ListItem {
}
