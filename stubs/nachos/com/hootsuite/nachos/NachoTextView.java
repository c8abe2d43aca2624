package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.validator.NachoValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Nachos library's NachoTextView (com.hootsuite.nachos, not served): a text field
 * that turns typed tokens into chips. Typing a terminator character ends the text typed so far:
 * every unterminated token becomes a chip (the only behaviour the app asks for) and the
 * terminator itself is dropped. A chip is its text in the field covered by a span that draws it
 * as a rounded label. When the field loses focus the validator, if any, fixes the text; touching
 * a chip reports it to the chip listener and, if enabled, turns it back into editable text.
 */
public class NachoTextView extends MultiAutoCompleteTextView {

    /**
     * Told when a chip is touched.
     */
    public interface OnChipClickListener {
        void onChipClick(Chip chip, MotionEvent event);
    }

    private final Map<Character, Integer> chipTerminators = new HashMap<>();
    private NachoValidator nachoValidator;
    private OnChipClickListener onChipClickListener;
    private boolean editChipOnTouch;
    private boolean moveChipToEnd;
    private boolean chipifyUnterminatedTokens;
    private boolean chipifying;

    public NachoTextView(Context context) {
        super(context);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            private boolean terminated;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (int i = start; i < start + count && !chipifying; i++) {
                    if (chipTerminators.containsKey(s.charAt(i))) {
                        terminated = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (terminated && !chipifying) {
                    terminated = false;
                    chipifyAllUnterminatedTokens();
                }
            }
        });
    }

    /**
     * Makes the character end a token. behavior is kept for the caller's sake; every terminator
     * turns all unterminated text into chips.
     */
    public void addChipTerminator(char character, int behavior) {
        chipTerminators.put(character, behavior);
    }

    public void setNachoValidator(NachoValidator nachoValidator) {
        this.nachoValidator = nachoValidator;
    }

    /**
     * With this on, touching a chip makes it plain text again (moved to the end of the field if
     * moveChipToEnd), after turning the other unterminated text into chips if
     * chipifyUnterminatedTokens.
     */
    public void enableEditChipOnTouch(boolean moveChipToEnd, boolean chipifyUnterminatedTokens) {
        this.editChipOnTouch = true;
        this.moveChipToEnd = moveChipToEnd;
        this.chipifyUnterminatedTokens = chipifyUnterminatedTokens;
    }

    public void setOnChipClickListener(OnChipClickListener onChipClickListener) {
        this.onChipClickListener = onChipClickListener;
    }

    /**
     * The texts of the chips, in the order they appear.
     */
    public List<String> getChipValues() {
        List<String> valores = new ArrayList<>();
        for (ChipSpan chip : getChipsInOrder()) {
            valores.add(chip.getText().toString());
        }
        return valores;
    }

    /**
     * The text not covered by chips, with the terminators removed.
     */
    public String getUnterminatedText() {
        Editable text = getText();
        StringBuilder livre = new StringBuilder();
        int posicao = 0;
        for (ChipSpan chip : getChipsInOrder()) {
            livre.append(text, posicao, text.getSpanStart(chip)).append(' ');
            posicao = text.getSpanEnd(chip);
        }
        livre.append(text, posicao, text.length());
        return removeTerminadores(livre.toString());
    }

    /**
     * The text between chips is cut at the terminators; each piece, trimmed, becomes a chip, and
     * empty pieces vanish.
     */
    public void chipifyAllUnterminatedTokens() {
        if (chipifying) {
            return;
        }
        chipifying = true;
        try {
            Editable text = getText();
            List<ChipSpan> chips = getChipsInOrder();
            int fim = text.length();
            // From the end, so the positions of the stretches still to change stay valid.
            for (int i = chips.size(); i >= 0; i--) {
                int inicio = i == 0 ? 0 : text.getSpanEnd(chips.get(i - 1));
                int limite = i == chips.size() ? fim : text.getSpanStart(chips.get(i));
                List<String> tokens = separaTokens(text.subSequence(inicio, limite).toString());
                text.replace(inicio, limite, String.join("", tokens));
                int posicao = inicio;
                for (String token : tokens) {
                    text.setSpan(new ChipSpan(token), posicao, posicao + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    posicao += token.length();
                }
            }
            setSelection(text.length());
        } finally {
            chipifying = false;
        }
    }

    @Override
    public void performValidation() {
        if (nachoValidator != null && !nachoValidator.isValid(this)) {
            nachoValidator.fixText(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ChipSpan chip = getChipAt(getOffsetForPosition(event.getX(), event.getY()));
            if (chip != null) {
                if (onChipClickListener != null) {
                    onChipClickListener.onChipClick(chip, event);
                }
                if (editChipOnTouch) {
                    editarChip(chip);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void editarChip(ChipSpan chip) {
        if (chipifyUnterminatedTokens) {
            chipifyAllUnterminatedTokens();
        }
        chipifying = true;
        try {
            Editable text = getText();
            int inicio = text.getSpanStart(chip);
            int fim = text.getSpanEnd(chip);
            String valor = chip.getText().toString();
            text.removeSpan(chip);
            if (moveChipToEnd) {
                text.delete(inicio, fim);
                text.append(valor);
            }
            setSelection(moveChipToEnd ? text.length() : fim);
        } finally {
            chipifying = false;
        }
    }

    private ChipSpan getChipAt(int offset) {
        Editable text = getText();
        for (ChipSpan chip : getChipsInOrder()) {
            if (offset >= text.getSpanStart(chip) && offset <= text.getSpanEnd(chip)) {
                return chip;
            }
        }
        return null;
    }

    private List<ChipSpan> getChipsInOrder() {
        final Editable text = getText();
        ChipSpan[] chips = text.getSpans(0, text.length(), ChipSpan.class);
        Arrays.sort(chips, new Comparator<ChipSpan>() {
            @Override
            public int compare(ChipSpan a, ChipSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return new ArrayList<>(Arrays.asList(chips));
    }

    private List<String> separaTokens(String texto) {
        List<String> tokens = new ArrayList<>();
        StringBuilder atual = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (chipTerminators.containsKey(c)) {
                adicionaToken(tokens, atual);
            } else {
                atual.append(c);
            }
        }
        adicionaToken(tokens, atual);
        return tokens;
    }

    private static void adicionaToken(List<String> tokens, StringBuilder atual) {
        if (!atual.toString().trim().isEmpty()) {
            tokens.add(atual.toString().trim());
        }
        atual.setLength(0);
    }

    private String removeTerminadores(String texto) {
        StringBuilder sb = new StringBuilder();
        for (char c : texto.toCharArray()) {
            sb.append(chipTerminators.containsKey(c) ? ' ' : c);
        }
        return sb.toString();
    }

    /**
     * Draws the text it covers as a grey rounded label with a small gap after it.
     */
    private static class ChipSpan extends ReplacementSpan implements Chip {

        private static final float PADDING = 16f;
        private final String texto;

        ChipSpan(String texto) {
            this.texto = texto;
        }

        @Override
        public CharSequence getText() {
            return texto;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(texto) + 3 * PADDING);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int cor = paint.getColor();
            paint.setColor(0xFFE0E0E0);
            canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(texto) + 2 * PADDING, bottom), PADDING, PADDING, paint);
            paint.setColor(0xFF212121);
            canvas.drawText(texto, x + PADDING, y, paint);
            paint.setColor(cor);
        }
    }
}
