/*
 * Contract for a frame that describes one subsite as a list of column-value pairs, with Entry as
 * the pair holder and the column type chosen by implementers.
 */
package css.device.cm.common.fsp.frame;

import java.util.Collection;

public interface CompositeFrame<T> {

    int getSubsiteNumber();

    Collection<Entry<T, ?>> getValues();

    public static class Entry<T, V> {
        private T column;
        private V value;

        public Entry(T column, V value) {
            super();
            this.column = column;
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        public T getColumn() {
            return column;
        }
    }
}
