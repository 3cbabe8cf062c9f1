/*
 * Shows a vertical list of subjects read from the local database and opens a detail screen when
 * one is tapped. onViewCreated sets up the recycler view first and then calls loadSubjects, which
 * queries MakeupDbHelper on BackgroundExecutor. The result comes back to this fragment through
 * RefreshHandler, which holds the fragment only weakly. The subjects list is handed to the adapter
 * when the adapter is built, and refreshAdapter later appends to that list and then notifies the
 * adapter. onDestroy drops any result still queued so it is never delivered.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.MTSwipeRefreshLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.SubjectDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.adapter.SubjectAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseFragment {

    /**
     * Backing data for the adapter and for click lookups; a tapped position is used directly as an
     * index into this list.
     */
    private List<Subject> subjects = new ArrayList<>();

    private SubjectAdapter adapter;

    private LoadMoreRecyclerView recyclerView;
    /**
     * Created when the fragment is constructed, so the Handler binds to that thread's Looper, and
     * handleMessage runs there.
     */
    private RefreshHandler handler = new RefreshHandler(this);
    private com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager layoutManager;

    public static SubjectFragment newInstance() {
        return new SubjectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.try_makeup_subject_fragment, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message, so a database result still queued is
        // discarded instead of reaching a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Must follow initViews, because the result handler calls notifyDataSetChanged on the
        // adapter created there.
        loadSubjects();
    }

     private void initViews(View view) {
        MTSwipeRefreshLayout refreshLayout = (MTSwipeRefreshLayout) view.findViewById(R.id.try_makeup_list_srl);
        // Pull-to-refresh and load-more are both switched off, because the whole list arrives in a
        // single load.
        refreshLayout.setEnabled(false);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.try_makeup_list_lmrl);
        recyclerView.setCanLoadMore(false);
        layoutManager = new MakeupLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.try_makeup_subject_item_divider));
        recyclerView.addItemDecoration(decoration);
        // The adapter receives the same subjects field that refreshAdapter fills later, so it is
        // created here with an empty list.
        adapter = new SubjectAdapter(subjects);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(itemClickListener);
    }

    private HeaderFooterRecyclerView.OnItemClickListener itemClickListener = new HeaderFooterRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Records the click with an empty first argument and the subject id as a string, then
            // passes that same id to the detail activity.
            TryMakeupStatistics.subjectClickStats.onSubjectClick("", String.valueOf(subjects.get(position).getId()));
            SubjectDetailActivity.start(getActivity(), String.valueOf(subjects.get(position).getId()));
        }
    };

    private void loadSubjects() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the list, which may be null, is sent as msg.obj with
                // what set to 0, and the handler does not look at what.
                List<Subject> subjectList = MakeupDbHelper.getSubjects(-1);
                handler.obtainMessage(0, subjectList).sendToTarget();
            }
        });
    }

    /**
     * Appends rather than replaces, so a second load would add the same subjects again; a null or
     * empty list adds nothing but still triggers a redraw.
     */
    private void refreshAdapter(List<Subject> subjectList) {
        if (subjectList != null && subjectList.size() > 0) {
            subjects.addAll(subjectList);
        }
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        // Scrolls smoothly to position 0 through the layout manager, passing null for the
        // RecyclerView state.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
    }

    /**
     * Static, and referring to the fragment only through a WeakReference, so a pending message
     * does not keep a finished fragment in memory.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<SubjectFragment> fragment;

        RefreshHandler(SubjectFragment subjectFragment) {
            fragment = new WeakReference<>(subjectFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SubjectFragment subjectFragment = fragment.get();
            // If the fragment has already been collected, the loaded list is simply dropped.
            if (subjectFragment == null) {
                return;
            }
            // An unchecked cast; the only sender is loadSubjects, which always puts a
            // List<Subject> or null in obj.
            subjectFragment.refreshAdapter((List<Subject>) msg.obj);
        }
    }
}
