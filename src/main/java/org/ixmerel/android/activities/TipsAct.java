package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.ixmerel.android.R;
import org.ixmerel.android.util.helper.preference.TipsHelper;

/**
 * First-run tips. Showing them once marks them as seen, so the callers' isFirstTime("Tips") check
 * passes them by from then on. The button goes on to the main screen.
 */
public class TipsAct extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        TipsHelper.with(this).endFirstTime(TipsHelper.Key.TIPS);

        findViewById(R.id.btnDone).setOnClickListener(v -> {
            MainAct.start(this);
            finish();
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TipsAct.class));
    }
}
