/*
 * Post list entry holding a seller type string together with used and retail counts. The
 * constructor sets all three.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.PostListItem;

public class SellerTypeSelectItem extends PostListItem {

    public SellerTypeSelectItem(String sellerType, int usedCount, int retailCount) {
        this.sellerType = sellerType;
        this.usedCount = usedCount;
        this.retailCount = retailCount;
    }

    public int usedCount;
    public int retailCount;
    public String sellerType;

}
