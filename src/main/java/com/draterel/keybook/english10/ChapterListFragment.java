/*
 * Shows the list of chapters as cards and restores the action bar and free rotation that the main
 * menu turned off. onCreate shows the action bar and sets its title. onCreateView builds a
 * vertical RecyclerView backed by a CardAdapter.
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterel.keybook.english10.adapter.CardAdapter;
import com.draterel.keybook.english10.data.ContentData;

public class ChapterListFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ActionBar actionBar = ((ParentActivity)getActivity()).getSupportActionBar();
        // The host's support action bar must exist, because the next lines use it with no further
        // check.
        assert actionBar != null;
        actionBar.show();
        ((ParentActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Lifts the orientation lock set by the main menu, so the user can rotate again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        RecyclerView mRecyclerView = view.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that its own size does not change with the adapter contents, so item
        // changes need no full re-layout.
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        RecyclerView.Adapter mAdapter;
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The unit items and the card colors come from two separate ContentData instances.
        mAdapter = new CardAdapter (getActivity(), new ContentData().createUnitItems(),
                    new ContentData().colors);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }
}
