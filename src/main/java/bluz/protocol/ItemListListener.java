/*
 * Receives the item list, one ListEntry for each record.
 */
package bluz.protocol;

import java.util.List;

public interface ItemListListener {
    void onItems(List<ListEntry> items);
}
