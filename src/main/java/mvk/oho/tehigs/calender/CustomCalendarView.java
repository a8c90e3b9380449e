/*
 * Builds a month grid of day TextViews inside lnCalendarWeeks, each tagged with its Date and
 * sharing one click listener. refreshCalendar rebuilds the titles and weeks from a clone of the
 * given calendar; onSetDayColors then styles every cell by comparing yyyyMMdd strings with today,
 * the selected date and the shown month. The prev and next controls clone the current calendar,
 * shift it by a month and refresh before telling the listener. The setters for first weekday and
 * overflow days redraw at once, so they can be called any time after construction.
 */
package mvk.oho.tehigs.calender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.manager.AllCommand;

/**
 * A one-month calendar that layouts inflate by this name: the month with previous/next controls,
 * the weekday titles from the stored lang strings and a grid of days the user taps.
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * yyyyMMdd strings compare whole days and ignore the time of day; their first six characters
     * give the year and month.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private AllCommand allCommand = new AllCommand();
    /**
     * Holds the shown month. refreshCalendar replaces it with a clone, so the Calendar a caller
     * passes in is not changed by later month moves.
     */
    private Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
    private CalendarListener calendarListener;
    /**
     * Uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday; the offsets in
     * refreshCalendar assume this range.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    /**
     * Null until a day is tapped or marked. It is kept across month changes, so the mark returns
     * when its month is shown again.
     */
    private Date selectedDate;
    private TextView tvCalendarMonth;
    private LinearLayout lnCalendarWeekTitle;
    private LinearLayout lnCalendarWeeks;

    private final OnClickListener onDayClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Date put on each cell in refreshCalendar. The cell is marked before
            // the listener hears about it.
            markDayAsSelectedDay((Date) view.getTag());
            if (calendarListener != null) {
                calendarListener.onDateSelected((Date) view.getTag());
            }
        }
    };

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_calendar_layout, this, true);
        tvCalendarMonth = findViewById(R.id.tvCalendarMonth);
        lnCalendarWeekTitle = findViewById(R.id.lnCalendarWeekTitle);
        lnCalendarWeeks = findViewById(R.id.lnCalendarWeeks);
        findViewById(R.id.tvCalendarPrev).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeMonth(-1);
            }
        });
        findViewById(R.id.tvCalendarNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeMonth(1);
            }
        });
        // The first draw happens here, so the current month shows before any setter runs.
        refreshCalendar(currentCalendar);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        refreshCalendar(currentCalendar);
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        refreshCalendar(currentCalendar);
    }

    /**
     * Shows the month of the given calendar. The grid runs from the first day of the week that holds
     * the 1st to the end of the week that holds the last day; the other months' days in it are
     * grey, and hidden when overflow dates are off.
     */
    public void refreshCalendar(Calendar calendar) {
        // Cloned so the grid-building below and later month moves never change the caller's
        // object.
        currentCalendar = (Calendar) calendar.clone();
        int month = currentCalendar.get(Calendar.MONTH);
        tvCalendarMonth.setText(allCommand.getMonth(getContext(), month) + " " + currentCalendar.get(Calendar.YEAR));

        // getTitleDay holds Sunday=1 to Saturday=7, the Calendar.DAY_OF_WEEK values.
        String[] titleDay = allCommand.getTitleDay(getContext());
        lnCalendarWeekTitle.removeAllViews();
        for (int i = 0; i < 7; i++) {
            // Example: with firstDayOfWeek 2 (Monday) the indices run 2, 3, 4, 5, 6, 7, 1, so the
            // titles go Monday to Sunday; the +1 fits the 1-based titleDay array.
            addDayView(lnCalendarWeekTitle).setText(titleDay[(firstDayOfWeek - 1 + i) % 7 + 1]);
        }

        Calendar day = Calendar.getInstance(Locale.getDefault());
        // clear() zeroes the time fields, so every Date tagged on a cell is midnight of its day.
        day.clear();
        day.set(currentCalendar.get(Calendar.YEAR), month, 1);
        // Steps back to the first cell of the week that holds the 1st. Example: with Sunday first,
        // a month that starts on a Wednesday (4) moves back (4-1+7)%7 = 3 days to Sunday. The +7
        // keeps the value non-negative when the 1st's weekday number is below firstDayOfWeek.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        lnCalendarWeeks.removeAllViews();
        // The do-while always draws at least one week. After each full week it checks the next day
        // and stops once that day is in another month, so the last row ends with the week that
        // holds the month's last day.
        do {
            LinearLayout week = new LinearLayout(getContext());
            lnCalendarWeeks.addView(week);
            for (int i = 0; i < 7; i++) {
                TextView tvDay = addDayView(week);
                tvDay.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                tvDay.setTag(day.getTime());
                tvDay.setOnClickListener(onDayClick);
                // INVISIBLE keeps the cell's space, so the remaining days stay in their weekday
                // columns.
                if (day.get(Calendar.MONTH) != month && !showOverflowDate) {
                    tvDay.setVisibility(View.INVISIBLE);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (day.get(Calendar.MONTH) == month);
        // Styling runs after the rebuild because the new cells start with the layout's default
        // look.
        onSetDayColors();
    }

    /**
     * Remembers the day as the selected one; it is marked whenever its month is shown.
     */
    public void markDayAsSelectedDay(Date date) {
        selectedDate = date;
        onSetDayColors();
    }

    private void onChangeMonth(int amount) {
        Calendar calendar = (Calendar) currentCalendar.clone();
        // Calendar.add carries into the year, so moving back from January gives December of the
        // year before.
        calendar.add(Calendar.MONTH, amount);
        refreshCalendar(calendar);
        if (calendarListener != null) {
            // The listener gets the shifted clone's time, which keeps the current calendar's day
            // and time of day rather than the 1st.
            calendarListener.onMonthChanged(calendar.getTime());
        }
    }

    private TextView addDayView(ViewGroup parent) {
        // Inflated with attachToRoot false and then added by hand, so its layout params are made
        // for this parent and the TextView itself is returned.
        TextView tvDay = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_calendar_day, parent, false);
        parent.addView(tvDay);
        return tvDay;
    }

    // Selected: white on the accent colour; today: bold in the primary colour; other months: grey.
    private void onSetDayColors() {
        String today = dayFormat.format(new Date());
        String selected = selectedDate == null ? "" : dayFormat.format(selectedDate);
        // The first six characters, yyyyMM, name the shown month; a day from another month fails
        // startsWith below and is drawn in the grey colour.
        String month = dayFormat.format(currentCalendar.getTime()).substring(0, 6);
        for (int w = 0; w < lnCalendarWeeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) lnCalendarWeeks.getChildAt(w);
            for (int i = 0; i < week.getChildCount(); i++) {
                TextView tvDay = (TextView) week.getChildAt(i);
                String day = dayFormat.format((Date) tvDay.getTag());
                boolean isSelected = day.equals(selected);
                tvDay.setTypeface(day.equals(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                tvDay.setBackgroundColor(isSelected ? getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
                // Precedence is selected, then today, then the shown month. For example, a
                // selected today is white on the accent colour but is still bold from the typeface
                // line above.
                tvDay.setTextColor(getResources().getColor(isSelected ? R.color.color_txt_bill_white
                        : day.equals(today) ? R.color.colorPrimary
                        : day.startsWith(month) ? R.color.color_text_back : R.color.color_txt_unit_ii));
            }
        }
    }
}
