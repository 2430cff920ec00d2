/*
 * Inflates a fixed help layout and adds no behaviour; attachToRoot is false because the fragment
 * manager attaches the returned view itself.
 */
package com.zenmerix.guzheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenmerix.guzheng.R;

/**
 * 帮助页：调音步骤
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }
}
