/*
 * Extends BaseHandler with combine, which takes two Objects and returns one Object.
 */
package app.shop.callback;

import handler.BaseHandler;

public interface Combiner extends BaseHandler{
    public Object combine(Object merged, Object emerged);
}
