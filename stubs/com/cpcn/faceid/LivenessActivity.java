// Stands in for the CPCN face-liveness screen (com.cpcn.faceid.LivenessActivity): no liveness engine is available, so every check ends as failed.
package com.cpcn.faceid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    public static void startForResultActivity(Activity activity, int requestCode, int arg1, int arg2) {
        activity.startActivityForResult(new Intent(activity, LivenessActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("Status", 2).putExtra("LiveMsg", "活体检测不可用"));
        finish();
    }
}
