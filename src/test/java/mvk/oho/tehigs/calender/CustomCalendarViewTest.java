/*
 * Builds a CustomCalendarView in a plain activity and records what its CalendarListener reports.
 * The view shows February 2020, with weeks starting on Sunday and overflow days shown. Tests tap
 * day cells, the next and previous buttons and markDayAsSelectedDay, then read cell texts,
 * backgrounds and the month title.
 */
package mvk.oho.tehigs.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.model.ModelKeyLang;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarViewTest {
    private final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    private final List<String> selected = new ArrayList<>();
    private final List<String> changed = new ArrayList<>();
    private CustomCalendarView calendarView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModelKeyLang keyLang = new ModelKeyLang();
        // Sunday is saved as Sun and the third month as March in the "save_data" preferences
        // before the view is built, so the labels it shows are known.
        activity.getSharedPreferences("save_data", 0).edit()
                .putString(keyLang.getSunday(), "Sun").putString(keyLang.getMonths_s3(), "March").commit();
        calendarView = new CustomCalendarView(activity, null);
        // Selected dates are kept as dd-MM-yyyy and month changes as MM-yyyy, in the order the
        // view reports them.
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                selected.add(df.format(date));
            }

            @Override
            public void onMonthChanged(Date date) {
                changed.add(new SimpleDateFormat("MM-yyyy").format(date));
            }
        });
        // As the pages set it up; February 2020 starts on a Saturday and has 29 days.
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setShowOverflowDate(true);
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, Calendar.FEBRUARY, 10);
        calendarView.refreshCalendar(calendar);
    }

    private TextView day(int week, int i) {
        ViewGroup weeks = (ViewGroup) calendarView.findViewById(R.id.lnCalendarWeeks);
        // Week rows are the children of lnCalendarWeeks, and each row's children are its day
        // cells, with Sunday first.
        return (TextView) ((ViewGroup) weeks.getChildAt(week)).getChildAt(i);
    }

    private int background(TextView tv) {
        // A missing background counts as 0, and any background is cast to a ColorDrawable.
        return tv.getBackground() == null ? 0 : ((ColorDrawable) tv.getBackground()).getColor();
    }

    @Test
    public void weeksStartOnSundayWithOverflowDaysAndATapReportsAndMarksTheDay() throws Exception {
        TextView title = (TextView) ((ViewGroup) calendarView.findViewById(R.id.lnCalendarWeekTitle)).getChildAt(0);
        assertEquals("Sun", title.getText().toString());
        // Feb 1 is the Saturday in column 6, so columns 0 to 5 of the first row show Jan 26 to 31;
        // they are visible because overflow is on.
        assertEquals("26", day(0, 0).getText().toString());
        assertEquals(View.VISIBLE, day(0, 0).getVisibility());
        // Feb 29 falls on a Saturday, the last cell of the fifth row, so the month needs exactly
        // five rows.
        assertEquals("29", day(4, 6).getText().toString());
        assertEquals(5, ((ViewGroup) calendarView.findViewById(R.id.lnCalendarWeeks)).getChildCount());

        // Row 2 starts on Feb 9, so its column 5 is Feb 14; the overflow cell reports its own
        // January date.
        day(2, 5).performClick();
        day(0, 0).performClick();
        assertEquals("[14-02-2020, 26-01-2020]", selected.toString());
        int selectedColor = background(day(0, 0));
        assertNotEquals(background(day(2, 5)), selectedColor);

        // Marking the 14th again moves the selected colour back from the Jan 26 cell.
        calendarView.markDayAsSelectedDay(df.parse("14-02-2020"));
        assertEquals(selectedColor, background(day(2, 5)));
        assertNotEquals(selectedColor, background(day(0, 0)));
    }

    @Test
    public void nextAndPreviousShowAndReportTheOtherMonth() {
        calendarView.findViewById(R.id.tvCalendarNext).performClick();
        assertEquals("March 2020", ((TextView) calendarView.findViewById(R.id.tvCalendarMonth)).getText().toString());
        // March 1 2020 is a Sunday, so the first cell shows 1.
        assertEquals("1", day(0, 0).getText().toString());
        calendarView.findViewById(R.id.tvCalendarPrev).performClick();
        calendarView.findViewById(R.id.tvCalendarPrev).performClick();
        assertEquals("[03-2020, 02-2020, 01-2020]", changed.toString());
        // setUp stores no January label, so after two steps back the title keeps only the space
        // and the year.
        assertEquals(" 2020", ((TextView) calendarView.findViewById(R.id.tvCalendarMonth)).getText().toString());
    }
}
