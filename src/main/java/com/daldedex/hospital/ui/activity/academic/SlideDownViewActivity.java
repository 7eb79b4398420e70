/*
 * Hosts a toolbar and a view driven by SlideUp, which starts hidden and moves from the top edge. A
 * dim overlay fades as the slide progresses.
 */
package com.daldedex.hospital.ui.activity.academic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.daldedex.hospital.R;
import com.daldedex.hospital.widegt.SlideUp;

public class SlideDownViewActivity extends AppCompatActivity {
    private View dimView;
    private View slideView;

    private SlideUp slideUp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_down_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        slideView = findViewById(R.id.slideView);
        dimView = findViewById(R.id.dim);

        // The listener turns the slide percentage into the overlay's alpha as 1 minus percent/100:
        // 0 gives 1, 25 gives 0.75 and 100 gives 0. Visibility changes are ignored.
        slideUp = new SlideUp.Builder(slideView)
                .withListeners(new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                        dimView.setAlpha(1 - (percent / 100));
                    }
                    @Override
                    public void onVisibilityChanged(int visibility) { }
                })
                .withStartGravity(Gravity.TOP)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }
}
