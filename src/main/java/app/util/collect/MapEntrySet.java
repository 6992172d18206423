/*
 * Base for map entry-set views. contains and remove return false for any object that is not a
 * Map.Entry, and pass real entries on to the subclass's containsEntryImpl and removeEntryImpl.
 */
package app.util.collect;

import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class MapEntrySet<E extends Map.Entry<? extends K, ? extends V>, K, V> extends AbstractMutableSet<E> {
   @Override
   public final boolean contains(Object element) {
      // instanceof is false for null, so null returns false before the non-null check in
      // containsEntry.
      return !(element instanceof Map.Entry) ? false : this.containsEntry((E)element);
   }

   public final boolean containsEntry(E element) {
      Intrinsics.checkNotNullParameter(element, "element");
      return this.containsEntryImpl(element);
   }

   public abstract boolean containsEntryImpl(Map.Entry<? extends K, ? extends V> entry);

   @Override
   public final boolean remove(Object element) {
      // Casts to a raw Map.Entry because removeEntryImpl accepts any key and value types.
      return !(element instanceof Map.Entry) ? false : this.removeEntryImpl((Map.Entry)element);
   }

   public abstract boolean removeEntryImpl(Map.Entry<?, ?> entry);
}
