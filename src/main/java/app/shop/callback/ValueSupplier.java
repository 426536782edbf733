/*
 * Extends BaseHandler with getValue, which takes no arguments and returns an Object.
 */
package app.shop.callback;

import handler.BaseHandler;

public interface ValueSupplier extends BaseHandler{
    Object getValue();
}
