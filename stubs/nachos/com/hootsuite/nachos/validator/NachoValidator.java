package com.hootsuite.nachos.validator;

import com.hootsuite.nachos.NachoTextView;

/**
 * Stand-in for the Nachos library's validator type (com.hootsuite.nachos, not served). A
 * NachoTextView runs its validator when it loses focus: text that is not valid gets fixed.
 */
public interface NachoValidator {

    boolean isValid(NachoTextView textView);

    void fixText(NachoTextView textView);
}
