// Stand-in for the JChat module's chat screen: no IM service here, so it only shows the conversation's title.
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra("conv_title"));
        setContentView(title);
    }
}
