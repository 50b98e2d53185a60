/*
 * Empty base type that Post and PostActionItem extend, so both fit one list type.
 */
package com.elrania.android.model;

public class PostListItem {
}
