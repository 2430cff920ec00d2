/*
 * Shows a list whose adapter is built from the tools_items string array and the host activity.
 */
package com.zenmerix.guzheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenmerix.guzheng.R;
import com.zenmerix.guzheng.adapter.TunAdapter;

/**
 * 工具页：定弦的基本信息
 */
public class ToolsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ListView, or this cast throws.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_tools, container, false);
        listView.setAdapter(new TunAdapter(getResources().getStringArray(R.array.tools_items), getActivity()));
        return listView;
    }
}
