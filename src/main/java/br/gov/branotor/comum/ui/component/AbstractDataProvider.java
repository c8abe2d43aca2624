package br.gov.branotor.comum.ui.component;

import br.gov.branotor.comum.model.BaseModel;

/**
 * Source of the rows shown by a BaseSwipeAdapter. Each row is a Data that wraps one model object
 * and keeps its list state: pinned (swiped open, showing the undo and delete buttons) and the view
 * type (1 while a delete is in progress, 0 otherwise).
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {

        /**
         * Stable id of the row, unique within its provider (the swipe manager needs stable ids).
         */
        public abstract long getId();

        public abstract BaseModel getObjeto();

        public abstract int getViewType();

        public abstract void setViewType(int viewType);

        public abstract boolean isPinned();

        public abstract void setPinned(boolean pinned);
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void removeItem(int position);
}
