/*
 * Shows the layout_flutter_app layout and looks up its progress bar and container frame by id.
 */
package cn.ee.zms.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.ee.zms.R;

public class FlutterAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flutter_app);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container);
    }
}
