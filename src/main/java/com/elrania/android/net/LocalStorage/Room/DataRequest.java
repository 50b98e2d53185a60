/*
 * Describes where requested data should come from, as one of four retrieval-type codes, with a
 * request id that stays null until assigned.
 */
package com.elrania.android.net.LocalStorage.Room;

public class DataRequest {
    public static int DATA_RETRIEVAL_TYPE_PERSISTED = 0;
    public static int DATA_RETRIEVAL_TYPE_API = 1;
    public static int DATA_RETRIEVAL_TYPE_PERSISTED_AND_API = 2;
    public static int DATA_RETRIEVAL_TYPE_PERSISTED_OR_API = 3;
    public int retrievalType; // 0 = Persisted, 1 = API, 2 = Persisted and API, 3 = Persisted or API
    public String reqId;

    public DataRequest(int retrievalType)
    {
        this.retrievalType = retrievalType;
    }
}
