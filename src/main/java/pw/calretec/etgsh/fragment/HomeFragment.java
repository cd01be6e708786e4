/*
 * Shows the server's home.html in a TextHtmlImageView created in code, which is the fragment's
 * whole view.
 */
package pw.calretec.etgsh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Response;

import pw.calretec.etgsh.app.HaisApplication;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.view.TextHtmlImageView;

/** 首页：服务器上的首页内容 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextHtmlImageView text_html = new TextHtmlImageView(getActivity());
        // Sent on every onCreateView, so recreating the fragment fetches the page again; the view
        // is returned empty and filled when the answer arrives on the main thread.
        Http.get(HaisApplication.serverUrl("home.html"), new OnHttpListener<String>() {
            @Override
            public void onSuccess(Response response, String data) {
                text_html.setHtml(data);
            }
        });
        return text_html;
    }
}
