/*
 * A DataRequest that also asks for conversations sorted by date and limited to unhidden ones.
 */
package com.elrania.android.net.LocalStorage.Room;

public class ConversationsDataRequest extends DataRequest {
    public boolean orderedByDateAndUnhiddenOnly;
    public ConversationsDataRequest(int retrievalType, boolean orderedByDateAndUnhiddenOnly) {
        super(retrievalType);
        this.orderedByDateAndUnhiddenOnly = orderedByDateAndUnhiddenOnly;
    }
}
