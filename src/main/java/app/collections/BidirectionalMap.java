/*
 * Keeps a key-to-value HashMap alongside a second map from each value back to its key, so entries
 * can be looked up from either side. put, putAll and clone all write through put, which records
 * the reverse pair first; remove and clear update both maps.
 */
package app.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BidirectionalMap extends HashMap{
  // Reverse map
  private final Map reverseMap;

  // Constructor
  public BidirectionalMap() {
    reverseMap = new HashMap();
  }

  @Override
  public BidirectionalMap clone() {
    BidirectionalMap newMap = new BidirectionalMap();
    // super.clone() is a shallow copy whose reverseMap field would still point at this map's
    // reverse map, so its entries are re-put to give newMap a reverse map of its own.
    newMap.putAll((Map) (super.clone()));
    return newMap;
  }

  @Override
  public void clear() {
    super.clear();
    reverseMap.clear();
  }

  @Override
  public Object put(Object key, Object value) {
    reverseMap.put(value, key);
    return super.put(key, value);
  }

  @Override
  public void putAll(Map entries) {
    for (Iterator iterator = entries.entrySet().iterator(); iterator
            .hasNext(); ) {
      Map.Entry e = (Map.Entry) iterator.next();
      this.put(e.getKey(), e.getValue());
    }
  }

  @Override
  public Object remove(Object key) {
    Object value = super.remove(key);
    // A Collection value is not removed from the reverse map as one key; each of its elements is
    // removed instead.
    if (value instanceof Collection)
      for (Iterator iterator = ((Collection) value).iterator(); iterator
              .hasNext(); )
        reverseMap.remove(iterator.next());
    else
      reverseMap.remove(value);
    return value;
  }

  /** The key last put with this value. */
  public Object getKey(Object value) {
    return reverseMap.get(value);
  }

  public Object getValue(Object key) {
    return get(key);
  }
}
