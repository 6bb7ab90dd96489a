package com.wefika.calendar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.List;

public class CalendarManagerTest {

    /**
     * The limits run from 10 January to 14 February 2024, which spans two months in MONTH state.
     */
    private static final LocalDate MIN = new LocalDate(2024, 1, 10);
    private static final LocalDate MAX = new LocalDate(2024, 2, 14);

    @Test
    public void monthAndWeekCoverTheirDays() {
        Month month = (Month) new CalendarManager(new LocalDate(2024, 2, 5), CalendarManager.State.MONTH, MIN, MAX).getUnits();
        assertEquals(new LocalDate(2024, 2, 1), month.getFrom());
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(new LocalDate(2024, 2, 29), month.getTo());
        List<Week> weeks = month.getWeeks();
        // There are six rows even though five would do: the row of Monday 26 February already
        // reaches 3 March.
        assertEquals(6, weeks.size());
        Day first = weeks.get(0).getDays().get(0);
        // Weeks start on Monday. 1 February 2024 is a Thursday, so the grid opens on 29 January
        // and the 1st sits at index 3.
        assertEquals(new LocalDate(2024, 1, 29), first.getDate());
        assertFalse(first.isEnabled()); // January, shown in February's grid
        assertTrue(weeks.get(0).getDays().get(3).isEnabled()); // 1 February
        // Row 2 starts on 12 February, so index 3 is the 15th.
        assertFalse(weeks.get(2).getDays().get(3).isEnabled()); // 15 February, after the max
        assertEquals("1", weeks.get(0).getDays().get(3).getText());

        Week week = (Week) new CalendarManager(new LocalDate(2024, 2, 8), CalendarManager.State.WEEK, MIN, MAX).getUnits();
        // Thursday 8 February lies in the Monday 5 to Sunday 11 week.
        assertEquals(new LocalDate(2024, 2, 5), week.getFrom());
        assertEquals(new LocalDate(2024, 2, 11), week.getTo());
        assertEquals(7, week.getDays().size());
    }

    @Test
    public void nextAndPrevStopAtTheLimits() {
        // The manager starts in the max's month, and March is wholly past the max, so there is no
        // next month.
        CalendarManager manager = new CalendarManager(MAX, CalendarManager.State.MONTH, MIN, MAX);
        assertFalse(manager.hasNext());
        assertFalse(manager.getUnits().next());
        assertEquals(new LocalDate(2024, 2, 1), manager.getUnits().getFrom());

        assertTrue(manager.getUnits().prev());
        assertEquals(new LocalDate(2024, 1, 1), manager.getUnits().getFrom());
        assertEquals(new LocalDate(2024, 1, 31), manager.getUnits().getTo());
        // December 2023 is wholly before the min of 10 January, so January is the first month.
        assertFalse(manager.hasPrev());
        assertFalse(manager.getUnits().prev());
        assertTrue(manager.hasNext());

        // a day past the limits selects the nearest end
        assertTrue(manager.selectDay(new LocalDate(2023, 12, 31)));
        assertEquals(MIN, manager.getSelectedDay());
        // Selecting the day that is already selected reports no change.
        assertFalse(manager.selectDay(MIN));
    }

    @Test
    public void togglingKeepsTheSelectedDay() {
        CalendarManager manager = new CalendarManager(MAX, CalendarManager.State.MONTH, MIN, MAX);
        LocalDate day = new LocalDate(2024, 2, 7);
        manager.selectDay(day);

        manager.toggleView();
        assertEquals(CalendarManager.State.WEEK, manager.getState());
        assertEquals(day, manager.getSelectedDay());
        assertEquals(new LocalDate(2024, 2, 5), manager.getUnits().getFrom());
        assertEquals(new LocalDate(2024, 2, 11), manager.getUnits().getTo());
        // This moves to 12 to 18 February, which holds the max of 14 February.
        assertTrue(manager.getUnits().next());
        assertFalse(manager.hasNext()); // the week of the max

        manager.toggleView();
        assertEquals(CalendarManager.State.MONTH, manager.getState());
        assertEquals(day, manager.getSelectedDay());
        assertEquals(new LocalDate(2024, 2, 1), manager.getUnits().getFrom());
    }
}
