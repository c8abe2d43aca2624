package com.hootsuite.nachos.chip;

/**
 * Stand-in for the Nachos library's chip type (com.hootsuite.nachos, not served): one finished
 * token of a NachoTextView.
 */
public interface Chip {

    /**
     * The text the chip holds.
     */
    CharSequence getText();
}
