/*
 * Shows a list of other apps, each row with an icon, a title and a description, and opens the
 * row's link when it is tapped. onCreateView fills four parallel lists in step and passes those
 * same list objects to the inner adapter, which reads them by position. Rows reuse their child
 * views through a holder kept in each row's tag. Tapping a row sends an ACTION_VIEW intent built
 * from the link at that row's position.
 */
package com.pa.dslrcontrolplus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MoreAppsFragment extends Fragment {

    /**
     * Created in onCreateView and set to null in onDestroy.
     */
    MoreAppsListAdapter adapter;
    /**
     * Parallel lists: index i in titles, texts, links and icons describes one entry. They must
     * stay the same length, because the adapter takes its count from titles but indexes all four.
     */
    ArrayList<String>   titles = new ArrayList<>();
    ArrayList<String>   texts = new ArrayList<>();
    ArrayList<String>   links = new ArrayList<>();
    ArrayList<Drawable> icons = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_apps, container, false);
        ListView moreAppsList = (ListView) rootView.findViewById(R.id.more_apps_list);

        // The lists outlive the view, so they are emptied first; a rebuilt view would otherwise
        // show every entry twice.
        titles.clear();
        texts.clear();
        links.clear();
        icons.clear();
        // Each block of four adds appends one entry to every list in the same order. A new entry
        // needs all four adds, or getView would pair a title with another entry's link or read
        // past the end of a shorter list.
        titles.add(getString(R.string.skycandy_title));
        texts.add(getString(R.string.skycandy_text));
        links.add(getString(R.string.skycandy_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.sc_icon));
        titles.add(getString(R.string.model_releaser_title));
        texts.add(getString(R.string.model_releaser_text));
        links.add(getString(R.string.model_releaser_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.mr_icon));
        titles.add(getString(R.string.photographers_arsenal_title));
        texts.add(getString(R.string.photographers_arsenal_text));
        links.add(getString(R.string.photographers_arsenal_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.pha_icon));
        titles.add(getString(R.string.astronomers_friend_title));
        texts.add(getString(R.string.astronomers_friend_text));
        links.add(getString(R.string.astronomers_friend_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.af_icon));
        titles.add(getString(R.string.sun_strategy_title));
        texts.add(getString(R.string.sun_strategy_text));
        links.add(getString(R.string.sun_strategy_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.st_icon));
        titles.add(getString(R.string.lighting_diagram_maker_title));
        texts.add(getString(R.string.lighting_diagram_maker_text));
        links.add(getString(R.string.lighting_diagram_link));
        icons.add(ContextCompat.getDrawable(getActivity(), R.drawable.ld_icon));

        // The adapter keeps these same list objects rather than copies, so it reads whatever the
        // fragment's fields hold.
        adapter = new MoreAppsListAdapter(titles, texts, links, icons);
        moreAppsList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the adapter, the lists and their drawables when the fragment is
        // destroyed.
        adapter = null;
        titles = null;
        texts = null;
        links = null;
        icons = null;
    }

    /**
     * Serves the rows of the list from the four parallel lists, reading each one by row position.
     */
    private class MoreAppsListAdapter extends BaseAdapter {

        private ArrayList<String>   titles;
        private ArrayList<String>   texts;
        private ArrayList<String>   links;
        private ArrayList<Drawable> icons;

        MoreAppsListAdapter(ArrayList<String> titles, ArrayList<String> texts, ArrayList<String> links, ArrayList<Drawable> icons) {
            this.titles = titles;
            this.texts = texts;
            this.links = links;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            // The count comes from titles alone; the other three lists are assumed to match its
            // length.
            return titles.size();
        }

        @Override
        public String getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MoreAppsRowHolder rowHolder;
            // A null convertView means a fresh row is inflated and its holder stored in the tag. A
            // recycled row brings its holder back, which skips the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.more_apps_list_item, parent, false);
                rowHolder = new MoreAppsRowHolder(convertView);
                convertView.setTag(rowHolder);
            } else {
                rowHolder = (MoreAppsRowHolder) convertView.getTag();
            }

            rowHolder.icon.setImageDrawable(this.icons.get(position));
            rowHolder.title.setText(this.titles.get(position));
            rowHolder.text.setText(this.texts.get(position));
            // The listener is set on every bind because a recycled row still carries the listener
            // of its old position. For example, a row reused from position 0 to position 4 would
            // otherwise open link 0.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The link string is parsed into a Uri, and ACTION_VIEW lets the system choose
                    // an app that can open it.
                    i.setData(Uri.parse(MoreAppsListAdapter.this.links.get(position)));
                    startActivity(i);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the icon, title and text views of one row so they are looked up only once, when the
     * row is inflated.
     */
    private class MoreAppsRowHolder {

        ImageView icon;
        TextView  title;
        TextView  text;

        MoreAppsRowHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.app_icon);
            title = (TextView) view.findViewById(R.id.app_title);
            text = (TextView) view.findViewById(R.id.app_text);
        }
    }
}
