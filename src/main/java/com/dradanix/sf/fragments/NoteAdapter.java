/*
 * Lists notes by time and title in a ListView. setItems copies the given list into the adapter's
 * own list, and getView binds one row per note through a NoteViewHolder.
 */
package com.dradanix.sf.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradanix.sf.R;
import com.dradanix.sf.model.Note;

import java.util.ArrayList;
import java.util.List;

final class NoteAdapter extends BaseAdapter {

	public NoteAdapter(CalendarFragment enclosingInstance, Context context) {
		calendarFragment = enclosingInstance;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is ignored and the old items are kept. notifyDataSetChanged is not called here,
	 * so the shown rows change only when a caller calls it.
	 */
	public final void setItems(List newItems) {
		if (newItems != null) {
			items.clear();
			items.addAll(newItems);
		}
	}

	@Override
	public final int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public final Object getItem(int position) {
		return (items == null ? null : items.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		NoteViewHolder holder;

		// Only new rows are inflated and looked up. A recycled row reuses the holder stored in its
		// tag, so findViewById runs once per row.
		if (convertView == null) {
			holder = new NoteViewHolder(this);
			convertView = inflater.inflate(R.layout.note_item, null);
			holder.timeView = (TextView)convertView.findViewById(R.id.note_item_time);
			holder.nameView = (TextView)convertView.findViewById(R.id.note_item_name);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder)convertView.getTag();
		}

		final Note note = (Note)getItem(position);
		holder.timeView.setText(note.time);
		holder.nameView.setText(note.title);
		// The holder keeps the shown note's id, so the row identifies its note and not only its
		// position.
		holder.noteId = note.id;

		return convertView;
	}
	
	final CalendarFragment calendarFragment;
	private List items = new ArrayList();
	private LayoutInflater inflater;

}
