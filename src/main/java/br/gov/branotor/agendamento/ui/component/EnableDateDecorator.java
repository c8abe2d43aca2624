package br.gov.branotor.agendamento.ui.component;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Disables every day that is not in the given set, so only the days with free places can be
 * picked.
 */
public class EnableDateDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> dates;

    public EnableDateDecorator(Collection<CalendarDay> dates) {
        // Copied into a set, as in EventDecorator, for constant-time lookups per day.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return !dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
