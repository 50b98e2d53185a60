/*
 * Empty base class that gives the view-model content items a common type.
 */
package com.elrania.android.model.ViewModel;

public class ContentItem {
}
