/*
 * Wraps each list object in an ObjectData with a sequential id. The swipe lists read these
 * wrappers by index and remove them by position.
 */
package br.gov.branotor.comum.ui.component;

import br.gov.branotor.comum.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data provider over a plain list of model objects. The objects must be BaseModels, since the
 * lists read their id through Data.getObjeto(). A null list gives an empty provider.
 */
public class ObjectDataProvider<T> extends AbstractDataProvider {

    private final List<ObjectData> mData = new ArrayList<>();

    public ObjectDataProvider(List<T> objetos) {
        if (objetos != null) {
            // Ids are 0, 1, 2 and so on, in list order. Removing an item does not renumber the
            // others, so ids stay unique and stable for the provider's life.
            long id = 0;
            for (T objeto : objetos) {
                mData.add(new ObjectData(id++, objeto));
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Data getItem(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return mData.get(index);
    }

    @Override
    public void removeItem(int position) {
        // There is no range check here, unlike getItem; an out-of-range position throws from
        // ArrayList.remove.
        mData.remove(position);
    }

    private static final class ObjectData extends Data {

        private final long id;
        private final Object objeto;
        private int viewType;
        private boolean pinned;

        ObjectData(long id, Object objeto) {
            this.id = id;
            this.objeto = objeto;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public BaseModel getObjeto() {
            // The cast happens on each read, so an object that is not a BaseModel fails with
            // ClassCastException only when a list asks for it.
            return (BaseModel) objeto;
        }

        @Override
        public int getViewType() {
            return viewType;
        }

        @Override
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public boolean isPinned() {
            return pinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }
    }
}
