/*
 * Renders MainActivity's menu entries as rows with an icon and a title, and routes row clicks back
 * to MainActivity.onMenuItemClick with the entry at that position. Rows are recycled: on first
 * inflation a ViewHolder caching the icon and label views is stored as the row's tag, and later
 * binds reuse it.
 */
package com.pribezo.love.livewallpaper.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribezo.love.livewallpaper.R;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuItem> {

    private ArrayList<MenuItem> items;
    private MainActivity activity;

    public MenuAdapter(MainActivity context, int resource, ArrayList<MenuItem> objects) {
        super(context, resource, objects);
        activity = context;
        items = objects;
    }

    private View.OnClickListener createClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onMenuItemClick(getItem(position));
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(getItem(position).getTitle());
        holder.icon.setImageResource(getItem(position).getIconRes());
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(createClickListener(position));


        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip repeated findViewById lookups.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView label;

        public ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.icon);
            label = (TextView) convertView.findViewById(R.id.name);
        }
    }
}
