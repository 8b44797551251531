/*
 * Caches the two text views of a note row and the id of the note it shows.
 */
package com.dradanix.sf.fragments;

import android.widget.TextView;

public final class NoteViewHolder {

	public NoteViewHolder(NoteAdapter enclosingInstance) {
		adapter = enclosingInstance;
	}

	public TextView nameView;
	public TextView timeView;
	public int noteId;
	
	final NoteAdapter adapter;
}
