/*
 * Backs a ListView of cities with two lists: setCities stores the full list, and the filter builds
 * a reduced list that becomes the shown one. getCount, getItem and getView all read the shown
 * list, so a position always refers to a filtered row. A filter run works off the UI thread and
 * hands its result to publishResults, which swaps the shown list and redraws.
 */
package com.i5u.jcapp.jcapplication.ui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.JCCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The city list. getFilter keeps the cities whose Chinese name, city code or pinyin code contains
 * the typed text, ignoring case; empty text shows all of them again.
 */
public class CitiyListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * All cities set, and the ones shown now (all of them, or those the filter kept).
     */
    private List<JCCity> cities = new ArrayList<>();
    private List<JCCity> shown = new ArrayList<>();
    /**
     * Created on the first getFilter call and then reused, so every filter request goes through
     * one Filter.
     */
    private CityFilter filter;

    public CitiyListAdapter(Context context) {
        this.context = context;
    }

    public void setCities(ArrayList<JCCity> cities) {
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.cities = cities == null ? new ArrayList<JCCity>() : cities;
        // Resets any earlier filtering: the shown list is the full list itself, not a copy.
        this.shown = this.cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public JCCity getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position in the shown list, so the same city gets a different id
        // once a filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the two TextViews only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.tv_city_code = (TextView) convertView.findViewById(R.id.tv_city_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JCCity city = shown.get(position);
        viewHolder.tv_city_name.setText(city.CityChina);
        viewHolder.tv_city_code.setText(city.CityCode);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CityFilter();
        }
        return filter;
    }

    private static boolean contains(String field, String text) {
        // A null field never matches, and text must already be lower case, as performFiltering
        // makes it; e.g. typed "Bj" becomes "bj" and matches a code "BJ".
        return field != null && field.toLowerCase(Locale.ROOT).contains(text);
    }

    private class CityFilter extends Filter {

        /**
         * Runs on the filter's own thread, so it only reads the list it started with.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<JCCity> all = cities;
            List<JCCity> kept;
            if (constraint == null || constraint.length() == 0) {
                kept = all;
            } else {
                // Locale.ROOT keeps lower-casing the same under every device locale, so both sides
                // compare alike.
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                kept = new ArrayList<>();
                for (JCCity city : all) {
                    if (contains(city.CityChina, text) || contains(city.CityCode, text)
                            || contains(city.PyCode, text)) {
                        kept.add(city);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so shown is replaced on the same thread where getView reads
            // it.
            shown = (List<JCCity>) results.values;
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView tv_city_name;
        TextView tv_city_code;
    }
}
