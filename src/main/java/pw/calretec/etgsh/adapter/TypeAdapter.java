/*
 * Shows each category as one TextView, with the title and description on two lines and the
 * category's image drawn on its left.
 */
package pw.calretec.etgsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pw.calretec.etgsh.R;
import pw.calretec.etgsh.model.GuShiTypeModel;

/** 分类列表：图片、标题和简介，故事和电台共用 */
public class TypeAdapter extends ArrayAdapter<GuShiTypeModel> {
    public TypeAdapter(Context context, List<GuShiTypeModel> types) {
        super(context, R.layout.item_type, types);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs item_type's root to be a TextView; super fills it with the item's
        // toString, which is replaced below.
        TextView view = (TextView) super.getView(position, convertView, parent);
        GuShiTypeModel type = getItem(position);
        view.setText(type.title + "\n" + type.content);
        // The 0 arguments leave the top, right and bottom without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(type.image, 0, 0, 0);
        return view;
    }
}
