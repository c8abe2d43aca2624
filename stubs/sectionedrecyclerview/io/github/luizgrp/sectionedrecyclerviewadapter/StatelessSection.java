/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection (the
 * SectionedRecyclerViewAdapter library, 2.x API, is not served by any Maven repository reachable
 * here). In the library it is a Section without loading/failed/empty states; this stand-in has no
 * states at all, so it only keeps the type.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }
}
