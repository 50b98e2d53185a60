/*
 * A PostListItem subtype with no members of its own; only its type distinguishes it.
 */
package com.elrania.android.model;

public class PostActionItem extends PostListItem {
}
