/*
 * Callback that passes four string keys and flags from an adapter.
 */
package com.belmemex.skypartner.interfaces;

public interface OnDataSetListener {
    void getDataFromAdapter(String uniqueKey,String matchUniqueKey,String profileFlag,String interestRequestFlag);
}
