/*
 * Keeps named lists in a raw HashMap. putList replaces any list already stored under the same
 * name, and getLists returns the live map.
 */
package datamodel;

import java.util.ArrayList;
import java.util.HashMap;

public class ListMap {

    HashMap lists = new HashMap();

    public HashMap getLists() {
        return lists;
    }

    public void putList(String strListName, ArrayList listContents) {
        lists.put(strListName, listContents);
    }

}
