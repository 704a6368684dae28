// Stand-in helper shared by the ad SDK stand-ins: hosts a full-screen placeholder ad shown without an activity.
package stub.ads;

import android.app.Activity;
import android.os.Bundle;

public class AdBoxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdBox.Events events = AdBox.takeHostEvents();
        if (events == null) {
            finish();
            return;
        }
        AdBox.showFullScreen(this, true, new AdBox.Events() {
            @Override
            public void onShown() {
                events.onShown();
            }

            @Override
            public void onClicked() {
                events.onClicked();
            }

            @Override
            public void onCompleted() {
                events.onCompleted();
            }

            @Override
            public void onClosed(boolean completed) {
                events.onClosed(completed);
                finish();
            }
        });
    }
}
