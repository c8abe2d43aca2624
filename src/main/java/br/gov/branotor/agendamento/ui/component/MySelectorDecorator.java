/*
 * Gives a fixed set of calendar days the my_selector drawable as their selection drawable. The
 * calendar checks membership in shouldDecorate and then applies the drawable in decorate.
 */
package br.gov.branotor.agendamento.ui.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import br.gov.branotor.pontosdeminas.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;
    private final HashSet<CalendarDay> dates;

    public MySelectorDecorator(Activity context, Collection<CalendarDay> dates) {
        // The drawable is loaded once from resources and shared by every matching day. The
        // Activity is used only for this lookup and is not kept.
        drawable = ContextCompat.getDrawable(context, R.drawable.my_selector);
        // The days are copied, so later changes to the caller's collection do not change which
        // days match.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
