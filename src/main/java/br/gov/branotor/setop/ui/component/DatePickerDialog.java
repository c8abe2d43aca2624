package br.gov.branotor.setop.ui.component;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.gov.branotor.setop.util.ConstantesSetop;

/**
 * Lets the user pick one of the given texts (the timetable days: "Hoje", "Amanhã", ...) on a
 * NumberPicker. On OK the listener gets the picker, the position it opened at and the chosen
 * position; the picker's displayed values are the texts.
 */
public class DatePickerDialog extends DialogFragment {

    private NumberPicker.OnValueChangeListener valueChangeListener;

    public static DatePickerDialog newInstance(String[] values, int position) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putStringArray(ConstantesSetop.ARRAY_DATE, values);
        args.putInt(ConstantesSetop.VALUE_SELECTED, position);
        dialog.setArguments(args);
        return dialog;
    }

    public void setValueChangeListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] values = getArguments().getStringArray(ConstantesSetop.ARRAY_DATE);
        final int position = getArguments().getInt(ConstantesSetop.VALUE_SELECTED);

        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(position);
        picker.setWrapSelectorWheel(false);

        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(picker, position, picker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
