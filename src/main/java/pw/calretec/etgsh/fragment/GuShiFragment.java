/*
 * Shows the story categories in list_type; tapping one fetches that category's HTML page as text
 * and renders it in text_html below, through Http's main-thread callback.
 */
package pw.calretec.etgsh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.okhttp.Response;

import java.util.Arrays;
import java.util.List;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.adapter.TypeAdapter;
import pw.calretec.etgsh.app.HaisApplication;
import pw.calretec.etgsh.model.GuShiTypeModel;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.view.TextHtmlImageView;

/** 故事：分类列表，点击后在下方显示该分类的故事 */
public class GuShiFragment extends Fragment {
    /**
     * Kept in a field so the request callback can still reach it after onCreateView returns.
     */
    private TextHtmlImageView text_html;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gushi, container, false);
        text_html = (TextHtmlImageView) view.findViewById(R.id.text_html);
        // Each url comes from serverUrl, so the pages live under the server address; row 0 is
        // tonghua.html and row 1 is yuyan.html.
        final List<GuShiTypeModel> types = Arrays.asList(
                new GuShiTypeModel(R.drawable.gushi_tonghua, "童话故事", "公主、王子和小动物的故事",
                        HaisApplication.serverUrl("gushi/tonghua.html")),
                new GuShiTypeModel(R.drawable.gushi_yuyan, "寓言故事", "小故事里的大道理",
                        HaisApplication.serverUrl("gushi/yuyan.html")));
        ListView list_type = (ListView) view.findViewById(R.id.list_type);
        list_type.setAdapter(new TypeAdapter(getActivity(), types));
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The anonymous OnHttpListener<String> makes Http return the body as raw text;
                // quick taps each send a request, and whichever answer arrives last stays shown.
                Http.get(types.get(position).url, new OnHttpListener<String>() {
                    @Override
                    public void onSuccess(Response response, String data) {
                        // Failures fall to the default onFailure toast, which leaves the last page
                        // in place.
                        text_html.setHtml(data);
                    }
                });
            }
        });
        return view;
    }
}
