package com.jalvovik.binauralbeatsmachine.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvovik.binauralbeatsmachine.R;
import com.jalvovik.binauralbeatsmachine.billing.BeatCatalog;
import com.jalvovik.binauralbeatsmachine.program.BeatProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 1, and the README's start command: prints each row of the home screen. */
    @Test
    public void startShowsThe29ProgramsInOrderWithTheFiveFreeOnesUnlocked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.beatsRecyclerView);
        List<BeatProgram> beats = BeatCatalog.INSTANCE.getBeats();
        assertEquals(29, list.getAdapter().getItemCount());
        for (int i = 0; i < beats.size(); i++) {
            View row = rowAt(list, i);
            String title = ((TextView) row.findViewById(R.id.focusTextView)).getText().toString();
            String label = ((TextView) row.findViewById(R.id.hzLabel)).getText().toString();
            boolean locked = row.findViewById(R.id.lockImageView).getAlpha() == 1f;
            System.out.println(title + " | " + label + " | " + (locked ? "locked" : "unlocked"));
            assertEquals(beats.get(i).getTitle(), title);
            assertEquals(beats.get(i).getFrequency(), label);
            assertEquals(i >= 5, locked);
        }
    }

    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
