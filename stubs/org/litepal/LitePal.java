// Stands in for LitePal (org.litepal.LitePal): the app defines no LitePal tables, so initializing has nothing to set up.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
    }
}
