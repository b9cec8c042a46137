/*
 * Stand-in for the DangBei pay SDK's pay page (a billing service, not rebuilt here): it closes at once
 * and answers unpaid: RESULT_OK with "back" 0 (1 is paid), the result the host's DangBei handler reads.
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("back", 0));
        finish();
    }
}
