/*
 * Feeds an ExpandableListView from a list of titles and a map from each title to its ZodiacInfo
 * entries. Group positions index titles, and child positions index the list that details holds
 * under that group's title. Every title must therefore be a key in details, or the child count and
 * child lookups fail on a null list. Group rows show the title; child rows show the sign's picture
 * and name, reusing convertView when the list hands one back.
 */
package com.example.test.love.lovetestpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.model.ZodiacInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the titles; each group's children are that title's signs, shown as picture and name.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> titles;
    private HashMap<String, List<ZodiacInfo>> details;

    public CustomExpandableListAdapter(Context context, List<String> titles, HashMap<String, List<ZodiacInfo>> details) {
        this.context = context;
        this.titles = titles;
        this.details = details;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two-step lookup: position to title, then title to its list in details. The count is the
        // size of that list.
        return details.get(titles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same lookup as getChildrenCount, so childPosition must be below that list's size.
        return details.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group ids are unique, but child ids repeat across groups, which
        // is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row gets its title rewritten
        // below, so it never keeps an old title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zodiac_group_item, parent, false);
        }
        TextView group_title = convertView.findViewById(R.id.group_title);
        group_title.setText(titles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zodiac_child_item, parent, false);
        }
        ZodiacInfo zodiacInfo = (ZodiacInfo) getChild(groupPosition, childPosition);
        ImageView child_icon = convertView.findViewById(R.id.child_icon);
        TextView child_name = convertView.findViewById(R.id.child_name);
        // The value from getZodiac_sign is used as a drawable resource id.
        child_icon.setImageResource(zodiacInfo.getZodiac_sign());
        child_name.setText(zodiacInfo.getZodiac_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as selectable so that child click listeners on the list can fire.
        return true;
    }
}
