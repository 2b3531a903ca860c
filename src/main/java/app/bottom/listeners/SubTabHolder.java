/*
 * Holds one JSON array of sub-tabs through a plain getter and setter; it starts as null.
 */
package app.bottom.listeners;

import org.json.JSONArray;

public class SubTabHolder {
    public JSONArray subtab;

    public JSONArray getSubtab() {
        return this.subtab;
    }

    public void setSubtab(JSONArray subtab) {
        this.subtab = subtab;
    }
}
