/*
 * Extends BaseHandler without adding any members, so it serves only as a distinct type.
 */
package app.shop.callback;

import handler.BaseHandler;

public interface ErrorHandler extends BaseHandler {

}
