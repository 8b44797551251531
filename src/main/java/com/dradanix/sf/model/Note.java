/*
 * Holds one note's title, remark, date text, time text, priority and id in public fields; the
 * values are stored exactly as given, with no checks.
 */
package com.dradanix.sf.model;

public final class Note {
    public int id;
    public String date;
    public int priority;
    public String remark;
    public String time;
    public String title;

    /**
     * Priority and id both default to 0.
     */
    public Note(String title, String remark, String date, String time) {
        this(title, remark, date, time, 0, 0);
    }

    public Note(String title, String remark, String date, String time, int priority, int id) {
        this.title = title;
        this.remark = remark;
        this.date = date;
        this.time = time;
        this.priority = priority;
        this.id = id;
    }
}
