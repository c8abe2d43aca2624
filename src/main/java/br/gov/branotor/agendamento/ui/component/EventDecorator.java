/*
 * Gives a fixed set of calendar days a background drawable. MaterialCalendarView asks
 * shouldDecorate about each day, and calls decorate only for the days in the set.
 */
package br.gov.branotor.agendamento.ui.component;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator{

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public EventDecorator( Collection<CalendarDay> dates, Drawable drawable) {
        this.drawable = drawable;
        // Copying into a HashSet makes each per-day lookup a hash check and drops duplicate days.
        // Later changes to the caller's collection are not seen.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
