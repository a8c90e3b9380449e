package mvk.oho.tehigs.calender;

import java.util.Date;

/**
 * Told by CustomCalendarView when the user taps a day or moves to another month.
 */
public interface CalendarListener {

    void onDateSelected(Date date);

    /**
     * Gets a date inside the newly shown month, not always its first day.
     */
    void onMonthChanged(Date date);
}
