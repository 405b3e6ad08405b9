/*
 * Receives a long-pressed developer row: its value or openid, its type and its position.
 */
package com.ixtano.tsdk.common.callback;

public interface ODevInfoItemClickListener {
    void onItemLongClickListener(String info, String type, int position);
}
