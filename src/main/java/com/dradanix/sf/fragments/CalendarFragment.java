/*
 * Shows a month calendar with a list of notes for the selected day below it. onCreateView builds a
 * weekday header grid and a ViewFlipper, and buildGrids fills the flipper with grids for the
 * current, next and previous month, all taken from currentCalendar. Touches on the grids go to a
 * GestureDetector with CalendarGestureListener. showNextMonth and showPreviousMonth flip with
 * slide animations and step month, year and currentCalendar. The package-private fields such as
 * the adapters, selectedDate and isAnimating can be reached by helper classes in this package,
 * such as the animation and key listeners built with this fragment. The note list reloads from
 * AlarmDatabase on every resume.
 */
package com.dradanix.sf.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.dradanix.sf.R;
import com.dradanix.sf.calendar.AddNoteActivity;
import com.dradanix.sf.calendar.NoteDetailActivity;
import com.dradanix.sf.model.CalendarAdapter;
import com.dradanix.sf.model.CalendarGridView;
import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.util.DateUtil;
import com.dradanix.sf.util.NumberFormatUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 日历界面
 * 
 */
public class CalendarFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Root of the inflated layout; the weekday header and the flipper are added to it in code, not
     * from XML.
     */
    private RelativeLayout rootLayout;
    /**
     * 滑动日历显示
     */
    private ViewFlipper flipper;
    /**
     * 星期标题表格
     */
    private GridView weekdayGrid;
    /**
     * 上一个月的日期表格
     */
    private GridView prevGrid;
    /**
     * 当前月日期表格
     */
    GridView currentGrid;
    /**
     * 下一个月日期表格
     */
    private GridView nextGrid;
    /**
     * 当前月日期List Adapter
     */
    CalendarAdapter currentAdapter;
    /**
     * 上一个月日期List Adapter
     */
    CalendarAdapter prevAdapter;
    /**
     * 下一个月日期List Adapter
     */
    CalendarAdapter nextAdapter;
    /**
     * 手指滑动日历手势监听器
     */
    GestureDetector gestureDetector = null;
    /**
     * 填充日历控件用
     */
    private Context context;
    /**
     * 当前日历，当前日历控件显示月份是该变量月份
     */
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * 选中的日期
     */
    Calendar selectedDate = Calendar.getInstance();
    /**
     * 今天
     */
    private Calendar today = Calendar.getInstance();
    /**
     * 顶部按钮，显示当前月份
     */
    private Button todayButton = null;
    /**
     * 每周第一天，周一开始值为2，周日开始值为1
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    /**
     * 当前月份
     */
    private int month = 0;
    /**
     * 当前年份
     */
    private int year = 0;
    /**
     * 是否正在切换月
     */
    boolean isAnimating = false;
    /**
     * 动画
     */
    private Animation slideTopIn, slideTopOut, slideBottomIn, slideBottomOut;
    /**
     * 切换月份动画监听器
     */
    Animation.AnimationListener animationListener = new CalendarAnimationListener(
            this);
    /**
     * 对话框按键监听器
     */
    DialogInterface.OnKeyListener keyListener = new CalendarKeyListener(this);

    /**
     * Created in onCreateView; showNotes uses it, so notes can only be loaded after the view
     * exists.
     */
    private NoteAdapter noteAdapter;

    private ListView noteList;

    /**
     * 生成3个日历表格
     */
    final void buildGrids() {
        // 得到3个日历
        Calendar prevCal, thisCal, nextCal;
        // Three separate copies, so moving prevCal and nextCal by a month leaves currentCalendar
        // unchanged.
        prevCal = Calendar.getInstance();
        thisCal = Calendar.getInstance();
        nextCal = Calendar.getInstance();

        prevCal.setTime(currentCalendar.getTime());
        thisCal.setTime(currentCalendar.getTime());
        nextCal.setTime(currentCalendar.getTime());

        // 得到上一个月的日历表格
        prevGrid = new CalendarGridView(context);
        // Calendar.add carries across years, e.g. January steps back to December of the year
        // before.
        prevCal.add(Calendar.MONTH, -1);
        prevAdapter = new CalendarAdapter(homeActivity, prevCal);
        prevGrid.setAdapter(prevAdapter);
        prevGrid.setId(55);
        // 得到当前月的日历表格
        currentGrid = new CalendarGridView(context);
        currentAdapter = new CalendarAdapter(homeActivity, thisCal);
        currentGrid.setAdapter(currentAdapter);
        currentGrid.setId(55);
        // 得到下一个月的日历表格
        nextGrid = new CalendarGridView(context);
        nextCal.add(Calendar.MONTH, 1);
        nextAdapter = new CalendarAdapter(homeActivity, nextCal);
        nextGrid.setAdapter(nextAdapter);
        nextGrid.setId(55);

        // All three grids send touches to onTouch, which hands them to gestureDetector.
        currentGrid.setOnTouchListener(this);
        prevGrid.setOnTouchListener(this);
        nextGrid.setOnTouchListener(this);

        // Drops the grids of an earlier build, so the flipper always holds exactly the three new
        // ones.
        if (flipper.getChildCount() != 0) {
            flipper.removeAllViews();
        }
        // Child order is current, next, previous, so showNext from the current grid reaches next
        // month and showPrevious wraps from index 0 to the last child, the previous month.
        flipper.addView(currentGrid);
        flipper.addView(nextGrid);
        flipper.addView(prevGrid);

        // 改顶部按钮文本内容
        String monthText = currentCalendar.get(Calendar.YEAR) + "-"
                + NumberFormatUtil.formatTwoDigits(
                        currentCalendar.get(Calendar.MONTH) + 1);
        // Month is zero-based in Calendar, hence the + 1; for example, index 2 shows as "03".
        todayButton.setText(monthText);
    }

    /**
     * 显示下一个月的日历
     */
    public final void showNextMonth() {
        // Only flips the view and steps the counters; the grids themselves are not rebuilt here.
        flipper.setInAnimation(this.slideTopIn);// 设置动画
        flipper.setOutAnimation(this.slideTopOut);
        flipper.showNext();
        month++;
        if (month == 12) {// 判断月份
            // Month counts 0 to 11 like Calendar.MONTH, so going past 11 wraps to 0 and moves to
            // the next year.
            month = 0;
            year++;
        }
        // 设置当前日期
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.MONTH, month);// 设置月份。月从0开始。
        currentCalendar.set(Calendar.YEAR, year);
    }

    /**
     * 显示选中日期的日程
     */
    public final void showNotes(String dateStr) {
        // The date string must use the yyyy-MM-dd form made by DateUtil.formatDate.
        List items = AlarmDatabase.getAlarmsByDate(dateStr);
        noteAdapter.setItems(items);
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * 显示上一个月的日历
     */
    public final void showPreviousMonth() {
        flipper.setInAnimation(this.slideBottomIn);
        flipper.setOutAnimation(this.slideBottomOut);
        flipper.showPrevious();

        month--;
        // Going below 0 wraps to 11 and moves to the year before.
        if (month == -1) {
            month = 11;
            year--;
        }

        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        currentCalendar.set(Calendar.MONTH, month);// 设置月份。月从0开始。
        currentCalendar.set(Calendar.YEAR, year);
    }

    public final void refreshNotes() {
        // Formats selectedDate as yyyy-MM-dd, the form showNotes passes to AlarmDatabase.
        String dateStr = DateUtil.formatDate(selectedDate.getTime());
        showNotes(dateStr);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; other ids fall through to nothing.
        switch (v.getId()) {
        case R.id.add_note_btn:
            Intent intent = new Intent(homeActivity, AddNoteActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because it sets homeActivity.
        context = homeActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        todayButton = (Button) view.findViewById(R.id.today_btn);

        Button addNoteBtn = (Button) view.findViewById(R.id.add_note_btn);
        addNoteBtn.setOnClickListener(this);

        // The flipper is built in code and placed into rootLayout below the weekday header.
        flipper = new ViewFlipper(homeActivity);
        flipper.setId(55);
        // Without this the first switch after each buildGrids plays no animation and never
        // reaches animationListener.
        flipper.setAnimateFirstView(true);
        today.setTimeInMillis(System.currentTimeMillis());
        today.setFirstDayOfWeek(firstDayOfWeek);

        // selectedDate starts at the current time, so this first branch runs only when it has been
        // set to the epoch; otherwise the calendar opens on the selected date's month.
        if (this.selectedDate.getTimeInMillis() == 0) {
            currentCalendar.setTimeInMillis(System.currentTimeMillis());
            currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        } else {
            currentCalendar.setTimeInMillis(this.selectedDate
                    .getTimeInMillis());
            currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        }

        // 生成星期表格
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        GridView gv = new GridView(homeActivity);
        gv.setLayoutParams(rlp);
        gv.setNumColumns(7);
        gv.setGravity(Gravity.CENTER_VERTICAL);
        gv.setVerticalSpacing(1);
        gv.setHorizontalSpacing(1);
        gv.setBackgroundColor(getResources().getColor(
                R.color.calendar_background));

        Display display = homeActivity.getWindowManager().getDefaultDisplay();
        // Integer division leaves a few pixels over, and half of them pad the left, e.g. width
        // 1080 gives cells of 154, 1078 in all, and padding 1.
        int cellWidth = display.getWidth() / 7;
        int padding = (display.getWidth() - cellWidth * 7) / 2;

        gv.setPadding(padding, 0, 0, 0);
        this.weekdayGrid = gv;

        rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // weekdayGrid is the same object as gv, so these calls replace the layout params and the
        // spacing of 1 set above.
        weekdayGrid.setLayoutParams(rlp);
        weekdayGrid.setVerticalSpacing(0);
        weekdayGrid.setHorizontalSpacing(0);

        WeekdayAdapter adapter = new WeekdayAdapter(this, homeActivity);

        weekdayGrid.setAdapter(adapter);
        // Id 66 is the anchor for the flipper's BELOW rule further down.
        weekdayGrid.setId(66);

        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.BELOW, 77);

        rootLayout.addView(weekdayGrid, llp);
        // 生成日历表格
        buildGrids();
        // 滑动的内容
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Puts the month grids directly under the weekday header.
        rlp1.addRule(RelativeLayout.BELOW, 66);
        rootLayout.addView(flipper, rlp1);

        // 设置缺省状态为当前月
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // month and year are read after day 1 is set, and before the step back to Monday below, so
        // they still name the shown month.
        month = currentCalendar.get(Calendar.MONTH);
        year = currentCalendar.get(Calendar.YEAR);
        // 显示当前月日历
        String monthText = currentCalendar.get(Calendar.YEAR) + "-"
                + NumberFormatUtil.formatTwoDigits(
                        currentCalendar.get(Calendar.MONTH) + 1);
        todayButton.setText(monthText);
        // 回退到所在周的周一

        int dw = currentCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so minus 2 makes Monday 0 and turns
        // Sunday's -1 into 6. For example, a first day on a Wednesday (4) moves back 2 days, which
        // can land in the previous month.
        if (dw < 0) {
            dw = 6;
        }
        currentCalendar.add(Calendar.DAY_OF_WEEK, -dw);

        slideTopIn = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_bottom_out);

        // One listener serves all four animations, forward and backward.
        slideTopIn.setAnimationListener(this.animationListener);
        slideTopOut.setAnimationListener(this.animationListener);
        slideBottomIn.setAnimationListener(this.animationListener);
        slideBottomOut.setAnimationListener(this.animationListener);
        // 添加手势操作
        gestureDetector = new GestureDetector(homeActivity,
                new CalendarGestureListener(this));

        // 生成日历下方日程列表
        noteAdapter = new NoteAdapter(this, homeActivity);
        // Shows the empty_tip view whenever the adapter has no notes.
        noteList = (ListView) view.findViewById(R.id.note_list);
        noteList.setAdapter(noteAdapter);
        noteList.setEmptyView(view.findViewById(R.id.empty_tip));
        noteList.setOnItemClickListener(this);
        noteList.setOnItemLongClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Rows without a NoteViewHolder tag are ignored; otherwise the note's id goes to the
        // detail screen as "note_id".
        NoteViewHolder holder = (NoteViewHolder) view.getTag();
        if (holder != null) {
            Intent intent = new Intent(homeActivity, NoteDetailActivity.class);
            intent.putExtra("note_id", holder.noteId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
            long id) {
        // Returning false reports the long press as not handled.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads notes for selectedDate on every resume, so notes changed in other activities
        // appear on return.
        refreshNotes();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result decides whether the touch counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }

}
