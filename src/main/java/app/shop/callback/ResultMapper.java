/*
 * Extends BaseHandler with mapResult, which takes one Object and returns an Object.
 */
package app.shop.callback;

import handler.BaseHandler;

public interface ResultMapper extends BaseHandler{
    Object mapResult(Object result);
}
