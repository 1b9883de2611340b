/*
 * Reads a courseDet JSON string from the launching intent and makes one entry per element of
 * result.info.line. Each entry gets a focusable tab in ll_rank_lines. Three parallel lists hold
 * the same line at the same index: its LineBean, its course array as a JSON string, and its title.
 * Every add and clear touches all three lists, so their lengths always match. A tap on a tab, or
 * startup for index 0, puts a new HistoryFragment built from that index's entries into
 * fl_rank_content.
 */
package com.norvomex.main.activity.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.rank.bean.LineBean;
import com.norvomex.main.activity.rank.fragment.HistoryFragment;
import com.norvomex.main.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Study history: one HistoryFragment page (weekly flags) per line.
 * Lines and attendance come from the engine's courseDet (result.info.line[], each with course[] of start_time and have).
 */
public class RankRootActivity extends BaseActivity {

    View rank_back;
    LinearLayout ll_rank_lines;

    private final List<LineBean> lines = new ArrayList<LineBean>();
    private final List<String> lineData = new ArrayList<String>();
    private final List<String> lineTitles = new ArrayList<String>();
    /**
     * Taken from the intent and 0 when the extra is absent; 0 means each page gets its own tag of
     * index + 1, and any other value is sent unchanged to every page.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_root);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_rank_root));
        rank_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tag = getIntent().getIntExtra("tag", 0);
        parseLines(getIntent().getStringExtra("courseDet"));
        // Fallback for a missing or unparsable extra: one placeholder line with null data and a
        // fixed title, so showLine(0) below always finds an entry.
        if (lines.isEmpty()) {
            lines.add(new LineBean(0, 0));
            lineData.add(null);
            lineTitles.add("学习记录");
        }
        for (int i = 0; i < lines.size(); i++) {
            // Copied into a final local so that each tab's listener keeps its own index rather
            // than the loop variable.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(lineTitles.get(i));
            tab.setPadding(20, 10, 20, 10);
            tab.setBackgroundResource(R.drawable.button_bg);
            tab.setTextColor(getResources().getColor(R.color.button_text));
            tab.setFocusable(true);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLine(index);
                }
            });
            ll_rank_lines.addView(tab);
        }
        // Shows the first line's page at startup without waiting for a tap.
        showLine(0);
    }

    private void parseLines(String courseDet) {
        // A null or empty string leaves all three lists empty, so the placeholder is used.
        if (TextUtils.isEmpty(courseDet)) {
            return;
        }
        try {
            // getJSONObject and getJSONArray throw when result, info or line is missing, and that
            // lands in the catch; the fields of each line use opt instead, so a missing line_id or
            // line_trystatus becomes 0 and a missing course array gives null data.
            JSONObject info = new JSONObject(courseDet).getJSONObject("result").getJSONObject("info");
            JSONArray array = info.getJSONArray("line");
            for (int i = 0; i < array.length(); i++) {
                JSONObject line = array.getJSONObject(i);
                lines.add(new LineBean(line.optInt("line_id"), line.optInt("line_trystatus")));
                JSONArray courses = line.optJSONArray("course");
                lineData.add(courses == null ? null : courses.toString());
                // A blank or missing line_name gives a numbered title that counts from 1; for
                // example, the third line (i = 2) becomes 线路3.
                lineTitles.add(TextUtils.isEmpty(line.optString("line_name")) ? "线路" + (i + 1) : line.optString("line_name"));
            }
        } catch (Exception e) {
            // A throw in the middle of the array can leave some lines already added; clearing all
            // three lists keeps them the same length and leads to the placeholder.
            lines.clear();
            lineData.clear();
            lineTitles.clear();
        }
    }

    private void showLine(int index) {
        Bundle args = new Bundle();
        // Example: with tag 0, index 1 sends tag 2; with tag 5, every page gets 5.
        args.putInt("tag", tag == 0 ? index + 1 : tag);
        args.putString("data", lineData.get(index));
        args.putString("title", lineTitles.get(index));
        args.putInt("line_status", lines.get(index).getLine_status());
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        // replace removes the previous page. commitAllowingStateLoss lets the swap run even after
        // the activity state has been saved, and then the swap is not kept if that state is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_rank_content, fragment).commitAllowingStateLoss();
    }
}
