/*
 * Builds in code a single clickable 意见反馈 row that opens FeedbackActivity; the row is the
 * fragment's whole view.
 */
package pw.calretec.etgsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import pw.calretec.etgsh.activity.FeedbackActivity;

/** 设置：意见反馈 */
public class SettingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text_feedback = new TextView(getActivity());
        // The width fills the container and the height wraps the text, so the whole row is the tap
        // target.
        text_feedback.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels, not density-independent units.
        text_feedback.setPadding(40, 40, 40, 40);
        text_feedback.setText("意见反馈");
        text_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppTest's pushFeedback clicks this root view to reach the feedback screen.
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        return text_feedback;
    }
}
