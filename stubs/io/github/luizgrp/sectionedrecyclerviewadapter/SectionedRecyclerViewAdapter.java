// Stand-in for the SectionedRecyclerViewAdapter library's adapter: lays its sections out one after another, each a header then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 2;
    private static final int TYPES_PER_SECTION = 3;

    private final List<b_2> sections = new ArrayList<>();

    public void addSection(b_2 section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % TYPES_PER_SECTION;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts as one header row plus a() item rows; unlike the library's adapter,
        // this stub has no footers, hidden sections or loading, failed and empty states.
        for (b_2 section : sections) {
            count += 1 + section.a();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).a();
            if (position < start + size) {
                return i * TYPES_PER_SECTION + (position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        b_2 section = sections.get(viewType / TYPES_PER_SECTION);
        boolean header = viewType % TYPES_PER_SECTION == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerLayoutId : section.itemLayoutId, parent, false);
        return header ? section.b(view) : section.a(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (b_2 section : sections) {
            int size = 1 + section.a();
            if (position < start + size) {
                if (position == start) {
                    section.a(holder);
                } else {
                    section.a(holder, position - start - 1);
                }
                return;
            }
            start += size;
        }
    }
}
