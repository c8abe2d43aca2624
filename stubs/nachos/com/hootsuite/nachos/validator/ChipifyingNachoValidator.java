package com.hootsuite.nachos.validator;

import com.hootsuite.nachos.NachoTextView;

/**
 * Stand-in for the Nachos library's ChipifyingNachoValidator (com.hootsuite.nachos, not served):
 * text typed but not yet terminated is valid only once it is turned into chips, so fixing it
 * turns every unterminated token into a chip.
 */
public class ChipifyingNachoValidator implements NachoValidator {

    @Override
    public boolean isValid(NachoTextView textView) {
        return textView.getUnterminatedText().trim().isEmpty();
    }

    @Override
    public void fixText(NachoTextView textView) {
        textView.chipifyAllUnterminatedTokens();
    }
}
