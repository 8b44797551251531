/*
 * Builds and draws the cells of a month calendar for a grid view. The constructor builds a list of
 * 42 consecutive Date values once from the month Calendar it is given; getView turns each one into
 * a new cell coloured for weekend, today and the selected day. Days outside that month are drawn
 * in a muted text colour. setSelectedDate only changes the stored value, so callers need
 * notifyDataSetChanged to redraw.
 */
package com.dradanix.sf.model;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanix.sf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Supplies a fixed 42-cell grid (six weeks) of dates around the given month, starting on a Sunday.
 */
public final class CalendarAdapter extends BaseAdapter {
    private Activity activity;
    private Calendar monthCalendar = Calendar.getInstance();
    private Calendar selectedDate = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    private int currentMonth = 0;
    Resources resources;
    ArrayList dates;

    /**
     * Compares year, month and day of month in the default time zone, so two times on the same day
     * count as equal.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        return (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate());
    }

    public CalendarAdapter(Activity a, Calendar monthCalendar) {
        this.monthCalendar = monthCalendar;
        this.activity = a;
        this.resources = this.activity.getResources();
        this.dates = buildDates();
    }

    /**
     * Changes the Calendar passed to the constructor in place: it ends up 42 days after the first
     * cell.
     */
    private ArrayList buildDates() {
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.currentMonth = monthCalendar.get(Calendar.MONTH);
        // Steps back to the Monday on or before the 1st; DAY_OF_WEEK runs from Sunday = 1 to
        // Saturday = 7. If the 1st is a Wednesday (4), daysBack is 2; if it is a Sunday (1),
        // daysBack is -1 and becomes 6, so the grid begins a full week early and the 1st sits in
        // cell 7.
        int daysBack = monthCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (daysBack < 0) {
            daysBack = 6;
        }
        monthCalendar.add(Calendar.DAY_OF_WEEK, -daysBack);
        // One more day back gives the Sunday before that Monday, where the grid begins, since the
        // list is filled through getTime before each advance.
        monthCalendar.add(Calendar.DAY_OF_MONTH, -1);
        ArrayList dateArray = new ArrayList();
        for (int i = 1; i <= 42; i++) {
            // Each getTime call returns a new Date, so the later add calls do not change the
            // entries already stored.
            dateArray.add(monthCalendar.getTime());
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dateArray;
    }

    /**
     * Only stores the Calendar; cells show the new selection after the next redraw.
     */
    public final void setSelectedDate(Calendar date) {
        selectedDate = date;
    }

    @Override
    public final int getCount() {
        return dates.size();
    }

    @Override
    public final Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(this.activity);
        // Cell ids run from 5000 to 5041 and day-label ids from 500 to 541, one per position.
        cell.setId(position + 5000);
        cell.setGravity(Gravity.CENTER);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setBackgroundColor(this.resources.getColor(R.color.white));
        Date date = (Date) getItem(position);
        Calendar cellCalendar = Calendar.getInstance();
        cellCalendar.setTime(date);
        int cellMonth = cellCalendar.get(Calendar.MONTH);
        int dayOfWeek = cellCalendar.get(Calendar.DAY_OF_WEEK);
        cell.setBackgroundColor(this.resources.getColor(R.color.white));
        // Weekends get their own backgrounds.
        if (dayOfWeek == Calendar.SATURDAY) {
            cell.setBackgroundColor(this.resources.getColor(R.color.text_6));
        } else if (dayOfWeek == Calendar.SUNDAY) {
            cell.setBackgroundColor(this.resources.getColor(R.color.text_7));
        }
        TextView todayLabel = new TextView(this.activity);
        todayLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        todayLabel.setTextSize(9.0f);
        // Colour precedence, last write wins: white, then the weekend colour, then today's colour,
        // then the selected colour. A day that is both today and selected ends up with the
        // selected colour; today alone ends with calendar_zhe_day.
        if (isSameDay(this.today.getTime(), date)) {
            cell.setBackgroundColor(this.resources.getColor(R.color.event_center));
            todayLabel.setText("TODAY!");
        }
        if (isSameDay(this.selectedDate.getTime(), date)) {
            cell.setBackgroundColor(this.resources.getColor(R.color.selection));
        } else if (isSameDay(this.today.getTime(), date)) {
            cell.setBackgroundColor(this.resources.getColor(R.color.calendar_zhe_day));
        }
        TextView day = new TextView(this.activity);
        day.setGravity(Gravity.CENTER_HORIZONTAL);
        // currentMonth was taken before buildDates stepped back, so leading and trailing days from
        // other months get the noMonth colour.
        if (cellMonth == this.currentMonth) {
            todayLabel.setTextColor(this.resources.getColor(R.color.ToDayText));
            day.setTextColor(this.resources.getColor(R.color.Text));
        } else {
            day.setTextColor(this.resources.getColor(R.color.noMonth));
            todayLabel.setTextColor(this.resources.getColor(R.color.noMonth));
        }
        day.setText(String.valueOf(date.getDate()));
        day.setId(position + 500);
        // Each cell carries its Date as a tag, so its date can be read back from the view.
        cell.setTag(date);
        cell.addView(day, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cell.addView(todayLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
