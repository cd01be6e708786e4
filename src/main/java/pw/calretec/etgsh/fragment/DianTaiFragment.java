/*
 * Builds a ListView of two station categories in code and shows it through the shared TypeAdapter;
 * tapping a row starts DianTaiPlayerActivity with that category in the intent.
 */
package pw.calretec.etgsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.activity.DianTaiPlayerActivity;
import pw.calretec.etgsh.adapter.TypeAdapter;
import pw.calretec.etgsh.app.HaisApplication;
import pw.calretec.etgsh.model.DianTaiTypeModel;
import pw.calretec.etgsh.model.GuShiTypeModel;

/** 电台：分类列表，点击后打开播放器 */
public class DianTaiFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Typed as List<GuShiTypeModel> so that TypeAdapter, which takes the base class, accepts
        // the stations; final because the click listener reads it.
        final List<GuShiTypeModel> types = Arrays.asList(
                new DianTaiTypeModel(R.drawable.diantai_erge, "儿歌电台", "好听的儿歌",
                        HaisApplication.serverUrl("diantai/erge.json")),
                new DianTaiTypeModel(R.drawable.diantai_shuiqian, "睡前故事", "伴宝宝入睡的故事",
                        HaisApplication.serverUrl("diantai/shuiqian.json")));
        ListView list = new ListView(getActivity());
        list.setAdapter(new TypeAdapter(getActivity(), types));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes types directly because the list has no headers; for example,
                // tapping the second row sends the 睡前故事 model with the shuiqian.json address.
                startActivity(new Intent(getActivity(), DianTaiPlayerActivity.class)
                        .putExtra(DianTaiPlayerActivity.INTENT_ENTITY_KEY, types.get(position)));
            }
        });
        // The ListView itself is the fragment's root; no layout file is used.
        return list;
    }
}
