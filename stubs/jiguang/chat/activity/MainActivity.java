// Stand-in for the JChat module's main screen: no IM service here, so it is an empty conversation list.
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setTextSize(18);
        title.setText("会话");
        setContentView(title);
    }
}
