/*
 * Callback with separate methods for the add and choose buttons, each given the row position.
 */
package com.pelterel.activity.user.trustee;

interface OnItemClickListener {

    void onBtnAddClick(int position);

    void onChoseBtnClick(int position);
}
