/*
 * Callback that reports failures as a raw Volley VolleyError and success as posts, a
 * ProductsResponse and two Integer counts.
 */
package com.elrania.android.net.api.Listeners;

import com.android.volley.VolleyError;
import com.elrania.android.model.Post;
import com.elrania.android.model.ProductsResponse;

import java.util.ArrayList;

public interface PostResponseListener {
    void onError(VolleyError error);

    void onResponse(ArrayList<Post> posts, ProductsResponse productsResponse, Integer usedCount, Integer retailCount);
}
