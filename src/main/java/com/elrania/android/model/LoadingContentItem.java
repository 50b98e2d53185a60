package com.elrania.android.model;

import com.elrania.android.model.ViewModel.ContentItem;

// Marker item standing for content that is still loading
public class LoadingContentItem extends ContentItem {}
