/*
 * Stand-in for the DangBei pay SDK's pay page (a billing service, not rebuilt here): it closes at once
 * and answers unpaid (canceled, "back" 0).
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("back", 0));
        finish();
    }
}
