/*
 * Callback that reports a delete tap on a row, given the row's position.
 */
package com.pelterel.activity.user.trustee;

interface OnDeleteClick {

    void onDeleteClick(int position);

}
